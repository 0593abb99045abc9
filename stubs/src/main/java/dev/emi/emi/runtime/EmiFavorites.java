// Stand-in for EMI's EmiFavorites: the synthetic favorites.
package dev.emi.emi.runtime;

import java.util.ArrayList;
import java.util.List;

public class EmiFavorites {
    public static final List<EmiFavorite.Synthetic> syntheticFavorites = new ArrayList<>();
}

// Stand-in for EMI's EmiFavorite: a synthetic favorite, the stack a crafting-mode tree asks for.
package dev.emi.emi.runtime;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import java.util.List;

public class EmiFavorite {
    public record Synthetic(EmiIngredient stack) {
        public List<EmiStack> getEmiStacks() { return stack.getEmiStacks(); }
    }
}

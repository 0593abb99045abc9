// Stand-in for EMI's EmiRecipe: its inputs and id.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public interface EmiRecipe {
    List<EmiIngredient> getInputs();

    ResourceLocation getId();
}

// Stand-in for EMI's StandardRecipeHandler: where a recipe handler finds and places a recipe's stacks.
package dev.emi.emi.api.recipe.handler;

import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.EmiRecipe;
import java.util.List;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/**
 * EMI gives getInventory and craft default bodies; here every method is abstract.
 */
public interface StandardRecipeHandler<T extends AbstractContainerMenu> {
    List<Slot> getInputSources(T handler);

    List<Slot> getCraftingSlots(EmiRecipe recipe, T handler);

    Slot getOutputSlot(T handler);

    EmiPlayerInventory getInventory(AbstractContainerScreen<T> screen);

    boolean craft(EmiRecipe recipe, EmiCraftContext<T> context);
}

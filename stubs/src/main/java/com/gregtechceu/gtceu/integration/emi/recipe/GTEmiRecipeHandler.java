// Stand-in for GregTech's EMI recipe handler of machine menus; its own getInventory and craft stay plain.
package com.gregtechceu.gtceu.integration.emi.recipe;

import com.lowdragmc.lowdraglib.gui.modular.ModularUIContainer;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiStack;
import java.util.List;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Counts every menu slot as an input and those not backed by a player Inventory as crafting slots;
 * no output slot.
 */
public class GTEmiRecipeHandler implements StandardRecipeHandler<ModularUIContainer> {
    public List<Slot> getInputSources(ModularUIContainer menu) { return menu.f_38839_; }
    public Slot getOutputSlot(ModularUIContainer menu) { return null; }
    public boolean craft(EmiRecipe recipe, EmiCraftContext<ModularUIContainer> context) { return false; }

    public List<Slot> getCraftingSlots(EmiRecipe recipe, ModularUIContainer menu) {
        return menu.f_38839_.stream().filter(slot -> !(slot.f_40218_ instanceof Inventory)).toList();
    }

    public EmiPlayerInventory getInventory(AbstractContainerScreen<ModularUIContainer> screen) {
        return new EmiPlayerInventory(screen.m_6262_().f_38839_.stream().map(slot -> EmiStack.of(slot.m_7993_())).toList());
    }
}

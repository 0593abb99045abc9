/*
 * Moves a recipe's item ingredients into a container's crafting slots on the client by simulated
 * slot clicks, leaving out fluid inputs. fillItemsSkippingFluids keeps only the item ingredients
 * and pairs each one with the crafting slot at the same index. For each ingredient it picks the
 * alternative most present in the input slots and builds a list of wanted stacks.
 * clientFillFiltered then clicks matching input stacks into the paired slots and finally takes the
 * output as the destination asks. A false result from either method means the transfer stopped
 * early.
 */
package com.telrinix.emibridge;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.runtime.EmiLog;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

/**
 * Fluid-aware item filler for EMI recipe transfers.
 *
 * Filters the recipe inputs down to item-only ingredients, so that the
 * i-th crafting slot pairs with the i-th item ingredient even when
 * fluid inputs are interleaved in recipe.getInputs(). Items are then moved
 * client-side by simulated slot clicks.
 */
public final class EMIBridgeItemFiller {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private EMIBridgeItemFiller() {}

    /**
     * Returns true when there is nothing to move or every item was placed, and false on a missing
     * slot, unavailable ingredient or exception.
     */
    public static <T extends AbstractContainerMenu> boolean fillItemsSkippingFluids(
            StandardRecipeHandler<T> handler,
            EmiRecipe recipe,
            AbstractContainerScreen<T> screen,
            int amount,
            EmiCraftContext.Destination destination
    ) {
        try {
            T menu = screen.m_6262_();
            List<Slot> inputSlots = handler.getInputSources(menu);
            List<Slot> craftingSlots = handler.getCraftingSlots(recipe, menu);

            // Build the ITEM-ONLY ingredient list in recipe order. We pair
            // craftingSlots[i] with itemIngredients[i] — so the i-th filled
            // crafting slot must hold the i-th ITEM ingredient, not the i-th
            // ingredient overall (which may be a fluid).
            List<EmiIngredient> itemIngredients = new ArrayList<>();
            for (EmiIngredient ingredient : recipe.getInputs()) {
                if (ingredient.isEmpty()) continue;
                if (hasFluid(ingredient)) continue;
                itemIngredients.add(ingredient);
            }

            // A recipe made only of fluids, or of empty inputs, counts as done with no clicks
            // sent.
            if (itemIngredients.isEmpty()) {
                return true;
            }

            List<ItemStack> desired = new ArrayList<>();
            List<Slot> matchedCraftingSlots = new ArrayList<>();
            for (int i = 0; i < itemIngredients.size(); i++) {
                // With 3 item ingredients and only 2 crafting slots, the third pass logs and
                // aborts before any click is sent.
                if (i >= craftingSlots.size()) {
                    EMIBridgeLog.error("Not enough crafting slots for item ingredients (recipe " + recipe.getId() + ")", null);
                    return false;
                }
                Slot craftingSlot = craftingSlots.get(i);
                if (craftingSlot == null) {
                    // Missing crafting slot — cannot map linearly.
                    return false;
                }
                EmiIngredient ingredient = itemIngredients.get(i);
                EmiStack best = null;
                int bestFound = -1;
                // Strict greater-than keeps the earliest alternative on ties, so a recipe's first
                // listed stack wins when none are present.
                for (EmiStack candidate : ingredient.getEmiStacks()) {
                    int found = 0;
                    for (Slot s : inputSlots) {
                        if (EmiStack.of(s.m_7993_()).isEqual(candidate)) {
                            found += s.m_7993_().m_41613_();
                        }
                    }
                    if (found > bestFound) {
                        bestFound = found;
                        best = candidate;
                    }
                }
                // A zero total for the best alternative means none of them is in the input slots.
                if (best == null || bestFound <= 0) {
                    return false;
                }
                ItemStack want = best.getItemStack().m_41777_();
                // The per-craft amount is multiplied by the requested count, so an amount of 2
                // with amount 3 asks for 6, limited by the cap read from the copied stack.
                want.m_41764_((int) Math.min(want.m_41741_(), best.getAmount() * amount));
                desired.add(want);
                matchedCraftingSlots.add(craftingSlot);
            }

            return clientFillFiltered(handler, screen, inputSlots, matchedCraftingSlots, desired, destination);
        } catch (Exception e) {
            EmiLog.error("Error filling items (fluid-aware filler)", e);
            return false;
        }
    }

    /**
     * A single fluid alternative marks the whole ingredient as fluid, so it is left out of the
     * item pairing.
     */
    private static boolean hasFluid(EmiIngredient ingredient) {
        for (EmiStack stack : ingredient.getEmiStacks()) {
            if (stack.getKey() instanceof Fluid) {
                return true;
            }
        }
        return false;
    }

    private static <T extends AbstractContainerMenu> boolean clientFillFiltered(
            StandardRecipeHandler<T> handler,
            AbstractContainerScreen<T> screen,
            List<Slot> inputSlots,
            List<Slot> craftingSlots,
            List<ItemStack> desired,
            EmiCraftContext.Destination destination
    ) {
        T menu = screen.m_6262_();
        // The pickup clicks below assume the menu's m_142621_ stack starts empty; otherwise the
        // transfer is refused.
        if (!menu.m_142621_().m_41619_()) {
            return false;
        }

        Minecraft client = Minecraft.m_91087_();
        MultiPlayerGameMode manager = client.f_91072_;
        LocalPlayer player = client.f_91074_;

        for (int i = 0; i < desired.size(); i++) {
            ItemStack stack = desired.get(i);
            if (stack.m_41619_()) {
                continue;
            }
            Slot craftingSlot = craftingSlots.get(i);
            int needed = stack.m_41613_();
            boolean filled = false;

            for (Slot input : inputSlots) {
                // Input slots that are also target crafting slots are skipped so items are not
                // pulled back out of a slot being filled.
                if (craftingSlots.contains(input)) continue;
                // The copy keeps the stack as it was before the clicks change the slot.
                ItemStack is = input.m_7993_().m_41777_();
                if (ItemStack.m_150942_(is, stack)) {
                    manager.m_171799_(menu.f_38840_, input.f_40219_, 0, ClickType.PICKUP, player);
                    // If the whole stack fits, a left click on the crafting slot drops all of it.
                    // Otherwise the loop right-clicks once per missing item: needing 6 from a
                    // stack of 10 places six single items, and the last click returns the other 4
                    // to their input slot.
                    if (is.m_41613_() <= needed) {
                        needed -= is.m_41613_();
                        manager.m_171799_(menu.f_38840_, craftingSlot.f_40219_, 0, ClickType.PICKUP, player);
                    } else {
                        for (; needed > 0; needed--) {
                            manager.m_171799_(menu.f_38840_, craftingSlot.f_40219_, 1, ClickType.PICKUP, player);
                        }
                        manager.m_171799_(menu.f_38840_, input.f_40219_, 0, ClickType.PICKUP, player);
                    }
                }
                if (needed == 0) {
                    filled = true;
                    break;
                }
            }

            // Items already clicked into earlier slots stay where they were placed when a later
            // ingredient cannot be completed.
            if (!filled) {
                return false;
            }
        }

        Slot output = handler.getOutputSlot(menu);
        if (output != null) {
            // CURSOR picks the result up, INVENTORY shift-clicks it, and any other destination
            // leaves the output slot untouched.
            if (destination == EmiCraftContext.Destination.CURSOR) {
                manager.m_171799_(menu.f_38840_, output.f_40219_, 0, ClickType.PICKUP, player);
            } else if (destination == EmiCraftContext.Destination.INVENTORY) {
                manager.m_171799_(menu.f_38840_, output.f_40219_, 0, ClickType.QUICK_MOVE, player);
            }
        }

        return true;
    }
}

/*
 * Checks EMIBridgeItemFiller.fillItemsSkippingFluids, which moves a recipe's item inputs from the
 * player's slots into the machine's crafting slots for a batch amount and leaves fluid inputs out.
 * Each test builds its own GameScene, whose constructor wires the menu and the global screen. The
 * helper fill is the single route into the filler. Outcomes are read back from the machine
 * container, the player's inventory list and the cursor. The cases covered are slot placement,
 * choosing between alternatives, failure on a shortage or an occupied cursor, and where the result
 * goes for each destination.
 */
package com.telrinix.emibridge;

import static com.telrinix.emibridge.GameScene.GOLD;
import static com.telrinix.emibridge.GameScene.IRON;
import static com.telrinix.emibridge.GameScene.recipe;
import static com.telrinix.emibridge.GameScene.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gregtechceu.gtceu.integration.emi.recipe.GTEmiRecipeHandler;
import com.lowdragmc.lowdraglib.gui.modular.ModularUIContainer;

import dev.emi.emi.api.forge.ForgeEmiStack;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext.Destination;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

class EMIBridgeItemFillerTest {
    /**
     * The fluid sits between the two items; iron landing in machine slot 0 and gold in slot 1
     * holds only if the water takes no crafting slot.
     */
    private static final EmiRecipe IRON_WATER_GOLD = recipe(
            EmiStack.of(stack(IRON, 1)), ForgeEmiStack.of(new FluidStack(Fluids.WATER, 1000)), EmiStack.of(stack(GOLD, 1)));

    private static boolean fill(GameScene scene, GTEmiRecipeHandler handler, EmiRecipe recipe, int amount, Destination destination) {
        return EMIBridgeItemFiller.fillItemsSkippingFluids(handler, recipe, scene.screen, amount, destination);
    }

    /**
     * Stacks are compared by their string form, such as "3 iron_ingot", so both the item and the
     * count must match.
     */
    private static void assertStack(ItemStack expected, ItemStack actual) {
        assertEquals(expected.toString(), actual.toString());
    }

    @Test
    void fluidInputsAreSkippedSoEachItemGoesToItsCraftingSlot() {
        // Amount 3 takes 3 iron and 3 gold, so iron drops from 10 to 7 in player slot 0 and gold
        // from 5 to 2 in slot 1.
        GameScene scene = new GameScene(stack(IRON, 10), stack(GOLD, 5));

        assertTrue(fill(scene, new GTEmiRecipeHandler(), IRON_WATER_GOLD, 3, Destination.NONE));

        assertStack(stack(IRON, 3), scene.machine.m_8020_(0));
        assertStack(stack(GOLD, 3), scene.machine.m_8020_(1));
        assertStack(stack(IRON, 7), scene.inventory.f_35974_.get(0));
        assertStack(stack(GOLD, 2), scene.inventory.f_35974_.get(1));
    }

    @Test
    void theAlternativeWithMostUnitsInTheInputSlotsIsTaken() {
        // Gold totals 5 in one slot, while iron totals 4 + 4 = 8 over two slots, so iron is
        // expected even though gold is the first alternative.
        GameScene scene = new GameScene(stack(GOLD, 5), stack(IRON, 4), stack(IRON, 4));
        EmiRecipe goldOrIron = recipe(EmiIngredient.of(EmiStack.of(stack(GOLD, 1)), EmiStack.of(stack(IRON, 1))));

        assertTrue(fill(scene, new GTEmiRecipeHandler(), goldOrIron, 1, Destination.NONE));

        assertStack(stack(IRON, 1), scene.machine.m_8020_(0));
    }

    @Test
    void aShortageOrAFullCursorFails() {
        // Three crafts need 3 gold but only 2 are held, so the fill reports failure.
        GameScene shortOfGold = new GameScene(stack(IRON, 10), stack(GOLD, 2));
        assertFalse(fill(shortOfGold, new GTEmiRecipeHandler(), IRON_WATER_GOLD, 3, Destination.NONE));

        GameScene holding = new GameScene(stack(IRON, 10), stack(GOLD, 5));
        // With a stack already on the cursor the fill must fail before moving anything; the
        // asserts check that the player's iron is still 10 and the first machine slot is
        // untouched.
        holding.menu.carried = stack(GOLD, 1);
        assertFalse(fill(holding, new GTEmiRecipeHandler(), IRON_WATER_GOLD, 1, Destination.NONE));
        assertStack(stack(IRON, 10), holding.inventory.f_35974_.get(0));
        assertTrue(holding.machine.m_8020_(0).m_41619_());
    }

    @Test
    void theDestinationDecidesWhereTheResultGoes() {
        // Runs the check once for each destination that moves the result; NONE is already used by
        // the tests above.
        for (Destination destination : new Destination[] {Destination.CURSOR, Destination.INVENTORY}) {
            GameScene scene = new GameScene(stack(IRON, 10), stack(GOLD, 5));
            SimpleContainer result = new SimpleContainer(1);
            // The result slot already holds 9 gold, which must be moved out of the output slot
            // after the fill.
            result.m_6836_(0, stack(GOLD, 9));
            Slot output = scene.menu.m_38897_(new Slot(result, 0, 116, 35));
            // Only getOutputSlot is overridden, because GTEmiRecipeHandler's own version returns
            // null and would leave the filler no result slot.
            GTEmiRecipeHandler handler = new GTEmiRecipeHandler() {
                @Override
                public Slot getOutputSlot(ModularUIContainer menu) {
                    return output;
                }
            };

            assertTrue(fill(scene, handler, IRON_WATER_GOLD, 1, destination));

            assertTrue(output.m_7993_().m_41619_());
            // For INVENTORY the gold goes to player slot 2, the first free slot, since iron (10 -
            // 1 = 9) stays in slot 0 and gold (5 - 1 = 4) stays in slot 1.
            ItemStack moved = destination == Destination.CURSOR ? scene.menu.carried : scene.inventory.f_35974_.get(2);
            assertStack(stack(GOLD, 9), moved);
        }
    }
}

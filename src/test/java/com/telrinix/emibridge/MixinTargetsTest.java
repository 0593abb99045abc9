/*
 * Calls EMI's and GT's own entry points against a GameScene and checks numbers that the plain
 * classes' shown code does not produce. These are fluid totals in EmiPlayerInventory, the machine
 * inventory from GTEmiRecipeHandler.getInventory, and the slot highlight drawn by
 * EmiScreenManager.render. Inventories are turned into sorted maps from key text to amount, so
 * each assert checks the whole content at once. The render test sets EMI's static crafting-mode
 * state and resets it in finally.
 */
package com.telrinix.emibridge;

import static com.telrinix.emibridge.GameScene.IRON;
import static com.telrinix.emibridge.GameScene.LAVA_BUCKET;
import static com.telrinix.emibridge.GameScene.WATER_BUCKET;
import static com.telrinix.emibridge.GameScene.cell;
import static com.telrinix.emibridge.GameScene.stack;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gregtechceu.gtceu.api.gui.widget.PhantomFluidWidget;
import com.gregtechceu.gtceu.integration.emi.recipe.GTEmiRecipeHandler;
import com.lowdragmc.lowdraglib.jei.IngredientIO;

import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.runtime.EmiDrawContext;
import dev.emi.emi.runtime.EmiFavorite;
import dev.emi.emi.runtime.EmiFavorites;
import dev.emi.emi.screen.EmiScreenManager;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.junit.jupiter.api.Test;

/** The jobs that run inside EMI and GT classes once the mod's mixins are applied to them. */
class MixinTargetsTest {
    /**
     * Keys print as in the asserts, "iron_ingot" for items and "minecraft:water" for fluids; equal
     * stacks are already merged, so each key appears once, and the TreeMap gives failure messages
     * a stable order.
     */
    private static Map<String, Long> amounts(EmiPlayerInventory inventory) {
        Map<String, Long> amounts = new TreeMap<>();
        inventory.inventory.values().forEach(s -> amounts.put(s.getKey().toString(), s.getAmount()));
        return amounts;
    }

    @Test
    void thePlayersContainerFluidsAndCursorCountForEmi() {
        GameScene scene = new GameScene(stack(WATER_BUCKET, 1), cell(Fluids.WATER, 500), stack(IRON, 5));
        // Water is 1000 from the bucket plus 500 in the cell, giving 1500; lava is the 1000 in the
        // bucket on the cursor, which also counts; the containers themselves still count once each
        // as items.
        scene.menu.carried = stack(LAVA_BUCKET, 1);

        assertEquals(Map.of("minecraft:water", 1500L, "minecraft:lava", 1000L, "water_bucket", 1L, "fluid_cell", 1L, "iron_ingot", 5L),
                amounts(EmiPlayerInventory.of(scene.player)));
    }

    @Test
    void theMachineInventoryHoldsSlotItemsContainerFluidsAndTanksButNotPhantomTanks() {
        // The player holds nothing, so every amount below comes from the machine side.
        GameScene scene = new GameScene();
        scene.machine.m_6836_(0, stack(IRON, 4));
        scene.machine.m_6836_(1, stack(LAVA_BUCKET, 1));
        scene.tank.fill(new FluidStack(Fluids.WATER, 2000), FluidAction.EXECUTE);
        FluidTank shown = new FluidTank(1000);
        shown.fill(new FluidStack(Fluids.LAVA, 500), FluidAction.EXECUTE);
        // Expected: iron 4 and the lava bucket from the machine slots, the 1000 lava inside that
        // bucket, and 2000 water from the INPUT tank; the phantom widget's 500 lava must be left
        // out, which keeps lava at 1000.
        scene.widgets.add(new PhantomFluidWidget(shown, 0, IngredientIO.INPUT));

        assertEquals(Map.of("iron_ingot", 4L, "lava_bucket", 1L, "minecraft:lava", 1000L, "minecraft:water", 2000L),
                amounts(new GTEmiRecipeHandler().getInventory(scene.screen)));
    }

    @Test
    void machineSlotsHoldingAFluidTheCraftingTreeNeedsAreHighlighted() {
        GameScene scene = new GameScene(stack(WATER_BUCKET, 1));
        // Both the player's first slot and the machine's first slot hold a water bucket, but only
        // the machine slot is expected to be highlighted.
        scene.machine.m_6836_(0, stack(WATER_BUCKET, 1));
        EmiFavorites.syntheticFavorites.add(new EmiFavorite.Synthetic(new EmiStack(Fluids.WATER, 1000)));
        BoM.tree = new Object();
        try {
            BoM.craftingMode = true;
            EmiDrawContext frame = new EmiDrawContext();
            EmiScreenManager.render(frame, 0, 0, 0);
            // The fill is the screen origin plus the slot position minus 1, so (100 + 44 - 1, 50 +
            // 35 - 1) = (143, 84), sized 18 by 18 in 0x7700bbff.
            assertEquals(List.of(List.of(100 + 44 - 1, 50 + 35 - 1, 18, 18, 0x7700bbff)), frame.fills);

            // This item's capability factory throws; render is expected to finish anyway and leave
            // the pose translation back at zero.
            scene.machine.m_6836_(1, stack(new Item("broken_tank", 1, s -> { throw new IllegalStateException(); }), 1));
            EmiDrawContext failedFrame = new EmiDrawContext();
            EmiScreenManager.render(failedFrame, 0, 0, 0);
            assertArrayEquals(new float[3], failedFrame.matrices().translation);

            // With crafting mode off, nothing is drawn.
            BoM.craftingMode = false;
            EmiDrawContext offFrame = new EmiDrawContext();
            EmiScreenManager.render(offFrame, 0, 0, 0);
            assertEquals(List.of(), offFrame.fills);
        } finally {
            // These statics are reset so later tests in the same JVM start with crafting mode off
            // and no favorites, even when an assert above fails.
            EmiFavorites.syntheticFavorites.clear();
            BoM.tree = null;
            BoM.craftingMode = false;
        }
    }
}

/*
 * Runs the mod's client flow once outside a game and prints what each step leaves behind, so a
 * person can read the results instead of asserting them. EMIBridge is built first, then GameScene
 * supplies the player, the machine screen and the network channel. GTEmiRecipeHandler.craft and
 * EmiScreenManager.render are the two EMI entry points driven. The tank, machine slots and player
 * stacks are printed before and after, so the effect of the craft can be compared line by line.
 * The crafting-mode globals are set just before render, the only call here that reads them.
 */
package com.telrinix.emibridge;

import static com.telrinix.emibridge.GameScene.IRON;
import static com.telrinix.emibridge.GameScene.WATER_BUCKET;
import static com.telrinix.emibridge.GameScene.cell;
import static com.telrinix.emibridge.GameScene.recipe;
import static com.telrinix.emibridge.GameScene.stack;

import com.gregtechceu.gtceu.integration.emi.recipe.GTEmiRecipeHandler;

import dev.emi.emi.api.forge.ForgeEmiStack;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.runtime.EmiDrawContext;
import dev.emi.emi.runtime.EmiFavorite;
import dev.emi.emi.runtime.EmiFavorites;
import dev.emi.emi.screen.EmiScreenManager;

import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;

/** Plays the host's part once: Forge starts the mod, then EMI transfers a recipe into a GT machine and draws a frame. */
public final class EMIBridgeExample {
    public static void main(String[] args) {
        new EMIBridge();
        // The player holds two 1000 mB water buckets plus a cell with 500, so 2500 mB of water
        // sits in containers, and 10 iron ingots; the constructor also points Minecraft's player,
        // the current screen and the channel at this scene.
        GameScene scene = new GameScene(stack(WATER_BUCKET, 1), stack(WATER_BUCKET, 1), cell(Fluids.WATER, 500), stack(IRON, 10));
        // A water-filled container also sits in the machine container, giving the crafting-mode
        // frame below a machine slot that holds water.
        scene.machine.m_6836_(1, stack(WATER_BUCKET, 1));
        GTEmiRecipeHandler handler = new GTEmiRecipeHandler();
        show("before", scene);

        // Both lines print merged per-stack totals; MixinTargetsTest shows the player view adds
        // fluid inside containers, while the screen view also adds the machine slots and its INPUT
        // tank.
        System.out.println("EmiPlayerInventory.of(player): " + EmiPlayerInventory.of(scene.player).inventory.values());
        System.out.println("handler.getInventory(screen): " + handler.getInventory(scene.screen).inventory.values());
        // One craft needs 1000 water and 2 iron, and amount 2 doubles that to 2000 water and 4
        // iron, both within what the player holds (2500 and 10).
        boolean crafted = handler.craft(
                recipe(ForgeEmiStack.of(new FluidStack(Fluids.WATER, 1000)), EmiStack.of(stack(IRON, 2))),
                new EmiCraftContext<>(scene.screen, 2, EmiCraftContext.Destination.NONE));
        System.out.println("craft(1000 water + 2 iron_ingot, amount 2): " + crafted);

        // Crafting mode, a non-null tree and a 1000 mB water favorite are all set;
        // MixinTargetsTest shows render draws nothing when crafting mode is off.
        BoM.craftingMode = true;
        BoM.tree = new Object();
        EmiFavorites.syntheticFavorites.add(new EmiFavorite.Synthetic(new EmiStack(Fluids.WATER, 1000)));
        EmiDrawContext frame = new EmiDrawContext();
        EmiScreenManager.render(frame, 0, 0, 0);
        // Each fill is [x, y, width, height, color], and the color is printed in hex so its alpha
        // and channels can be read.
        System.out.println("crafting-mode frame fills [x, y, width, height] ARGB: "
                + frame.fills.stream().map(f -> f.subList(0, 4) + " 0x" + Integer.toHexString(f.get(4))).toList());
        show("after", scene);
    }

    private static void show(String when, GameScene scene) {
        // Only tank 0 is read, because GameScene's machine has that single INPUT tank.
        FluidStack tank = scene.tank.getFluidInTank(0);
        System.out.println(when + ": input tank " + tank.getAmount() + " " + tank.getFluid()
                + "; machine slots " + scene.machine.m_8020_(0) + ", " + scene.machine.m_8020_(1)
                + "; player inventory " + scene.inventory.f_35974_.stream().filter(s -> !s.m_41619_()).toList());
    }
}

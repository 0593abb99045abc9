/*
 * Builds one self-contained game setup per test. It defines the shared items along with their
 * fluid handlers, a player inventory, and a machine screen over a ModularUIContainer. Field
 * initializers run before the constructor body, so the menu and screen already exist when the
 * constructor adds slots and installs this scene's players and screen in Minecraft and in the
 * channel. Every new scene therefore replaces the globals of the one before it. The static helpers
 * make stacks, filled cells, capability lookups and minimal recipes for the tests.
 */
package com.telrinix.emibridge;

import com.gregtechceu.gtceu.api.gui.widget.TankWidget;
import com.lowdragmc.lowdraglib.gui.modular.ModularUI;
import com.lowdragmc.lowdraglib.gui.modular.ModularUIContainer;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.jei.IngredientIO;
import com.mojang.authlib.GameProfile;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStack;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper;

/**
 * What the host sets up in a single-player game: items, a player whose client and server sides share
 * one inventory, and an open GT machine screen with an INPUT tank and two machine slots.
 */
final class GameScene {
    /**
     * Items are static and shared by all scenes; the third argument builds the fluid handler for a
     * stack of that item, and BUCKET, IRON and GOLD pass null.
     */
    static final Item BUCKET = new Item("bucket", 16, null);
    /**
     * The tests expect a drained water bucket to turn into a BUCKET.
     */
    static final Item WATER_BUCKET = new Item("water_bucket", 1, s -> new FluidBucketWrapper(s, Fluids.WATER, BUCKET));
    static final Item LAVA_BUCKET = new Item("lava_bucket", 1, s -> new FluidBucketWrapper(s, Fluids.LAVA, BUCKET));
    /**
     * A cell's handler holds up to 1000 mB; cell() is the way to get one already filled.
     */
    static final Item CELL = new Item("fluid_cell", 1, s -> new FluidHandlerItemStack(s, 1000));
    static final Item IRON = new Item("iron_ingot", 64, null);
    static final Item GOLD = new Item("gold_ingot", 64, null);

    final Inventory inventory = new Inventory();
    final LocalPlayer player = new LocalPlayer(new GameProfile("Steve"), inventory);
    final ServerPlayer serverPlayer = new ServerPlayer(player.m_36316_(), inventory);
    final FluidTank tank = new FluidTank(16000);
    /**
     * The list is mutable so tests can replace or add widgets after the menu exists; the ModularUI
     * record keeps this same list object.
     */
    final List<Widget> widgets = new ArrayList<>(List.of(new TankWidget(tank, 0, IngredientIO.INPUT)));
    final SimpleContainer machine = new SimpleContainer(2);
    final ModularUIContainer menu = new ModularUIContainer(7, new ModularUI(widgets));
    /**
     * The screen is placed at left 100 and top 50, and MixinTargetsTest's highlight rectangle is
     * offset by these values.
     */
    final AbstractContainerScreen<ModularUIContainer> screen = new AbstractContainerScreen<>(menu, 100, 50);

    /** Fills the player's inventory from its first slot, then opens the machine screen. */
    GameScene(ItemStack... held) {
        // held[i] goes to inventory index i, so tests can refer to stacks by the order they passed
        // them.
        for (int i = 0; i < held.length; i++) {
            inventory.f_35974_.set(i, held[i]);
        }
        // The 36 player slots form a 9-wide grid that starts at (8, 84) with 18 px steps, so index
        // 10 lands at (26, 102); they are added before the machine slots.
        for (int i = 0; i < 36; i++) {
            menu.m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        }
        // The first machine slot's position (44, 35) is what the expected highlight in
        // MixinTargetsTest is built from.
        menu.m_38897_(new Slot(machine, 0, 44, 35));
        menu.m_38897_(new Slot(machine, 1, 62, 35));
        player.f_36096_ = menu;
        serverPlayer.f_36096_ = menu;
        // The client code looks up the player and screen through Minecraft
        // (EmiApi.getHandledScreen reads this screen), so the most recently built scene is the one
        // that tests act on.
        Minecraft.m_91087_().f_91074_ = player;
        Minecraft.m_91087_().f_91080_ = screen;
        EMIBridgeNetwork.CHANNEL.connected = serverPlayer;
    }

    static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    /**
     * The cell is filled through the same capability that tests read back with fluidIn.
     */
    static ItemStack cell(Fluid fluid, int amount) {
        ItemStack cell = new ItemStack(CELL, 1);
        fluidIn(cell).fill(new FluidStack(fluid, amount), IFluidHandler.FluidAction.EXECUTE);
        return cell;
    }

    static IFluidHandler fluidIn(ItemStack container) {
        // orElseThrow makes a stack with no fluid capability fail here instead of at a later
        // point.
        return container.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM).resolve().orElseThrow();
    }

    static EmiRecipe recipe(EmiIngredient... inputs) {
        // Only the inputs and id are supplied, and every recipe built here shares the same id.
        return new EmiRecipe() {
            public List<EmiIngredient> getInputs() {
                return List.of(inputs);
            }

            public ResourceLocation getId() {
                return new ResourceLocation("gtceu", "test_recipe");
            }
        };
    }
}

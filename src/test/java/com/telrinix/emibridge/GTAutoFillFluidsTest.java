/*
 * Tests the GTAutoFillFluids request, which asks the server side to pour fluid from the player's
 * containers into the open machine's input tanks. The mod is constructed once before all tests, in
 * the same way the mod loader would construct it. Each GameScene then connects the channel to its
 * own server player, and the third test relies on this by sending each request right after
 * building the scene it targets. The tests cover a full transfer through GTEmiRecipeHandler.craft,
 * topping up a part-filled tank, three cases that must move nothing, and decoding a request that
 * names an unknown fluid.
 */
package com.telrinix.emibridge;

import static com.telrinix.emibridge.GameScene.BUCKET;
import static com.telrinix.emibridge.GameScene.IRON;
import static com.telrinix.emibridge.GameScene.WATER_BUCKET;
import static com.telrinix.emibridge.GameScene.cell;
import static com.telrinix.emibridge.GameScene.fluidIn;
import static com.telrinix.emibridge.GameScene.recipe;
import static com.telrinix.emibridge.GameScene.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gregtechceu.gtceu.api.gui.widget.TankWidget;
import com.gregtechceu.gtceu.integration.emi.recipe.GTEmiRecipeHandler;
import com.lowdragmc.lowdraglib.jei.IngredientIO;

import dev.emi.emi.api.forge.ForgeEmiStack;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.stack.EmiStack;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GTAutoFillFluidsTest {
    @BeforeAll
    static void constructTheModAsForgeDoes() {
        new EMIBridge();
    }

    private static void requestWater(int amount) {
        // Sends one requirement for the given mB of water over the channel that the most recently
        // built GameScene connected.
        EMIBridgeNetwork.CHANNEL.sendToServer(new GTAutoFillFluids(List.of(new GTAutoFillFluids.FluidRequirement(Fluids.WATER, amount))));
    }

    @Test
    void aTransferredRecipePoursItsFluidIntoTheMachineAndPlacesItsItems() {
        // The recipe needs 1000 water and 2 iron per craft, and amount 2 doubles that, so both
        // 1000 mB buckets must be emptied into the tank (2000 mB) and 4 iron placed in the first
        // machine slot.
        GameScene scene = new GameScene(stack(WATER_BUCKET, 1), stack(WATER_BUCKET, 1), stack(IRON, 10));
        boolean crafted = new GTEmiRecipeHandler().craft(
                recipe(ForgeEmiStack.of(new FluidStack(Fluids.WATER, 1000)), EmiStack.of(stack(IRON, 2))),
                new EmiCraftContext<>(scene.screen, 2, EmiCraftContext.Destination.NONE));

        assertTrue(crafted);
        assertEquals(2000, scene.tank.getFluidInTank(0).getAmount());
        assertEquals(List.of(BUCKET, BUCKET), List.of(scene.inventory.f_35974_.get(0).m_41720_(), scene.inventory.f_35974_.get(1).m_41720_()));
        assertEquals("4 iron_ingot", scene.machine.m_8020_(0).toString());
    }

    @Test
    void aTankHoldingSomeOfTheFluidIsToppedUpFromACell() {
        GameScene scene = new GameScene(cell(Fluids.WATER, 1000));
        // The tank already holds 250 of the 1000 mB needed, so only 750 is drawn and the 1000 mB
        // cell keeps 250.
        scene.tank.fill(new FluidStack(Fluids.WATER, 250), FluidAction.EXECUTE);

        requestWater(1000);

        assertEquals(1000, scene.tank.getFluidInTank(0).getAmount());
        assertEquals(250, fluidIn(scene.inventory.f_35974_.get(0)).getFluidInTank(0).getAmount());
    }

    @Test
    void outputTanksMetNeedsAndOtherMenusMoveNothing() {
        GameScene outputOnly = new GameScene(stack(WATER_BUCKET, 1));
        // With the only tank widget switched to OUTPUT, the machine has no input tank for the
        // water to go into.
        outputOnly.widgets.set(0, new TankWidget(outputOnly.tank, 0, IngredientIO.OUTPUT));
        requestWater(1000);
        assertTrue(outputOnly.tank.getFluidInTank(0).isEmpty());

        GameScene met = new GameScene(stack(WATER_BUCKET, 1));
        // The tank already holds the full 1000 mB, so the bucket must not be drained.
        met.tank.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE);
        requestWater(1000);
        assertEquals(1000, met.tank.getFluidInTank(0).getAmount());

        GameScene otherMenu = new GameScene(stack(WATER_BUCKET, 1));
        // The server player's open menu becomes a plain AbstractContainerMenu with no machine UI,
        // while the client side still shows the scene's menu.
        otherMenu.serverPlayer.f_36096_ = new AbstractContainerMenu(8) {};
        requestWater(1000);
        assertTrue(otherMenu.tank.getFluidInTank(0).isEmpty());

        // In all three cases the player's first stack must still be a water bucket.
        for (GameScene scene : List.of(outputOnly, met, otherMenu)) {
            assertEquals(WATER_BUCKET, scene.inventory.f_35974_.get(0).m_41720_());
        }
    }

    @Test
    void decodeDropsAnUnknownFluidAndReadsTheEntriesAfterIt() {
        GameScene scene = new GameScene(stack(WATER_BUCKET, 1));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The buffer is written by hand: the count 2, then two id-and-amount pairs, the first
        // naming a fluid this game does not know; the water entry after it must still be read.
        buf.m_130130_(2);
        buf.m_130085_(new ResourceLocation("othermod", "oil"));
        buf.writeLong(500);
        buf.m_130085_(new ResourceLocation("minecraft", "water"));
        buf.writeLong(1000);

        // handle is called directly with a context that holds the scene's server player, which
        // bypasses the channel.
        GTAutoFillFluids.handle(GTAutoFillFluids.decode(buf), () -> new NetworkEvent.Context(scene.serverPlayer));

        assertEquals(1000, scene.tank.getFluidInTank(0).getAmount());
    }
}

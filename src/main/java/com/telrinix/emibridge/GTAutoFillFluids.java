package com.telrinix.emibridge;

import com.gregtechceu.gtceu.api.gui.widget.TankWidget;
import com.lowdragmc.lowdraglib.gui.modular.ModularUI;
import com.lowdragmc.lowdraglib.gui.modular.ModularUIContainer;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.jei.IngredientIO;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Auto-fills fluids in GT machines when recipes are transferred via EMI.
 * Receives fluid requirements from the client and fills the corresponding GT fluid tanks.
 */
public class GTAutoFillFluids {
    private final List<FluidRequirement> requirements;

    public GTAutoFillFluids(List<FluidRequirement> requirements) {
        this.requirements = requirements;
    }

    /**
     * The field order must match decode: the count, then for each entry the fluid's registry key
     * and a long amount.
     */
    public static void encode(GTAutoFillFluids msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.requirements.size());
        for (FluidRequirement req : msg.requirements) {
            buf.m_130085_(ForgeRegistries.FLUIDS.getKey(req.fluid));
            buf.writeLong(req.amount);
        }
    }

    public static GTAutoFillFluids decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<FluidRequirement> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Fluids unknown on this side are dropped, but their amount is still read so that
            // later entries stay aligned.
            Fluid fluid = ForgeRegistries.FLUIDS.getValue(buf.m_130281_());
            long amount = buf.readLong();
            if (fluid != null) {
                list.add(new FluidRequirement(fluid, amount));
            }
        }
        return new GTAutoFillFluids(list);
    }

    public static void handle(GTAutoFillFluids msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork runs the fill on the main server thread. The sender is null when the packet
        // did not come from a player.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            AbstractContainerMenu container = player.f_36096_;
            // Only ModularUIContainer menus are handled. Any other open menu makes the request a
            // no-op.
            if (!(container instanceof ModularUIContainer)) return;

            ModularUIContainer menu = (ModularUIContainer) container;
            try {
                fillFluids(player, menu, msg.requirements);
            } catch (Exception e) {
                EMIBridgeLog.error("Failed auto-filling fluids for " + player.m_36316_().getName(), e);
            }
        });
        ctx.setPacketHandled(true);
    }

    /**
     * Find fluid tank widgets in the machine's UI that need filling, then fill
     * each one from the player's inventory synchronously by manipulating the
     * tanks directly on the server.
     */
    private static void fillFluids(ServerPlayer player, ModularUIContainer menu, List<FluidRequirement> requirements) {
        ModularUI ui = menu.getModularUI();
        List<TankWidget> inputTanks = new ArrayList<>();
        for (Widget w : ui.getFlatWidgetCollection()) {
            // Only tanks flagged INPUT are candidates, so output tanks are never filled.
            if (w instanceof TankWidget tank && tank.getIngredientIO() == IngredientIO.INPUT) {
                inputTanks.add(tank);
            }
        }
        if (inputTanks.isEmpty()) return;

        // Counts successful item drains, not fluid units or requirements.
        int transferred = 0;
        for (FluidRequirement req : requirements) {
            // Locate an input tank that already holds the right fluid (need top-up)
            // OR the first empty tank we can fill straight from the player inventory.
            boolean satisfied = false;
            TankWidget target = null;
            // A tank already holding the fluid replaces any earlier target, and a later matching
            // tank wins over an earlier one. An empty tank is taken only while no target exists.
            // If any matching tank already holds enough, the requirement is skipped.
            for (TankWidget tank : inputTanks) {
                IFluidHandler handler = tank.getFluidTank();
                if (handler == null) continue;
                FluidStack current = handler.getFluidInTank(tank.getTank());
                if (current.getFluid().m_6212_(req.fluid)) {
                    if (current.getAmount() >= req.amount) {
                        satisfied = true;
                        break;
                    }
                    target = tank;
                } else if (target == null && current.isEmpty()) {
                    target = tank;
                }
            }
            if (satisfied || target == null) continue;

            IFluidHandler targetHandler = target.getFluidTank();
            if (targetHandler == null) continue;

            // Compute how much fluid we already have in this tank (if it is the
            // matching fluid) so we only top up, not overflow.
            FluidStack existing = targetHandler.getFluidInTank(target.getTank());
            // For example, a need of 1000 with 250 of the same fluid in the tank leaves 750. An
            // empty target needs the full amount.
            long stillNeeded = req.amount - (existing.getFluid().m_6212_(req.fluid)
                    ? existing.getAmount() : 0);
            if (stillNeeded <= 0) continue;

            // Walk player inventory looking for fluid-container items that hold
            // the requested fluid. Drain into target until either the requirement
            // is met or items are exhausted.
            for (ItemStack itemStack : player.m_150109_().f_35974_) {
                if (stillNeeded <= 0) break;
                if (itemStack.m_41619_()) continue;
                LazyOptional<IFluidHandlerItem> capOpt =
                        itemStack.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM);
                Optional<IFluidHandlerItem> maybe = capOpt.resolve();
                if (maybe.isEmpty()) continue;
                IFluidHandlerItem itemHandler = maybe.get();
                // The item is simulated first, and the request is capped to int range because the
                // handlers take int amounts.
                FluidStack simulated = itemHandler.drain(
                        (int) Math.min(stillNeeded, Integer.MAX_VALUE),
                        IFluidHandler.FluidAction.SIMULATE);
                if (simulated.isEmpty() || !simulated.getFluid().m_6212_(req.fluid)) continue;
                // The real drain is limited to what the tank reported it would accept in
                // simulation.
                int acceptedByTank = targetHandler.fill(simulated, IFluidHandler.FluidAction.SIMULATE);
                if (acceptedByTank <= 0) continue;

                FluidStack toMove = simulated.copy();
                toMove.setAmount(Math.min(acceptedByTank, simulated.getAmount()));
                FluidStack actuallyDrained = itemHandler.drain(toMove, IFluidHandler.FluidAction.EXECUTE);
                if (actuallyDrained.isEmpty()) continue;
                // stillNeeded drops by what the tank actually took, not by what was drained.
                int actuallyFilled = targetHandler.fill(actuallyDrained, IFluidHandler.FluidAction.EXECUTE);
                if (actuallyFilled > 0) {
                    stillNeeded -= actuallyFilled;
                    transferred++;
                    // Sync item stacks. Use the returned container when bucket-style.
                    ItemStack resultContainer = itemHandler.getContainer();
                    if (resultContainer != itemStack) {
                        int idx = player.m_150109_().f_35974_.indexOf(itemStack);
                        if (idx >= 0) {
                            player.m_150109_().f_35974_.set(idx, resultContainer);
                        }
                    }
                }
            }
        }

        if (transferred > 0) {
            // Force the container to broadcast the new tank state to the client.
            player.f_36096_.m_38946_();
            // Debug-log the per-player transfer count whenever it changes.
            EMIBridgeLog.ifChanged("server_fluid_transfers_" + player.m_36316_().getName(),
                    transferred, "Auto-filled {} fluid transfer(s) for player");
        }
    }

    /**
     * A plain fluid and amount pair. The amount travels as a long but is drained in int-sized
     * steps.
     */
    public static class FluidRequirement {
        public final Fluid fluid;
        public final long amount;

        public FluidRequirement(Fluid fluid, long amount) {
            this.fluid = fluid;
            this.amount = amount;
        }
    }
}

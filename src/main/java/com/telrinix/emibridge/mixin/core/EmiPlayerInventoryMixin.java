/*
 * After EMI builds a player's inventory, this adds the fluid held in fluid-container items to it.
 * It scans the player's item stacks plus the stack on the cursor of the open handled screen. For
 * each item with a fluid handler, the fluid in its first tank is merged into the returned
 * inventory, and equal fluids are summed. A failure on one item is logged and the scan moves on to
 * the next item.
 */
package com.telrinix.emibridge.mixin.core;

import com.telrinix.emibridge.EMIBridgeLog;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.forge.ForgeEmiStack;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EmiPlayerInventory.class)
public abstract class EmiPlayerInventoryMixin {
	@Inject(method = "of", at = @At("RETURN"), remap = false)
	private static void addFluidContainers(Player entity, CallbackInfoReturnable<EmiPlayerInventory> cir) {
		if (entity == null) return;
		EmiPlayerInventory inv = cir.getReturnValue();
		if (inv == null) return;

		// The list is copied so the cursor stack can be appended without changing the player's own
		// list.
		List<ItemStack> toScan = new ArrayList<>(entity.m_150109_().f_35974_);

		try {
			// The stack held on the cursor is scanned too, so a bucket being carried still counts;
			// if reading it fails, only that step is logged and skipped.
			AbstractContainerScreen<?> screen = EmiApi.getHandledScreen();
			if (screen != null && screen.m_6262_() != null) {
				ItemStack carried = screen.m_6262_().m_142621_();
				if (carried != null && !carried.m_41619_()) toScan.add(carried);
			}
		} catch (Exception e) {
			EMIBridgeLog.error("Failed reading carried item on cursor", e);
		}

		int found = 0;
		for (ItemStack itemStack : toScan) {
			try {
				Optional<IFluidHandlerItem> capOpt = itemStack
					.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM)
					.resolve();
				if (capOpt.isPresent()) {
					// Only tank 0 is read, so an item with several tanks adds only its first
					// fluid.
					FluidStack fluid = capOpt.get().getFluidInTank(0);
					if (!fluid.isEmpty()) {
						EmiStack stack = ForgeEmiStack.of(fluid);
						// Equal fluid stacks share one map entry whose amount is raised in place:
						// two containers of 1000 each end up as a single entry of 2000.
						inv.inventory.merge(stack, stack, (a, b) -> a.setAmount(a.getAmount() + b.getAmount()));
						found++;
					}
				}
			} catch (Exception e) {
				EMIBridgeLog.error("Failed reading fluid capability from item " + itemStack, e);
			}
		}

		EMIBridgeLog.ifChanged("player_inventory_fluid_containers", found, "Player inventory scan found {} fluid containers");
	}
}

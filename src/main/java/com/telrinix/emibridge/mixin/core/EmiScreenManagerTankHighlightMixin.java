package com.telrinix.emibridge.mixin.core;

import com.telrinix.emibridge.EMIBridgeLog;

import dev.emi.emi.api.forge.ForgeEmiStack;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.mixin.accessor.HandledScreenAccessor;
import dev.emi.emi.runtime.EmiDrawContext;
import dev.emi.emi.runtime.EmiFavorite;
import dev.emi.emi.runtime.EmiFavorites;
import dev.emi.emi.screen.EmiScreenManager;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to add highlighting for tanks that contain fluids needed by craftable recipes.
 */
@Mixin(EmiScreenManager.class)
public abstract class EmiScreenManagerTankHighlightMixin {

	/**
	 * Injects at the end of render() to add tank highlighting after EMI's own rendering.
	 * This ensures our highlights appear on top of EMI's slot highlights.
	 */
	@Inject(method = "render", at = @At("TAIL"), remap = false)
	private static void highlightFluidContainers(
		EmiDrawContext context,
		int mouseX,
		int mouseY,
		float delta,
		CallbackInfo ci
	) {
		// Check if screen manager is disabled
		if (EmiScreenManager.isDisabled()) return;

		// Check if we're in crafting mode (viewing craftables recipe)
		if (!BoM.craftingMode || BoM.tree == null) return;

		// Check if current screen is a HandledScreen
		Screen screen = Minecraft.m_91087_().f_91080_;
		// Only container screens have slots to highlight; any other screen returns before drawing.
		if (!(screen instanceof AbstractContainerScreen<?> hs)) return;

		// Validate screen is a HandledScreenAccessor
		if (!(hs instanceof HandledScreenAccessor hsa)) return;

		// Collect all stacks from synthetic favorites (craftable recipes)
		Set<EmiStack> synfavs = new HashSet<>();
		// Stacks from every synthetic favorite are pooled into one set so each slot needs a single
		// lookup. An empty pool means nothing can match, so nothing is drawn.
		for (EmiFavorite.Synthetic fav : EmiFavorites.syntheticFavorites) {
			synfavs.addAll(fav.getEmiStacks());
		}

		// If no synthetic favorites, skip
		if (synfavs.isEmpty()) return;

		// Track how many slots were highlighted
		int highlighted = 0;

		// Push drawing context to render on top
		try {
			// The translate below is scoped between push and pop so the offset does not carry into
			// later drawing.
			context.push();

			// Move to screen's position
			context.matrices().m_252880_(hsa.getX(), hsa.getY(), 300.0f);

			// Iterate through all slots in the screen
			for (Slot slot : hs.m_6262_().f_38839_) {
				// Skip disabled slots
				if (!slot.m_6659_()) continue;

				// Skip player inventory slots
				if (slot.f_40218_ instanceof Inventory) continue;

				// Get the item in this slot
				ItemStack itemStack = slot.m_7993_();

				// Skip empty slots
				if (itemStack.m_41619_()) continue;

				// Check if this item contains fluid
				Optional<IFluidHandlerItem> capOpt = itemStack
					.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM)
					.resolve();

				// Only tank 0 of each item is compared, so a fluid held in any other tank is never
				// highlighted.
				if (capOpt.isPresent()) {
					FluidStack fluid = capOpt.get().getFluidInTank(0);
					if (!fluid.isEmpty()) {
						// Convert to EmiStack for comparison
						EmiStack fluidStack = ForgeEmiStack.of(fluid);

						// Check if this fluid is needed by any craftable recipe
						if (synfavs.contains(fluidStack)) {
							// Draw translucent highlight overlay
							// ARGB format: 0x77 alpha, 0x00 red, 0xbb green, 0xff blue
							// Slots are drawn 18x18 with a 1-pixel border, so we start at -1,-1
							context.fill(
								slot.f_40220_ - 1,
								slot.f_40221_ - 1,
								18,
								18,
								0x77_00_bb_ff // Semi-transparent light blue
							);
							// Counted only for the log below.
							highlighted++;
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure drops the remaining slots for this frame; the next render call tries again
			// from the start.
			EMIBridgeLog.error("Failed rendering fluid container highlight", e);
		} finally {
			// Pop the matrix stack
			context.pop();
		}

		// Placed after the try so a count is still reported when drawing stopped partway.
		EMIBridgeLog.ifChanged(
			"highlighted_fluid_slots",
			highlighted,
			"Highlighted {} fluid-container slots for current BoM goal"
		);
	}
}

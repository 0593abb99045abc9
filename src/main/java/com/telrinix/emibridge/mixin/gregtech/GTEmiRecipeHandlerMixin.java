/*
 * Overrides how EMI sees and fills GregTech machine screens. getInventory builds the available
 * stacks from each input slot's item, the fluid in the first tank of each fluid-handler item, and
 * the ingredients shown by tank widgets that are not phantom. craft gathers the recipe's fluid
 * inputs scaled by the craft amount and sends them to the server in one GTAutoFillFluids message.
 * It then hands item filling to EMIBridgeItemFiller, whose result it returns. The fluid request is
 * sent whether or not the item fill succeeds.
 */
package com.telrinix.emibridge.mixin.gregtech;

import com.gregtechceu.gtceu.api.gui.widget.PhantomFluidWidget;
import com.gregtechceu.gtceu.api.gui.widget.TankWidget;
import com.gregtechceu.gtceu.integration.emi.recipe.GTEmiRecipeHandler;
import com.lowdragmc.lowdraglib.gui.modular.ModularUI;
import com.lowdragmc.lowdraglib.gui.modular.ModularUIContainer;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.telrinix.emibridge.EMIBridgeItemFiller;
import com.telrinix.emibridge.EMIBridgeLog;
import com.telrinix.emibridge.EMIBridgeNetwork;
import com.telrinix.emibridge.GTAutoFillFluids;

import dev.emi.emi.api.forge.ForgeEmiStack;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(GTEmiRecipeHandler.class)
public abstract class GTEmiRecipeHandlerMixin implements StandardRecipeHandler<ModularUIContainer> {

	@Override
	public EmiPlayerInventory getInventory(AbstractContainerScreen<ModularUIContainer> screen) {
		List<EmiStack> stacks = new ArrayList<>();
		for (Slot slot : getInputSources(screen.m_6262_())) {
			ItemStack itemStack = slot.m_7993_();
			// The item is added whatever it holds, so a filled bucket counts both as the bucket
			// and, below, as its fluid.
			stacks.add(EmiStack.of(itemStack));

			// Add fluids from fluid containers (buckets, tanks, etc.)
			try {
				Optional<IFluidHandlerItem> capOpt = itemStack
					.getCapability(ForgeCapabilities.FLUID_HANDLER_ITEM)
					.resolve();
				if (capOpt.isPresent()) {
					// Only the first tank is read, so an item with several tanks adds only its
					// first fluid.
					FluidStack fluid = capOpt.get().getFluidInTank(0);
					if (!fluid.isEmpty()) {
						stacks.add(ForgeEmiStack.of(fluid));
					}
				}
			} catch (Exception e) {
				EMIBridgeLog.error("Failed reading fluid capability from item " + itemStack, e);
			}
		}

		// Add fluids from tank widgets
		// A failure here keeps the item and container stacks gathered so far.
		try {
			ModularUIContainer container = screen.m_6262_();
			ModularUI ui = container.getModularUI();
			for (Widget w : ui.getFlatWidgetCollection()) {
				// PhantomFluidWidget is a subtype of TankWidget and is left out, so only the other
				// tanks add their fluid.
				if (w instanceof TankWidget tank && !(w instanceof PhantomFluidWidget)) {
					// The ingredients come back as plain objects; only those that are EMI
					// ingredients are used, and the rest are ignored.
					for (Object ingredient : tank.getXEIIngredients()) {
						if (ingredient instanceof EmiIngredient emiIng) {
							stacks.addAll(emiIng.getEmiStacks());
						}
					}
				}
			}
		} catch (Exception e) {
			EMIBridgeLog.error("Failed reading tank widgets for GT machine screen", e);
		}

		EMIBridgeLog.ifChanged("gt_inventory_size", stacks.size(), "GT machine inventory rebuilt, total EMI stacks: {}");
		// Duplicate stacks are not merged here; each source adds its own entry.
		return new EmiPlayerInventory(stacks);
	}

	@Override
	public boolean craft(EmiRecipe recipe, EmiCraftContext<ModularUIContainer> context) {
		try {
			// The craft amount scales every fluid requirement and is also passed on to the item
			// filler.
			long batchMultiplier = context.getAmount();
			List<GTAutoFillFluids.FluidRequirement> requirements = new ArrayList<>();

			// Collect all fluid inputs from the recipe
			for (EmiIngredient ingredient : recipe.getInputs()) {
				if (ingredient.isEmpty()) continue;

				for (EmiStack stack : ingredient.getEmiStacks()) {
					// Only alternatives keyed by a Fluid become requirements, and each fluid
					// alternative of an ingredient is added separately.
					if (stack.getKey() instanceof Fluid fluid) {
						// The requirement is the stack amount times the batch count: 1000 crafted
						// 4 times asks for 4000.
						requirements.add(new GTAutoFillFluids.FluidRequirement(
							fluid,
							stack.getAmount() * batchMultiplier
						));
					}
				}
			}

			// Send fluid requirements to server for autofill
			if (!requirements.isEmpty()) {
				// Nothing is sent when the recipe has no fluid inputs.
				EMIBridgeNetwork.CHANNEL.sendToServer(new GTAutoFillFluids(requirements));
			}
		} catch (Exception e) {
			// A failure while building or sending the request is only logged, and item filling
			// still runs.
			EMIBridgeLog.error("Failed sending fluid autofill request", e);
		}

		// Fill items normally, but skip fluid content from containers
		return EMIBridgeItemFiller.fillItemsSkippingFluids(
			this, recipe, context.getScreen(), context.getAmount(), context.getDestination());
	}
}

// Stand-in for EMI's ForgeEmiStack: a fluid stack as an EMI stack.
package dev.emi.emi.api.forge;

import dev.emi.emi.api.stack.EmiStack;
import net.minecraftforge.fluids.FluidStack;

public class ForgeEmiStack {
    public static EmiStack of(FluidStack stack) { return new EmiStack(stack.getFluid(), stack.getAmount()); }
}

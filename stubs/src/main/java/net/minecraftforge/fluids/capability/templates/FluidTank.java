// Stand-in for Forge's FluidTank: one fluid, filled up to its capacity.
package net.minecraftforge.fluids.capability.templates;

import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * Unlike Forge's FluidTank, this one has no fluid validator and no change hook, and drain by stack
 * compares fluids only, not their tags.
 */
public class FluidTank implements IFluidHandler {
    protected FluidStack fluid = FluidStack.EMPTY;
    private final int capacity;

    public FluidTank(int capacity) { this.capacity = capacity; }

    public FluidStack getFluidInTank(int tank) { return fluid; }

    public int fill(FluidStack resource, FluidAction action) {
        if (!fluid.isEmpty() && !fluid.getFluid().m_6212_(resource.getFluid())) return 0;
        int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (action == FluidAction.EXECUTE && filled > 0) fluid = new FluidStack(resource.getFluid(), fluid.getAmount() + filled);
        return filled;
    }

    public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack drained = new FluidStack(fluid.getFluid(), Math.min(maxDrain, fluid.getAmount()));
        if (action == FluidAction.EXECUTE) fluid = new FluidStack(fluid.getFluid(), fluid.getAmount() - drained.getAmount());
        return drained;
    }

    public FluidStack drain(FluidStack resource, FluidAction action) {
        return fluid.getFluid().m_6212_(resource.getFluid()) ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
    }
}

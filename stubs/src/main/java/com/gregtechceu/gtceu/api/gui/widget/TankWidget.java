// Stand-in for GregTech's TankWidget: one tank of a fluid handler, shown as an input or an output.
package com.gregtechceu.gtceu.api.gui.widget;

import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.jei.IngredientIO;
import dev.emi.emi.api.forge.ForgeEmiStack;
import java.util.List;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * Keeps a handler, tank index and direction, and reports a non-empty tank's fluid as one EMI
 * stack.
 */
public class TankWidget extends Widget {
    private final IFluidHandler fluidTank;
    private final int tank;
    private final IngredientIO ingredientIO;

    public TankWidget(IFluidHandler fluidTank, int tank, IngredientIO ingredientIO) {
        this.fluidTank = fluidTank;
        this.tank = tank;
        this.ingredientIO = ingredientIO;
    }

    public IFluidHandler getFluidTank() { return fluidTank; }
    public int getTank() { return tank; }
    public IngredientIO getIngredientIO() { return ingredientIO; }

    public List<Object> getXEIIngredients() {
        FluidStack fluid = fluidTank.getFluidInTank(tank);
        return fluid.isEmpty() ? List.of() : List.of(ForgeEmiStack.of(fluid));
    }
}

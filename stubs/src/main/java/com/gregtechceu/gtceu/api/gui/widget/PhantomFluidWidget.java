// Stand-in for GregTech's PhantomFluidWidget: a tank widget that only shows a fluid.
package com.gregtechceu.gtceu.api.gui.widget;

import com.lowdragmc.lowdraglib.jei.IngredientIO;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class PhantomFluidWidget extends TankWidget {
    public PhantomFluidWidget(IFluidHandler tank, int index, IngredientIO io) { super(tank, index, io); }
}

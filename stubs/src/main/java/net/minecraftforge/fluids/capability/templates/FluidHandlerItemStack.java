// Stand-in for Forge's FluidHandlerItemStack: a fluid cell that drains any part and stays the same stack.
package net.minecraftforge.fluids.capability.templates;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class FluidHandlerItemStack extends FluidTank implements IFluidHandlerItem {
    protected ItemStack container;

    public FluidHandlerItemStack(ItemStack container, int capacity) { super(capacity); this.container = container; }

    public ItemStack getContainer() { return container; }
}

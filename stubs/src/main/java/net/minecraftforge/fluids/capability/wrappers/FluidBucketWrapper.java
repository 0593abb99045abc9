// Stand-in for Forge's FluidBucketWrapper: a full bucket drains only its whole 1000 and then is an empty bucket.
package net.minecraftforge.fluids.capability.wrappers;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStack;

public class FluidBucketWrapper extends FluidHandlerItemStack {
    private final Item emptyBucket;

    public FluidBucketWrapper(ItemStack container, Fluid fluid, Item emptyBucket) {
        super(container, 1000);
        this.fluid = new FluidStack(fluid, 1000);
        this.emptyBucket = emptyBucket;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        // The stack's count is not checked here, unlike Forge, which drains nothing from a stack
        // of more than one bucket.
        if (maxDrain < 1000) return FluidStack.EMPTY;
        if (action == FluidAction.EXECUTE) container = new ItemStack(emptyBucket, 1);
        return super.drain(maxDrain, action);
    }
}

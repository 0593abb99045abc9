// Stand-in for Minecraft's Item: a name, a maximum stack size and, for a fluid container, how its stacks hold fluid.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public record Item(String name, int maxStackSize, Function<ItemStack, IFluidHandlerItem> fluidHandler) {
    @Override
    public String toString() { return name; }
}

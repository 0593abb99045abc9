// Stand-in for Minecraft's Inventory: the player's 36 stacks.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final List<ItemStack> f_35974_ = items;

    public Inventory() { super(36); }
}

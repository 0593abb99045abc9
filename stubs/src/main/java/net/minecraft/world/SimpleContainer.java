// Stand-in for Minecraft's SimpleContainer: a few stacks, empty at first.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    protected final List<ItemStack> items;

    public SimpleContainer(int size) { items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }

    public ItemStack m_8020_(int slot) { return items.get(slot); }
    /**
     * Stores the stack and nothing more; Minecraft's SimpleContainer also calls setChanged.
     */
    public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
}

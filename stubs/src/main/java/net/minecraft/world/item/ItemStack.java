// Stand-in for Minecraft's ItemStack: an item and a count; a fluid container's stack keeps its fluid handler.
package net.minecraft.world.item;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private IFluidHandlerItem fluidHandler;

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public Item m_41720_() { return item; }
    public boolean m_41619_() { return item == null || count <= 0; }
    public int m_41613_() { return count; }
    public void m_41764_(int count) { this.count = count; }
    /**
     * Copies only item and count, unlike Forge's copy, which also carries the stack's tag and
     * capability data, so a copied fluid container here starts without the original's fluid.
     */
    public ItemStack m_41777_() { return new ItemStack(item, count); }
    public int m_41741_() { return item.maxStackSize(); }
    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.item == b.item; }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        if (capability != ForgeCapabilities.FLUID_HANDLER_ITEM || m_41619_() || item.fluidHandler() == null) {
            return LazyOptional.of(null);
        }
        if (fluidHandler == null) fluidHandler = item.fluidHandler().apply(this);
        return LazyOptional.of((T) fluidHandler);
    }

    @Override
    public String toString() { return m_41619_() ? "empty" : count + " " + item; }
}

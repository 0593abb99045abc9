// Stand-in for Minecraft's AbstractContainerMenu: numbered slots and the stack on the cursor.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int f_38840_;
    public final List<Slot> f_38839_ = new ArrayList<>();
    /**
     * A public field that callers write directly, unlike Minecraft, where the carried stack is
     * private.
     */
    public ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) { f_38840_ = containerId; }

    public Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public ItemStack m_142621_() { return carried; }
    public void m_38946_() {}
}

// Stand-in for Minecraft's MultiPlayerGameMode: slot clicks acted out on the player's open menu.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Acts each click out at once on the player's open menu and sends nothing, unlike Minecraft, whose
 * game mode also sends the click to the server.
 */
public class MultiPlayerGameMode {
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player) {
        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null || menu.f_38840_ != containerId) return;
        Slot slot = menu.f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        ItemStack carried = menu.carried;
        if (type == ClickType.QUICK_MOVE) {
            List<ItemStack> items = player.m_150109_().f_35974_;
            for (int i = 0; i < items.size() && !slot.m_7993_().m_41619_(); i++) {
                if (items.get(i).m_41619_()) {
                    items.set(i, inSlot);
                    slot.m_5852_(ItemStack.EMPTY);
                }
            }
        } else if (carried.m_41619_()) {
            menu.carried = inSlot;
            slot.m_5852_(ItemStack.EMPTY);
        } else if (inSlot.m_41619_() || ItemStack.m_150942_(inSlot, carried)) {
            int put = Math.min(button == 1 ? 1 : carried.m_41613_(), carried.m_41741_() - inSlot.m_41613_());
            ItemStack placed = inSlot.m_41619_() ? carried.m_41777_() : inSlot;
            placed.m_41764_(inSlot.m_41613_() + put);
            slot.m_5852_(placed);
            carried.m_41764_(carried.m_41613_() - put);
            if (carried.m_41619_()) menu.carried = ItemStack.EMPTY;
        } else if (button == 0) {
            slot.m_5852_(carried);
            menu.carried = inSlot;
        }
    }
}

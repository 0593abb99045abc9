// Stand-in for Minecraft's Player: a profile, an inventory and the open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Player {
    private final GameProfile profile;
    private final Inventory inventory;
    public AbstractContainerMenu f_36096_;

    public Player(GameProfile profile, Inventory inventory) { this.profile = profile; this.inventory = inventory; }

    public Inventory m_150109_() { return inventory; }
    public GameProfile m_36316_() { return profile; }
}

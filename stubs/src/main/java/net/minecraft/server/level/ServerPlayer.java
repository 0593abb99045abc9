// Stand-in for Minecraft's ServerPlayer: the server's player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(GameProfile profile, Inventory inventory) { super(profile, inventory); }
}

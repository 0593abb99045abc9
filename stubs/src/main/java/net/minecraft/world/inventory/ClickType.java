// Stand-in for Minecraft's ClickType: the clicks the sources send.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }

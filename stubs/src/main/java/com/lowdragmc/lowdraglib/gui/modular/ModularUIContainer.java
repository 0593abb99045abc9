// Stand-in for LowDragLib's ModularUIContainer: the menu of a machine's UI.
package com.lowdragmc.lowdraglib.gui.modular;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class ModularUIContainer extends AbstractContainerMenu {
    private final ModularUI modularUI;

    public ModularUIContainer(int containerId, ModularUI modularUI) { super(containerId); this.modularUI = modularUI; }

    public ModularUI getModularUI() { return modularUI; }
}

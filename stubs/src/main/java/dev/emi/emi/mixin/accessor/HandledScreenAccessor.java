// Stand-in for EMI's HandledScreenAccessor: its accessor mixin gives each container screen a left and top position.
package dev.emi.emi.mixin.accessor;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface HandledScreenAccessor {
    @Accessor(value = "leftPos", remap = false)
    int getX();

    @Accessor(value = "topPos", remap = false)
    int getY();
}

// Stand-in for EMI's EmiApi: the container screen EMI works on.
package dev.emi.emi.api;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class EmiApi {
    public static AbstractContainerScreen<?> getHandledScreen() {
        return Minecraft.m_91087_().f_91080_ instanceof AbstractContainerScreen<?> screen ? screen : null;
    }
}

// Stand-in for EMI's EmiCraftContext: the screen, batch amount and destination of a recipe transfer.
package dev.emi.emi.api.recipe.handler;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public record EmiCraftContext<T extends AbstractContainerMenu>(AbstractContainerScreen<T> getScreen, int getAmount,
        Destination getDestination) {
    public enum Destination { NONE, CURSOR, INVENTORY }
}

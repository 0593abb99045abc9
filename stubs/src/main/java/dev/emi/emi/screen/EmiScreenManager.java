// Stand-in for EMI's EmiScreenManager: EMI's own drawing is not rebuilt.
package dev.emi.emi.screen;

import dev.emi.emi.runtime.EmiDrawContext;

public class EmiScreenManager {
    public static boolean disabled;

    public static boolean isDisabled() { return disabled; }
    public static void render(EmiDrawContext context, int mouseX, int mouseY, float delta) {}
}

// Stand-in for EMI's EmiDrawContext in place of the renderer: keeps each filled rectangle, moved by the translation.
package dev.emi.emi.runtime;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;

public class EmiDrawContext {
    private final PoseStack matrices = new PoseStack();
    public final List<List<Integer>> fills = new ArrayList<>();

    public PoseStack matrices() { return matrices; }
    public void push() { matrices.m_85836_(); }
    public void pop() { matrices.m_85849_(); }

    public void fill(int x, int y, int width, int height, int color) {
        fills.add(List.of(x + (int) matrices.translation[0], y + (int) matrices.translation[1], width, height, color));
    }
}

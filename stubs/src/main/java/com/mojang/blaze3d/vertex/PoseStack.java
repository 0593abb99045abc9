// Stand-in for Mojang's PoseStack: a translation that push and pop save and restore.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> saved = new ArrayDeque<>();
    public float[] translation = new float[3];

    public void m_252880_(float x, float y, float z) {
        translation[0] += x;
        translation[1] += y;
        translation[2] += z;
    }

    public void m_85836_() { saved.push(translation.clone()); }
    public void m_85849_() { translation = saved.pop(); }
}

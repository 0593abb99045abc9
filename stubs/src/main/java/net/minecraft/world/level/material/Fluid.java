// Stand-in for Minecraft's Fluid: one instance per fluid, named by its registry key.
package net.minecraft.world.level.material;

import net.minecraftforge.registries.ForgeRegistries;

public class Fluid {
    public boolean m_6212_(Fluid other) { return this == other; }
    @Override public String toString() { return String.valueOf(ForgeRegistries.FLUIDS.getKey(this)); }
}

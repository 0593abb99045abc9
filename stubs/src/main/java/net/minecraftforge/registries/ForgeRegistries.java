// Stand-in for Forge's registries: the fluid registry, read by key and by fluid.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class ForgeRegistries {
    public static final Registry FLUIDS = new Registry();

    public static class Registry {
        private final Map<ResourceLocation, Fluid> values = new HashMap<>();

        /**
         * A key already taken is overwritten here, unlike Forge, which rejects a duplicate
         * registration.
         */
        public void register(ResourceLocation key, Fluid value) { values.put(key, value); }
        public Fluid getValue(ResourceLocation key) { return values.get(key); }

        public ResourceLocation getKey(Fluid value) {
            return values.keySet().stream().filter(key -> values.get(key) == value).findFirst().orElse(null);
        }
    }
}

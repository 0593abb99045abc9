/*
 * Creates the mod's network channel and registers the fluid auto-fill message on it. Both client
 * and server must accept the same protocol string.
 */
package com.telrinix.emibridge;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class EMIBridgeNetwork {
    /**
     * Both acceptance checks require an exact match, so a peer with a different string is refused.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation(EMIBridge.MODID, "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,                        // server versions the client accepts
        PROTOCOL_VERSION::equals                         // client versions the server accepts
    );
    
    /**
     * Each registration takes the next id, so registration order must match on both sides.
     */
    private static int id = 0;
    
    public static void register() {
        CHANNEL.registerMessage(
            id++,
            GTAutoFillFluids.class,
            GTAutoFillFluids::encode,
            GTAutoFillFluids::decode,
            GTAutoFillFluids::handle
        );
    }
}

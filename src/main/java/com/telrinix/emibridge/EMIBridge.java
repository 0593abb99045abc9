package com.telrinix.emibridge;

import net.minecraftforge.fml.common.Mod;

/**
 * EMI Capability Bridge entry point; registers the network channel on construction.
 */
@Mod(EMIBridge.MODID)
public class EMIBridge {
    public static final String MODID = "emibridge";
    
    /**
     * Runs once at mod construction, so the message ids are fixed before any packet can arrive.
     */
    public EMIBridge() {
        EMIBridgeNetwork.register();
        EMIBridgeLog.LOGGER.info("[EMIBridge] EMI Capability Bridge initialized");
    }
}

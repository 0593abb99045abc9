package com.telrinix.emibridge;

import com.mojang.logging.LogUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;

/** Dedup helpers to keep EMIBridge logs quiet by default. */
public final class EMIBridgeLog {
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Keys are never removed, so each once() key logs only once for the life of the process.
     */
    private static final Set<String> LOGGED_ONCE = ConcurrentHashMap.newKeySet();
    private static final ConcurrentHashMap<String, Object> LAST_VALUES = new ConcurrentHashMap<>();

    private EMIBridgeLog() {}

    /** Logs {@code message} at INFO level at most once per {@code key}. */
    public static void once(String key, String message) {
        if (LOGGED_ONCE.add(key)) {
            LOGGER.info("[EMIBridge] " + message);
        }
    }

    /** Logs {@code messageFormat} (with the new value) only when {@code value} differs from the previous value stored under {@code key}. */
    public static void ifChanged(String key, Object value, String messageFormat) {
        // put returns the previous value, so the first call for a key always logs. A null value
        // throws, because ConcurrentHashMap rejects nulls.
        Object prev = LAST_VALUES.put(key, value);
        if (prev == null || !prev.equals(value)) {
            LOGGER.debug("[EMIBridge] " + messageFormat, value);
        }
    }

    /** Always logs an error with throwable (use sparingly). */
    public static void error(String message, Throwable t) {
        LOGGER.error("[EMIBridge] " + message, t);
    }
}

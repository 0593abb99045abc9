// Stand-in for EMI's EmiLog: its error log.
package dev.emi.emi.runtime;

import org.slf4j.LoggerFactory;

public class EmiLog {
    public static void error(String message, Throwable e) { LoggerFactory.getLogger("EMI").error(message, e); }
}

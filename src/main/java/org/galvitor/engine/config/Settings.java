/*
 * Holds static engine flags; the private constructor keeps it from being instantiated.
 */
package org.galvitor.engine.config;

/**
 * Engine-wide switches.
 */
public class Settings {
    /**
     * When set, calculation errors keep their stack traces.
     */
    public static boolean debugMode = false;

    private Settings() {
    }
}

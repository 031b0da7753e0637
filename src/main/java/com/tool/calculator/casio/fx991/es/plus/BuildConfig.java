package com.tool.calculator.casio.fx991.es.plus;

/**
 * Build flags of this build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.soltavik.common.license;

public class Placeholder { }

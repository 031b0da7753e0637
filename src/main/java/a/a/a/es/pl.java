/*
 * Declares one final class holding a single package-private static boolean, false until something
 * assigns it.
 */
package a.a.a.es;

/**
 * Marker that the package-name checks find by reflection: its class and field names are made
 * from the first two letters of each part of the app's package name.
 */
public final class pl {
    static boolean cotocacafxespl;
}

package com.soltavik.loader;

import org.h.b.e.c_2;

/**
 * Loads rule libraries into the evaluator. Evaluating a list of rule definitions sets them on
 * their symbols, which every engine shares.
 */
public final class LibraryLoader {

    private LibraryLoader() {
    }

    public static void load(org.h.b.l.c_2 rules) {
        c_2.a().n(rules);
    }
}

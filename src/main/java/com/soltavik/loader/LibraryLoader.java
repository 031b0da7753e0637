/*
 * Hands rule lists, one entry at a time in list order, to the shared evaluator, and forces the
 * evaluator to be created.
 */
package com.soltavik.loader;

import android.view.View;

import casio.engine.rules.MathEvaluator;

import org.h.b.e.c_2;
import org.h.b.l.y;

/**
 * Loads rule libraries into the evaluator. Evaluating a list of rule definitions sets them on
 * their symbols, which every engine shares.
 */
public final class LibraryLoader {

    private LibraryLoader() {
    }

    public static void load(org.h.b.l.c_2 rules) {
        // IInit and ISetDelayed entries take effect while the list is built and stay in it as
        // null and NIL; only the other entries are evaluated.
        for (int i = 1; i < rules.H(); i++) {
            y rule = rules.a(i);
            if (rule != null && rule.unwrap().isPresent()) {
                c_2.a().n(rule);
            }
        }
    }

    /**
     * Makes sure the evaluator and all its rule libraries are loaded before the view shows
     * results.
     */
    public static void load(View view) {
        // Only the side effect of getInstance is needed; its result is discarded and the view is
        // not read.
        MathEvaluator.getInstance();
    }
}

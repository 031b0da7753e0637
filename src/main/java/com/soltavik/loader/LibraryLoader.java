package com.soltavik.loader;

import android.view.View;

import casio.engine.rules.MathEvaluator;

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

    /**
     * Makes sure the evaluator and all its rule libraries are loaded before the view shows
     * results.
     */
    public static void load(View view) {
        MathEvaluator.getInstance();
    }
}

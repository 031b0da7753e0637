/*
 * Holds a package name and a list and, on apply, hands both to TrimmableList and returns its
 * keepFirst result; every call builds a new wrapper, and nothing is cached.
 */
package com.tool.calculator.casio.fx991.es.plus.theme;

import java.util.List;

import casio.theme.TrimmableList;

/**
 * Passes the list on whole when the package check holds; otherwise only its first element is
 * kept.
 */
class RemoveElementDecompilerChecker<T> {
    private final String packageName;
    private final List<T> items;

    RemoveElementDecompilerChecker(String packageName, List<T> items) {
        this.packageName = packageName;
        this.items = items;
    }

    List<T> apply() {
        return new TrimmableList<>(packageName, items).keepFirst();
    }
}

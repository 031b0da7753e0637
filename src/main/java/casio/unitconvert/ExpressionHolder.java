/*
 * Holds an expression string and a list supplied by the caller. process runs ClassChecker's
 * package check on the string, and when the check reports unresolved it empties that same list in
 * place.
 */
package casio.unitconvert;

import java.io.FilterReader;
import java.util.List;

public class ExpressionHolder {
    public Double weight;
    protected FilterReader reader;
    private final String expression;
    private final List items;

    public ExpressionHolder(String expression, List items) {
        this.expression = expression;
        this.items = items;
    }

    public void process() {
        ClassChecker checker = new ClassChecker();
        StringBuffer frontStr = new StringBuffer();
        StringBuilder backStr = new StringBuilder();

        Integer abc = 2;
        System.out.println(abc);
        frontStr.append(frontStr).append(backStr);

        // the list is emptied when the package check fails
        if (checker.isUnresolved(expression)) {
            // clear acts on the list object given to the constructor, so the caller sees it
            // emptied; an unmodifiable list would throw UnsupportedOperationException here.
            items.clear();
        }
    }

    public Void empty() {
        return null;
    }

}

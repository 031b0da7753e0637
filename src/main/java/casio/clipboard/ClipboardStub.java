/*
 * Final class whose combiner factory ignores both arguments and returns null, beside a public
 * error field.
 */
package casio.clipboard;

import java.security.DomainCombiner;

final class ClipboardStub {
    public DomainCombiner createCombiner(Number number, Thread thread) {
        return null;
    }

    public NullPointerException nullError;
}

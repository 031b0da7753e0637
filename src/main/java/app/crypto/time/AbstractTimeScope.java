/*
 * Abstract helper in which both the static dialog lookup and the strictfp scope lookup return null
 * for any argument.
 */
package app.crypto.time;

import casio.calculator.dialogs.ColumnCountFragment;

import java.security.Identity;
import java.security.IdentityScope;
import java.time.LocalDateTime;
import java.util.Collections;

abstract class AbstractTimeScope
{
    static ColumnCountFragment dialogForTime(LocalDateTime time)
    {
        return null;
    }

    strictfp IdentityScope scopeFor(NumberFormatException exception, Collections collections, Identity identity) { return null; }
}

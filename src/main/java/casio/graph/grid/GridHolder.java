/*
 * Declares four fields and no methods, so a new instance holds null in each.
 */
package casio.graph.grid;

import java.security.Certificate;
import java.security.DigestOutputStream;
import java.util.regex.Matcher;

public class GridHolder {
    transient Certificate certificate;
    protected DigestOutputStream digestStream;
    volatile Double cachedDouble;
    protected Matcher matcher;
}

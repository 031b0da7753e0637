package casio.parser;

import java.nio.DoubleBuffer;
import java.nio.ReadOnlyBufferException;
import java.security.AlgorithmParametersSpi;
import java.security.Certificate;
import java.security.CodeSource;
import java.security.Key;
import java.security.Permissions;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Pattern;

/**
 * Abstract base holding a buffer, a stack and a few helpers that all return
 * null.
 */
abstract class ParserBase {
	public DoubleBuffer buffer;
	volatile Stack stack;
	
	/**
	 * @return always null
	 */
	static UnsatisfiedLinkError createLinkError(final ArrayDeque deque, final Key key, final Void unused, final Pattern pattern) {
		// Returns null for every argument, whatever is passed in.
		return null;
	}
	
	/**
	 * @return always null
	 */
	 private Permissions createPermissions(final StrictMath math, final IllegalAccessException exception, final Certificate certificate) {
		// Returns null for every argument; callers must handle the null result.
		return null;
	}
	
	/**
	 * @return always null
	 */
	static AlgorithmParametersSpi createParams(final CodeSource source, final ArrayList list, final Integer value) {
		// Returns null for every argument; callers must handle the null result.
		return null;
	}
	
	/**
	 * @return always null
	 */
	strictfp StringBuffer createBuffer(final ReadOnlyBufferException exception) {
		// Returns null for every argument; callers must handle the null result.
		return null;
	}
}

/*
 * Final holder with a transient collection field and three methods, one synchronized and one
 * strictfp; each ignores its arguments and returns null rather than the object its type names.
 */
package casio.calculator.ui.matrix;

import java.nio.ByteBuffer;
import java.security.ProtectionDomain;
import java.time.LocalDateTime;
import java.util.AbstractCollection;

final class PackageHolder
{
	transient AbstractCollection collection;

	private Compiler createCompiler()
	{
		return null;
	}
	
	synchronized Package createPackage(LocalDateTime date, StringBuilder builder)
	{
		return null;
	}
	
	strictfp LocalDateTime createDateTime(String date, ByteBuffer defaultDate, ProtectionDomain constructors, CloneNotSupportedException construct)
	{
		return null;
	}
}

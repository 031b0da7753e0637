/*
 * Marker annotation without members, kept only in source and dropped by the compiler.
 */
package casio.camera.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Experimental {}

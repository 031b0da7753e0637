/*
 * Member-less marker annotation that exists only in source, discarded during compilation.
 */
package casio.camera.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Internal {}

package casio.camera.annotation;

import casio.camera.util.HookHandler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation provide Java run time annotation reflection on methods
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodHook {
    /**
     * With no handlerClass given, the base HookHandler class is used.
     */
    Class<? extends HookHandler> handlerClass() default HookHandler.class;
}

package casio.camera.util;

/**
 * Base of the handlers that a {@link casio.camera.annotation.MethodHook} names; the default
 * handler.
 */
public class HookHandler {
}

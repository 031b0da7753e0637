/*
 * Component whose two getters return null and whose process method ignores the given handler.
 */
package casio.camera.util;

public class StubComponent {

    protected ClassCircularityError getCircularityError() {
        return null;
    }

    protected System getSystem() {
        return null;
    }

    public void process(HookHandler handlerObj) {
    }
}

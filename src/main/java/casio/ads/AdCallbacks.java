/*
 * Callbacks for an ad's lifecycle: loaded, failed to load, closed.
 */
package casio.ads;

public interface AdCallbacks {
    void onLoaded();

    void onFailedToLoad();

    void onClosed();
}

/*
 * Declares key handling for each PlotMode: priority lookup, press notice, repositioning, enabling
 * and checking whether a key is allowed.
 */
package casio.settings;

import ti84.plot.PlotMode;

interface KeyHandler {
    int getKeyPriority(PlotMode type, int index);

    void onKeyPressed(PlotMode type);

    void setKeyPosition(PlotMode type, int key, int position);

    void setKeyEnabled(PlotMode type, int key, boolean enabled);

    boolean isKeyAllowed(PlotMode type, int key);

    PlotMode getKeyType();
}

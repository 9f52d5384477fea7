// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.entity;

/**
 * Stand-in for the host framework's game config: the screen orientation and the debug flag that the
 * game hands to initApplication.
 */
public class MasterConfig {
    private boolean landscape;
    private boolean debug;

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}

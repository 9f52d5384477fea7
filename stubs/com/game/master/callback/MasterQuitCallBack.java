// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.callback;

/**
 * Stand-in for the host framework's quit callback: the player confirmed or cancelled quitting.
 */
public interface MasterQuitCallBack {
    void quit();

    void cancel();
}

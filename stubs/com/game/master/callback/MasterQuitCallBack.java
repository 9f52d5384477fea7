package com.game.master.callback;

/**
 * Stand-in for the host framework's quit callback: the player confirmed or cancelled quitting.
 */
public interface MasterQuitCallBack {
    void quit();

    void cancel();
}

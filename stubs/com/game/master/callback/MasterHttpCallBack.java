// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.callback;

/**
 * Stand-in for the host framework's HTTP callback: the answer's body, or onCancel when the request
 * failed. Both arrive on the main thread.
 */
public interface MasterHttpCallBack {
    void onResponse(String result);

    void onCancel();
}

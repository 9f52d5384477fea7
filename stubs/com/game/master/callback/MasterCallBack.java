// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.callback;

import com.game.master.entity.MasterErrorInfo;

/**
 * Stand-in for the host framework's result callback (the framework is not in this repo).
 */
public interface MasterCallBack<T> {
    void onSuccess(T result);

    void onFailed(MasterErrorInfo errorInfo);
}

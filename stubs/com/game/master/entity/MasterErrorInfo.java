// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.entity;

/**
 * Stand-in for the host framework's error: a code and a message.
 */
public class MasterErrorInfo {
    private final int code;
    private final String message;

    public MasterErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

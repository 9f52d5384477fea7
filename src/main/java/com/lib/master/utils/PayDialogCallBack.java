/*
 * Callback a PayDialog calls when its confirm button is pressed.
 */
package com.lib.master.utils;

public interface PayDialogCallBack {
    void onSure();
}

// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.entity.pay;

/**
 * Stand-in for the host framework's order answer: the order id that the server made.
 */
public class MasterGotPayInfo {
    private final String orderId;

    public MasterGotPayInfo(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}

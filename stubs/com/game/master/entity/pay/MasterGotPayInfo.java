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

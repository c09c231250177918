/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.domain;

public class PaymentErrorMsg {

    public String msg;

    public PaymentErrorMsg(String msg) {
        this.msg = msg;
    }
}

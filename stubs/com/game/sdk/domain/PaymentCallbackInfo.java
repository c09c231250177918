/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.domain;

public class PaymentCallbackInfo {

    public float money;

    public PaymentCallbackInfo(float money) {
        this.money = money;
    }
}

/*
 * Stand-in for the UC channel SDK (sign-in and billing), with only the members the project calls.
 */
package cn.gundam.sdk.shell.even;

/**
 * The game's receiver of SDK events: UCGameSdk calls its methods annotated @Subscribe(event = N),
 * private ones too, with the event's argument where the method takes one.
 */
public abstract class SDKEventReceiver {
}

/*
 * Stand-in for the UC channel SDK (sign-in and billing), with only the members the project calls.
 */
package cn.gundam.sdk.shell.exception;

/** A call that needs an activity got none. */
public class AliLackActivityException extends Exception {
}

/*
 * Stand-in for the UC channel SDK (sign-in and billing), with only the members the project calls.
 */
package cn.gundam.sdk.shell.exception;

/** A call made before the SDK's init succeeded. */
public class AliNotInitException extends Exception {
}

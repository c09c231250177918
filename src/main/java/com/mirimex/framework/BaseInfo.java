package com.mirimex.framework;

/**
 * Base of the info objects that plugins hand back inside a result's CustomData.
 */
public class BaseInfo {

}

/*
 * Lists two route labels, Test and push, as enum constants.
 */
package com.calnolix.push.type;

public enum RouteType {
	Test,
	push;
}

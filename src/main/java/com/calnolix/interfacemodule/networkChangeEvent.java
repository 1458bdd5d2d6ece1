/*
 * Single-method callback that reports a network-alive flag as a nullable Boolean.
 */
package com.calnolix.interfacemodule;

public interface networkChangeEvent {
    public void NetWorkAlive(Boolean alive);
}

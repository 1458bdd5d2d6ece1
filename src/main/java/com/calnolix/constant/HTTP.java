package com.calnolix.constant;

/**
 * Request kind of a BroadProcessNetworkTask.
 */
public enum HTTP {
    GET, POST, MULTIPART
}

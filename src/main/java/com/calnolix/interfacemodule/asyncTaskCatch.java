/*
 * Callback pair keyed by an int tag that receives either a result string or an error string.
 */
package com.calnolix.interfacemodule;

public interface asyncTaskCatch {
    void processFinish(int nTag, String output) throws NullPointerException;
    void onError(int nTag, String errstr);
}

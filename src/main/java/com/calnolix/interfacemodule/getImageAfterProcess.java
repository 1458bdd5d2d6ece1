/*
 * Callback pair where one method receives a file path string and the other signals completion
 * without data.
 */
package com.calnolix.interfacemodule;

public interface getImageAfterProcess {
    public void getPathProcessFinish(String filePath);
    public void processFinish();
}

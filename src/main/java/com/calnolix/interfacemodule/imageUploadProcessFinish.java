/*
 * Callback pair where one method fills a MultipartEntityBuilder with parameters and the other
 * receives a file path when finished.
 */
package com.calnolix.interfacemodule;

import org.apache.http.entity.mime.MultipartEntityBuilder;

public interface imageUploadProcessFinish {
    public void doInbackgroundParamSetting(MultipartEntityBuilder builder);
    public void processFinish(String filePath);
}

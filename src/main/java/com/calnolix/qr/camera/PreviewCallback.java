/*
 * Single-method listener that receives preview data as a SourceData object.
 */
package com.calnolix.qr.camera;

import com.calnolix.qr.SourceData;

public interface PreviewCallback {
    void onPreview(SourceData sourceData);
}

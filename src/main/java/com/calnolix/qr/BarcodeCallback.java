/*
 * Listener for decoded barcode results and candidate ZXing result points.
 */
package com.calnolix.qr;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface BarcodeCallback {
    void barcodeResult(com.calnolix.qr.BarcodeResult result);
    void possibleResultPoints(List<ResultPoint> resultPoints);
}

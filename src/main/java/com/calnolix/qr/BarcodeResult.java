package com.calnolix.qr;

/**
 * A decoded barcode handed to BarcodeCallback. Only the type is used.
 */
public class BarcodeResult {
}

package com.calnolix.qr;

/**
 * A barcode decoder made by DecoderFactory. Only the type is used.
 */
public class Decoder {
}

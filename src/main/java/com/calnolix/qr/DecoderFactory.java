package com.calnolix.qr;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * Lets callers decide how each Decoder is built from the given hints.
 */
public interface DecoderFactory {
    /**
     * Create a new Decoder, using hints from the DecodeHintType map.
     */
    Decoder createDecoder(Map<DecodeHintType, ?> hints);
}

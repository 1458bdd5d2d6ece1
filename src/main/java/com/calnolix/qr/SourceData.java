package com.calnolix.qr;

/**
 * A camera preview frame handed to PreviewCallback. Only the type is used.
 */
public class SourceData {
}

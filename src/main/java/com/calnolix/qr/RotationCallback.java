package com.calnolix.qr;

/**
 * Listener for camera rotation changes, given the new rotation value.
 */
public interface RotationCallback {
    /**
     * Called when the camera rotation is different.
     *
     * @param rotation new rotation
     */
    void onRotationChanged(final int rotation);
}

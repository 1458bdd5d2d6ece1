/*
 * Callback pair that receives the Dialog when its positive or negative button is pressed.
 */
package com.calnolix.interfacemodule;

import android.app.Dialog;

public interface customDialogSelect {
    public void onPositiveButtonClick(Dialog dialog);
    public void onNegativeButtonClick(Dialog dialog);
}

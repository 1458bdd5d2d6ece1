/*
 * Dialog callback pair that passes year, month, date, hour and minute on positive, and only the
 * Dialog on negative.
 */
package com.calnolix.interfacemodule;

import android.app.Dialog;

public interface dateTimePickerDialogSelect {
    void onPositiveButtonClick(Dialog dialog, int nYear, int nMonth, int nDate, int nHour, int nMinute);
    void onNegativeButtonClick(Dialog dialog);
}

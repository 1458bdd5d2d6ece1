/*
 * Dialog callback set with two positive overloads, one for date only and one for date plus hour,
 * minute and second, and a negative one.
 */
package com.calnolix.interfacemodule;

import android.app.Dialog;

public interface datePickerDialogSelect {
    void onPositiveButtonClick(Dialog dialog, int nYear, int nMonth, int nDate);
    void onPositiveButtonClick(Dialog dialog, int nYear, int nMonth, int nDate, int nHour, int nMinute, int nSecond);
    void onNegativeButtonClick(Dialog dialog);
}

package com.calnolix.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that tells a Handler when back is pressed while it has focus, before the soft
 * keyboard takes the key, so the screen can hide the keyboard and move focus itself.
 */
public class ExtensionEditText extends EditText {

    private Handler onBackPressedHandler;

    public ExtensionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressedHandler(Handler handler) {
        onBackPressedHandler = handler;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && onBackPressedHandler != null) {
            onBackPressedHandler.sendEmptyMessage(0);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}

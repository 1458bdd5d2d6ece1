/*
 * Opens a translation screen: it sets the layout, calls AppApplication.initLanguage(), then places
 * a Fragment_Translation in the content container under the tag "Fragment_Translation", without
 * adding it to the back stack.
 */
package com.calnolix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.fragment.Fragment_Translation;

public class TranslationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);
        AppApplication.initLanguage();
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .replace(R.id.content, new Fragment_Translation(), "Fragment_Translation")
                .commit();
    }

}

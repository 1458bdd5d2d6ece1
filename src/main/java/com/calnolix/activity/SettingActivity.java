/*
 * Shows the settings fragment as the whole screen, placing it in the layout's content container
 * under a fixed tag each time the activity is created.
 */
package com.calnolix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calnolix.R;
import com.calnolix.fragment.Fragment_Setting;

public class SettingActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new Fragment_Setting(), "Fragment_Translation").commit();
    }

}

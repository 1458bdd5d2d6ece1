/*
 * Runs a search screen whose container shows one of three fragments: a popular keyword tab, a
 * favorites tab, or a shop list built from the typed query. onClick maps each button to a mode
 * number for SettingFragment, which highlights the matching tab button and replaces the
 * container's fragment. Every change after the first is pushed onto the back stack. A back stack
 * listener calls syncTabButtons so the highlight follows whatever fragment the back key restores.
 */
package com.calnolix.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.R;
import com.calnolix.adapter.ShopListAdapter;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.object.Class_ShopList;
import com.calnolix.subfragment.Fragment_Tab_MyFavoriteList;
import com.calnolix.subfragment.Fragment_Tab_Search_HotKeyword;
import com.calnolix.subfragment.Fragment_Tab_ShopList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SearchActivity extends FragmentActivity {
    /**
     * Static, so it can be reached without an activity instance. It is null until onCreate assigns
     * it and again after onDestroy clears it.
     */
    public static RelativeLayout RelativeLayout_Module1;
    static boolean bFocused = false;
    // XML Objects
    @Bind(R.id.actionbar_back) ImageButton actionbar_back;
    @Bind(R.id.actionbar_search) ImageButton actionbar_search;
    @Bind(R.id.actionbar_text) ExtensionEditText actionbar_text;
    @Bind(R.id.search_updatetime) TextView search_updatetime;
    @Bind(R.id.search_popular) Button btnPopular;
    @Bind(R.id.search_selected) Button btnSelected;
    // Variables
    private Context context= this;
    private ArrayList<Class_ShopList> classShopList;
    private ShopListAdapter shopListAdapter;

    @OnClick({R.id.actionbar_back, R.id.actionbar_search,R.id.search_popular, R.id.search_selected})
    void onClick(View v){
        // Mode numbers are 0 for the popular tab, 1 for the favorites tab and 2 for the shop list
        // of the search text. Back closes the activity and leaves the fragments alone.
        switch (v.getId()){
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_search:
                SettingFragment(2);
                break;
            case R.id.search_popular:
                SettingFragment(0);
                break;
            case R.id.search_selected:
                SettingFragment(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        search_updatetime.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        RelativeLayout_Module1 = (RelativeLayout) findViewById(R.id.RelativeLayout_Module1);

        // Popping the back stack swaps fragments without going through SettingFragment, so this
        // listener is what keeps the tab highlight in step.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                syncTabButtons();
            }
        });

        // The popular tab is the starting state. Later modes add to the back stack, so the back
        // key steps through earlier tabs before leaving.
        if (savedInstanceState == null) {
            SettingFragment(0);
        } else {
            // After a recreate the fragment manager brings back the previous fragment itself;
            // calling SettingFragment here would add a duplicate, so only the buttons are synced.
            syncTabButtons();
        }
    }

    /**
     * Reads the highlight from the fragment now in the container. For the shop list or an empty
     * container neither tab fits, so the buttons keep their last state.
     */
    private void syncTabButtons() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        if (f instanceof Fragment_Tab_Search_HotKeyword || f instanceof Fragment_Tab_MyFavoriteList) {
            boolean popular = f instanceof Fragment_Tab_Search_HotKeyword;
            btnPopular.setSelected(popular);
            // The selected tab has white text and the other grey (109,109,109), the same colors
            // SettingFragment sets.
            btnPopular.setTextColor(popular ? Color.rgb(255, 255, 255) : Color.rgb(109, 109, 109));
            btnSelected.setSelected(!popular);
            btnSelected.setTextColor(popular ? Color.rgb(109, 109, 109) : Color.rgb(255, 255, 255));
        }
    }


    private void SettingFragment(int iMode){
        FragmentManager fm = getSupportFragmentManager();
        switch (iMode){
            case 0:
                btnPopular.setSelected(true);
                btnPopular.setTextColor(Color.rgb(255, 255, 255));
                btnSelected.setSelected(false);
                btnSelected.setTextColor(Color.rgb(109, 109, 109));
                // The first fragment goes in with no back stack entry, so back from it closes the
                // activity rather than showing an empty container.
                if (fm.findFragmentById(R.id.container) == null) {
                    fm.beginTransaction().replace(R.id.container, new Fragment_Tab_Search_HotKeyword(), "Fragment_Tab_Search_HotKeyword").commit();
                } else {
                    fm.beginTransaction().replace(R.id.container, new Fragment_Tab_Search_HotKeyword(), "Fragment_Tab_Search_HotKeyword").addToBackStack(null).commit();
                }
                break;
            case 1:
                btnPopular.setSelected(false);
                btnPopular.setTextColor(Color.rgb(109, 109, 109));
                btnSelected.setSelected(true);
                btnSelected.setTextColor(Color.rgb(255, 255, 255));
                fm.beginTransaction().replace(R.id.container, new Fragment_Tab_MyFavoriteList(), "Fragment_Tab_MyFavoriteList").addToBackStack(null).commit();
                break;
            case 2:
                // The query is trimmed before the shop list gets it. Tab buttons are left as they
                // were, since neither tab is shown.
                fm.beginTransaction().replace(R.id.container, new Fragment_Tab_ShopList("all", actionbar_text.getText().toString().trim()), "Fragment_Tab_ShopList").addToBackStack(null).commit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the destroyed activity's views are not kept alive by it.
        RelativeLayout_Module1 = null;
    }
}

/*
 * Runs a shop search screen whose container shows one of three fragments: popular keywords, recent
 * keywords, or shop results for the text in the search field. The recent list uses the same
 * fragment class as the popular one, with a "type" argument of 1. Tab and action-bar clicks and
 * the keyword fragment's keywordSearch callback all go through SettingFragment, which highlights
 * the matching tab and replaces the container fragment. A back-stack listener restores the tab
 * highlight when Back pops a switch. Three header views are published in static fields and cleared
 * on destroy only while they still belong to this instance.
 */
package com.calnolix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.R;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.fragment.Fragment_Shop;
import com.calnolix.subfragment.Fragment_Tab_Shop_Search_HotKeyword;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShopSearchActivity extends FragmentActivity implements Fragment_Tab_Shop_Search_HotKeyword.OnKeywordSearch {

    @Bind(R.id.actionbar_search)
    ImageButton mSearchIB;
    @Bind(R.id.actionbar_text)
    ExtensionEditText mSearchET;
    @Bind(R.id.shop_search_popular)
    Button mTabPopularBTN;
    @Bind(R.id.shop_search_recent)
    Button mTabRecentBTN;
    /**
     * These statics are shared by every instance: onCreate overwrites them and onDestroy clears
     * them only if they still hold this activity's views.
     */
    public static RelativeLayout sTabsLayout;
    public static TextView sRankingTV, sUpdateTimeTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        // Binding must follow setContentView so the ids resolve, and must come before
        // SettingFragment(0), which uses the tab buttons.
        ButterKnife.bind(this);
        sTabsLayout = (RelativeLayout)findViewById(R.id.shop_search_tabs_layout);
        sRankingTV = (TextView)findViewById(R.id.shop_search_ranking);
        sUpdateTimeTV = (TextView)findViewById(R.id.shop_search_updatetime);
        // The update label shows the device's current date when the screen opens, not a time taken
        // from the data.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        sUpdateTimeTV.setText(formatter.format(new Date()));
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                syncTabButtons();
            }
        });
        // The container is still empty here, so this first switch is not put on the back stack.
        SettingFragment(0);
    }

    /**
     * Reads the tag of the fragment now in the container. Shop results leave the buttons as they
     * are, the popular tag highlights popular, and any other tag (the recent list) highlights
     * recent. An empty container changes nothing.
     */
    private void syncTabButtons() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        if (f != null && !"Fragment_Tab_Shop_Search".equals(f.getTag())) {
            boolean popular = "Fragment_Tab_Shop_Search_HotKeyword".equals(f.getTag());
            mTabPopularBTN.setSelected(popular);
            mTabPopularBTN.setTextColor(popular ? Color.rgb(255, 255, 255) : Color.rgb(109, 109, 109));
            mTabRecentBTN.setSelected(!popular);
            mTabRecentBTN.setTextColor(popular ? Color.rgb(109, 109, 109) : Color.rgb(255, 255, 255));
        }
    }

    /**
     * n selects 0 hot keywords, 1 recent keywords, 2 shop results; any other value does nothing.
     * Every switch after the first is added to the back stack, so Back steps through earlier tabs.
     */
    private void SettingFragment(int n) {
        FragmentManager fm = getSupportFragmentManager();
        switch (n) {
            case 0: // HotKeyword
                mTabPopularBTN.setSelected(true);
                mTabPopularBTN.setTextColor(Color.rgb(255,255,255));
                mTabRecentBTN.setSelected(false);
                mTabRecentBTN.setTextColor(Color.rgb(109,109,109));
                FragmentTransaction ft = fm.beginTransaction()
                        .replace(R.id.container, new Fragment_Tab_Shop_Search_HotKeyword(), "Fragment_Tab_Shop_Search_HotKeyword");
                // On the first load the container is empty. Skipping the back stack then keeps
                // Back from popping to a blank container.
                if (fm.findFragmentById(R.id.container) != null) {
                    ft.addToBackStack(null);
                }
                ft.commit();

                break;
            case 1: // Recent Keyword
                mTabPopularBTN.setSelected(false);
                mTabPopularBTN.setTextColor(Color.rgb(109,109,109));
                mTabRecentBTN.setSelected(true);
                mTabRecentBTN.setTextColor(Color.rgb(255,255,255));
                // The "type" argument of 1 puts the shared fragment into recent mode, and its
                // distinct tag lets syncTabButtons highlight the recent tab.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                Fragment_Tab_Shop_Search_HotKeyword hot = new Fragment_Tab_Shop_Search_HotKeyword();
                hot.setArguments(bundle);
                fm.beginTransaction()
                        .replace(R.id.container, hot, "Fragment_Tab_Shop_Search_RecentKeyword")
                        .addToBackStack(null)
                        .commit();
                break;
            // The tab buttons are not touched, so the tab the search started from stays
            // highlighted. The query is read from the field at the moment of the call.
            case 2: // Shop
                fm.beginTransaction()
                        .replace(R.id.container, new Fragment_Shop(mSearchET.getText().toString()), "Fragment_Tab_Shop_Search")
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }
    @Override
    public void keywordSearch() {
        SettingFragment(2);
    }

    @OnClick({R.id.actionbar_back, R.id.shop_search_popular, R.id.shop_search_recent, R.id.actionbar_search})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.shop_search_popular:
                SettingFragment(0);
                break;
            case R.id.shop_search_recent:
                SettingFragment(1);
                break;
            case R.id.actionbar_search:
                SettingFragment(2);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // A newer instance may already have replaced the statics in its own onCreate, so they are
        // cleared only when this activity owns them.
        if (sTabsLayout != null && sTabsLayout.getContext() == this) {
            sTabsLayout = null;
            sRankingTV = null;
            sUpdateTimeTV = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this exit uses the right_in and right_out animations.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}

/*
 * Builds two lists when its view is created. The upper list shows three switches whose initial
 * states come from the "setting" preferences: notice on, beacon on and Bluetooth off when a key
 * was never written. The lower list shows MENU_TITLES, and onItemClick maps each tapped position
 * to an activity by number, so reordering the titles requires changing that mapping too. The back
 * arrow finishes the hosting activity.
 */
package com.calnolix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolix.R;
import com.calnolix.activity.SettingAllianceActivity;
import com.calnolix.activity.SettingAppActivity;
import com.calnolix.activity.SettingAppClauseActivity;
import com.calnolix.activity.SettingFAQActivity;
import com.calnolix.adapter.SettingListAdapter;
import com.calnolix.adapter.SettingNoticeListAdapter;
import com.calnolix.object.Class_Setting_Notice;

import java.util.ArrayList;

/**
 * Settings hub in SettingActivity's R.id.content: the notice push, beacon and Bluetooth switches,
 * then the version, the three terms pages, the partner shop request and the FAQ.
 */
public class Fragment_Setting extends Fragment {
    /**
     * The order is read by onItemClick: 0 version, 1 to 3 the terms pages, 4 the partner request,
     * 5 the FAQ.
     */
    private static final int[] MENU_TITLES = {R.string.main_setting_version, R.string.서비스이용약관,
            R.string.개인정보취급방침, R.string.위치기반서비스이용약관, R.string.제휴점등록신청, R.string.고객센터};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        ((TextView) rootView.findViewById(R.id.actionbar_title)).setText(R.string.main_menu_setting);
        rootView.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        // SettingNoticeListAdapter keys its preference by row: notice (0), beacon (1), Bluetooth (2).
        SharedPreferences settingPreferences = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Rows must be added in the notice, beacon, Bluetooth order that the adapter's row keys
        // expect.
        ArrayList<Class_Setting_Notice> noticeList = new ArrayList<Class_Setting_Notice>();
        noticeList.add(new Class_Setting_Notice(getString(R.string.main_setting_notice), getString(R.string.main_setting_notice_desc),
                settingPreferences.getBoolean("NoticeTurnOn", true)));
        noticeList.add(new Class_Setting_Notice(getString(R.string.main_setting_beacon), getString(R.string.main_setting_beacon_desc),
                settingPreferences.getBoolean("BeaconTurnOn", true)));
        noticeList.add(new Class_Setting_Notice(getString(R.string.main_setting_bluetooth), getString(R.string.main_setting_bluetooth_desc),
                settingPreferences.getBoolean("BlueToothTurnOn", false)));
        ((ListView) rootView.findViewById(R.id.setting_notice_listView))
                .setAdapter(new SettingNoticeListAdapter(getActivity(), R.layout.setting_child_notice, noticeList));

        ArrayList<String> menuList = new ArrayList<String>();
        for (int title : MENU_TITLES)
            menuList.add(getString(title));
        ListView menuListView = (ListView) rootView.findViewById(R.id.setting_menu_listView);
        menuListView.setAdapter(new SettingListAdapter(getActivity(), R.layout.setting_child_menu, menuList));
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Example: position 2 (privacy) opens SettingAppClauseActivity with "position" 1.
                // Any position past 4, which here means only 5, opens the FAQ.
                if (position == 0)
                    intent = new Intent(getActivity(), SettingAppActivity.class);
                else if (position <= 3)
                    // SettingAppClauseActivity: 0 service terms, 1 privacy, 2 location terms.
                    intent = new Intent(getActivity(), SettingAppClauseActivity.class).putExtra("position", position - 1);
                else if (position == 4)
                    intent = new Intent(getActivity(), SettingAllianceActivity.class);
                else
                    intent = new Intent(getActivity(), SettingFAQActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }
}

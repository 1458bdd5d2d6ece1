/*
 * Inflates a bare ListView as its whole view and fills it with six titles. On a tap it closes the
 * drawer and starts the activity at the same index in MENU_TARGETS. The drawer belongs to the
 * host: it is looked up by id on each use, so the fragment must be attached to an activity whose
 * layout has a DrawerLayout with the id R.id.drawer_layout.
 */
package com.calnolix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calnolix.R;
import com.calnolix.activity.AdminActivity;
import com.calnolix.activity.FollowerActivity;
import com.calnolix.activity.NoticeActivity;
import com.calnolix.activity.SavedMoneyActivity;
import com.calnolix.activity.SettingActivity;
import com.calnolix.activity.SettingFAQActivity;
import com.calnolix.adapter.SlideMenuAdapter;

import java.util.ArrayList;

/**
 * Side menu of MainActivity (R.id.navigation_drawer in R.id.drawer_layout): my account, notices,
 * followers, saved money, FAQ and settings, each row opening its activity.
 */
public class NavigationDrawerFragment extends Fragment {
    /**
     * MENU_TITLES and MENU_TARGETS are parallel arrays: the title at index i opens the class at
     * index i, so they must change together and keep the same length.
     */
    private static final int[] MENU_TITLES = {R.string.main_menu_account, R.string.알림, R.string.팔로워보기,
            R.string.적립금내역, R.string.고객센터, R.string.main_menu_setting};
    private static final Class<?>[] MENU_TARGETS = {AdminActivity.class, NoticeActivity.class, FollowerActivity.class,
            SavedMoneyActivity.class, SettingFAQActivity.class, SettingActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a ListView for this cast to work.
        ListView menuListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ArrayList<String> menuList = new ArrayList<String>();
        for (int title : MENU_TITLES)
            menuList.add(getString(title));
        menuListView.setAdapter(new SlideMenuAdapter(getActivity(), R.layout.slidemenu_child_menu, menuList));
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is closed before the activity starts, so it is already shut when the
                // user comes back.
                getDrawerLayout().closeDrawer(GravityCompat.START);
                startActivity(new Intent(getActivity(), MENU_TARGETS[position]));
            }
        });
        return menuListView;
    }

    /**
     * Called by the host to open the drawer from its start edge.
     */
    public void DrawerOpen() {
        getDrawerLayout().openDrawer(GravityCompat.START);
    }

    private DrawerLayout getDrawerLayout() {
        return (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
    }
}

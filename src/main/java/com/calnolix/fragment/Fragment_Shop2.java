/*
 * Shows the goods shop as swipeable category tabs built from a server category list. onCreateView
 * inflates the layout, binds the views and requests the list with this fragment as the callback.
 * processFinish keeps the visible categories and, if there are any, calls setViewPager, which
 * builds one child page per category and links the pager to the tab strip in a posted runnable. A
 * pending preselection held in MainActivity.GOODS_TYPE is applied there once and then reset.
 * Action-bar clicks open the drawer, the cart screen or the search screen.
 */
package com.calnolix.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.MainActivity;
import com.calnolix.activity.ShopCartActivity;
import com.calnolix.activity.ShopSearchActivity;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_Category;
import com.calnolix.utils.BaseFragment;
import com.calnolix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Shop2 extends BaseFragment implements asyncTaskCatch {
    private ViewPagerAdapter mVPAdapter;
    /**
     * Updated when a page is selected; it holds the pager index, not a category idx.
     */
    private int mNowCategory = 0;
    /**
     * Null until processFinish fills it; setViewPager and its posted runnable both read it.
     */
    private ArrayList<Class_Category> mCategoryList;

    @Bind(R.id.tabs) public TabLayout mTabLayout;
    @Bind(R.id.viewpager) public ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop_main, container, false);

        v.findViewById(R.id.actionbar_search).setVisibility(View.VISIBLE);

        // Binding comes before the request, so mTabLayout and mViewPager are already set when the
        // response reaches setViewPager.
        ButterKnife.bind(this, v);

        // The result comes back to this fragment through processFinish, keyed by the task id
        // R.string.JSONDOWN_GET_CATEGORY_LIST.
        AppApplication.networkModule.JSONDOWN_GET_CATEGORY_LIST(getActivity(), AppApplication.CATEGORY_TYPE_GOODS, this);

        return v;
    }

    /**
     * Expects mCategoryList to be non-empty; a new adapter is built on each call, so a second
     * response replaces every page.
     */
    private void setViewPager() {
        mVPAdapter = new ViewPagerAdapter(getChildFragmentManager());
        for(Class_Category Vo : mCategoryList) {
            Bundle bundle = new Bundle();
            bundle.putInt("category", Vo.idx);
            Utils.log("Vo = " + Vo.idx);
            Fragment shop;
            // Category idx 13 gets a Fragment_Hotdeal page and every other category gets a
            // Fragment_Shop; both receive the idx under the key category.
            if (Vo.idx == 13) {
                shop = new Fragment_Hotdeal();
            } else {
                shop = new Fragment_Shop();
            }
            shop.setArguments(bundle);
            mVPAdapter.addFragment(shop, Vo.name);
        }

        try {
            // Pages within nine positions of the current one stay alive, so with up to ten
            // categories no page is rebuilt while swiping.
            mViewPager.setOffscreenPageLimit(9);
            mViewPager.setAdapter(mVPAdapter);

            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mNowCategory = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Worked numbers: position 0, the centered page, gives abs(0-1) = 1 and is
                    // fully opaque; position -0.5 gives 0.5; position 1 or -1, fully off screen,
                    // gives 0.
                    float normalizedposition = Math.abs(Math.abs(position) - 1);
                    // setAlpha exists only from API 11 on, hence the version check.
                    if (Build.VERSION.SDK_INT >= 11) {
                        page.setAlpha(normalizedposition);
                    }
                }
            });
        } catch(NullPointerException e) {e.printStackTrace();}

        try {
            // The setup is posted to the tab layout's queue rather than run inline; it reads
            // mCategoryList and mVPAdapter at the moment it runs.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    mTabLayout.setupWithViewPager(mViewPager);
                    mTabLayout.setTabsFromPagerAdapter(mVPAdapter);
                    // A positive GOODS_TYPE is a category idx to open first: with idx list [3, 7,
                    // 13] and GOODS_TYPE 7, the pager moves to index 1. It is reset to 0 whether
                    // or not a match is found, so it applies only once.
                    if (MainActivity.GOODS_TYPE > 0) {
                        int size = mCategoryList.size();
                        for (int i = 0; i < size; i++) {
                            if (mCategoryList.get(i).idx == MainActivity.GOODS_TYPE) {
                                mViewPager.setCurrentItem(i);
                                break;
                            }
                        }
                        MainActivity.GOODS_TYPE = 0;
                    }
                    // Selecting a tab jumps straight to its page, with smooth scrolling turned
                    // off.
                    mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(final TabLayout.Tab tab) {
                            int tabPosition = mTabLayout.getSelectedTabPosition();
                            Utils.log("TabSelected");
                            mViewPager.setCurrentItem(tabPosition, false);
                        }

                        @Override
                        public void onTabUnselected(final TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(final TabLayout.Tab tab) {

                        }
                    });
                }
            });
        } catch(NullPointerException e) {e.printStackTrace();}
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onDetach() {
        super.onDetach();
    }

    /**
     * These ids are wired by the generated binder. The drawer fragment is looked up in the
     * activity's manager, and nothing happens if it is absent.
     */
    @OnClick({R.id.actionbar_slidemenu, R.id.actionbar_shop, R.id.actionbar_search})
    void onClick(View v) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        switch (v.getId()) {
            case R.id.actionbar_slidemenu:
                NavigationDrawerFragment mNavigationDrawerFragment = (NavigationDrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
                if(mNavigationDrawerFragment != null) {
                    mNavigationDrawerFragment.DrawerOpen();
                }
                break;
            case R.id.actionbar_shop:
                Intent i = new Intent(getActivity(), ShopCartActivity.class);
                getActivity().startActivity(i);
                break;
            case R.id.actionbar_search:
                i = new Intent(getActivity(), ShopSearchActivity.class);
                getActivity().startActivity(i);
                // Only the search screen gets custom enter and exit animations.
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
        }
    }

    /**
     * The result must be an object whose data array holds entries with idx, visible and name. Name
     * is itself a JSON string keyed by language code, and the text for AppApplication.lanMode is
     * used, or an empty string if that key is missing.
     */
    @Override
    public void processFinish(int task, String result) {
        if(task == R.string.JSONDOWN_GET_CATEGORY_LIST) {
            try {
                JSONObject jo = new JSONObject(result);
                JSONArray joa = jo.getJSONArray("data");
                if (joa != null && joa.length() > 0)
                {
                    int size = joa.length();
                    mCategoryList = new ArrayList<>();
                    for (int i = 0 ; i < size ; i++) {
                        JSONObject jo2 = joa.getJSONObject(i);
                        // Only entries whose visible is exactly "1" are kept: [{idx:3,
                        // visible:"1"}, {idx:5, visible:"0"}] yields one category, idx 3.
                        if (jo2.getString("visible").equals("1")) {
                            // If name is missing or is not an object, JSONException is thrown;
                            // that skips the remaining entries and setViewPager.
                            JSONObject nameJo = new JSONObject(jo2.optString("name", ""));
                            String name = nameJo.optString(AppApplication.lanMode, "");
                            int idx = jo2.getInt("idx");
                            mCategoryList.add(new Class_Category(idx, name));
                        }
                    }
                    // Pages are built only when at least one category is visible; otherwise the
                    // pager keeps no adapter.
                    if (mCategoryList.size() > 0)
                        setViewPager();
                }
            } catch(JSONException e) {e.printStackTrace();
            } catch (NullPointerException e) {e.printStackTrace();}
        }
    }

    @Override
    public void onError(int taskCode, String result) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears mTabLayout and mViewPager through the generated binder.
        ButterKnife.unbind(this);
    }

    /**
     * Keeps pages and titles in two parallel lists that addFragment keeps aligned, so position i
     * indexes both.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as changed when the data set
         * changes, so it asks for the items again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}

/*
 * Home screen fragment that inflates its layout, binds its views, and wires the menu button to the
 * navigation drawer and the search button to the search screen. It fills a grid of icons whose
 * taps open activities or switch the host's footer tab. A banner request goes out through the base
 * class's network and progress fields, and clearNetwork turns the JSON reply into a pager adapter
 * and a CountDownTimer. That timer moves the pager one page forward each period, and onResume and
 * onStop start and cancel it. The timer stays null until a banner reply has been parsed, which is
 * why every use outside clearNetwork checks it.
 */
package com.calnolix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.BrandActivity;
import com.calnolix.activity.MainActivity;
import com.calnolix.activity.MapActivity;
import com.calnolix.activity.SearchActivity;
import com.calnolix.activity.ShopListActivity;
import com.calnolix.activity.TranslationActivity;
import com.calnolix.adapter.HomeGridAdapter;
import com.calnolix.adapter.LoopPagerAdapter;
import com.calnolix.custom.ExpandableHeightGridView;
import com.calnolix.object.Class_Banner;
import com.calnolix.object.GridDataList;
import com.calnolix.utils.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Home extends BaseFragment {
    private View rootView;
    private Boolean bQuit = false;

    // ui component
    private CountDownTimer timer;
    /**
     * Last position reported by onPageScrolled; the timer's onFinish advances to this value plus
     * one.
     */
    private int movePosition;

    /**
     * Fields marked with Bind are filled by the generated ViewBinder during ButterKnife.bind and
     * set to null by its unbind.
     */
    @Bind(R.id.actionbar_slidemenu)  ImageButton actionbar_slidemenu;
    @Bind(R.id.actionbar_search)     ImageButton actionbar_search;
    @Bind(R.id.home_viewPager)       ViewPager  home_viewPager;
    /**
     * Refers to the same view as home_viewPager, looked up again by id; the banner code uses this
     * reference.
     */
    private ViewPager mPager;
    /**
     * Rebuilt from scratch on every banner reply.
     */
    private LoopPagerAdapter mPagerAdapter;
    @Bind(R.id.home_gridview)        ExpandableHeightGridView gridView;

    /**
     * Icon entries whose idx string is what the grid's click listener switches on; list order is
     * grid order.
     */
    private ArrayList<GridDataList> gridDataList;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before the listeners below, which are set on the bound buttons.
        ButterKnife.bind(this, rootView);

        try {
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo("com.calnolix", PackageManager.GET_META_DATA);
            ApplicationInfo applicationInfo = pi.applicationInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        bQuit = false;
        gridDataList = new ArrayList<GridDataList>();

        // Menu Button
        actionbar_slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer fragment is looked up in the host activity on each tap, and the null
                // check keeps a host without one from crashing.
                NavigationDrawerFragment mNavigationDrawerFragment = (NavigationDrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
                if(mNavigationDrawerFragment != null)
                    mNavigationDrawerFragment.DrawerOpen();
            }
        });
        // Search Button
        actionbar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        // Assigned before the request starts, so it is set by the time clearNetwork uses it.
        mPager = (ViewPager)rootView.findViewById(R.id.home_viewPager);
        OnHomeBannerRefresh();


            // "all", "coupon" and the numeric ids fall to the switch's default case and are passed
            // on as the category extra; the other ids match named cases.
            gridDataList.add(new GridDataList("all",    R.drawable.main_all));
            gridDataList.add(new GridDataList("4",      R.drawable.main_food));
            gridDataList.add(new GridDataList("2",      R.drawable.main_cafe));
            gridDataList.add(new GridDataList("5",      R.drawable.main_beauty));
            gridDataList.add(new GridDataList("6",      R.drawable.main_life));
            gridDataList.add(new GridDataList("7",      R.drawable.main_clothes));
            gridDataList.add(new GridDataList("8",      R.drawable.main_leisure));
            gridDataList.add(new GridDataList("package",R.drawable.main_package));
            gridDataList.add(new GridDataList("22",     R.drawable.main_surgery));
            gridDataList.add(new GridDataList("brand",  R.drawable.main_brand));
            gridDataList.add(new GridDataList("goods",  R.drawable.main_saleplus));
            gridDataList.add(new GridDataList("target", R.drawable.main_point));
            gridDataList.add(new GridDataList("coupon", R.drawable.main_coupon));
            gridDataList.add(new GridDataList("map",    R.drawable.main_load));
            gridDataList.add(new GridDataList("translation",    R.drawable.main_translation));


        gridView.setExpanded(true);
        gridView.setAdapter(new HomeGridAdapter(getActivity(), R.layout.grid_child_mainicon, gridDataList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                GridDataList data = (GridDataList)parent.getItemAtPosition(position);
                String idx = data.idx;
                // Example: tapping the "5" entry matches no case, so ShopListActivity starts with
                // category "5".
                switch (idx) {
                    case "brand":
                        startActivity((new Intent(getActivity(), BrandActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        break;
                    case "package": {
                        // Both footer cases cast the host to MainActivity, so this fragment must
                        // be hosted there or the cast throws ClassCastException.
                        MainActivity mainActivity =(MainActivity)getActivity();
                        // The static is set before the footer click so the tab's handler can read
                        // it; "goods" clicks the same tab without setting it and leaves whatever
                        // value it already holds.
                        MainActivity.GOODS_TYPE = 20;
                        if (mainActivity.footer_menu_02 != null)
                            mainActivity.footer_menu_02.performClick();
                        break;
                    }
                    case "goods":   {
                        MainActivity mainActivity =(MainActivity)getActivity();
                        if (mainActivity.footer_menu_02 != null)
                            mainActivity.footer_menu_02.performClick();
                        break;
                    }
                    case "target":  {
                        // Sends the same action as the default case, with the literal "target" as
                        // its category.
                        Intent intent = new Intent(getActivity(), ShopListActivity.class);
                        intent.setAction("ACTION_SIMPLE_SHOPLIST");
                        intent.putExtra("category", "target");
                        startActivity(intent);
                        break;
                    }

                    case "map":
                        startActivity((new Intent(getActivity(), MapActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        break;
                    case "translation":
                        // initLanguage runs before TranslationActivity is launched.
                        AppApplication.initLanguage();
                        startActivity((new Intent(getActivity(), TranslationActivity.class)).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        break;
                    default: {
                        // all, coupon and the numeric category ids
                        Intent intent = new Intent(getActivity(), ShopListActivity.class);
                        intent.setAction("ACTION_SIMPLE_SHOPLIST");
                        intent.putExtra("category", idx);
                        startActivity(intent);
                        break;
                    }

                }

                String[] ss = {"all", "4","2","5","6","7","8","9", "coupon", "membership"};
            }
        });

        // Letting the root view take focus in touch mode and requesting it makes it the focused
        // view, so key events go to it.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling stops automatic page changes while the fragment is not visible.
        if ( timer != null )
            timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // start restarts the countdown from its full duration; before banners load the timer is
        // null and nothing runs.
        if (timer != null )
            timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void OnHomeBannerRefresh() {
        progressBar = (ProgressBar)rootView.findViewById(R.id.home_progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        progressBar.setMax(100);
        // The task id passed here is the value clearNetwork compares against to recognise the
        // banner reply.
        process	= new ProcessNetworkTask(R.string.JSONDOWN_BANNERLIST);
        startProgressBarThread();
    }

    @Override
    public void startProgress() {
        // The request URL is the prefix string resource followed by the banner list path with
        // type=0.
        process.execute(getString(R.string.JSONDOWN_PREFIX) + "/banners/list?type=0");
    }

    @Override
    public void stopProgress() {

    }

    @Override
    public void clearNetwork(int _taskId, String query) {
        // The isAdded check skips parsing when the fragment is detached, because
        // getChildFragmentManager and getActivity are used below.
        if (_taskId == R.string.JSONDOWN_BANNERLIST && isAdded()) {
            // Each banner overwrites this, so the last banner's rollingTime wins; an empty array
            // leaves it at 0.
            int rollingTime = 0;
            try {
                JSONObject result = new JSONObject(query);
                JSONArray array = result.getJSONArray("data");

                ArrayList<Class_Banner> banners = new ArrayList<Class_Banner>();
                for(int iter = 0; iter < array.length(); ++iter) {
                    JSONObject object = array.getJSONObject(iter);

                    String title;
                    try {
                        // The title field is itself a JSON string keyed by language, e.g.
                        // {"en":"Sale"} with lanMode "en" gives "Sale". A missing key or a title
                        // that is not valid JSON gives "Brand".
                        title = (new JSONObject(object.getString("title"))).optString(AppApplication.lanMode, "Brand");
                    }
                    catch (JSONException je) {
                        title = "Brand";
                    }

                    // getString and getInt throw JSONException for a missing field, which aborts
                    // the whole parse, so no adapter or timer is created.
                    String url_thumb = object.getString("url");
                    String movingType =   object.getString("movingType");
                    String movingPage =   object.getString("movingPage");
                    rollingTime = object.getInt("rollingTime");
                    banners.add( new Class_Banner(title, url_thumb, movingType, movingPage) );
                }

                mPagerAdapter = new LoopPagerAdapter( getChildFragmentManager(), getActivity(), array.length(), banners, AppApplication.PAGER_DEFAULT);

                mPager.setAdapter(mPagerAdapter);
                mPagerAdapter.notifyDataSetChanged();
                // The start position is a multiple of the banner count, e.g. 3 banners give item
                // 3000, whose remainder by the count is 0; an empty array gives item 0.
                mPager.setCurrentItem(array.length()*1000, true);

                mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Every scroll callback records the position and restarts the countdown,
                        // so a manual swipe postpones the next automatic move by a full period.
                        movePosition = position;
                        timer.cancel();
                        timer.start();
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });


                // rollingTime is in seconds and is converted to milliseconds, e.g. 5 gives 5000; a
                // value of 0 or less falls back to 2000 ms. The timer is not started here; that
                // happens in onResume or the scroll listener.
                timer = new CountDownTimer( (rollingTime > 0) ? (rollingTime*1000) : 2000 , 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // Smooth scrolling to the next page fires onPageScrolled, which restarts
                        // the timer, so this one call keeps the rotation going.
                        mPager.setCurrentItem(movePosition + 1, true);
                    }
                };

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Runs for any task id and even after a JSON error, so the progress state always reaches
        // its end.
        setCurrentPosition(PROGRESS_END);
    }
}

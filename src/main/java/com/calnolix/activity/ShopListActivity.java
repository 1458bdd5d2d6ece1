/*
 * Shows a paged, pull-to-refresh list of shops, which can be narrowed by category, brand or hot
 * place, with a rotating banner header above it. onCreate binds the views and calls init, which
 * reads the launching intent, wires the list listeners, adds the banner header and requests
 * banners and page 1. Network results come back through processFinish into clearNetwork, which
 * either appends shop rows or rebuilds the banner pager. mShopList, mPage and mAllRefreshCnt are
 * shared by the refresh listeners, the sort and category dialogs and clearNetwork. Every reset
 * clears the list and sets mPage to 1 before requesting again.
 */
package com.calnolix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.BannerFragment;
import com.calnolix.adapter.LoopPagerAdapter;
import com.calnolix.adapter.ShopListAdapter;
import com.calnolix.geofence.GpsService;
import com.calnolix.interfacemodule.SelectSortDiaglogResponse;
import com.calnolix.interfacemodule.SelectSortDiaglogResponse2;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_Banner;
import com.calnolix.object.Class_ShopList;
import com.calnolix.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements asyncTaskCatch so network helpers can hand results back through processFinish with a
 * task id.
 */
public class ShopListActivity extends FragmentActivity implements asyncTaskCatch {
    private Context context = this;

    @Bind(R.id.actionbar_title)
    TextView actionBarTitle;
    @Bind(R.id.shoplist_sort_text)
    TextView shoplist_sort_text;
    @Bind(R.id.shoplist_category_text)
    TextView shoplist_category_text;
    @Bind(R.id.shoplist_listview)
    PullToRefreshListView mShopListView;

    @Bind(R.id.noDataLayout)
    RelativeLayout mNoDataLayout;
    @Bind(R.id.noDataText)
    TextView mNoDataTV;
    @Bind(R.id.shoplist_progressBar)
    ProgressBar progressBar;

    @Bind(R.id.scrollTop)
    ImageView mScrollTopIV;

    /**
     * Created on the first shop-list response and reused after that; it is null until then, which
     * is why the reset paths check it first.
     */
    private ShopListAdapter mShopListAdapter;

    //배너
    private View mBannerView;
    private TextView mBannerTextTV;
    private ViewPager mBannerPager;
    private ViewPager mPager;
    private LoopPagerAdapter mPagerAdapter;

    /**
     * These fields are static, so the chosen sort options carry over to later instances of this
     * screen within the process. sort_position_2 drives sortPositionToString, and its initial
     * value 3 reads as "3km".
     */
    private static int sort_position_1 = 2;
    private static int sort_position_2 = 3;

    /**
     * Category key sent with the shop-list and banner requests; for banners, "all" is sent as
     * "-1".
     */
    private String category = "all";
    /**
     * Non-zero only after the hot place action supplies it; it also decides which text view
     * GetShopList receives last.
     */
    private int hotplace_idx = 0;

    private int loop = 0;
    private int old_pos = 0;

    private int mScrollY = 0;
    /**
     * Last position reported by onPageScrolled; the banner timer advances from this position.
     */
    private int mMovePosition;
    /**
     * Created only when a banner response has entries, and started by page scrolling rather than
     * when it is created.
     */
    private CountDownTimer mTimer;

    /**
     * Next page to request, starting at 1; clearNetwork increments it after every shop-list
     * response, including an empty one.
     */
    private int mPage = 1;
    /**
     * Zero when no reload is running; otherwise it is the page a pull-down reload stops before.
     * Example: after pages 1 to 3 are loaded, mPage is 4, pull-down sets this to 4, and pages 1, 2
     * and 3 are then requested one response at a time.
     */
    private int mAllRefreshCnt = 0;
    /**
     * Brand filter taken from the intent's idx extra; 0 means no brand.
     */
    private int mBrandIdx = 0;

    /**
     * Backing list for the adapter. Pages are appended in order, so a list position minus the
     * header offset indexes into it.
     */
    private ArrayList<Class_ShopList> mShopList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);

        // When the system recreates this activity with saved state, it finishes instead of binding
        // and loading, so no state has to be restored.
        if (savedInstanceState != null)
            finish();
        else {
            // Fields must be bound before init, because init reads them right away.
            ButterKnife.bind(this);

            init();
        }
    }

    private void init() {
        try {
            // A failure to start the location service is logged, and loading goes on.
            startService(new Intent(getApplicationContext(), GpsService.class));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The action picks the title. Simple lists take a category extra and look up its string id
        // in categoryMap; hot place lists take the title and hot place index directly.
        if (getIntent().getAction() != null) {
            if (getIntent().getAction().equalsIgnoreCase("ACTION_SIMPLE_SHOPLIST")) {
                try {

                    category = getIntent().getStringExtra("category");
                    actionBarTitle.setText(getString(AppApplication.Constants.categoryMap.get(category)));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (getIntent().getAction().equalsIgnoreCase("ACTION_HOTPLACE_SHOPLIST")) {
                try {
                    actionBarTitle.setText(getIntent().getStringExtra("title"));
                    hotplace_idx = getIntent().getIntExtra("hotplace_idx", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A non-zero idx puts the screen in brand mode: the brand name becomes the title, and the
        // category selector is made invisible while keeping its layout space.
        mBrandIdx = getIntent().getIntExtra("idx", 0);
        if (mBrandIdx != 0) {
            actionBarTitle.setText(getIntent().getStringExtra("name"));
            shoplist_category_text.setVisibility(View.INVISIBLE);
        }

        // This runs in every mode and looks up category in categoryMap; category is "all" unless a
        // simple-list intent set it.
        shoplist_category_text.setText(getString(AppApplication.Constants.categoryMap.get(category)));

        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        mShopListView.setMode(PullToRefreshBase.Mode.BOTH);
        mShopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.log("Position = " + position);

                Utils.log("해더뷰 카운트 " + mShopListView.getRefreshableView().getHeaderViewsCount());

                // 배너 헤더가 붙어 있으면 헤더 수만큼 위치 보정
                int minus;
                // Example: with two headers, tapping list position 3 opens adapter item 1; with
                // one header, the same tap opens item 2. onActivityResult undoes the same offset.
                if (mShopListView != null && mShopListView.getRefreshableView().getHeaderViewsCount() > 1)
                    minus = 2;
                else
                    minus = 1;

                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("shop_idx", ((Class_ShopList) mShopListAdapter.getItem(position - minus)).idx);
                intent.putExtra("showTarget", ((Class_ShopList) mShopListAdapter.getItem(position - minus)).showTarget);

                // The raw list position is sent so the detail screen can return it to
                // onActivityResult.
                intent.putExtra("position", position);

                // Request code 100 is the value onActivityResult checks for.
                startActivityForResult(intent, 100);
            }
        });
        mShopListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying first keeps the list from showing stale rows while the
                // reload runs.
                mShopList.clear();
                if (mShopListAdapter != null)
                    mShopListAdapter.notifyDataSetChanged();
                // Saving the current page number makes clearNetwork keep requesting until every
                // previously loaded page has been loaded again.
                mAllRefreshCnt = mPage;
                mPage = 1;
                OnShopListRefresh(mPage);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // mPage already points past the last loaded page, so this fetches the next one.
                OnShopListRefresh(mPage);
            }
        });
        mShopListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try
                {
                    // Shows the scroll-to-top button once the last visible position passes 10;
                    // that position counts header rows too. Visibility is checked first, so it
                    // changes only when the threshold is crossed.
                    if(mShopListView.getRefreshableView().getLastVisiblePosition() > 10)
                    {
                        if(mScrollTopIV.getVisibility() == View.GONE)
                            mScrollTopIV.setVisibility(View.VISIBLE);
                    }else{
                        if(mScrollTopIV.getVisibility() == View.VISIBLE)
                            mScrollTopIV.setVisibility(View.GONE);
                    }
                }catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
            }

        });
        mShopListView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }
        });

        // The banner header is added before the first list request, so it sits above the shop
        // rows.
        bannerInit();

        // The spinner stays until the first response reaches clearNetwork.
        progressBarInit();

        OnShopListRefresh(mPage);
    }

    /**
     * 리스트 위에 있는 배너 관련
     **/
    private void bannerInit() {
        // Inflated once and reused; each banner response removes this same view and may add it
        // back as a header.
        mBannerView = getLayoutInflater().inflate(R.layout.view_shop_banner, null);

        mBannerTextTV = (TextView) mBannerView.findViewById(R.id.targetText);
        mBannerPager = (ViewPager) mBannerView.findViewById(R.id.shop_viewPager);

        mShopListView.getRefreshableView().addHeaderView(mBannerView);

        bannerChange();
    }

    private void bannerChange() {
        Utils.log("Category = " + category);
        // The banner request sends "-1" for all categories and the category key otherwise; its
        // result comes back to clearNetwork as JSONDOWN_BANNERLIST.
        if (category.equals("all"))
            AppApplication.networkModule.JSONDOWN_BANNERLIST(getApplicationContext(), 2, "-1", this);
        else
            AppApplication.networkModule.JSONDOWN_BANNERLIST(getApplicationContext(), 2, category, this);

    }

    private void progressBarInit() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
    }

    private void progressBarStop() {
        // The spinner is hidden only while shown, so later calls do nothing.
        if (progressBar.isShown()) progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Detaching the pager listener and cancelling the timer stops the banner from advancing
        // after the screen is gone.
        if (mBannerPager != null)
            mBannerPager.setOnPageChangeListener(null);
        if (mTimer != null)
            mTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws rows on return from the detail screen, which picks up like counts written in
        // onActivityResult, since that runs before onResume.
        if (mShopListAdapter != null) {
            mShopListAdapter.notifyDataSetChanged();
        }
    }

    public void OnShopListRefresh(int page) {
        // Sends the current filters with the given page, and the result returns through
        // processFinish. Hot place screens pass the category text as the last view; other screens
        // pass the title.
        AppApplication.privateUtils.GetShopList(context, getIntent().getAction(), "", mBrandIdx, sort_position_1, sort_position_2, category, (getIntent() != null) ? hotplace_idx : 0, page, ShopListActivity.this, shoplist_sort_text, shoplist_category_text, hotplace_idx == 0 ? actionBarTitle : shoplist_category_text);
    }

    public String sortPositionToString() {
        // Maps 0 to "500m", 1 to "1km" and any other value to "3km".
        return (sort_position_2 == 0) ? "500m" : (sort_position_2 == 1) ? "1km" : "3km";
    }

    public void clearNetwork(int _taskId, String query) {
        // The spinner and the pull indicator stop for every response, whatever its task id.
        progressBarStop();
        mShopListView.onRefreshComplete();

        Utils.log("Query = " + query);

        try {

            // Shop-list rows are appended to mShopList rather than replacing it; each reset path
            // clears the list before its request.
            if (_taskId == R.string.JSONDOWN_SHOPLIST) {
                JSONObject root = new JSONObject(query);
                root.optInt("page", 0);

                JSONArray data = root.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    JSONObject jo = data.getJSONObject(i);

                    mShopList.add(AppApplication.setJSONtoClassShopList(jo));
                }

                // The adapter is built once from mShopList, and later pages reach it through
                // setList below.
                if (mShopListAdapter == null) {
                    mShopListAdapter = new ShopListAdapter(context, R.layout.location_child_menu, mShopList, "FragmentShopList", new asyncTaskCatch() {
                        @Override
                        public void processFinish(int _taskId, String query) {

                        }

                        @Override
                        public void onError(int _taskId, String query) {

                        }
                    });

                    mShopListView.setAdapter(mShopListAdapter);
                }

                // An empty list after appending means no shops at all, not just an empty later
                // page. The message includes the radius text from sortPositionToString.
                if (mShopList.size() == 0) {
                    mNoDataTV.setText(getString(R.string.주변에매장이없습니다, sortPositionToString()));

                    if (mShopListView.getVisibility() == View.VISIBLE)
                        mShopListView.setVisibility(View.GONE);

                    if (mNoDataLayout.getVisibility() == View.GONE)
                        mNoDataLayout.setVisibility(View.VISIBLE);

                    mShopListAdapter.notifyDataSetChanged();
                } else {
                    if (mShopListView.getVisibility() == View.GONE)
                        mShopListView.setVisibility(View.VISIBLE);

                    if (mNoDataLayout.getVisibility() == View.VISIBLE)
                        mNoDataLayout.setVisibility(View.GONE);
                }

                // Incremented before the reload check, so mPage names the next page to fetch.
                ++mPage;

                if (data.length() > 0) {
                    mShopListAdapter.setList(mShopList);
                    mShopListAdapter.notifyDataSetChanged();
                } else {
                    // A page that returns no rows clears mAllRefreshCnt, which ends the chained
                    // reload below.
                    mAllRefreshCnt = 0;
                }

                // Continues a pull-down reload. With mAllRefreshCnt at 4, responses raise mPage to
                // 2 and then 3 and request those pages; at 4 the test fails and the counter resets
                // to 0.
                if ((mAllRefreshCnt == 0) || !(mPage < mAllRefreshCnt))
                    mAllRefreshCnt = 0;
                else
                    OnShopListRefresh(mPage);

            } else if (_taskId == R.string.JSONDOWN_BANNERLIST) {

                // Nothing is changed when the list view is null.
                if (mShopListView == null) return;

                JSONObject root = new JSONObject(query);

                JSONArray data = root.getJSONArray("data");

                int rollingTime = 0;

                ArrayList<Class_Banner> banners = new ArrayList<>();

                // The header is removed first and added back only when banners exist, so a
                // category with no banners shows no banner header.
                mShopListView.getRefreshableView().removeHeaderView(mBannerView);

                for (int i = 0; i < data.length(); i++) {
                    JSONObject jo = data.getJSONObject(i);

                    // The title field holds a JSON object in string form, keyed by language;
                    // lanMode picks the entry, with "Brand" as the fallback.
                    String title = new JSONObject(jo.getString("title")).optString(AppApplication.lanMode, "Brand");
                    String url_thumb = jo.getString("url");
                    String movingType = jo.getString("movingType");
                    String movingPage = jo.getString("movingPage");
                    // Each entry overwrites rollingTime, so the last banner's value sets the
                    // timer.
                    rollingTime = jo.getInt("rollingTime");

                    banners.add(new Class_Banner(title, url_thumb, movingType, movingPage));
                }

                if (banners.size() > 0) {
                    mShopListView.getRefreshableView().addHeaderView(mBannerView);

                    if (mBannerView.getVisibility() == View.GONE)
                        mBannerView.setVisibility(View.VISIBLE);

                    mPagerAdapter = new LoopPagerAdapter(getSupportFragmentManager(), getApplicationContext(), data.length(), banners, AppApplication.PAGER_DEFAULT);

                    mBannerPager.setAdapter(mPagerAdapter);
                    mPagerAdapter.notifyDataSetChanged();

                    // Starts at the banner count times 1000, for example item 3000 for 3 banners,
                    // a multiple of the count far from item 0.
                    mBannerPager.setCurrentItem(data.length() * 1000, true);

                    mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // Every scroll callback restarts the countdown, so the next automatic
                            // advance comes only after the pager has been still for the full
                            // period.
                            mMovePosition = position;

                            mTimer.cancel();
                            mTimer.start();

                            // The caption follows the page at the current scroll position.
                            BannerFragment item = (BannerFragment) mPagerAdapter.getItem(position);

                            mBannerTextTV.setText(item.mTitle);
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // The period is rollingTime seconds in milliseconds, so 5 gives 5000; a value
                    // of 0 or less falls back to 2000. Ticks are ignored, and only onFinish acts.
                    mTimer = new CountDownTimer((rollingTime > 0) ? (rollingTime * 1000) : 2000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {}

                        @Override
                        public void onFinish() {
                            try
                            {
                                // A smooth move by one page fires onPageScrolled again, which
                                // restarts the timer, so the rotation continues.
                                mBannerPager.setCurrentItem(mMovePosition + 1, true);
                            }catch (NullPointerException e)
                            {
                                e.printStackTrace();
                            }catch (IllegalArgumentException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    };
                }
            }
        } catch (JSONException e) {
            // A malformed response is logged, and any rows appended before the failure stay in
            // mShopList.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.shoplist_sort_text, R.id.shoplist_category_text ,R.id.actionbar_back, R.id.scrollTop})
    void onClick(View v) {

        switch (v.getId()) {
            case R.id.shoplist_sort_text:
                // New sort options reset the list and the page, then request page 1 with the same
                // arguments that OnShopListRefresh uses.
                AppApplication.privateUtils.shopList_SortDialog_1(context, sort_position_1, sort_position_2, new SelectSortDiaglogResponse() {
                    @Override
                    public void selectRdioButton(int position_1, int position_2) {

                        mShopList.clear();
                        if (mShopListAdapter != null)
                            mShopListAdapter.notifyDataSetChanged();
                        mPage = 1;

                        sort_position_1 = position_1;
                        sort_position_2 = position_2;

                        AppApplication.privateUtils.GetShopList(context, getIntent().getAction(), "", mBrandIdx, sort_position_1, sort_position_2, category, (getIntent() != null) ? hotplace_idx : 0, mPage, ShopListActivity.this, shoplist_sort_text, shoplist_category_text, hotplace_idx == 0 ? actionBarTitle : shoplist_category_text);
                    }
                });
                break;
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.shoplist_category_text:
                AppApplication.privateUtils.shopList_SortDialog_2(context, category, new SelectSortDiaglogResponse2() {
                    @Override
                    public void selectRdioButton(String _category) {
                        // Category "9" leaves this screen's state unchanged and opens the brand
                        // screen instead.
                        if(_category.equals("9"))
                        {
                            startActivity(new Intent(getApplicationContext(), BrandActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        }else{
                            mShopList.clear();
                            if (mShopListAdapter != null)
                                mShopListAdapter.notifyDataSetChanged();
                            mPage = 1;

                            category = _category;

                            AppApplication.privateUtils.GetShopList(context, getIntent().getAction(), "", mBrandIdx, sort_position_1, sort_position_2, category, (getIntent() != null) ? hotplace_idx : 0, mPage, ShopListActivity.this, shoplist_sort_text, shoplist_category_text, hotplace_idx == 0 ? actionBarTitle : shoplist_category_text);

                            // Banners are reloaded for the new category, with "all" mapped to "-1"
                            // as in bannerChange.
                            String _category_ = ((_category.equals("all")) ? "-1" : _category);
                            AppApplication.networkModule.JSONDOWN_BANNERLIST(getApplicationContext(), 2, _category_, ShopListActivity.this);
                        }
                    }
                });
                break;
            case R.id.scrollTop:
                // Posting to the main looper runs the jump after the current click handling
                // finishes.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(mShopListView != null) {
                            mShopListView.getRefreshableView().setSelectionFromTop(0, 0);
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Each network result for this screen is handled by clearNetwork.
     */
    @Override
    public void processFinish(int _taskId, String query) {
        clearNetwork(_taskId, query);
        mShopListView.onRefreshComplete();
    }

    /**
     * Errors are not handled here, so the spinner and pull indicator stay as they are until a
     * later success.
     */
    @Override
    public void onError(int _taskId, String query) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that come from the detail screen started with code 100, return code 101 and
        // carry data update the list.
        if(requestCode == 100 && resultCode == 101 && data != null)
        {
            int position = data.getIntExtra("position", 0);
            int favoriteCnt = data.getIntExtra("favoriteCnt", 0);

            // Uses the same header offset as the item click: position 3 with two headers updates
            // mShopList index 1. The row is redrawn in onResume.
            if(mShopListView.getRefreshableView().getHeaderViewsCount() > 1)
                mShopList.get(position - 2).like = favoriteCnt;
            else
                mShopList.get(position - 1).like = favoriteCnt;
        }
    }
}

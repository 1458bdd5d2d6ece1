/*
 * Shows a hot deal product grid with a banner carousel as its header, loading both through the
 * app's network module and filling them as replies come back. onCreateView binds the views,
 * requests the banners and the first goods page, and wires scrolling, item clicks and the adapter.
 * Each reply reaches processFinish, which passes it to clearNetwork to be parsed by task id. Goods
 * pages are appended to mGoodsList, which the grid adapter shares, while mPage and mIsDataLoading
 * let a scroll to the bottom load one next page at a time. A CountDownTimer built from the banner
 * reply advances the carousel; it is started in onResume and cancelled in onStop.
 */
package com.calnolix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.MainActivity;
import com.calnolix.activity.ShopCartActivity;
import com.calnolix.activity.ShopProductActivity;
import com.calnolix.activity.ShopSearchActivity;
import com.calnolix.adapter.LoopPagerAdapter;
import com.calnolix.adapter.ShopHotDealListAdapter;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_Banner;
import com.calnolix.object.Class_GoodsList;
import com.calnolix.utils.Utils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements asyncTaskCatch so the network module can hand replies back through processFinish and
 * onError.
 */
@SuppressLint("ValidFragment")
public class Fragment_Hotdeal extends Fragment implements asyncTaskCatch {
    
    @Bind(R.id.actionbar_slidemenu)
    ImageButton actionbar_slidemenu;
    @Bind(R.id.actionbar_shop)
    ImageButton actionbar_shop;
    @Bind(R.id.actionbar_title)
    TextView actionbar_title;
    @Bind(R.id.shopmain_listView)
    PullToRefreshListView mShopLV;
    @Bind(R.id.shopmain_gridView)
    GridViewWithHeaderAndFooter mShopGV;
    @Bind(R.id.shoplist_progressBar)
    ProgressBar progressBar;
    @Bind(R.id.scrollTop)
    ImageView mScrollTopIV;
    @Bind(R.id.noDataLayout)
    RelativeLayout mNoDataLayout;
    
    private FragmentActivity mActivity;
    
    private View rootView;
    
    private ShopHotDealListAdapter mShotListAdapter;
    
    /**
     * The next goods page to request; it starts at 1 and advances only after a page reply parses.
     */
    private int mPage = 1;
    /**
     * Page size sent with each goods request.
     */
    private final int mPageLimit = 10;
    private int mAllRefreshCnt = 0;
    
    // 쇼핑리스트
    private ArrayList<Class_GoodsList> mGoodsList = new ArrayList<Class_GoodsList>();
    
    private ViewPager mBannerPager;
    private LoopPagerAdapter mPagerAdapter;
    
    /**
     * Category sent with the banner request; it stays -1 unless the fragment arguments carry one.
     */
    private int mCategory = -1;
    
    private View mBannerView;
    
    //자동스크롤 타이머
    private CountDownTimer timer;
    /**
     * Last position reported by onPageScrolled; the timer moves the carousel to the position after
     * it.
     */
    private int movePosition;
    
    /**
     * True while the grid's last item is in view; onScroll sets it and onScrollStateChanged reads
     * it.
     */
    private boolean mScrollBottomCheck = false;
    /**
     * Set before the first and each scroll-triggered load and cleared when the goods page reply
     * arrives, whatever the outcome, so only one such load is pending at a time.
     */
    private boolean mIsDataLoading = false;
    
    // Adapter 정의
    private class HotDealAdpater extends BaseAdapter {
    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    
        @Override
        public int getCount() {
            return 0;
        }
    
        @Override
        public Object getItem(int position) {
            return null;
        }
    
        @Override
        public long getItemId(int position) {
            return 0;
        }
    
    }
    
    /**
     * Parses a JSON reply by task id: banner replies build the carousel and goods page replies
     * append to the grid. Parse errors are caught and printed, so a bad reply never propagates to
     * the caller.
     */
    public void clearNetwork(int _taskId, String query) {
    
        if (_taskId == R.string.JSONDOWN_BANNERLIST) {
            try {
    
                JSONObject root = new JSONObject(query);
                JSONArray data = root.getJSONArray("data");
                int rollingTime = 0;
                ArrayList<Class_Banner> mBanner = new ArrayList<Class_Banner>();
    
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jo = data.getJSONObject(i);
    
                    // Each title is itself JSON text keyed by language code; the entry for
                    // AppApplication.lanMode is used, falling back to "Brand".
                    String title = (new JSONObject(jo.getString("title"))).optString(AppApplication.lanMode, "Brand");
    
                    String url_thumb = jo.getString("url");
                    String movingType = jo.getString("movingType");
                    String movingPage = jo.getString("movingPage");
                    // rollingTime is overwritten for every entry, so the last banner's value sets
                    // the interval.
                    rollingTime = jo.getInt("rollingTime");
    
                    mBanner.add(new Class_Banner(title, url_thumb, movingType, movingPage));
                }
    
                // adapter
                if (mBanner.size() > 0) {
                    // The adapter is built only when at least one banner was parsed.
                    mPagerAdapter = new LoopPagerAdapter(getChildFragmentManager(), mActivity, data.length(), mBanner, AppApplication.PAGER_DEFAULT);
                    mBannerPager.setAdapter(mPagerAdapter);
                    mPagerAdapter.notifyDataSetChanged();
                    // Starts far from position 0: with 4 banners the pager opens at item 4000.
                    mBannerPager.setCurrentItem(data.length() * 1000, true);
                    mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // Every scroll callback restarts the countdown, so the carousel only
                            // moves after a full interval without movement; the smooth scroll
                            // started by onFinish produces these callbacks too, which rearms the
                            // timer for the next step.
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
    
                    // The interval is in milliseconds: a rollingTime of 3 gives 3000, while 0 or a
                    // negative value gives 2000. onTick does nothing; only onFinish acts.
                    timer = new CountDownTimer(rollingTime>0?rollingTime* 1000 : 2000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {}
                    
                        @Override
                        public void onFinish() {
                            try {mBannerPager.setCurrentItem(movePosition + 1, true);}
                            catch (NullPointerException e) {e.printStackTrace();}
                        }
                    };
                }
                else {
                    // With no banners, the header view added in onCreateView is removed so the
                    // grid starts with goods.
                    mShopGV.removeHeaderView(mBannerView);
                }
            }
            catch (JSONException e) {e.printStackTrace();}
            catch (Exception e) {e.printStackTrace();}
        }
        //쇼핑리스트
        else if (_taskId == R.string.JSONDOWN_GOODS_HOTDEAL_PAGE) {
            try {
                JSONObject root = new JSONObject(query);
                JSONArray data = root.getJSONArray("data");
                Class_GoodsList c_gl;
                for (int i = 0; i < data.length(); i++) {
                    // Each entry of data is an array whose first object holds the goods record
                    // under "goods".
                    JSONObject joData = data.getJSONArray(i).getJSONObject(0);
                    JSONObject jo = joData.getJSONObject("goods");
    
                    c_gl = new Class_GoodsList();
                    c_gl.idx = jo.optInt("idx", 0);
                    // category may be language-keyed JSON text or plain text: an empty value
                    // becomes "", JSON yields the lanMode entry (empty if absent), and text that
                    // fails to parse is kept unchanged.
                    String s_category = jo.optString("category", "");
                    if (s_category.length() < 1)
                        c_gl.category = "";
                    else {
                        try
                        {
                            JSONObject j_category = new JSONObject(s_category);
                            c_gl.category = j_category.optString(AppApplication.lanMode, "");
                        }
                        catch (JSONException e)
                        {
                            c_gl.category = s_category;
                            e.printStackTrace();
                        }
                    }
    
                    String s_name = jo.optString("name", "");
                    if (s_name.length() < 1)
                        c_gl.name = "";
                    else
                    {
                        // Like category, name may be a language-keyed JSON object or plain text;
                        // text that does not parse is kept as is.
                        try
                        {
                            JSONObject j_name = new JSONObject(s_name);
                            c_gl.name = j_name.optString(AppApplication.lanMode, "");
                        }
                        catch (JSONException e)
                        {
                            c_gl.name = s_name;
                            e.printStackTrace();
                        }
                    }
                    String s_content = jo.optString("content", "");
                    if (s_content.length() < 1)
                        c_gl.content = "";
                    else
                    {
                        JSONObject j_content = new JSONObject(s_content);
                        c_gl.content = j_content.optString(AppApplication.lanMode, "");
                    }
                    
                    c_gl.originalPrice = jo.optInt("originalPrice", 0);
                    c_gl.originalPriceChn = jo.optInt("originalPriceChn", 0);
                    c_gl.discountPercent = jo.optInt("discountPercent", 0);
                    c_gl.realPrice = jo.optInt("realPrice", 0);
                    c_gl.realPriceChn = jo.optInt("realPriceChn", 0);
                    // visible defaults to "0", so a record without that key is dropped just like
                    // one marked "0", and skipped records never reach the list.
                    c_gl.visible = jo.optString("visible", "0");
    
                    if (c_gl.visible.equalsIgnoreCase("0")) continue;
    
                    c_gl.isWifi = jo.optString("isWifi", "0");
                    c_gl.sequence = jo.optInt("sequence", 0);
                    c_gl.purchaseCnt = jo.optInt("purchaseCnt", 0);
                    c_gl.saleAmount = jo.optInt("saleAmount", 0);
    
                    try
                    {
                        // Stores what Utils.splitStr returns for the photo string with separator
                        // "|" and index 0; on IndexOutOfBoundsException, primaryPhotos keeps its
                        // default.
                        c_gl.primaryPhotos = Utils.splitStr(jo.optString("primaryPhotos", ""), "|", 0);
                        Utils.log("C__GOL = " + c_gl.primaryPhotos);
                    }
                    catch (IndexOutOfBoundsException e)
                    {
                        e.printStackTrace();
                    }
                    c_gl.detailPhotos = jo.optString("detailPhotos", "");
                    c_gl.primaryIndex = jo.optInt("primaryIndex", 0);
                    c_gl.shopIdx = jo.optInt("shopIdx", 0);
                    c_gl.badge = jo.optInt("badge", 0);
    
                    // Appends to mGoodsList, the same list the grid adapter was built with, so
                    // earlier pages stay and each reply adds at most data.length() items.
                    mGoodsList.add(c_gl);
                }
    
                // Data가 0개인 경우
                if ( mGoodsList.size() > 0 )
                    mNoDataLayout.setVisibility(View.GONE);
                else
                    mNoDataLayout.setVisibility(View.VISIBLE);
    
                // mPage advances even when a page yields no visible goods, so the first reply
                // moves it from 1 to 2; a parse failure above skips this line and leaves mPage
                // unchanged.
                mPage++;
                mShotListAdapter.setList(mGoodsList);
                mShotListAdapter.notifyDataSetChanged();
            }
            catch (JSONException e) {e.printStackTrace();}
            catch (Exception e) {e.printStackTrace();}
        }
    
        // Placed after both try blocks so even a reply that throws during parsing reopens scroll
        // loading; banner replies leave the flag alone.
        if (_taskId == R.string.JSONDOWN_GOODS_HOTDEAL_PAGE) mIsDataLoading = false;
    }
    
    /**
     * Requests banners for mCategory; the JSONDOWN_BANNERLIST branch of clearNetwork handles the
     * reply.
     */
    public void OnGoodsBannerRefresh() {
    
        // banner refresh
    
        AppApplication.networkModule.JSONDOWN_BANNERLIST(mActivity, 1, Integer.toString(mCategory), (asyncTaskCatch) this);
    }
    
    /**
     * Requests page _page with mPageLimit items; callers set mIsDataLoading first, and the goods
     * branch of clearNetwork handles the reply.
     */
    public void OnGoodsRefresh(int _page) {
        // asynchronous Network
        Utils.log("Hot Detal Refresh");
        AppApplication.networkModule.JSONDOWN_GOODSHOTDEAL_PAGE(mActivity, _page, mPageLimit, (asyncTaskCatch) this);
    }
    
    public Fragment_Hotdeal() {
    
    }
    public Fragment_Hotdeal(String keyword) {
    
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shop, container, false);
    
        // Fields annotated with Bind are filled here through the generated binder, so none of them
        // may be used before this call.
        ButterKnife.bind(this, rootView);
    
        // Only the grid is used; the pull-to-refresh list stays hidden.
        mShopLV.setVisibility(View.GONE);
        mShopGV.setVisibility(View.VISIBLE);
    
        // Set before the requests below, which pass mActivity to the network module.
        mActivity = getActivity();
    
        //여기에 자식 윈도우를 하나 더 만들어 둔다.
        mBannerView = inflater.inflate(R.layout.view_shop_banner, null);
        mBannerPager = (ViewPager) mBannerView.findViewById(R.id.shop_viewPager);
        mBannerView.findViewById(R.id.targetLayout).setVisibility(View.GONE);
        // The banner layout is inflated without a parent and attached as the grid's header;
        // clearNetwork removes it when no banners arrive.
        mShopGV.addHeaderView(mBannerView);
        //색인을 가지고 온다.
        Bundle data = getArguments();
        // Arguments are optional; without them, or without a "category" key, mCategory stays -1.
        if (data != null) {
            mCategory = data.getInt("category", -1);
        }
    
        OnGoodsBannerRefresh();
        // Set before the first page request so a scroll stop cannot start a second load of page 1
        // while that request is pending.
        mIsDataLoading = true;
    
        OnGoodsRefresh(mPage);
    
        // MainActivity에서만 적용
        try {
            ((MainActivity) getActivity()).backKeySetting(rootView);
        }
        // ShopSearchActivity 에서만 적용
        catch(ClassCastException e) {
            // A host that is not MainActivity is treated as ShopSearchActivity, whose tabs are
            // hidden while this fragment shows.
            ShopSearchActivity ssa = (ShopSearchActivity) getActivity();
            ssa.sTabsLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
        progressBar.setVisibility(View.GONE);
    
        // scroll
        mShopGV.setOnScrollListener(new AbsListView.OnScrollListener() {
        
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A load starts only when scrolling stops with the last item in view and no load
                // pending; for example, stopping at the bottom with mPage at 3 requests page 3.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && mScrollBottomCheck) {
                    if (!mIsDataLoading) {
                        mIsDataLoading = true;
                        OnGoodsRefresh(mPage);
                    }
                }
            }
        
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            
                // The scroll-top button appears once the last visible position passes 10 (11 shows
                // it, 10 hides it); the visibility checks avoid redundant setVisibility calls.
                if (mShopGV.getLastVisiblePosition() > 10) {
                    if (mScrollTopIV.getVisibility() == View.GONE)
                        mScrollTopIV.setVisibility(View.VISIBLE);
                }
                else {
                    if (mScrollTopIV.getVisibility() == View.VISIBLE)
                        mScrollTopIV.setVisibility(View.GONE);
                }
            
                // The bottom is reached when the visible range covers the end: a first item of 12
                // plus 8 visible against 20 in total is true, and an empty grid is never treated
                // as the bottom.
                mScrollBottomCheck = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount);
            }
        });
    
    
        // List Adapter setting
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
    
        int width = display.getWidth();   // deprecated
        int height = display.getHeight(); // deprecated
    
        // The adapter wraps mGoodsList itself, the list that clearNetwork appends to, and receives
        // the screen size in pixels.
        mShotListAdapter = new ShopHotDealListAdapter(mActivity, width, height, R.layout.shop_hotdeail_menu, mGoodsList);
        mShopGV.setAdapter(mShotListAdapter);
        mShopGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shop and goods indexes come from tags the item views must carry as Integer under
                // these keys; the casts unbox them.
                int shopIdx = (int) view.getTag(R.string.shopIdx);
                int goodsIdx = (int) view.getTag(R.string.goodsIdx);
                Intent i = new Intent(Fragment_Hotdeal.this.getActivity(), ShopProductActivity.class);
                i.putExtra("shop_idx", shopIdx);
                i.putExtra("goods_idx", goodsIdx);
                Fragment_Hotdeal.this.getActivity().startActivity(i);
            }
        });
    
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // timer exists only after a banner reply with banners; start runs the full countdown
        // again, so the carousel waits one interval before advancing.
        if (timer != null) timer.start();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here keeps the carousel from advancing while the fragment is stopped.
        if (timer != null) timer.cancel();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    // onClick listener
    @OnClick({R.id.actionbar_slidemenu, R.id.actionbar_shop, R.id.scrollTop})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_slidemenu:
                // The drawer fragment is looked up in the host's fragment manager; if it is not
                // found, the click does nothing.
                NavigationDrawerFragment mNavigationDrawerFragment = (NavigationDrawerFragment)mActivity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        
                if ( mNavigationDrawerFragment != null )
                    mNavigationDrawerFragment.DrawerOpen();
                break;
            case R.id.actionbar_shop :
                Intent intent = new Intent(mActivity, ShopCartActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.scrollTop :
                // The scroll is posted to the main looper and checks mShopGV for null before
                // scrolling to the top.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ( mShopGV != null ) mShopGV.smoothScrollToPosition(0);
                    }
                });

                break;

            default:
                break;
        }
    }
    
    @Override
    public void processFinish(int taskId, String result) {
        // Every successful reply, whether banner or goods, is routed through clearNetwork.
        clearNetwork(taskId, result);
    }
    
    /**
     * Error replies get no handling; only processFinish reaches clearNetwork.
     */
    @Override
    public void onError(int taskId, String result) {}
}

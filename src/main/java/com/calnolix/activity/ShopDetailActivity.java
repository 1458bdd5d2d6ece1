/*
 * Shows one shop's detail screen. onCreate reads the shop index and options from the launch
 * intent, builds the tabs and the target web view, then requests the shop's details. clearNetwork
 * parses the reply into c_sl, fills the header, photo pager, counters and the like and share
 * buttons, and posts a tab rebuild to the main thread when the reply asks for the target tab. A
 * CountDownTimer moves the looping photo pager on one page two seconds after the last scroll;
 * onStop cancels it and onResume restarts it. Leaving by back returns result code 101 with the
 * list position and the like count.
 */
package com.calnolix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.LoopPagerAdapter;
import com.calnolix.customdialog.ShareDialogActivity;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_Banner;
import com.calnolix.object.Class_ShopList;
import com.calnolix.subfragment.Fragment_Tab_ShopDetail_Coupon;
import com.calnolix.subfragment.Fragment_Tab_ShopDetail_Info;
import com.calnolix.subfragment.Fragment_Tab_ShopDetail_Review;
import com.calnolix.subfragment.Fragment_Tab_ShopDetail_Target;
import com.calnolix.utils.Utils;

import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, Html.ImageGetter, TabHost.OnTabChangeListener  {

    /**
     * Held so the network callbacks can build toasts and requests; onDestroy sets it to null.
     */
    private Context context;
    private Intent getIntent;
    private String urls, category;
    /**
     * status 1 opens the Tab3 tab, showTarget 1 adds the Tab0 target tab, position is the caller's
     * list position handed back in the result, and movePosition is the last pager position
     * reported by onPageScrolled.
     */
    private int status, shop_idx, movePosition, position, showTarget;
    /**
     * Stays null until clearNetwork parses a reply, which is why onStop and onResume test it
     * first.
     */
    private CountDownTimer timer;
    /**
     * Null until the detail reply has been parsed; the back paths and the like button all read it.
     */
    private Class_ShopList c_sl;
    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binder, so
     * they are null before that call.
     */
    @Bind(R.id.tabHost)FragmentTabHost tabHost;
    @Bind(R.id.shopdetail_scrollView)ScrollView mScrollView;
    @Bind(R.id.shopdetail_photos)ViewPager mPager;
    @Bind(R.id.shopdetail_img_review)ImageView imageReview;
    @Bind(R.id.shopdetail_comment)TextView headerComment;
    @Bind(R.id.commentLayout)LinearLayout mCommentLayout;
    @Bind(R.id.actionbar_title)TextView actionBarTitle;
    @Bind(R.id.shopdetail_like)TextView like_Tv;
    @Bind(R.id.shopdetail_image_counter)TextView imageCounter_Tv;
    @Bind(R.id.shopdetail_review_count)TextView review_count;
    @Bind(R.id.shopdetail_img_like)ImageView likeIV;
    @Bind(R.id.actionbar_back) ImageButton actionbar_back;
    @Bind(R.id.shopdetail_img_share)ImageView shareImg;
    @Bind(R.id.targetWebView)WebView mTargetWV;
    /**
     * Target text in the current language, taken from the reply; it goes into the tab bundle and
     * is read by setTargetText.
     */
    private String mTargetStr;
    private LoopPagerAdapter mAdapter;


    @Override
    public void onBackPressed() {
        // If the reply has not arrived, c_sl.like throws before setResult runs, so the activity
        // closes with no result set.
        try {
            setResult(101, (new Intent().putExtra("position", position).putExtra("favoriteCnt", c_sl.like)));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        // A restored instance finishes at once instead of rebuilding, so none of the set-up below
        // runs for it.
        if (savedInstanceState != null) {
            finish();
        } else {
            context = this;
            getIntent = getIntent();
            if (getIntent == null) {
            } else {
                if (getIntent.getData() != null) {
                    try {
                        Uri uri = getIntent().getData();
                        if (uri != null) {
                            // A notification launch carries only the shop index, as the whole data
                            // string: data "42" gives shop_idx 42, and the other fields keep their
                            // defaults.
                            if ("NOTIFICATION_ACTION".equals(getIntent.getAction())) {
                                shop_idx = Integer.parseInt(getIntent().getDataString());
                            } else {
                                category = uri.getQueryParameter("category");
                                // Fields are parsed in this order, so a missing or non-numeric
                                // parameter stops at that point: if status fails, shop_idx,
                                // position and showTarget stay 0.
                                status = Integer.parseInt(uri.getQueryParameter("status"), 10);
                                shop_idx = Integer.parseInt(uri.getQueryParameter("shop_idx"), 10);
                                position = Integer.parseInt(uri.getQueryParameter("position"), 10);
                                showTarget = Integer.parseInt(uri.getQueryParameter("showTarget"), 10);
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    try {
                        category = getIntent.getStringExtra("category");
                        // Missing extras fall back to 0, and a missing category gives null.
                        status = getIntent.getIntExtra("status", 0);
                        shop_idx = getIntent.getIntExtra("shop_idx", 0);
                        position = getIntent.getIntExtra("position", 0);
                        showTarget = getIntent.getIntExtra("showTarget", 0);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            actionbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if (c_sl != null) {
                            // The result is set only once c_sl exists; without it, finish runs
                            // with no result.
                            setResult(101, (new Intent().putExtra("position", position).putExtra("favoriteCnt", c_sl.like)));
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            });

            // setup must come before any addTab, since initTab adds its tabs to this host.
            tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

            // The launch value is dropped here, so the first initTab builds only Tab1 to Tab3, and
            // loadWebView does nothing until clearNetwork reads showTarget from the reply.
            showTarget = 0;

            // Tabs are built here from the launch values so they exist before the reply. The reply
            // builds them again only to add the target tab: FragmentTabHost keeps the first build's
            // tab records, so a second build of the same tabs leaves the shown tab's page detached.
            initTab();
            initWebView();

            tabHost.getTabWidget().setDividerDrawable(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Divider padding is set only from API 14 up.
                tabHost.getTabWidget().setDividerPadding(0);
            }
            mScrollView.setSmoothScrollingEnabled(false);

            // The request is sent last, after the tabs, web view and listeners exist, because the
            // reply handler writes to all of them.
            OnShopListDetailRefresh();

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            // Stops automatic paging while the screen is not visible.
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timer != null) {
            // start restarts the full two-second countdown. On the first onResume the timer is
            // still null, because the reply has not yet created it.
            timer.start();
        }
    }

    /**
     * Builds a tab's indicator view: the target tab shows only its image and ignores text, while
     * the other tabs show a background image with the given label.
     */
    private View createTabIndicator(String text, boolean isTarget) {
        View tabIndicator = getLayoutInflater().inflate(R.layout.custom_view_shop_detail_tabs_bg, null);
        ImageView imageIV = (ImageView) tabIndicator.findViewById(R.id.image);

        if (isTarget) {
            imageIV.setBackgroundResource(R.drawable.shop_target);
        } else {
            imageIV.setBackgroundResource(R.drawable.shop_tab_no_text);
            TextView textTV = (TextView) tabIndicator.findViewById(R.id.text);
            textTV.setVisibility(View.VISIBLE);
            textTV.setText(text);
        }
        return tabIndicator;
    }

    public void OnShopListDetailRefresh() {
        // The reply body goes straight to clearNetwork. onError does nothing, so a failed request
        // leaves the screen as onCreate built it.
        AppApplication.networkModule.JSONDOWN_SHOPLIST_DETAIL(context, shop_idx, new asyncTaskCatch(){
            @Override
            public void processFinish(int _taskId, String _stringResult) {
                clearNetwork(_taskId, _stringResult);
            }
            @Override
            public void onError(int _taskId, String _e) {	}
        });
    }

    private void setTargetText() {
        // This needs the Tab0 fragment to be present, which happens only when the tabs were built
        // with showTarget 1.
        Fragment_Tab_ShopDetail_Target targetFragment = (Fragment_Tab_ShopDetail_Target)getSupportFragmentManager().findFragmentByTag("Tab0");
        // Acts only on non-empty text; the static field hands the text to the fragment class, and
        // the page is loaded by the shop index stored in the fragment's own arguments.
        if (mTargetStr != null && mTargetStr.length() > 0) {
            Fragment_Tab_ShopDetail_Target.sTargetStr = mTargetStr;
            int shopIdx = targetFragment.getArguments().getInt("shop_idx", 0);
            Utils.log("Click ShopIdx = " + shopIdx);
            AppApplication.lanModeSetting();
            // The language parameter is empty when lanMode is null.
            targetFragment.mWebView.loadUrl("http://shopguide.example/target.html?idx=" + shopIdx + "&language=" + (AppApplication.lanMode == null ? "" : AppApplication.lanMode));
            Utils.log("Click Load = http://shopguide.example/target.html?idx=" + shopIdx + "&language=" + (AppApplication.lanMode == null ? "" : AppApplication.lanMode));
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        tabHost.setFocusable(false);
        // Tab0 shows the activity's own web view in place of the fragment content, loading it on
        // the first visit when getUrl is null and otherwise scrolling back to the top.
        if (tabId.equals("Tab0")) {
            if (mTargetWV.getUrl() == null) {
                mTargetWV.setVisibility(View.VISIBLE);
                loadWebView();
            } else {
                mTargetWV.setVisibility(View.VISIBLE);
                mScrollView.smoothScrollTo(0, 0);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
            // Shrinking the shared tab content frame to 0 by 0 lets the web view take the space;
            // the other tabs restore wrap_content below. This relies on the host's first child
            // holding the tabcontent frame.
            tabHost.getChildAt(0).findViewById(android.R.id.tabcontent).setLayoutParams(params);
        } else {
            mTargetWV.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabHost.getChildAt(0).findViewById(android.R.id.tabcontent).setLayoutParams(params);
        }
        mTargetWV.requestLayout();
    }

    private void loadWebView() {
        AppApplication.lanModeSetting();
        // Loads only for a shop with the target tab and a positive index; shop_idx 0, the default
        // from a failed launch parse, skips it.
        if (showTarget == 1 && shop_idx > 0) {
            mTargetWV.setVisibility(View.VISIBLE);
            mTargetWV.setVisibility(View.VISIBLE);
            mTargetWV.loadUrl("http://shopguide.example/target.html?idx=" + shop_idx + "&language=" + (AppApplication.lanMode == null ? "" : AppApplication.lanMode));
            // Switching away and back makes onTabChanged run for Tab0 even when Tab0 is already
            // current, so the frame and web view layout are applied.
            tabHost.setCurrentTab(1);
            tabHost.setCurrentTab(0);
        }
    }

    // Website 를 JavaScript 로 조회할 수 있도록 설정
    private void initWebView() {
        // Links followed inside the page go to LinkLauncher, while pages started with loadUrl
        // still load in place.
        mTargetWV.setWebViewClient(new LinkLauncher());
        WebSettings webSettings = mTargetWV.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);   //  WebCache 를 사용, 에러 발생시 참조

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
    }

    /**
     * Sends each link followed in the page to an external ACTION_VIEW intent in a new task;
     * returning true keeps the web view from loading it itself.
     */
    private class LinkLauncher extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
    }

    private void initTab(){
        //////////////////
        // Setup Values //
        //////////////////
        Bundle tabBundle = new Bundle();
        // All tabs share one bundle with category, status and shop_idx; only the target tab is
        // given the target text.
        tabBundle.putString("category", category);
        tabBundle.putInt("status", status);
        tabBundle.putInt("shop_idx", shop_idx);
        // Clearing first lets the reply handler call this again without adding the tabs twice.
        tabHost.clearAllTabs();
        Utils.log("Init Tab");
        if (showTarget == 1) {
            TabHost.TabSpec tabSpec0 = tabHost.newTabSpec("Tab0");
            tabSpec0.setIndicator(createTabIndicator("", true));
            tabBundle.putString("target", mTargetStr);
            tabHost.addTab(tabSpec0, Fragment_Tab_ShopDetail_Target.class, tabBundle);
            // loadWebView is posted so that it runs after the host has handled the new tab.
            tabHost.post(new Runnable(){
                @Override
                public void run() {
                    loadWebView();
                }
            });
        }
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("Tab1");
		tabSpec1.setIndicator(createTabIndicator(getString(R.string.혜택), false));
        tabHost.addTab(tabSpec1, Fragment_Tab_ShopDetail_Coupon.class, tabBundle);
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("Tab2");
		tabSpec2.setIndicator(createTabIndicator(getString(R.string.리뷰), false));
        tabHost.addTab(tabSpec2, Fragment_Tab_ShopDetail_Review.class, tabBundle);
        TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("Tab3");
		tabSpec3.setIndicator(createTabIndicator(getString(R.string.정보), false));
        tabHost.addTab(tabSpec3, Fragment_Tab_ShopDetail_Info.class, tabBundle);
        // status 1 opens the Tab3 tab; otherwise index 0 is chosen, which is Tab0 when the target
        // tab exists and Tab1 when it does not.
        if (status == 1) {
            tabHost.setCurrentTabByTag("Tab3");
        } else {
            tabHost.setCurrentTab(0);
        }
        // On the first call the listener is attached after the initial selection, so that
        // selection does not reach onTabChanged.
        tabHost.setOnTabChangedListener(this);
    }

    public void clearNetwork(int _taskId, String query) {
        try {
            JSONObject root = new JSONObject(query);
            JSONObject data = root.getJSONObject("data");
            // The reply's value replaces the 0 forced in onCreate and decides whether the tabs are
            // rebuilt.
            showTarget = data.optInt("showTarget", 0);
            // A null lanMode makes the switch throw a NullPointerException, caught at the end; a
            // code outside these four leaves mTargetStr unchanged.
            switch (AppApplication.lanMode) {
                case "kor":
                    mTargetStr = data.optString("targetKor", "");
                    break;
                case "chn":
                    mTargetStr = data.optString("targetChn", "");
                    break;
                case "jpn":
                    mTargetStr = data.optString("targetJpn", "");
                    break;
                case "eng":
                    mTargetStr = data.optString("targetEng", "");
                    break;
            }
            // name, comment and addressOld each hold a JSON object keyed by language code. The
            // fallbacks "no name" and "" are not JSON, so a missing field throws JSONException and
            // everything after this point is skipped.
            JSONObject j_name = new JSONObject(data.optString("name", "no name"));
            JSONObject j_comment = new JSONObject(data.optString("comment", ""));
            JSONObject j_address = new JSONObject(data.optString("addressOld", ""));
            String line = data.optString("photos");
            ArrayList<Class_Banner> photos = new ArrayList<>();
            // Splits on a literal bar, so "a.jpg|b.jpg" gives two banners with the path in the
            // second argument, and a missing value gives one banner with an empty path.
            for (String photo : line.split("[|]")) {
                photos.add(new Class_Banner("", photo, "", ""));
            }
            // The name and old address use getString for the current language and throw if that
            // key is absent, while the comment falls back to ""; joindate is also required.
            c_sl = new Class_ShopList(
                    data.optInt("idx", 0),
                    data.optString("categort"),
                    j_name.getString(AppApplication.lanMode),
                    data.optString("managerName"),
                    data.optString("phone"),
                    data.optString("phoneMobile"),
                    data.optString("phoneFax"),
                    data.optString("businessnum"),
                    data.optString("managerEmail"),
                    data.optString("managerTel"),
                    data.optString("agentName"),
                    data.optString("zipcodeOld"),
                    j_address.getString(AppApplication.lanMode),
                    data.optString("zipcodeNew"),
                    data.optString("addressNew"),
                    data.optString("bankname"),
                    data.optString("accountType"),
                    j_comment.has(AppApplication.lanMode) ? j_comment.getString(AppApplication.lanMode) : "",
                    photos,
                    data.optString("thumbnail"),
                    data.optInt("photoIndes", 0),
                    data.optInt("fee", 0),
                    data.optString("businessTimeDesc"),
                    data.optString("openTime"),
                    data.optString("closeTime"),
                    data.optDouble("gpsXpos", 0.0),
                    data.optDouble("gpsYpos", 0.0),
                    new Date(data.getLong("joindate")),
                    data.optInt("agentIdx", 0),
                    data.optString("couponDesc"),
                    data.optString("membershipDesc"),
                    data.optInt("likeCount", 0),
                    data.optDouble("distance", 0.0),
                    data.optInt("reviewCount", 0)
            );
            // Keeps the whole multilingual name JSON, which is passed to the favorite history
            // records below.
            c_sl.nameWorld = j_name.toString();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Utils.log("Server ");
                    // tabHost is null once onDestroy has run, so a late reply does not touch the
                    // tabs.
                    if (tabHost == null) return;
                    if (showTarget == 1) initTab();
                    loadWebView();
                } //Main Thread Runtime End
            });

            if (c_sl.photos != null && c_sl.photos.size()>0){
                // The adapter is given the photo count and list; the pager pages through them in a
                // loop.
                mAdapter = new LoopPagerAdapter(getSupportFragmentManager(), ShopDetailActivity.this, c_sl.photos.size(), c_sl.photos, AppApplication.PAGER_SHOP_DETAIL);
                mPager.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            // The start item is the number of photos times 1000, so the pager opens on the first
            // photo. The counter maps any item back with modulo.
            mPager.setCurrentItem(c_sl.photos.size() * 1000, true);
            mPager.setOnPageChangeListener(ShopDetailActivity.this);
            // Total time 2000 ms with 1000 ms ticks; only onFinish acts, moving one page past the
            // last scrolled position. It is created unstarted, and every onPageScrolled restarts
            // it.
            timer = new CountDownTimer(2000, 1000) {
                @Override public void onTick(long millisUntilFinished) {}
                @Override public void onFinish() {
                    mPager.setCurrentItem(movePosition + 1, true);
                }
            };
            // With 3 photos the start item is 3000, and 3000 % 3 + 1 gives "1/3".
            imageCounter_Tv.setText((mPager.getCurrentItem() % c_sl.photos.size()+1)+"/"+c_sl.photos.size());
            actionBarTitle.setText(c_sl.name);
            headerComment.setText(c_sl.comment);
            // The comment row is hidden when the chosen language has no comment.
            if (c_sl.comment == null || c_sl.comment.length() == 0) {
                mCommentLayout.setVisibility(View.GONE);
            }
            like_Tv.setText(Integer.toString(c_sl.like));
            review_count.setText(Integer.toString(c_sl.reviewCnt));

            // The loop breaks on the first favorite whose idx matches this shop, leaving the icon
            // on; with an empty favorite list the layout's own icon stays.
            for (int key: AppApplication.favoriteList.keySet()) {
                Class_ShopList cs = AppApplication.favoriteList.get(key);
                if (cs.idx == c_sl.idx) {
                    likeIV.setImageResource(R.drawable.shopdetail_like_on);
                    break;
                } else {
                    likeIV.setImageResource(R.drawable.shopdetail_like_off);
                }
            }


            // The review icon switches to the Tab2 tab.
            imageReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    tabHost.setCurrentTabByTag("Tab2");
                }
            });

            likeIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The button stays disabled until the request answers, so repeated taps cannot
                    // send overlapping changes. Nothing is sent unless c_sl.isClick is true.
                    likeIV.setEnabled(false);
                    int shopIdx = c_sl.idx;
                    if (c_sl.isClick) {
                        final boolean isContain;

                        // A shop already in the favorite list is removed; otherwise it is added.
                        if (AppApplication.favoriteList.containsKey(shopIdx)) {
                            isContain = true;
                        } else {
                            isContain = false;
                        }

                        if (isContain) {
                            AppApplication.networkModule.JSONDOWN_MY_FAVORITE_CHANGE(context, isContain, c_sl, new asyncTaskCatch() {
                                @Override
                                public void processFinish(int _taskId,
                                                          String _stringResult) {
                                    AppApplication.setHistory(context,
                                            c_sl.idx,
                                            0, 0, AppApplication.HISTORY_FAVORITE_REMOVE, c_sl.nameWorld, c_sl.nameWorld);
                                    AppApplication.favoriteList.remove(Integer.valueOf(c_sl.idx));
                                    Toast.makeText(context, context.getString(R.string.action_remove_favorite), Toast.LENGTH_SHORT).show();
                                    // The count and icon change only after the server confirms;
                                    // onError only re-enables the button.
                                    c_sl.like--;
                                    c_sl.isClick = true;
                                    likeIV.setImageResource(R.drawable.shopdetail_like_off);
                                    like_Tv.setText(Integer.toString(c_sl.like));
                                    likeIV.setEnabled(true);
                                }

                                @Override
                                public void onError(int _taskId, String _e) {
                                    c_sl.isClick = true;
                                    likeIV.setEnabled(true);
                                }
                            });
                        } else {
                            AppApplication.networkModule.JSONDOWN_MY_FAVORITE_CHANGE(context, isContain, c_sl, new asyncTaskCatch() {
                                @Override
                                public void processFinish(int _taskId,
                                                          String _stringResult) {
                                    try {
                                        Class_ShopList cl = AppApplication
                                                .setJSONtoClassShopList(new JSONObject(_stringResult).getJSONObject("data").getJSONObject("shop"));

                                        AppApplication.setHistory(context,
                                                cl.idx,
                                                0, 0, AppApplication.HISTORY_FAVORITE_ADD, cl.nameWorld, cl.nameWorld);
                                        // The stored entry is the shop object returned by the
                                        // server, kept under this shop's idx. If that reply fails
                                        // to parse, the count and icon stay unchanged, but the
                                        // button is still re-enabled.
                                        AppApplication.favoriteList.put(c_sl.idx, cl);
                                        Toast.makeText(context, context.getString(R.string.action_add_favorite), Toast.LENGTH_SHORT).show();
                                        c_sl.like++;
                                        c_sl.isClick = true;
                                        likeIV.setImageResource(R.drawable.shopdetail_like_on);
                                        like_Tv.setText(Integer.toString(c_sl.like));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    likeIV.setEnabled(true);
                                }

                                @Override
                                public void onError(int _taskId, String _e) {
                                    c_sl.isClick = true;
                                    likeIV.setEnabled(true);
                                }
                            });
                        }
                    }
                }
            });

            shareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShopDetailActivity.this, ShareDialogActivity.class);
                    intent.setAction("SHARE_SNS_SHOPDETAIL");
                    // putExtra with an object accepts only a Serializable or Parcelable value, so
                    // Class_ShopList must be one of these.
                    intent.putExtra("c_sl", c_sl);
                    startActivity(intent);
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These fields are set to null after the activity is destroyed; the posted tab rebuild
        // checks tabHost for this reason.
        context = null;
        category = null;
        getIntent = null;
        tabHost = null;
        mScrollView = null;
        mPager = null;
        urls = null;
        actionBarTitle = null;
        like_Tv = null;
        headerComment = null;
        imageReview = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each scroll callback records the position and restarts the two-second countdown, so
        // automatic paging waits until the user stops moving the pager.
        movePosition = position;
        timer.cancel();
        timer.start();
    }

    ////////////////////////////////////
    // Image Movement

    @Override
    public void onPageSelected(int position) {
        // Maps the looping item back to a photo: with 4 photos, item 4005 gives 4005 % 4 + 1, so
        // "2/4".
        imageCounter_Tv.setText((position % c_sl.photos.size()+1)+"/"+c_sl.photos.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public Drawable getDrawable(String source) {
        // The source argument is not used; each call builds a new LevelListDrawable with one
        // level, sized to that drawable's own size.
        LevelListDrawable d = new LevelListDrawable();
        Drawable empty = getResources().getDrawable(0);
        d.addLevel(0, 0, empty);
        d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
        return d;
    }
}

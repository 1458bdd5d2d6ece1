/*
 * Shows a paginated, pull-to-refresh list of goods with a rotating banner header, optionally
 * filtered by a search keyword and a category argument. onCreateView binds the views, adds the
 * banner as a list header and requests the banner list and the first goods page. Every response
 * comes back through processFinish into clearNetwork, which either builds the banner adapter and
 * its auto-advance timer or appends goods and advances mPage. mPage, mAllRefreshCnt and mGoodsList
 * are shared between the refresh listeners and clearNetwork. A pull-down reloads the
 * already-loaded pages one request at a time, and a pull-up fetches the next page unless such a
 * reload is running.
 */
package com.calnolix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calnolix.activity.MainActivity;
import com.calnolix.activity.ShopCartActivity;
import com.calnolix.activity.ShopSearchActivity;
import com.calnolix.adapter.LoopPagerAdapter;
import com.calnolix.adapter.ShopMainListAdapter;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_Banner;
import com.calnolix.object.Class_GoodsList;
import com.calnolix.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation silences lint about the keyword constructor; when the system recreates the
 * fragment it uses the no-argument constructor, which is why onCreate restores the keyword from
 * saved state.
 */
@SuppressLint("ValidFragment")
public class Fragment_Shop extends Fragment implements asyncTaskCatch {
	private View rootView;
	private int m_nPreTouchPosX = 0;

	private volatile Thread theViewFlipperThread;

	private FragmentActivity mActivity;
	@Bind(R.id.actionbar_slidemenu) ImageButton actionbar_slidemenu;
	@Bind(R.id.actionbar_shop) ImageButton actionbar_shop;
	@Bind(R.id.actionbar_title) TextView actionbar_title;
	@Bind(R.id.shopmain_listView) PullToRefreshListView mShopListView;
	@Bind(R.id.noDataLayout) RelativeLayout mNoDataLayout;
	@Bind(R.id.searchLayout) LinearLayout mSearchLayout;
	@Bind(R.id.searchCount) TextView mSearchCntTV;

	@Bind(R.id.shoplist_progressBar) ProgressBar progressBar;
	@Bind(R.id.scrollTop) ImageView mScrollTopIV;

	/**
	 * Next page to request; it starts at 1 and goes up by one after each parsed goods response.
	 */
	private int mPage = 1;
	/**
	 * Zero means no reload chain is running; any other value makes pull-up return early.
	 */
	private int mAllRefreshCnt = 0;// pages to reload after a pull-down refresh
	/**
	 * This same list object is given to the adapter, so it is cleared and appended in place rather
	 * than replaced.
	 */
	private ArrayList<Class_GoodsList> mGoodsList = new ArrayList<Class_GoodsList>();
	/**
	 * Holds the URL-encoded keyword; null means no search filter, and the search count stays
	 * hidden.
	 */
	private String mKeyword = null;
	/**
	 * -1 when no category argument was supplied.
	 */
	private int mCategory = -1;

	private ShopMainListAdapter mShotListAdapter;

	private LoopPagerAdapter mPagerAdapter;
	private ViewPager mBannerPager;
	private CountDownTimer timer;

	/**
	 * Last position reported by onPageScrolled; the timer advances the pager to the position after
	 * it.
	 */
	private int movePosition;
	private View mBannerView;

	public Fragment_Shop(){}

	/**
	 * UTF-8 is supported on every Java platform, so the catch is not expected to run; if it did,
	 * mKeyword would stay null.
	 */
	public Fragment_Shop(String keyword){
		try {
			mKeyword = URLEncoder.encode(keyword, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_shop, container, false);
		ButterKnife.bind(this, rootView);

		mActivity = getActivity();
		// Inflated without a parent because the list adopts it as a header view.
		mBannerView = inflater.inflate(R.layout.view_shop_banner, null);
		mBannerPager = (ViewPager) mBannerView.findViewById(R.id.shop_viewPager);
		mBannerView.findViewById(R.id.targetLayout).setVisibility(View.GONE);
		// getRefreshableView returns the inner ListView; the header is added before setAdapter at
		// the end of this method, which older ListView versions require.
		mShopListView.getRefreshableView().addHeaderView(mBannerView);

		Bundle bundle = getArguments();
		if(bundle != null){
			mCategory = bundle.getInt("category", -1);
		}

		// Both requests return through processFinish into clearNetwork.
		OnGoodsBannerRefresh();
		OnGoodsRefresh(mPage);

		// The host is either MainActivity or ShopSearchActivity; a failed cast to MainActivity
		// means the search screen, whose static tab layout is then hidden.
		try {
			((MainActivity)getActivity()).backKeySetting(rootView);
		} catch (ClassCastException e) {
			ShopSearchActivity activity = (ShopSearchActivity) getActivity();
			ShopSearchActivity.sTabsLayout.setVisibility(View.GONE);
			e.printStackTrace();
		}

		progressBar.setVisibility(View.GONE);

		// BOTH enables pull-down and pull-up refresh.
		mShopListView.setMode(PullToRefreshBase.Mode.BOTH);
		mShopListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list is emptied and mPage is remembered in mAllRefreshCnt before restarting
				// at page 1, so clearNetwork can chain requests back up to the previous depth.
				mGoodsList.clear();
				mShotListAdapter.notifyDataSetChanged();
				mAllRefreshCnt = mPage;
				mPage = 1;
				OnGoodsRefresh(mPage);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage already names the next unloaded page, because clearNetwork increments it
                // after each response. A running reload chain requests that page itself and ends
                // the spinner.
                if(mAllRefreshCnt != 0) return;
                OnGoodsRefresh(mPage);
			}
		});

		// ShopMain List view scrolled action
		mShopListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Positions include header rows such as the banner, so the button appears once the
				// last visible row index is past 10.
				if(mShopListView.getRefreshableView().getLastVisiblePosition()>10){
					// The current visibility is checked first so that scroll events do not call
					// setVisibility when nothing changes.
					if(mScrollTopIV.getVisibility() == View.GONE){
						mScrollTopIV.setVisibility(View.VISIBLE);
					}
				} else {
					if(mScrollTopIV.getVisibility() == View.VISIBLE){
						mScrollTopIV.setVisibility(View.GONE);
					}
				}
			}
		});

		// The adapter shares mGoodsList, so changes to the list appear after notifyDataSetChanged.
		mShotListAdapter = new ShopMainListAdapter(mActivity, R.layout.shop_main_child_menu2, mGoodsList);
		mShopListView.setAdapter(mShotListAdapter);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The timer exists only after a banner response with at least one banner; start restarts
		// the countdown from its full length.
		if(timer != null) timer.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancelling stops the banner from advancing while the fragment is not visible.
		if(timer != null) timer.cancel();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only when the keyword constructor did not set it, that is, after recreation through the
		// no-argument constructor.
		if(savedInstanceState != null && mKeyword == null){
			mKeyword = savedInstanceState.getString("keyword");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("keyword", mKeyword);
	}

	/** Banner refresh */
	public void OnGoodsBannerRefresh(){
		// The category is sent as text, so a missing category goes out as "-1".
		AppApplication.networkModule.JSONDOWN_BANNERLIST(mActivity, 1, Integer.toString(mCategory), this);
	}

	/** Goods refresh */
	public void OnGoodsRefresh(int page){
		// mKeyword may be null when no search is active.
		AppApplication.networkModule.JSONDOWN_GOODSLIST_PAGE(mActivity, page, mKeyword, mCategory, this);
	}

	/**
	 * Dispatches on the task id, a string resource id used as a tag; any exception, whether JSON
	 * or other, ends in onError for that task.
	 */
	public void clearNetwork(int _taskId, String query) {
		try {
			if (_taskId == R.string.JSONDOWN_BANNERLIST) {
				JSONObject root = new JSONObject(query);
				JSONArray data = root.getJSONArray("data");
				// Each banner overwrites this value, so the last banner's rolling time sets the
				// interval.
				int rollingTime = 0;
				ArrayList<Class_Banner> banners = new ArrayList<Class_Banner>();
				Utils.log("GetBanner = " + banners.size());
				for (int i = 0; i < data.length(); i++) {
					JSONObject jo = data.getJSONObject(i);
					// The title is itself a JSON string keyed by language code, with "Brand" as
					// fallback; a missing url, movingType, movingPage or rollingTime throws and
					// abandons the whole banner response.
					String title = new JSONObject(jo.getString("title")).optString(AppApplication.lanMode, "Brand");
					String url_thumb = jo.getString("url");
					String movingType = jo.getString("movingType");
					String movingPage = jo.getString("movingPage");
					rollingTime = jo.getInt("rollingTime");
					banners.add(new Class_Banner(title, url_thumb, movingType, movingPage));
				}
				if (banners.size() > 0) {
					mPagerAdapter = new LoopPagerAdapter(getChildFragmentManager(), mActivity, data.length(), banners, AppApplication.PAGER_DEFAULT);
					mBannerPager.setAdapter(mPagerAdapter);
					mPagerAdapter.notifyDataSetChanged();
					// The start index is a multiple of the banner count, for example 3000 for
					// three banners.
					mBannerPager.setCurrentItem(data.length() * 1000, true);
					mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
						}
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
							// Each scroll callback records the position and restarts the
							// countdown, so auto-advance waits a full interval after the last
							// movement.
							movePosition = position;
							timer.cancel();
							timer.start();
						}
						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});

					// The duration is rollingTime seconds, or 2000 ms when rollingTime is not
					// positive; for example rollingTime 5 gives 5000 ms. The one-second ticks do
					// nothing. The smooth scroll in onFinish reports onPageScrolled, which
					// restarts the countdown, so the rotation repeats.
					timer = new CountDownTimer(rollingTime > 0 ? rollingTime * 1000 : 2000, 1000) {
						public void onTick(long millisUntilFinished) {
						}
						public void onFinish() {
							try {
								mBannerPager.setCurrentItem(movePosition + 1, true);
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						}
					};

				} else {
					// With no banners, the header is removed so the list starts directly with
					// goods.
					mShopListView.getRefreshableView().removeHeaderView(mBannerView);
				}
			} else if (_taskId == R.string.JSONDOWN_GOODSLIST_PAGE) {
				JSONObject root = new JSONObject(query);

				// The result count is shown once, on the first goods response of a search, and
				// defaults to 0 when totalElements is absent.
				if(mKeyword != null && mSearchLayout.getVisibility() == View.GONE) {
					mSearchLayout.setVisibility(View.VISIBLE);
					mSearchCntTV.setText(Integer.toString(root.optInt("totalElements", 0)));
				}

				JSONArray data = root.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject jo = data.getJSONObject(i);
					Class_GoodsList c_gl = new Class_GoodsList();
					Utils.log("Category = " + jo.toString());
					c_gl.idx = jo.optInt("idx", 0);
					// Category may be a language-keyed JSON object or plain text; text that does
					// not parse is kept as it is.
					String s_category = jo.optString("category", "");
					if(s_category.length() < 1) {
						c_gl.category = "";
					} else {
						try {
							JSONObject j_category = new JSONObject(s_category);
							c_gl.category = j_category.optString(AppApplication.lanMode, "");
						} catch (JSONException e) {
							c_gl.category = s_category;
							e.printStackTrace();
						}
					}
					String s_name = jo.optString("name", "");
					if(s_name.length() < 1) {
						c_gl.name = "";
					} else {
						// Like category, name may be a language-keyed JSON object or plain text;
						// text that does not parse is kept as is. A non-JSON content throws. The
						// outer catch then drops the rest of this response, and mPage is not
						// advanced.
						try {
							JSONObject j_name = new JSONObject(s_name);
							c_gl.name = j_name.optString(AppApplication.lanMode, "");
						} catch (JSONException e) {
							c_gl.name = s_name;
							e.printStackTrace();
						}
					}
					String s_content = jo.optString("content", "");
					if(s_content.length() < 1) {
						c_gl.content = "";
					} else {
						JSONObject j_content = new JSONObject(s_content);
						c_gl.content = j_content.optString(AppApplication.lanMode, "");
					}

					c_gl.originalPrice = jo.optInt("originalPrice", 0);
					c_gl.originalPriceChn = jo.optInt("originalPriceChn", 0);
					c_gl.discountPercent = jo.optInt("discountPercent", 0);
					c_gl.realPrice = jo.optInt("realPrice", 0);
					c_gl.realPriceChn = jo.optInt("realPriceChn", 0);

					// A missing flag defaults to "0", so goods without it are dropped as well.
					c_gl.visible = jo.optString("visible", "0");
					// hidden goods are skipped
					if(c_gl.visible.equalsIgnoreCase("0")) continue;

					c_gl.isWifi = jo.optString("isWifi", "0");
					c_gl.sequence = jo.optInt("sequence", 0);
					c_gl.purchaseCnt = jo.optInt("purchaseCnt", 0);
					c_gl.saleAmount = jo.optInt("saleAmount", 0);
					c_gl.primaryPhotos = jo.optString("mainPhotos", "");
					c_gl.detailPhotos = jo.optString("detailPhotos", "");
					c_gl.primaryIndex = jo.optInt("primaryIndex", 0);
					c_gl.shopIdx = jo.optInt("shopIdx", 0);
					c_gl.badge = jo.optInt("badge", 0);
					mGoodsList.add(c_gl);
				}

				// Checks the whole accumulated list, not just this page.
				if(mGoodsList.size() > 0) {
					mNoDataLayout.setVisibility(View.GONE);
				} else {
					mNoDataLayout.setVisibility(View.VISIBLE);
				}

				// Advances even when every item on the page was hidden or the page was empty.
				mPage++;

				// Ends the spinner for either pull direction.
				mShopListView.onRefreshComplete();
				mShotListAdapter.setList(mGoodsList);
				mShotListAdapter.notifyDataSetChanged();

				// Example: with pages 1 to 3 loaded, mPage is 4; a pull-down sets mAllRefreshCnt
				// to 4 and mPage to 1. The responses then raise mPage to 2 and 3, each requesting
				// the next page, and at 4 the chain stops and resets mAllRefreshCnt to 0, so pages
				// 1 to 3 are reloaded.
				if(mAllRefreshCnt != 0 && mPage < mAllRefreshCnt) {
					OnGoodsRefresh(mPage);
				} else {
					mAllRefreshCnt = 0;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			onError(_taskId, query);
		} catch (Exception e) {
			e.printStackTrace();
			onError(_taskId, query);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only these references are cleared here; the bound list, layouts and progress views keep
		// their values.
		mBannerPager = null;
		actionbar_slidemenu = null;
		actionbar_shop = null;
		actionbar_title = null;
		theViewFlipperThread = null;
		mPagerAdapter = null;
		rootView = null;
	}

	@OnClick({R.id.actionbar_slidemenu, R.id.actionbar_shop, R.id.scrollTop})
	void onClick(View v){
		mActivity.getSupportFragmentManager();
		switch (v.getId()) {
		case R.id.actionbar_slidemenu:
			// The drawer fragment is looked up in the host activity and may be absent, hence the
			// null check.
			NavigationDrawerFragment mNavigationDrawerFragment = (NavigationDrawerFragment)mActivity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
			if (mNavigationDrawerFragment != null)
			{
				mNavigationDrawerFragment.DrawerOpen();
			}
			break;

		case R.id.actionbar_shop:
			Intent intent = new Intent(mActivity, ShopCartActivity.class);
			mActivity.startActivity(intent);
			break;

		case R.id.scrollTop:
			// The scroll is posted to the main looper, and the null check covers a list view
			// cleared before the post runs.
			Handler main_Handler = new Handler(Looper.getMainLooper());
			main_Handler.post(new Runnable() {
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
	 * Failed requests leave mPage as is, so the next pull-up asks for the same page.
	 */
	@Override
	public void onError(int _taskId, String query) {
		// Only goods failures reset the reload chain and end the spinner; a banner failure leaves
		// the header in place with no adapter.
		if (_taskId == R.string.JSONDOWN_GOODSLIST_PAGE) {
			mAllRefreshCnt = 0;
			mShopListView.onRefreshComplete();
		}
	}

	@Override
	public void processFinish(int _taskId, String query) {
		// Every task result, banner or goods, is parsed by clearNetwork.
		clearNetwork(_taskId, query);
	}
}

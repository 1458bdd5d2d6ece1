/*
 * Shows a shop screen: a pull-to-refresh goods list with a looping banner pager as its header row.
 * onCreateView requests the banner list and calls OnGoodsRefresh for page 1. Network replies come
 * back through processFinish into clearNetwork, where the task id selects banner or goods parsing.
 * Banner parsing builds the pager adapter and a CountDownTimer that advances the pager; onResume
 * and page scrolls start that timer, and onStop cancels it. Goods rows are appended to mGoodsList,
 * a list the adapter shares. mPage holds the next page to ask for, and mAllRefreshCnt drives the
 * replay of earlier pages after a pull-down.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.calnolix.adapter.LoopPagerAdapter;
import com.calnolix.adapter.ShopMainListAdapter;
import com.calnolix.fragment.NavigationDrawerFragment;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_Banner;
import com.calnolix.object.Class_GoodsList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Tab_Shop_Search extends Fragment implements asyncTaskCatch
{
	@Bind(R.id.actionbar_slidemenu) ImageButton actionbar_slidemenu;
	@Bind(R.id.actionbar_shop) ImageButton actionbar_shop;
	@Bind(R.id.actionbar_title) TextView actionbar_title;

	@Bind(R.id.shopmain_listView) 		PullToRefreshListView mShopListView;
	@Bind(R.id.shoplist_progressBar) 	ProgressBar progressBar;


	private FragmentActivity mActivity;
	private int m_nPreTouchPosX = 0;

	private View rootView;
	private View bannerView;
	private ViewPager mBannerPager;

	/**
	 * Next page number to ask for; starts at 1 and is advanced by each goods reply that parses
	 * without an exception.
	 */
	private int mPage = 1;
	/**
	 * Page count to replay after a pull-down; it is non-zero only while the earlier pages are
	 * being reloaded one after another.
	 */
	private int mAllRefreshCnt = 0;
	/**
	 * This same list object is handed to the adapter, so adding rows here and then calling
	 * notifyDataSetChanged is enough to show them.
	 */
	private ArrayList<Class_GoodsList> mGoodsList = new ArrayList<>();
	private ShopMainListAdapter mShotListAdapter;

	private String mKeyword = "";

	private CountDownTimer timer;
	/**
	 * Last position reported by onPageScrolled; the timer's onFinish moves the pager to the page
	 * after it.
	 */
	private int movePosition;

	private LoopPagerAdapter mPagerAdapter;
	private volatile Thread theViewFlipperThread;

	/**
	 * Empty public constructor so the framework can re-create the fragment; the keyword then
	 * comes back from the arguments.
	 */
	public Fragment_Tab_Shop_Search() {}

	/**
	 * Stores the search keyword for this instance and in its arguments; an empty string is kept
	 * as given.
	 */
	public Fragment_Tab_Shop_Search(String str) {
		mKeyword = str;
		Bundle args = new Bundle();
		args.putString("keyword", str);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The arguments take precedence over the field, so a re-created fragment gets its keyword
		// back; a Bundle without the key yields null.
		if (getArguments() != null) mKeyword = getArguments().getString("keyword");

		rootView = inflater.inflate(R.layout.fragment_shop, container, false);
		ButterKnife.bind(this, rootView);

		mActivity = getActivity();

		View headerView = inflater.inflate(R.layout.view_shop_banner, null);
		mBannerPager = (ViewPager) headerView.findViewById(R.id.shop_viewPager);

		// The banner is a list header, so it scrolls together with the goods rows.
		mShopListView.getRefreshableView().addHeaderView(headerView);

		OnGoodsBannerRefresh();

		OnGoodsRefresh(mPage);
		((MainActivity) getActivity()).backKeySetting(rootView);

		progressBar.setVisibility(View.GONE);


		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		mShopListView.setMode(PullToRefreshBase.Mode.BOTH);

		mShopListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Empties the shared list at once, so old rows disappear before page 1 comes back.
				mGoodsList.clear();
				mShotListAdapter.notifyDataSetChanged();
				// Records how far the list had got: with pages 1 to 3 loaded, mPage is 4, so
				// mAllRefreshCnt becomes 4 and the goods handler goes on to ask for pages 2 and 3
				// after page 1 arrives.
				mAllRefreshCnt = mPage;
				mPage = 1;
				OnGoodsRefresh(mPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// mPage already points past the last loaded page, so this asks for the next one.
				OnGoodsRefresh(mPage);
			}
		});

		mShotListAdapter = new ShopMainListAdapter(mActivity, R.layout.shop_main_child_menu2, mGoodsList);
		mShopListView.setAdapter(mShotListAdapter);
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The timer exists only after a banner reply, so a resume before that does nothing;
		// afterwards this restarts the countdown that onStop cancelled.
		if (timer != null)
			timer.start();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		if(timer != null) timer.cancel();
	}

	public void OnGoodsBannerRefresh()
	{
		// The reply arrives in processFinish under the JSONDOWN_BANNERLIST task id.
		AppApplication.networkModule.JSONDOWN_BANNERLIST(mActivity, 1, "-1", this);
	}

	public void OnGoodsRefresh(int _page)
	{
	}

	/**
	 * Parses a reply chosen by task id. Any JSON error or other exception is printed and the rest
	 * of the reply dropped: a bad banner reply builds no timer, and a bad goods reply keeps the
	 * rows added before the failure but does not advance mPage.
	 */
	public void clearNetwork(int _taskId, String _dataContext)
	{
		try
		{
			if (_taskId == R.string.JSONDOWN_BANNERLIST)
			{
				JSONObject json = new JSONObject(_dataContext);
				JSONArray jsonArr = json.getJSONArray("data");

				int rollingTime = 0;
				ArrayList<Class_Banner> bannerList = new ArrayList<>();

				for(int i = 0; i < jsonArr.length(); i++)
				{
					JSONObject mJSONObject=jsonArr.getJSONObject(i);
					String title = mJSONObject.getString("title");
					// Each title is itself a JSON string keyed by language code; the entry for
					// AppApplication.lanMode is used, or "Brand" when that entry is missing. A
					// missing title, url, movingType, movingPage or rollingTime throws and drops
					// the whole banner reply.
					JSONObject j_title = new JSONObject(title);
					title = j_title.optString(AppApplication.lanMode, "Brand");

					String url_thumb = mJSONObject.getString("url");
					String movingType = mJSONObject.getString("movingType");
					String movingPage = mJSONObject.getString("movingPage");
					// Overwritten on every pass, so the last banner's rollingTime sets the
					// interval for all of them.
					rollingTime = mJSONObject.getInt("rollingTime");

					bannerList.add(new Class_Banner(title, url_thumb, movingType, movingPage));
				}


				mPagerAdapter = new LoopPagerAdapter(getChildFragmentManager(), mActivity, jsonArr.length(), bannerList, AppApplication.PAGER_DEFAULT);

				mBannerPager.setAdapter(mPagerAdapter);
				mPagerAdapter.notifyDataSetChanged();

				// Starts far from position 0 at a multiple of the banner count, for example item
				// 3000 for 3 banners, leaving room to swipe backwards.
				mBannerPager.setCurrentItem(jsonArr.length() * 1000, true);

				mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
				{
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
					{
						// Every scroll callback restarts the countdown, including the smooth
						// scroll that onFinish starts, and this is what keeps the rotation
						// repeating.
						movePosition = position;
						timer.cancel();
						timer.start();
					}

					@Override
					public void onPageSelected(int position) {}

					@Override
					public void onPageScrollStateChanged(int state) {}
				});

				// rollingTime is given in seconds: 5 becomes 5000 ms, while 0 or less falls back
				// to 2000 ms.
				if(rollingTime <= 0) rollingTime = 2000;
				else rollingTime = rollingTime * 1000;

				// The one-second ticks do nothing; only onFinish acts.
				timer = new CountDownTimer(rollingTime, 1000)
				{
					@Override
					public void onTick(long millisUntilFinished) {}

					@Override
					public void onFinish()
					{
						try
						{
							// Smooth-scrolls one page on; the catch covers a pager already set to
							// null by onDestroyView.
							mBannerPager.setCurrentItem(movePosition + 1, true);
						} catch (NullPointerException e)
						{
							e.printStackTrace();
						}
					}
				};
			}
			else if (_taskId == R.string.JSONDOWN_GOODSLIST_PAGE)
			{
				JSONObject json = new JSONObject(_dataContext);
				JSONArray jsonArr = json.getJSONArray("data");

				Class_GoodsList c_gl;
				for (int i = 0; i < jsonArr.length(); i++)
				{
					JSONObject mJSONObject = jsonArr.getJSONObject(i);

					c_gl = new Class_GoodsList();

					c_gl.idx = mJSONObject.optInt("idx", 0);



					// Category is a JSON string keyed by language; if it does not parse, category
					// is left as the new object had it.
					String s_category = mJSONObject.optString("category", "");
					if (s_category.length() < 1)
					{
						c_gl.category = "";
					}
					else
					{
						JSONObject j_category = null;
						try
						{
							j_category = new JSONObject(s_category);
							c_gl.category = j_category.optString(AppApplication.lanMode, "");
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}


					String s_name = mJSONObject.optString("name", "");
					if (s_name.length() < 1)
					{
						c_gl.name = "";
					}
					else
					{
						try
						{
							JSONObject j_name = new JSONObject(s_name);
							c_gl.name = j_name.optString(AppApplication.lanMode, "");
						}
						catch (JSONException e)
						{
							// Unlike category, a name that is not JSON is kept as raw text.
							c_gl.name = s_name;
							e.printStackTrace();
						}
					}


					String s_content = mJSONObject.optString("content", "");
					if (s_content.length() < 1)
					{
						c_gl.content = "";
					}
					else
					{
						// There is no inner catch here: content that is not JSON throws to the
						// outer handler and abandons the rest of this page.
						JSONObject j_content = new JSONObject(s_content);
						c_gl.content = j_content.optString(AppApplication.lanMode, "");
					}


					c_gl.originalPrice = mJSONObject.optInt("originalPrice", 0);
					c_gl.originalPriceChn = mJSONObject.optInt("originalPriceChn", 0);
					c_gl.discountPercent = mJSONObject.optInt("discountPercent", 0);
					c_gl.realPrice = mJSONObject.optInt("realPrice", 0);
					c_gl.realPriceChn = mJSONObject.optInt("realPriceChn", 0);
					c_gl.visible = mJSONObject.optString("visible", "0");
					// Rows with visible "0", or with no visible key, are dropped; the remaining
					// fields are read only for rows that are shown.
					if (!c_gl.visible.equalsIgnoreCase("0"))
					{
						c_gl.isWifi = mJSONObject.optString("isWifi", "0");
						c_gl.sequence = mJSONObject.optInt("sequence", 0);
						c_gl.purchaseCnt = mJSONObject.optInt("purchaseCnt", 0);
						c_gl.saleAmount = mJSONObject.optInt("saleAmount", 0);
						// The server key mainPhotos fills primaryPhotos.
						c_gl.primaryPhotos = mJSONObject.optString("mainPhotos", "");
						c_gl.detailPhotos = mJSONObject.optString("detailPhotos", "");
						c_gl.primaryIndex = mJSONObject.optInt("primaryIndex", 0);
						c_gl.shopIdx = mJSONObject.optInt("shopIdx", 0);
						c_gl.badge = mJSONObject.optInt("badge", 0);

						mGoodsList.add(c_gl);
					}
				}
				// Advanced even when every row was hidden, so a page with nothing to show still
				// moves the position on.
				mPage++;

				mShopListView.onRefreshComplete();
				mShotListAdapter.setList(mGoodsList);
				mShotListAdapter.notifyDataSetChanged();


				// Replay loop after a pull-down: with mAllRefreshCnt 4, replies raise mPage to 2
				// and then 3, and each time the next page is asked for; at 4 the loop stops and
				// the count resets to 0. A plain pull-up has mAllRefreshCnt 0 and goes straight to
				// the reset.
				if (mAllRefreshCnt != 0 && mPage < mAllRefreshCnt)
				{
					OnGoodsRefresh(mPage);
				}
				else
				{
					mAllRefreshCnt = 0;
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView()
	{
		// Drops view and adapter references once the hierarchy is gone; the timer was already
		// cancelled in onStop, which runs before this.
		super.onDestroyView();

		mBannerPager = null;

		actionbar_slidemenu = null;
		actionbar_shop = null;
		actionbar_title = null;

		theViewFlipperThread = null;

		mPagerAdapter = null;

		rootView = null;
	}


	/**
	 * Reached through the view binder, which wraps this method in a debouncing listener.
	 */
	@OnClick ({R.id.actionbar_slidemenu, R.id.actionbar_shop})
	void onClick(View view)
	{
		FragmentManager fm = mActivity.getSupportFragmentManager();

		switch (view.getId())
		{
			case R.id.actionbar_slidemenu:
				// The drawer is looked up in the activity's fragment manager and opened only if it
				// is present.
				NavigationDrawerFragment mNavigationDrawerFragment = (NavigationDrawerFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
				if (mNavigationDrawerFragment != null) mNavigationDrawerFragment.DrawerOpen();
				break;

			case R.id.actionbar_shop:
				Intent intent = new Intent(mActivity, ShopCartActivity.class);
				mActivity.startActivity(intent);
				break;

			default:
				break;
		}
	}

	@Override
	public void processFinish(int taskId, String result)
	{
		// Every network result goes through clearNetwork, which ignores task ids it does not know.
		clearNetwork(taskId, result);
	}

	@Override
	public void onError(int taskId, String result)
	{
	}
}

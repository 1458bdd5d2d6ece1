/*
 * Shows the user's favorite shops in a list and a grid of hot places, and opens shop, search and
 * hot place screens from them. onCreateView binds the views and starts two requests. The favorites
 * list is fetched through ProcessNetworkTask, and the hot places through
 * AppApplication.networkModule with this fragment as callback. clearNetwork handles both results
 * by task id, fills classShopList or mHotPlaceList and refreshes the matching view. A favorite
 * change reported by the shop adapter triggers the favorites request again.
 */
package com.calnolix.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.MainActivity;
import com.calnolix.activity.NearShopListActivity;
import com.calnolix.activity.SearchActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.activity.ShopListActivity;
import com.calnolix.adapter.ShopListAdapter;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_HotPlace;
import com.calnolix.object.Class_ShopList;
import com.calnolix.utils.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Location extends BaseFragment implements asyncTaskCatch {

	@Bind(R.id.RelativeLayout_Module1) RelativeLayout RelativeLayout_Module1;
	@Bind(R.id.location_listview) ListView mLocationListView;
	@Bind(R.id.noDataLayout) RelativeLayout mNoDataLayout;
	@Bind(R.id.hotplace) GridView mHotPlaceGV;
	
	private View rootView;
	private ArrayList<Class_ShopList> classShopList;
	private ShopListAdapter shopListAdapter = null;

	/**
	 * Captured in onCreateView and used by the listeners and intents afterwards.
	 */
	protected FragmentActivity mActivity;

	private HotPlaceAdapter mHotPlaceAdapter;
	private LayoutInflater mInflater;
	/**
	 * Backing data of the hot place grid; the adapter and the grid click both read it by position.
	 */
	private ArrayList<Class_HotPlace> mHotPlaceList = new ArrayList<Class_HotPlace>();

	public Fragment_Location() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_location, container, false);

		ButterKnife.bind(this, rootView);
		
		mActivity = getActivity();

		// Each row opens ShopDetailActivity with that shop's category and index and a status of 0.
		mLocationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity, ShopDetailActivity.class);
				intent.putExtra("category", ((Class_ShopList) shopListAdapter.getItem(position)).category);
				intent.putExtra("status", 0);
				intent.putExtra("shop_idx", ((Class_ShopList) shopListAdapter.getItem(position)).idx);
				mActivity.startActivity(intent);
			}
		});
		
		((MainActivity) getActivity()).backKeySetting(rootView);
		OnShopListRefresh();
		// getHotPlace sets mInflater and the grid adapter before requesting data, since getView
		// inflates rows with mInflater.
		getHotPlace();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	private void getHotPlace() {
		mInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		mHotPlaceAdapter = new HotPlaceAdapter();
		mHotPlaceGV.setAdapter(mHotPlaceAdapter);
		
		mHotPlaceGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The catches cover a position past the end of the list, or a null entry, if
					// the list changed between drawing and clicking.
					int idx = mHotPlaceList.get(position).idx;
					String name = mHotPlaceList.get(position).name;
					
					moveToShopList(idx, name);
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		});
		
		AppApplication.networkModule.JSONDOWN_GET_HOT_PLACE_LIST(this.getActivity(), this);
	}

	public void OnShopListRefresh() {
		classShopList = new ArrayList<Class_ShopList>();
		classShopList.clear();
		// The string resource id serves as the task id; clearNetwork matches on it to tell which
		// response arrived.
		process = new ProcessNetworkTask(R.string.JSONDOWN_MY_FAVORITE_LIST);
		process.execute(getString(R.string.JSONDOWN_PREFIX) + "/shops/favorite/list?user_idx=" + AppApplication.userIdx);
	}

	@Override
	public void clearNetwork(int _taskId, String query) {
		if (_taskId == R.string.JSONDOWN_MY_FAVORITE_LIST) {
			try {
				JSONArray data = new JSONObject(query).getJSONArray("data");
				classShopList.clear();
				// A non-empty result shows the list and hides the no-data layout; an empty result
				// does the reverse.
				if (data.length() > 0) {
					if(mLocationListView.getVisibility() == View.GONE) {
						mLocationListView.setVisibility(View.VISIBLE);
					}
					if(mNoDataLayout.getVisibility() == View.VISIBLE) {
						mNoDataLayout.setVisibility(View.GONE);
					}
					for (int i = 0; i < data.length(); i++) {
						JSONObject jo = data.getJSONObject(i);
						classShopList.add(AppApplication.setJSONtoClassShopList(jo));
					}
					// Favorite toggles inside rows report back here, and a finished
					// JSONDOWN_MY_FAVORITE_CHANGE reloads the whole favorites list.
					shopListAdapter = new ShopListAdapter(mActivity, R.layout.location_child_menu, classShopList, "FragmentLocation", new asyncTaskCatch() {
						@Override
						public void processFinish(int taskId, String result) {
							switch (taskId) {
								case R.string.JSONDOWN_MY_FAVORITE_CHANGE:
									OnShopListRefresh();
									break;
								default:
									break;
							}
						}
						@Override
						public void onError(int taskId, String result) {						
						}
					});
					mLocationListView.setAdapter(shopListAdapter);
					mLocationListView.setItemChecked(0, true);
				} else {
					if(mLocationListView.getVisibility() == View.VISIBLE) {
						mLocationListView.setVisibility(View.GONE);
					}
					if(mNoDataLayout.getVisibility() == View.GONE) {
						mNoDataLayout.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (_taskId == R.string.JSONDOWN_GET_HOT_PLACE_LIST) {
			try {
				JSONArray data = new JSONObject(query).getJSONArray("data");
				
				// Rows replace whatever mHotPlaceList held from an earlier load.
				mHotPlaceList.clear();
				if(data != null && data.length() > 0) {
					for (int i=0, dataSize = data.length(); i<dataSize; i++) {
						JSONObject jo = data.getJSONObject(i);
						
						// Each name is a JSON string with one entry per language, and the entry
						// under AppApplication.lanMode is kept; e.g. a name of {"en":"A","fr":"B"}
						// with lanMode "fr" stores B. If that key is absent, parsing throws, rows
						// already added stay, and the finally block still refreshes the grid.
						mHotPlaceList.add(new Class_HotPlace(jo.getInt("idx"), new JSONObject(jo.getString("name")).getString(AppApplication.lanMode)));
					}
					
					mHotPlaceAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				mHotPlaceAdapter.notifyDataSetChanged();
			}
		}
		
		// Runs for every task id, so either response ends the progress state.
		setCurrentPosition(PROGRESS_END);
	}

	/**
	 * The binder in the same package calls this method, so it must not be private.
	 */
	@OnClick({R.id.actionbar_slidemenu, R.id.location_search_next, R.id.location_search_navi_btn})
	void onClick(View v) {
		mActivity.getSupportFragmentManager();
		NavigationDrawerFragment mNavigationDrawerFragment;
		Intent intent;
		switch (v.getId()) {
			case R.id.actionbar_slidemenu:
				mNavigationDrawerFragment = (NavigationDrawerFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
				// The drawer opens only if a NavigationDrawerFragment is registered under
				// navigation_drawer.
				if (mNavigationDrawerFragment != null)
					mNavigationDrawerFragment.DrawerOpen();
				break;
			case R.id.location_search_navi_btn:
				// A failure to start the activity is logged instead of propagating.
				try {
					intent = new Intent(mActivity, SearchActivity.class);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.location_search_next:
				try {
					intent = new Intent(mActivity, NearShopListActivity.class);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	public class HotPlaceAdapter extends BaseAdapter {
		/**
		 * One holder field shared by all rows and reassigned on each getView call.
		 */
		public HotPlaceHolder mViewHolder;
		
		@Override
		public int getCount() {
			return mHotPlaceList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId carry no data; the grid click reads mHotPlaceList directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Recycled rows reuse their tagged holder, so the view lookup runs only for newly
			// inflated rows.
			if (v == null) {
				v = mInflater.inflate(R.layout.row_hot_place, null);
				mViewHolder = new HotPlaceHolder(v);
				
				v.setTag(mViewHolder);
			} else {
				mViewHolder = (HotPlaceHolder) v.getTag();
			}
			
			mViewHolder.nameTV.setText("" + mHotPlaceList.get(position).name);
			
			return v;
		}

		public class HotPlaceHolder {
			@Bind(R.id.name) TextView nameTV;
			public HotPlaceHolder(View v) {
				ButterKnife.bind(this, v);
			}
		}
	}
	
	private void moveToShopList(int hotplace_idx, String title) {
		try {
			Intent intent = new Intent(mActivity, ShopListActivity.class);
			// ShopListActivity receives this action together with the hot place index and title.
			intent.setAction("ACTION_HOTPLACE_SHOPLIST");
			intent.putExtra("hotplace_idx", hotplace_idx);
			intent.putExtra("title", title);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void processFinish(int taskId, String result) {
		clearNetwork(taskId, result);
	}

	@Override
	public void onError(int taskId, String result) {
	}
}

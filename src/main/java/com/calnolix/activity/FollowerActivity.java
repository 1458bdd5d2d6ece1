/*
 * Shows a list of followers and lets each one be removed after a confirmation dialog. onCreate
 * binds the views and builds the image options, then starts one download whose callback parses the
 * JSON into mFollowerList and creates the adapter. Rows render from that same list, and a
 * confirmed removal sends a request whose success callback deletes the entry and refreshes the
 * adapter. mFollowerList and mIsLoading are shared between the adapter and the network callbacks,
 * and the removal path relies on the adapter existing, which holds because rows only appear once
 * it is set.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_Follower;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowerActivity extends Activity {

	@Bind(R.id.actionbar_title) protected TextView mTitleTV;
	@Bind(R.id.followerList) protected ListView mFollowerLV;
    @Bind(R.id.noDataLayout) protected RelativeLayout mNoDataLayout;
	/**
	 * Set in onCreate before the download starts, so getView can rely on it.
	 */
	private LayoutInflater mInflater;
	private FollowerAdapter mAdpater;
    /**
     * Single source of rows: filled by the download callback, shrunk by successful removals, read
     * by every adapter method.
     */
    private ArrayList<Class_Follower> mFollowerList = new ArrayList<Class_Follower>();
    private DisplayImageOptions mOptions;
    /**
     * Guards removeFollower so only one removal request is in flight; cleared in both the success
     * and error callbacks.
     */
    private boolean mIsLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follower);
		ButterKnife.bind(this);
		
		mInflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mTitleTV.setText(R.string.팔로워보기);
		
		// The default profile image covers empty URI, failure and loading; the loader caches
		// nothing in memory or on disk.
		mOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.profile_default_img)
		.showImageOnFail(R.drawable.profile_default_img)
		.showImageOnLoading(R.drawable.profile_default_img)
		.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(10000))
		.build();
		
		getFollowerList();
	}
	
	/**
	 * After any call exactly one of the list and the empty placeholder is visible.
	 */
	private void showDataLayout(boolean isData) {
        if(isData) {
            mNoDataLayout.setVisibility(View.GONE);
            mFollowerLV.setVisibility(View.VISIBLE);
        }else {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mFollowerLV.setVisibility(View.GONE);
        }
    }
	
	private void getFollowerList() {
		AppApplication.networkModule.JSONDOWN_GET_FOLLOWER_LIST(getApplicationContext(), new asyncTaskCatch() {

			@Override
			public void processFinish(int taskID, String result) {
				try {
					JSONObject jo = new JSONObject(result);
					int resultCode = jo.getInt("resultCode");
					// A non-zero resultCode sets no adapter and leaves both views as the layout
					// declares them.
					if (resultCode == 0) {
						JSONArray joa = jo.getJSONArray("data");
						int joaSize = joa.length();
                        // An empty array shows the placeholder and never creates the adapter.
                        if(joaSize > 0) {
                            showDataLayout(true);
                            for (int i = 0; i < joaSize; i++) {
                                JSONObject data = joa.getJSONObject(i);
                                data = data.getJSONObject("follower");
                                String passportEngFirstname = "";

                                // getString turns a JSON null into the text "null", which is
                                // mapped to an empty string here.
                                if (data.getString("passportEngFirstname").equals("null")) {
                                    passportEngFirstname = "";
                                } else {
                                    passportEngFirstname = data.getString("passportEngFirstname");
                                }

                                String passportEngLastname = "";
                                if (data.getString("passportEngLastname").equals("null")) {
                                    passportEngLastname = "";
                                } else {
                                    passportEngLastname = data.getString("passportEngLastname");
                                }

                                String name;
                                // Falls back to userid only when both parts are empty; otherwise
                                // joins them with a space, so a first name "A" with no last name
                                // gives "A " with a trailing space.
                                if ((passportEngFirstname + passportEngLastname).equals("")) {
                                    name = data.getString("userid");
                                } else {
                                    name = passportEngFirstname + " " + passportEngLastname;
                                }

                                mFollowerList.add(new Class_Follower(data.getInt("idx"),
                                        name, data.getString("profileurl")));
                            }

                            // The adapter is created once, after every row has been parsed, so the
                            // list appears filled in one step.
                            mAdpater = new FollowerAdapter();
                            mFollowerLV.setAdapter(mAdpater);
                        }else {
                            showDataLayout(false);
                        }
					}
				} catch (JSONException e) {
					// A malformed response is only logged; rows parsed before the error stay in
					// mFollowerList, but no adapter is set because its creation follows the loop.
					e.printStackTrace();
				}
			}

			// A failed download changes nothing on screen.
			@Override
			public void onError(int taskID, String result) {

			}

		});
	}
	
	/**
	 * position indexes mFollowerList at the time of the call, and the same index is removed on
	 * success, so the list must not change while the request runs.
	 */
	private void removeFollower(final int position) {
		// A tap while another removal is pending is dropped rather than queued.
		if(mIsLoading == false) {
            mIsLoading = true;
			AppApplication.networkModule.JSONDOWN_REMOVE_FOLLOWER(getApplicationContext(),
                    mFollowerList.get(position).idx, new asyncTaskCatch() {

                @Override
                public void processFinish(int taskID, String result) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        int resultCode = jo.getInt("resultCode");
                        if (resultCode == 0) {
                            mFollowerList.remove(position);
                            Toast.makeText(getApplicationContext(), "팔로워가 해제되었습니다.", Toast.LENGTH_LONG).show();
                            if(mFollowerList.size() == 0){
                                showDataLayout(false);
                            }else{
                                showDataLayout(true);
                            }
                        }
                        // Refreshes the list even when the server rejected the removal, in which
                        // case the rows are unchanged.
                        mAdpater.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reset after parsing, including after a caught JSONException, so the next
                    // removal can start.
                    mIsLoading = false;
                }

                @Override
                public void onError(int taskID, String result) {
                    mIsLoading = false;
                }

            });
        }
	}
	
	@OnClick(R.id.actionbar_back)
	protected void back() {
		finish();
	}
	
	/**
	 * Reads mFollowerList and mInflater of the enclosing activity directly and keeps no row data
	 * of its own.
	 */
	public class FollowerAdapter extends BaseAdapter {
		/**
		 * Holds whichever holder getView handled last; it is only read within getView.
		 */
		public FollowerViewHolder mViewHolder;

		public FollowerAdapter() {}

		@Override
		public int getCount() {
			return mFollowerList.size();
		}

		@Override
		public Object getItem(int position) {
			return mFollowerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			final Class_Follower vo = mFollowerList.get(position);
			// Inflates a new row only when the list view offers none to recycle; the holder stored
			// as the tag travels with the recycled view.
			if (v == null) {
				v = mInflater.inflate(R.layout.row_follower_list, null);
				mViewHolder = new FollowerViewHolder(v);
				v.setTag(mViewHolder);
			} else {
				mViewHolder = (FollowerViewHolder) v.getTag();
			}

			// imageUrl remembers what this view last loaded, so the image is requested only when
			// the URL changes: a view showing url a that is reused for url b reloads, while one
			// reused for a again does not. A null row URL never matches, so it is requested on
			// every bind.
			if (mViewHolder.imageUrl == null || mViewHolder.imageUrl.equals(vo.imageUrl) == false) {
				mViewHolder.imageUrl = vo.imageUrl;
				ImageLoader.getInstance().displayImage(vo.imageUrl, mViewHolder.imageIV, mOptions, AppApplication.animateFirstListener);
			}
			
			mViewHolder.nameTV.setText(vo.name);
			// The tag is rewritten on every bind so a recycled button reports the row it shows
			// now, not the one it was created for.
			mViewHolder.removeIB.setTag(position);
			mViewHolder.removeIB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int position = (Integer)v.getTag();
					// The follower object is captured here and looked up again on confirmation,
					// because the list may have shrunk while the dialog was open.
					final Class_Follower target = mFollowerList.get(position);
					AlertDialog.Builder dialog = new AlertDialog.Builder(FollowerActivity.this);
					dialog.setMessage(getString(R.string.팔로워를삭제하시겠습니까)).setCancelable(false)
							.setPositiveButton(getString(R.string.확인), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									int current = mFollowerList.indexOf(target);
									// If the follower is no longer in the list, confirming does
									// nothing.
									if (current >= 0) {
										removeFollower(current);
									}
								}
							})
							.setNegativeButton(getString(R.string.취소), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

					AlertDialog alert = dialog.create();
					// Title suppression has to be requested before show.
					alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alert.show();
				}
			});

			return v;
		}
		
		/**
		 * Binds the row's views through the generated binder; imageUrl is not bound and starts
		 * null, which forces the first image load.
		 */
		public class FollowerViewHolder {
			@Bind(R.id.image) protected ImageView imageIV;
			@Bind(R.id.name) protected TextView nameTV;
			@Bind(R.id.remove) protected ImageButton removeIB;
			protected String imageUrl;
			
			public FollowerViewHolder(View v) {
				ButterKnife.bind(this, v);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the three bound activity fields through the generated unbind.
		ButterKnife.unbind(this);
		super.onDestroy();
	}
	
}

/*
 * Shows the brand list in a pull-to-refresh grid. onCreate binds the views, sets the title and
 * calls getData, which shows the progress bar and asks the network module for the brand list with
 * this activity as callback. processFinish hides the bar and turns each entry's idx, logo and name
 * into a BrandInfoVO for ListAdapter. Tapping a cell opens ShopListActivity with that brand's idx
 * and name. ListAdapter inflates cells with the activity's LayoutInflater and keeps each cell's
 * views in a ViewHolder stored in the view tag.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.BrandInfoVO;
import com.calnolix.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandActivity extends Activity implements asyncTaskCatch {
    @Bind(R.id.brandList) public PullToRefreshGridView mGV;
    @Bind(R.id.actionbar_title) public TextView mTitleTV;
    @Bind(R.id.progressBar) public ProgressBar mPB;
    private LayoutInflater mInflater;
    private ListAdapter mAdapter;

    @Override
    public void processFinish(int taskNumber, String result) {
        Utils.log("Proccess");
        // After back or onDestroy has unbound the views, mPB is null, so a reply that arrives late
        // is dropped entirely.
        if (mPB != null) {
            mPB.setVisibility(View.GONE);
            switch (taskNumber) {
                case R.string.JSONDOWN_GET_BRAND_LIST:
                    try {
                        JSONObject jo = new JSONObject(result);
                        JSONArray joa = jo.getJSONArray("data");
                        // The list stays null when the data array is empty; the adapter then
                        // reports zero items.
                        ArrayList<BrandInfoVO> list = null;
                        if (joa.length() > 0) {
                            int length = joa.length();
                            list = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                JSONObject jOb = joa.getJSONObject(i);
                                // brandName holds the text of a JSON object keyed by language; the
                                // lookup uses AppApplication.lanMode, and a missing key throws
                                // JSONException, so the whole list is discarded.
                                list.add(new BrandInfoVO(jOb.getInt("idx"), jOb.getString("brandLogo"),
                                        new JSONObject(jOb.getString("brandName")).getString(AppApplication.lanMode)));
                            }
                        }

                        // The first reply creates the adapter and the click listener; later
                        // replies only swap in a non-empty list, so an empty reply keeps the
                        // brands already shown.
                        if (mAdapter == null) {
                            mAdapter = new ListAdapter(list);
                            mGV.setAdapter(mAdapter);
                            mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    BrandInfoVO mVO = (BrandInfoVO) parent.getItemAtPosition(position);
                                    startActivity(new Intent(BrandActivity.this, ShopListActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                            .putExtra("idx", mVO.idx)
                                            .putExtra("name", mVO.name));
                                }
                            });
                        }else{
                            if(list != null && list.size() > 0){
                                mAdapter.setList(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(int taskNumber, String result) {
        // The progress bar stays visible after an error, because only processFinish hides it.
        Toast.makeText(getApplicationContext(),getString(R.string.서버오류가발생하였습니다), Toast.LENGTH_LONG).show();
    }

    public void getData() {
        mPB.setVisibility(View.VISIBLE);
        AppApplication.networkModule.JSONDOWN_GET_BRAND_LIST(getApplicationContext() , this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        ButterKnife.bind(this);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTitleTV.setText(getString(R.string.브랜드));
        getData();
    }

    @OnClick(R.id.actionbar_back)
    protected void back() {
        // Unbinding here nulls the views at once, so the mPB check drops a reply that arrives
        // before destruction.
        ButterKnife.unbind(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public class ListAdapter extends BaseAdapter {
        /**
         * One holder field is shared by every cell and reassigned on each getView call, so it only
         * refers to the cell bound most recently.
         */
        public ViewHolder mViewHolder;
        private ArrayList<BrandInfoVO> mBrandList;

        public ListAdapter(ArrayList<BrandInfoVO> mBrandList) {
            this.mBrandList = mBrandList;
        }

        public void setList(ArrayList<BrandInfoVO> mBrandList) {
            this.mBrandList = mBrandList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which covers a first reply that had no brands.
            return mBrandList == null ? 0 : mBrandList.size();
        }

        @Override
        public Object getItem(int position) {
            return mBrandList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click handler uses the item itself, not its id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled view brings its holder in the tag, so the views are not looked up again.
            if (v != null) {
                mViewHolder = (ViewHolder) v.getTag();
            } else {
                v = mInflater.inflate(R.layout.brand_item, null);
                mViewHolder = new ViewHolder(v);
                v.setTag(mViewHolder);
            }
            mViewHolder.mNameTV.setText(mBrandList.get(position).name);
            // The image load is asynchronous and uses the shared display options; a recycled cell
            // simply gets a new request for its new brand.
            ImageLoader.getInstance().displayImage(mBrandList.get(position).imageUrl , mViewHolder.mImageIV , AppApplication.resetOptions);
            return v;
        }

        public class ViewHolder {
            @Bind(R.id.image) public ImageView mImageIV;
            @Bind(R.id.name) public TextView mNameTV;

            public ViewHolder(View v) {
                ButterKnife.bind(this , v);
            }
        }
    }
}

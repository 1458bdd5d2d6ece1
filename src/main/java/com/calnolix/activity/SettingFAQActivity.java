/*
 * Shows a screen of expandable FAQ entries. onCreate binds the views, sets the title and starts
 * getFAQList, which downloads the list through the network module. Its completion callback fills
 * mFAQList with each entry's title and content in the current language, then attaches a
 * FAQAdapter. The adapter inflates or recycles rows through FAQViewHolder and makes each row open
 * or close its answer when clicked.
 */
package com.calnolix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_FaqList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingFAQActivity extends AppCompatActivity {

    @Bind(R.id.list) protected ListView mFAQLV;
    @Bind(R.id.actionbar_title) protected TextView mTitleTV;

    /**
     * Obtained in onCreate; getView depends on it to inflate new rows.
     */
    private LayoutInflater mInflater;
    /**
     * Replaced with an empty list each time getFAQList runs, and filled only in the download
     * callback.
     */
    private ArrayList<Class_FaqList> mFAQList;

    private FAQAdapter mFAQAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_faq);
        ButterKnife.bind(this);
        mInflater = (LayoutInflater) getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE);
        mTitleTV.setText("FAQ");
        getFAQList();
    }

    public void getFAQList(){
        // The adapter's getCount reads this list, so it is created before the request; if parsing
        // throws partway, no adapter is attached and the rows added so far are not shown.
        mFAQList = new ArrayList<Class_FaqList>();
        AppApplication.networkModule.JSONDOWN_FAQ_LIST(getApplicationContext(), new asyncTaskCatch() {
            @Override
            public void processFinish(int mode, String result) {
                try{
                    // Expects a top-level object whose data array holds one entry per question; a
                    // missing key or malformed text throws JSONException, which is only printed.
                    JSONArray joa = new JSONObject(result).getJSONArray("data");
                    int joaSize = joa.length();
                    for(int i= 0; i<joaSize; i++){
                        JSONObject dataJo = joa.getJSONObject(i);
                        // title and content hold JSON objects keyed by language
                        String title = new JSONObject(dataJo.getString("title")).getString(AppApplication.lanMode);
                        // Like title, content is JSON text; with lanMode "en", for example,
                        // {"en":"Tap Settings"} yields "Tap Settings", and an absent language key
                        // throws.
                        String content = new JSONObject(dataJo.getString("content")).getString(AppApplication.lanMode);
                        mFAQList.add(new Class_FaqList(title, content));
                    }
                    mFAQAdapter = new FAQAdapter();
                    mFAQLV.setAdapter(mFAQAdapter);
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(int mode, String result) {
            }
        });
    }

    @OnClick(R.id.actionbar_back)
    void onClick(View v){
        finish();
    }

    public class FAQAdapter extends BaseAdapter {

        @Override
        public int getCount() { return mFAQList.size(); }

        @Override
        public Object getItem(int position) { return null; }

        @Override
        public long getItemId(int position) { return 0; }

        protected FAQViewHolder mViewHolder;

        public class FAQViewHolder {
            @Bind(R.id.title) public TextView titleTV;
            @Bind(R.id.content) public TextView contentTV;
            @Bind(R.id.arrow) public ImageView arrowIV;
            @Bind(R.id.contentLayout) public LinearLayout contentLayout;
            public FAQViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v= convertView;
            if (v == null) {
                v = mInflater.inflate(R.layout.row_faq, null);
                mViewHolder = new FAQViewHolder(v);
                v.setTag(mViewHolder);
            } else{
                // A recycled row may still show another entry's expanded answer, so it is
                // collapsed and its arrow pointed down before being refilled.
                mViewHolder= (FAQViewHolder) convertView.getTag();
                mViewHolder.contentLayout.setVisibility(View.GONE);
                mViewHolder.arrowIV.setBackgroundResource(R.drawable.faq_arrow_down);
            }
            mViewHolder.titleTV.setText(mFAQList.get(position).title);
            mViewHolder.contentTV.setText(mFAQList.get(position).content);

            // The holder is also stored under a resource-id key so the click listener can fetch it
            // from the clicked view itself, rather than from mViewHolder, which later getView
            // calls overwrite.
            v.setTag(R.string.JSONDOWN_FAQ_DETAIL, mViewHolder);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FAQViewHolder viewHolder = (FAQViewHolder) v.getTag(R.string.JSONDOWN_FAQ_DETAIL);
                    // Toggles between collapsed (content gone, down arrow) and expanded (content
                    // visible, up arrow).
                    if(viewHolder.contentLayout.isShown()){
                        viewHolder.contentLayout.setVisibility(View.GONE);
                        viewHolder.arrowIV.setBackgroundResource(R.drawable.faq_arrow_down);
                    }else{
                        viewHolder.contentLayout.setVisibility(View.VISIBLE);
                        viewHolder.arrowIV.setBackgroundResource(R.drawable.faq_arrow_up);
                    }
                }
            });
            return v;
        }
    }
}

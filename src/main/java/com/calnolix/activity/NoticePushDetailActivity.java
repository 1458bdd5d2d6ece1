/*
 * Shows one pushed notice: it binds its views, requests the notice detail for the shopIdx extra,
 * and fills the screen when the response arrives. clearNetwork reads data.reserve and sets the
 * title and body in the current app language. It adds one image view per photo URL into the image
 * layout, and shows a detail button that opens the notice's link. Any section whose field is empty
 * is hidden instead. The response callback writes into the views bound in onCreate, so the request
 * starts only after ButterKnife.bind has run.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.custom.ResizeImageView;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_NoticeList;
import com.calnolix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticePushDetailActivity extends Activity {

    @Bind(R.id.actionbar_back)
    protected ImageButton mBackIB;

    @Bind(R.id.notice_detail_btn)
    protected ImageButton mDetailIB;

    @Bind(R.id.actionbar_title)
    protected TextView mNameTV;

    @Bind(R.id.notice_detail_title)
    protected TextView mTitleTV;

    @Bind(R.id.notice_detail_description)
    protected TextView mContentTV;

    @Bind(R.id.notice_detail_image)
    protected ImageView mImageIV;

    @Bind(R.id.notice_detail_image_layout)
    protected LinearLayout mImageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_push_detail);

        // Fills the @Bind fields through the generated ViewBinder; they are null until this call.
        ButterKnife.bind(this);

        mNameTV.setText(R.string.알림);

        Intent intent = getIntent();
        // A missing extra gives index 0, which is still sent in the request.
        int shopIdx = intent.getIntExtra("shopIdx", 0);
        AppApplication.networkModule.JSONDOWN_NOTICE_DETAIL(getApplicationContext(), shopIdx, new asyncTaskCatch() {
            @Override
            public void processFinish(int taskId, String result) {
                clearNetwork(taskId, result);
            }

            @Override
            public void onError(int taskId, String result) {

            }
        });
    }

    public void clearNetwork(int _taskId, String query){
        Utils.log("Query = " + query);
        // Responses carrying any other task id are passed over without touching the screen.
        if(_taskId == R.string.JSONDOWN_NOTICE_DETAIL){
            try {
                JSONObject baseRoot = new JSONObject(query);
                // Throws when data or reserve is absent, which jumps to the catch and leaves every
                // view in its layout state.
                JSONObject root = baseRoot.getJSONObject("data").getJSONObject("reserve");

                Class_NoticeList c_nl = new Class_NoticeList();
                c_nl.idx = root.optInt("idx", 0);
                c_nl.thumbnail = root.optString("photo", "");

                // 제목
                String title = root.optString("title", "");
                // title is itself a JSON object in string form, keyed by language, and the text
                // shown is its entry under AppApplication.lanMode. A missing key shows empty text
                // with the view still visible. A string that is not valid JSON throws and ends the
                // method here, so content, images and link are left as laid out.
                if(title != null && title.trim().length() > 0){
                    mTitleTV.setText(new JSONObject(title).optString(AppApplication.lanMode, ""));
                }else mTitleTV.setVisibility(View.GONE);

                // 내용
                String content = root.optString("content", "");
                if(content != null && content.trim().length() > 0){
                    mContentTV.setText(new JSONObject(content).optString(AppApplication.lanMode, ""));
                }else mContentTV.setVisibility(View.GONE);

                // 이미지
                String photos = Utils.jsonValueNullToString(root, "detailPhotos");

                if(photos != null && !photos.equals("null") && !"".equals(photos)) {
                    if(photos.contains("|")){
                        String[] photo = photos.split("\\|");
                        for(String url : photo){
                            // Within a list, entries not starting with http are skipped; a single
                            // value is loaded below without this check.
                            if(url.startsWith("http")) {
                                ResizeImageView imgView = new ResizeImageView(getApplicationContext());
                                // Full width with wrap-content height, added in list order, so the
                                // images stack top to bottom in the order given.
                                imgView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                                // add imageView into Linear layout
                                mImageLayout.addView(imgView);

                                ImageLoader imageLoader = ImageLoader.getInstance();
                                // displayImage loads in the background and fills the view when
                                // done, using the display options and listener held on
                                // AppApplication.
                                imageLoader.displayImage(url, imgView, AppApplication.options, AppApplication.animateFirstListener);
                            }
                        }
                    }else{
                        ResizeImageView imgView = new ResizeImageView(getApplicationContext());
                        imgView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        // add imageView into Linear layout
                        mImageLayout.addView(imgView);

                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.displayImage(photos, imgView, AppApplication.options, AppApplication.animateFirstListener);
                    }
                }else{
                    mImageLayout.setVisibility(View.GONE);
                }

                // 링크
                String link = root.optString("link", "");
                // As with photos, the literal "null" counts as no link and hides the button.
                if(link != null && !link.equals("") && !link.equals("null")){
                    mDetailIB.setVisibility(View.VISIBLE);
                    // The URL is kept on the button's tag, so the listener reads it from the
                    // clicked view rather than from a captured local.
                    mDetailIB.setTag(root.optString("link",""));
                    mDetailIB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link = (String)v.getTag();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            startActivity(intent);
                        }
                    });
                }else{
                    mDetailIB.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 뒤로가기
     */
    @OnClick(R.id.actionbar_back)
    protected void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound fields before the base teardown runs.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}

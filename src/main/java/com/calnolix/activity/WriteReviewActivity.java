/*
 * Lets the user write a goods or shop review of up to 500 characters, optionally with one photo
 * from the gallery or camera, and submits it as a new review or an edit of an existing one.
 * onCreate reads the intent action into ACTION_NUMBER, and both onClick and FileUploadThread
 * branch on that value. Tapping done runs FileUploadThread: it fixes the photo's orientation off
 * the UI thread, then posts the text, and only after the server accepts it does
 * upLoadMultipartImage send the photo tied to the returned review idx. mPhotoPath is shared state:
 * the image helper's callback fills it and removeLocalImage clears it, and the upload steps check
 * it to decide whether a photo goes out. The helper's temp image file is deleted on create, on
 * removal and on destroy.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.getImageAfterProcess;
import com.calnolix.interfacemodule.imageUploadProcessFinish;
import com.calnolix.utils.ImageSendHelper;

import java.io.File;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteReviewActivity extends ImageSendHelper implements View.OnClickListener{

    /**
     * The launching intent, read once in onCreate to pick the mode and its extras.
     */
    private Intent getIntent;

    private ImageButton actionBar_back, actionBar_done;
    private TextView review_write_count;
    private ExtensionEditText reviewEditText;
    private ImageView albumAttach_Btn, cameraAttach_Btn, review_pickimage, review_pickimage_close;
    private Context context;

    /**
     * Request codes handed to startSelectImage: the gallery button passes 0 with this code and the
     * camera button passes 1 with the next one.
     */
    private final int REQ_CODE_PICK_GALLERY = 10000;
    private final int REQ_CODE_PICK_CAMERA = 10001;

    /**
     * Snapshot of the text taken before each edit, so the watcher can restore it when an edit goes
     * past 500 characters.
     */
    private String strCur = "";
    private String user_idx;
    /**
     * Each is 0 when its extra is missing, because getIntExtra falls back to 0; comment_idx is
     * read only in the edit modes.
     */
    private int goods_idx, shop_idx, comment_idx;
    private String category;
    /**
     * Set only in the edit modes; alreadyImageUrl becomes "" once the server confirms the old
     * image was removed.
     */
    private String alreadyImageUrl, alreadyContent;
    /**
     * Holds the R.string id of the matched action and serves as the case label in onClick and
     * onPostExecute; it stays 0 when the action matches none of the four strings.
     */
    private int ACTION_NUMBER = 0;
    private ImageLoader imageLoader;

    private ImageSendHelper imageSendHelper;
    /**
     * Path of the chosen local photo; "" means no photo, and the upload steps test for that value.
     */
    private String mPhotoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_review);
        Log.e("TESTER", "Welcom WriteReviewActivity");

        context = this;
        imageLoader = ImageLoader.getInstance();
        // The helper reports the picked file through getPathProcessFinish; only a non-empty path
        // is stored, but the preview and its close button are shown for any path it reports.
        imageSendHelper = new ImageSendHelper((Activity) context, new getImageAfterProcess() {
            @Override
            public void getPathProcessFinish(String path) {
                if (path != null && !path.equals("")) {
                    mPhotoPath = path;
                }

                ImageLoader.getInstance().displayImage("file://"+path, review_pickimage, AppApplication.resetOptions);

                review_pickimage.setVisibility(View.VISIBLE);
                review_pickimage_close.setVisibility(View.VISIBLE);
            }

            @Override
            public void processFinish() {

            }
        });
        // Starts the screen with no temp image file, the same cleanup that removeLocalImage and
        // onDestroy perform.
        imageSendHelper.deleteTempImageFile();

        actionBar_back = (ImageButton)findViewById(R.id.actionbar_back);
        actionBar_done = (ImageButton)findViewById(R.id.actionbar_done);

        albumAttach_Btn = (ImageView)findViewById(R.id.review_picture);
        cameraAttach_Btn = (ImageView)findViewById(R.id.review_camera);
        review_pickimage = (ImageView)findViewById(R.id.review_pickimage);
        review_pickimage_close = (ImageView)findViewById(R.id.review_pickimage_close);

        review_write_count = (TextView)findViewById(R.id.review_write_count);
        reviewEditText = (ExtensionEditText)findViewById(R.id.review_edittext);
        getIntent = getIntent();
        try {
            // The intent action is compared without case against the four action strings. Only the
            // goods modes read goods_idx, and only the edit modes read comment_idx and the
            // existing image and text.
            if(getString(R.string.JSONDOWN_GOODS_REVIEW_SEND).equalsIgnoreCase(getIntent.getAction())){
                shop_idx = getIntent.getIntExtra("shop_idx",0);
                goods_idx = getIntent.getIntExtra("goods_idx",0);
                category = getIntent.getStringExtra("category");
                ACTION_NUMBER = R.string.JSONDOWN_GOODS_REVIEW_SEND;
            } else if(getString(R.string.JSONDOWN_SHOP_REVIEW_SEND).equalsIgnoreCase(getIntent.getAction())){
                shop_idx = getIntent.getIntExtra("shop_idx",0);
                category = getIntent.getStringExtra("category");
                ACTION_NUMBER = R.string.JSONDOWN_SHOP_REVIEW_SEND;
            } else if(getString(R.string.JSONDOWN_GOODS_REVIEW_EDIT).equalsIgnoreCase(getIntent.getAction())){
                shop_idx = getIntent.getIntExtra("shop_idx",0);
                goods_idx = getIntent.getIntExtra("goods_idx",0);
                comment_idx = getIntent.getIntExtra("comment_idx",0);
                alreadyImageUrl = getIntent.getStringExtra("alreadyImageUrl");
                alreadyContent = getIntent.getStringExtra("alreadyContent");
                category = getIntent.getStringExtra("category");
                // "".equals(null) is false, so a null URL passes the first test and is stopped by
                // the null check; when a URL is present the old image is previewed with its close
                // button.
                if (!"".equals(alreadyImageUrl) && alreadyImageUrl != null) {
                    imageLoader.displayImage(alreadyImageUrl, review_pickimage, AppApplication.options, AppApplication.animateFirstListener);
                    review_pickimage.setVisibility(View.VISIBLE);
                    review_pickimage_close.setVisibility(View.VISIBLE);
                }

                if(!"".equals(alreadyContent) && alreadyContent != null) {
                    reviewEditText.setText(alreadyContent);
                }
                ACTION_NUMBER = R.string.JSONDOWN_GOODS_REVIEW_EDIT;
            } else if(getString(R.string.JSONDOWN_SHOP_REVIEW_EDIT).equalsIgnoreCase(getIntent.getAction())){
                shop_idx = getIntent.getIntExtra("shop_idx",0);
                comment_idx = getIntent.getIntExtra("comment_idx",0);
                alreadyImageUrl = getIntent.getStringExtra("alreadyImageUrl");
                alreadyContent = getIntent.getStringExtra("alreadyContent");
                category = getIntent.getStringExtra("category");
                if (!"".equals(alreadyImageUrl) && alreadyImageUrl != null) {
                    imageLoader.displayImage(alreadyImageUrl, review_pickimage, AppApplication.options, AppApplication.animateFirstListener);
                    review_pickimage.setVisibility(View.VISIBLE);
                    review_pickimage_close.setVisibility(View.VISIBLE);
                }

                if(!"".equals(alreadyContent) && alreadyContent != null) {
                    reviewEditText.setText(alreadyContent);
                }
                ACTION_NUMBER = R.string.JSONDOWN_SHOP_REVIEW_EDIT;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        actionBar_back.setOnClickListener(this);
        actionBar_done.setOnClickListener(this);
        albumAttach_Btn.setOnClickListener(this);
        cameraAttach_Btn.setOnClickListener(this);
        // The close button on the preview removes the photo, and for goods edits it may also
        // remove it on the server; see the onClick case below.
        review_pickimage_close.setOnClickListener(this);
        // 500자를 넘으면 이전 내용으로 되돌림
        reviewEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                strCur = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with 500 characters typed, pasting 3 more gives length 503, so the text
                // saved before the edit is put back and the cursor goes to where the paste began;
                // otherwise the counter shows a value such as "123/500".
                if(s.length()>500) {
                    // setText fires this watcher again with the restored text, which is at most
                    // 500 characters, so that nested call takes the else branch and updates the
                    // counter.
                    reviewEditText.setText(strCur);
                    reviewEditText.setSelection(start);
                } else {
                    review_write_count.setText(s.length()+"/"+"500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_done:
                Log.d("test","~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~리뷰 등록 클릭");
                // A new task is built on each tap, since an AsyncTask instance can run only once.
                new FileUploadThread().execute();
                break;
            case R.id.review_picture:
                startSelectImage(0, REQ_CODE_PICK_GALLERY);
                break;
            case R.id.review_camera:
                startSelectImage(1, REQ_CODE_PICK_CAMERA);
                break;
            case R.id.review_pickimage_close:
                // Only a goods edit that still has a server image asks the server to remove it
                // first; the local preview is cleared only in processFinish, so on onError the
                // image stays visible.
                switch (ACTION_NUMBER) {
                    case R.string.JSONDOWN_GOODS_REVIEW_EDIT:
                        if(!"".equalsIgnoreCase(alreadyImageUrl) && alreadyImageUrl != null) {
                            AppApplication.networkModule.JSONDOWN_GOODS_REVIEW_IMAGE_REMOVE(
                                    context,
                                    comment_idx,
                                    alreadyImageUrl,
                                    new asyncTaskCatch() {
                                        @Override
                                        public void processFinish(int taskId, String result) {
                                            alreadyImageUrl = "";
                                            removeLocalImage();
                                        }

                                        @Override
                                        public void onError(int taskId, String result) {

                                        }
                                    }
                            );
                        } else {
                            removeLocalImage();
                        }
                        break;
                    case R.string.JSONDOWN_SHOP_REVIEW_EDIT:
                        removeLocalImage();
                        break;
                    default:
                        removeLocalImage();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the preview and its close button, deletes the temp file, and clears mPhotoPath so the
     * later checks for "" skip the photo upload.
     */
    private void removeLocalImage() {
        imageSendHelper.deleteTempImageFile();
        review_pickimage.setVisibility(View.GONE);
        review_pickimage_close.setVisibility(View.GONE);
        mPhotoPath = "";
    }

    /**
     * Runs in three steps: onPreExecute shows a blocking dialog, doInBackground corrects the
     * photo's orientation off the UI thread, and onPostExecute sends the review on the UI thread.
     */
    private class FileUploadThread extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mPd = new ProgressDialog(WriteReviewActivity.this);
        FileUploadThread() {
            // Not cancelable, so the user cannot tap again while the photo is being prepared.
            mPd.setCancelable(false);
            // The dialog is built in the constructor, so it must be created on the UI thread, as
            // onClick does.
            mPd.setMessage(getResources().getString(R.string.잠시만기다려주세요));
        }

        @Override
        protected void onPreExecute() {
            mPd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // When no photo was chosen or the file is gone, exists() is false and the orientation
            // step is skipped.
            File file = new File(mPhotoPath);
            if(file.exists()){
                imageSendHelper.correctCameraOrientation(new File(mPhotoPath));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mPd.dismiss();
            String content = reviewEditText.getText().toString();
            // Replaces the path with the helper's selected image file before the request, so the
            // existence checks in the callbacks test that file.
            mPhotoPath = imageSendHelper.getSelectedImageFile().getAbsolutePath();

            // ACTION_NUMBER picks which request to send; only the three cases below send anything.
            switch (ACTION_NUMBER) {
                case R.string.JSONDOWN_GOODS_REVIEW_SEND: {
                    AppApplication.networkModule.JSONDOWN_GOODS_REVIEW_SEND(
                            context,
                            shop_idx,
                            goods_idx,
                            content,
                            new asyncTaskCatch() {
                                @Override
                                public void processFinish(int taskId, String result) {
                                    // isSaved rejects both a non-zero resultCode and an
                                    // unparseable reply; the user sees the failure toast and the
                                    // screen stays open so they can try again.
                                    if (!isSaved(result)) {
                                        Toast.makeText(context, getString(R.string.업로드실패), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    if(!mPhotoPath.equals("") && new File(mPhotoPath).exists()) {
                                        // The photo is sent only after the text is accepted,
                                        // because the upload needs the review idx from this reply.
                                        upLoadMultipartImage(result, getString(R.string.JSONDOWN_PREFIX) + "/users/goodsReviews/upload");
                                    } else {
                                        // A goods review without a photo ends here with its own
                                        // toast rather than through upLoadEnd.
                                        Toast.makeText(context, R.string.선택하신상품에대한리뷰가등록되었습니다, Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(int taskId, String result) {
                                }
                            }
                    );
                    break;
                }
                case R.string.JSONDOWN_GOODS_REVIEW_EDIT: {
                    // An edit identifies the existing review by comment_idx in addition to the
                    // goods and shop ids.
                    AppApplication.networkModule.JSONDOWN_GOODS_REVIEW_EDIT(
                            context,
                            comment_idx,
                            goods_idx,
                            shop_idx,
                            content,
                            new asyncTaskCatch() {
                                @Override
                                public void processFinish(int taskId, String result) {
                                    if (!isSaved(result)) {
                                        Toast.makeText(context, getString(R.string.업로드실패), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    if (!mPhotoPath.equals("") && new File(mPhotoPath).exists()) {
                                        // Goods edits share the goods upload address with new
                                        // goods reviews.
                                        upLoadMultipartImage(result, getString(R.string.JSONDOWN_PREFIX) + "/users/goodsReviews/upload");
                                    } else {
                                        Toast.makeText(context, R.string.선택하신상품에대한리뷰가등록되었습니다, Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(int taskId, String result) {

                                }
                            }
                    );
                    break;
                }
                case R.string.JSONDOWN_SHOP_REVIEW_SEND: {
                    // A shop review carries only shop_idx and the text; goods_idx is not sent.
                    AppApplication.networkModule.JSONDOWN_SHOP_REVIEW_SEND(
                            context,
                            shop_idx,
                            content,
                            new asyncTaskCatch() {
                                @Override
                                public void processFinish(int taskId, String result) {
                                    if (!isSaved(result)) {
                                        Toast.makeText(context, getString(R.string.업로드실패), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    if(!mPhotoPath.equals("") && new File(mPhotoPath).exists()) {
                                        // Shop reviews use a different upload address from goods
                                        // reviews.
                                        upLoadMultipartImage(result, getString(R.string.JSONDOWN_PREFIX) + "/users/reviews/upload");
                                    } else {
                                        // A shop review without a photo goes straight to the
                                        // common success step.
                                        upLoadEnd();
                                    }
                                }

                                @Override
                                public void onError(int taskId, String result) {

                                }
                            }
                    );
                    break;
                }
            }
        }
    }

    /**
     * Parses the reply a second time to get the new review's idx, then uploads the photo as a
     * multipart request; url selects the goods or shop upload address.
     */
    private void upLoadMultipartImage(String result, final String url) {
        try {
            JSONObject resultJson = new JSONObject(result);

            // resultCode is compared as text; getString turns a numeric 0 into "0", so this
            // matches the same replies that isSaved accepts.
            if ("0".equals(resultJson.getString("resultCode"))) {
                //리뷰아이디 받아오고
                JSONObject data = resultJson.getJSONObject("data");
                // The numeric idx is turned into text for the form field, so idx 42 becomes "42".
                final String review_idx = Integer.toString(data.getInt("idx"));

                //이미지 업로드
                AppApplication.networkModule.JSONDOWN_REVIEW_IMAGE_UPLOAD(this, url,new imageUploadProcessFinish() {
                    @Override
                    public void doInbackgroundParamSetting(MultipartEntityBuilder builder) {
                        // Checked again when the request is being built; if the file is gone by
                        // then, no parts are added to the builder.
                        File file = new File(mPhotoPath);
                        if(!mPhotoPath.equals("") && file.exists()) {
                            builder.addPart("file", new FileBody(file));
                            builder.addTextBody("review_idx", review_idx, ContentType.create("Multipart/related", "UTF-8"));
                        }
                    }

                    @Override
                    public void processFinish(String result) {
                            // Any finished upload ends in upLoadEnd; the reply passed to this
                            // callback is not inspected.
                            upLoadEnd();
                    }
                });
            } else {
                Toast.makeText(context, getString(R.string.업로드실패), Toast.LENGTH_LONG).show();
            }
        } catch(Exception e) {
            // A missing key or malformed JSON is only printed: no toast is shown and the screen
            // stays open.
            e.printStackTrace();
        }
    }

    // A failed request arrives as a reply that is not resultCode 0.
    private boolean isSaved(String result) {
        try {
            // getInt also accepts a numeric string, so both {"resultCode":0} and
            // {"resultCode":"0"} give true; a missing key throws JSONException and gives false.
            return new JSONObject(result).getInt("resultCode") == 0;
        } catch (JSONException e) {
            return false;
        }
    }

    //정상적으로 업로드가 완료되었을때 처리
    private void upLoadEnd() {
        // Shows the completion toast and closes the screen.
        Toast.makeText(context, getString(R.string.업로드완료), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the temp image file so it does not remain after the screen is closed.
        imageSendHelper.deleteTempImageFile();
    }
}

/*
 * Runs a profile screen with a link tab and a passport tab. On the link tab, email, QQ, WeChat and
 * Weibo switches link one sign-in to the account; the passport tab holds a form backed by the
 * UserProfile preferences. Passport data follows one path: getPassportData reads the preferences,
 * myProfileSetting pushes them into the form, savePassPortData writes the form back, and
 * saveServerPassPortData copies server JSON into the preferences and refreshes the form. Link
 * state lives in the app preferences under sns_email, sns_email_auth, sns_qq, sns_wechat and
 * sns_weibo, and init(n) turns every switch off and then only the chosen one on. Provider logins
 * finish asynchronously through listeners, onActivityResult and processFinish. A server resultCode
 * 101 opens a dialog that can switch the stored token and user to the account the server found.
 */
package com.calnolix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.getImageAfterProcess;
import com.calnolix.interfacemodule.imageUploadProcessFinish;
import com.calnolix.object.Class_PassportData;
import com.calnolix.object.Class_ShopList;
import com.calnolix.sns.AccessTokenKeeper;
import com.calnolix.utils.HttpHandler;
import com.calnolix.utils.ImageSave;
import com.calnolix.utils.ImageSendHelper;
import com.calnolix.utils.PrivateUtils;
import com.calnolix.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.Header;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ImageSendHelper, yet also builds a separate ImageSendHelper in Initialize for the photo
 * flow. As asyncTaskCatch it receives network results in processFinish, told apart by taskId. The
 * WeChat and Weibo handler interfaces are implemented with empty bodies.
 */
public class AdminActivity extends ImageSendHelper implements IWXAPIEventHandler, asyncTaskCatch, IWeiboHandler.Response, IWeiboHandler.Request {
    /**
     * The bound fields below are assigned by AdminActivity$$ViewBinder when ButterKnife.bind runs
     * in onCreate. That is why they are package-private, and none may be read before then.
     */
    @Bind(R.id.admin_tab_link) Button btnLink;
    @Bind(R.id.admin_tab_passport) Button btnPassport;
    @Bind(R.id.upload_user_data) ImageButton admin_save_user_data;
    @Bind(R.id.adminProfileImageIv) ImageView profileImage;
    @Bind(R.id.userId) TextView txtId;
    @Bind(R.id.admin_passport_phone) ExtensionEditText passPort_phone;
    @Bind(R.id.admin_passport_lastname_chn) ExtensionEditText passPort_lastname_chn;
    @Bind(R.id.admin_passport_lastname_eng) ExtensionEditText passPort_lastname_eng;
    @Bind(R.id.admin_passport_firstname_chn) ExtensionEditText passPort_firstname_chn;
    @Bind(R.id.admin_passport_firstname_eng) ExtensionEditText passPort_firstname_eng;
    @Bind(R.id.admin_passport_visa_number) ExtensionEditText passPort_visa_number;
    @Bind(R.id.admin_passport_job) ExtensionEditText passPort_job;
    @Bind(R.id.admin_passport_number) ExtensionEditText passPort_num;
    @Bind(R.id.admin_passport_dateofbirth) RelativeLayout passPort_birthDate;
    @Bind(R.id.admin_passport_sex) Spinner passPort_sex;
    @Bind(R.id.admin_passport_countrycode) Spinner passPort_countryCode;
    @Bind(R.id.admin_passport_purpose_of_visit) Spinner passPort_purpose_of_visit;
    @Bind(R.id.RelativeLayout_Segment1) RelativeLayout RelativeLayout_Segment1;
    @Bind(R.id.RelativeLayout_Segment2) RelativeLayout RelativeLayout_Segment2;
    @Bind(R.id.sns_email_switch) ImageButton email_connect_switch;
    @Bind(R.id.sns_qq_switch) ImageButton qq_connect_switch;
    @Bind(R.id.sns_wechat_switch) ImageButton wechat_connect_switch;
    @Bind(R.id.sns_weibo_switch) ImageButton weibo_connect_switch;
    @Bind(R.id.sns_email) TextView email_is_connect_text;
    @Bind(R.id.sns_qq) TextView qq_is_connect_text;
    @Bind(R.id.sns_wechat) TextView wechat_is_connect_text;
    @Bind(R.id.sns_weibo) TextView weibo_is_connect_text;
    @Bind(R.id.birthDate_textView) TextView birthDateTextView;
    /**
     * Scratch list for the spinner adapters. Initialize assigns a new ArrayList before each
     * adapter, so each adapter keeps its own list instead of sharing one.
     */
    private ArrayList<String> typeList;
    /**
     * Set from AppApplication.userIdx in onCreate and then replaced in Initialize with the stored
     * userIdx string, which is "" when none is saved. FileUploadThread sends it as the user_idx
     * part.
     */
    private String user_idx;

    /**
     * Assigned this instance in onCreate. Being static and public, it holds the most recently
     * created AdminActivity.
     */
    public static asyncTaskCatch mAsyncTaskCatch;
    /**
     * getPassportData, savePassPortData and saveServerPassPortData each reassign this to the
     * UserProfile preferences. The date-of-birth click and birthDateDialog's confirm button read
     * it directly, so they depend on onCreate's myProfileSetting(getPassportData()) having set it
     * first.
     */
    public SharedPreferences passportSharedPreferences;
    /**
     * The activity itself, used as the context for dialogs and network calls, including from inner
     * classes.
     */
    private Context context = this;
    /**
     * Request code handed to PrivateUtils.imageUploadPopupEvent when the profile image is tapped.
     */
    private int imageResultCode = 1000;
    /**
     * Local path of the image to upload. getPathProcessFinish and the crop result set it before
     * FileUploadThread runs. The thread's onPostExecute then replaces it with the helper's
     * selected file before uploading.
     */
    private String mPhotoPath = "";
    /**
     * WeChat API object created in Initialize. loginWechat calls it, so that method must not run
     * before Initialize.
     */
    private IWXAPI api;
    /**
     * One set of display options shared by every profile image load, so all loads use the same
     * placeholder and caching. Built in Initialize.
     */
    private DisplayImageOptions mOptions;
    private ImageLoader imageLoader;
    private PrivateUtils privateUtils;
    /**
     * Created in onCreate only when null. The QQ branches of onclick, saveQQ and updateUserInfo
     * all use this one instance.
     */
    private Tencent mTencent;
    /**
     * Its path callback starts FileUploadThread, and its selected file is what actually gets
     * uploaded.
     */
    private ImageSendHelper imageSendHelper;

    @OnClick({R.id.actionbar_back, R.id.upload_user_data, R.id.sns_email_switch, R.id.sns_qq_switch, R.id.sns_wechat_switch, R.id.sns_weibo_switch, R.id.admin_passport_dateofbirth, R.id.passport_immigration_kor, R.id.passport_immigration_jpn, R.id.passport_immigration_tha, R.id.adminProfileImageIv, R.id.admin_tab_link, R.id.admin_tab_passport})
    void onclick(View v) {
        // All thirteen click targets arrive here and are dispatched by id. Most branches wrap
        // their work in try/catch, so a failure only prints a stack trace and the screen stays as
        // it was.
        switch(v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.upload_user_data:
                try {
                    // Order matters. The form is written to UserProfile first, then reloaded from
                    // those preferences so trimmed English names show as saved. Only after that is
                    // the stored data read again and sent to the server.
                    savePassPortData();
                    myProfileSetting(getPassportData());
                    AppApplication.networkModule.JSONDOWN_UPDATE_USER_DATA(AdminActivity.this, getPassportData(), new asyncTaskCatch() {
                        @Override
                        public void processFinish(int taskId, String result) {
                            try {
                                // Only resultCode "0" shows a toast. Any other code, a parse
                                // failure or onError leaves the screen silent.
                                if("0".equals(Utils.jsonValueNullToString(new JSONObject(result), "resultCode"))) {
                                    Toast.makeText(context, getString(R.string.완료), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(int taskId, String result) {

                        }
                    });
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.sns_email_switch:
                try {
                    // Enrollment starts only when both sns_email_auth and sns_email are false. If
                    // either flag is set, this branch unlinks instead, even when only sns_email is
                    // set and verification is still pending.
                    if(!AppApplication.appSharedPreferences.getBoolean("sns_email_auth", false) && !AppApplication.appSharedPreferences.getBoolean("sns_email", false)) { // 회원가입절차부터 (이메일인증 필요)
                        Intent intent = new Intent(AdminActivity.this, AuthEmailActivity.class);
                        // onActivityResult handles request code 50000: on RESULT_OK it marks
                        // sns_email pending, otherwise it shows the switch off.
                        startActivityForResult(intent, 50000);
                    } else { // 이메일인증 해제절차 (서버에서 인증을 지운다)
                        // This overload takes no passport data. Preferences and UI change only
                        // after the server answers resultCode "0"; any other result leaves the
                        // email link as it was.
                        AppApplication.networkModule.JSONDOWN_UPDATE_USER_DATA(AdminActivity.this, new asyncTaskCatch() {
                            @Override
                            public void processFinish(int taskId, String result) {
                                try {
                                    JSONObject jsonRes = new JSONObject(result);
                                    if("0".equalsIgnoreCase(jsonRes.getString("resultCode"))) {
                                        SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
                                        editor.putBoolean("sns_email", false);
                                        editor.putBoolean("sns_email_auth", false);
                                        editor.putString("auth_email", "");
                                        editor.putString("auth_userIdx", "");
                                        editor.commit();
                                        email_connect_switch.setBackgroundResource(R.drawable.sns_off);
                                        email_is_connect_text.setText(R.string.연동해제);
                                        email_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                                        // After the local unlink, a second request is sent, and
                                        // its result is ignored.
                                        setEmailVerified();
                                    }
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onError(int taskId, String result) {
                            }
                        });
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.sns_qq_switch:
                try {
                    // Unlinking QQ is local only: UI off, session logout and flag cleared, with no
                    // server request. Linking logs in when there is no valid session, and
                    // otherwise goes straight to fetching the user's profile.
                    if(AppApplication.appSharedPreferences.getBoolean("sns_qq", false)) {
                        qq_connect_switch.setBackgroundResource(R.drawable.sns_off);
                        qq_is_connect_text.setText(R.string.연동해제);
                        qq_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                        mTencent.logout(getApplicationContext());
                        AppApplication.appSharedPreferences.edit().putBoolean("sns_qq", false).commit();
                    } else {
                        if (!mTencent.isSessionValid()) {
                            // The login result arrives in onActivityResult under request code
                            // 11101 or 10102, which passes it to loginListener.
                            mTencent.login(this, "all", loginListener);
                        } else {
                            updateUserInfo();
                        }
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.sns_wechat_switch:
                // Unlinking WeChat only clears the flag and the UI. Linking calls loginWechat;
                // sns_wechat is set later, in processFinish, when the WeChat user-info task
                // reports back.
                if(AppApplication.appSharedPreferences.getBoolean("sns_wechat", false)) {
                    SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
                    editor.putBoolean("sns_wechat", false);
                    editor.commit();
                    wechat_connect_switch.setBackgroundResource(R.drawable.sns_off);
                    wechat_is_connect_text.setText(R.string.연동해제);
                    wechat_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                } else {
                    loginWechat();
                }
                break;
            case R.id.sns_weibo_switch:
                try {
                    // Unlinking Weibo is local only as well. The token saved by AccessTokenKeeper
                    // is not cleared, so a later link through weiboTokenCheck reuses it without a
                    // new authorization.
                    if(AppApplication.appSharedPreferences.getBoolean("sns_weibo", false)) {
                        SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
                        editor.putBoolean("sns_weibo", false);
                        editor.commit();
                        weibo_connect_switch.setBackgroundResource(R.drawable.sns_off);
                        weibo_is_connect_text.setText(R.string.연동해제);
                        weibo_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                    } else {
                        weiboTokenCheck();
                    }
                }catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.admin_passport_dateofbirth: // 생년월일 다이얼로그
                // Passes the stored day, month and year strings. When any of them is empty, the
                // dialog opens on today's date.
                birthDateDialog(passportSharedPreferences.getString("birthDate", ""), passportSharedPreferences.getString("birthMonth", ""), passportSharedPreferences.getString("birthYear", ""));
                break;
            case R.id.passport_immigration_kor: // 한국 출입국관리소
                try {
                    Intent intent = new Intent(AdminActivity.this, Immigration_Kor_Activity.class);
                    startActivity(intent);
                }catch(Exception e) { e.printStackTrace(); }
                break;
            case R.id.passport_immigration_jpn: // 일본 출입국관리소
                try {
                    Intent intent = new Intent(AdminActivity.this, Immigration_Jpn_Activity.class);
                    startActivity(intent);
                }catch(Exception e) { e.printStackTrace(); }
                break;
            case R.id.passport_immigration_tha: // 태국 출입국관리소
                try {
                    Intent intent = new Intent(AdminActivity.this, Immigration_Tha_Activity.class);
                    startActivity(intent);
                }catch(Exception e) { e.printStackTrace(); }
                break;
            case R.id.adminProfileImageIv: // 프로필 이미지 업로드
                // Opens the image popup with imageResultCode and the helper. Both
                // imageSendHelper's path callback and the 10000 to 10002 branches of
                // onActivityResult end in FileUploadThread.
                PrivateUtils.imageUploadPopupEvent(this, imageResultCode, imageSendHelper);
                break;
            case R.id.admin_tab_link:
                // true shows the link panel, false the passport form.
                checkTab(true);
                break;
            case R.id.admin_tab_passport:
                checkTab(false);
                break;
        }
    }

    /**
     * Resets every provider to unlinked, then marks only selectType linked; all preference writes
     * go into one editor committed at the end. Email keeps sns_email when it was already true,
     * showing the R.string.인증필요 label with the switch off, but sns_email_auth is cleared first.
     * Example: init(2) with sns_email true leaves email pending, QQ and Weibo off and WeChat on,
     * and clears auth_email and auth_userIdx. A selectType outside 0 to 3 leaves everything off.
     */
    private void init(int selectType) { // SNS 연동 상태 초기화 후 선택한 항목만 연동
        SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
        editor.putBoolean("sns_email_auth", false);
        email_connect_switch.setBackgroundResource(R.drawable.sns_off);
        email_is_connect_text.setText(R.string.연동해제);
        email_is_connect_text.setTextColor(Color.parseColor("#adadad"));
        // Reads the committed value; the writes queued on editor above are not visible until
        // commit.
        if(AppApplication.appSharedPreferences.getBoolean("sns_email", false)) { // (인증필요)
            editor.putBoolean("sns_email", true);
            email_is_connect_text.setText(R.string.인증필요);
            email_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
        } else {
            editor.putBoolean("sns_email", false);
        }
        editor.putBoolean("sns_qq", false);
        qq_connect_switch.setBackgroundResource(R.drawable.sns_off);
        qq_is_connect_text.setText(R.string.연동해제);
        qq_is_connect_text.setTextColor(Color.parseColor("#adadad"));
        editor.putBoolean("sns_wechat", false);
        wechat_connect_switch.setBackgroundResource(R.drawable.sns_off);
        wechat_is_connect_text.setText(R.string.연동해제);
        wechat_is_connect_text.setTextColor(Color.parseColor("#adadad"));
        editor.putBoolean("sns_weibo", false);
        weibo_connect_switch.setBackgroundResource(R.drawable.sns_off);
        weibo_is_connect_text.setText(R.string.연동해제);
        weibo_is_connect_text.setTextColor(Color.parseColor("#adadad"));

        switch(selectType) {
            // Only the email case keeps auth_email and auth_userIdx. Cases 1 to 3 clear both.
            case 0: // 이메일
                email_connect_switch.setBackgroundResource(R.drawable.sns_on);
                email_is_connect_text.setText(R.string.연동완료);
                email_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
                editor.putBoolean("sns_email", true);
                editor.putBoolean("sns_email_auth", true);
                break;
            case 1: // 큐큐
                qq_connect_switch.setBackgroundResource(R.drawable.sns_on);
                qq_is_connect_text.setText(R.string.연동완료);
                qq_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
                editor.putBoolean("sns_qq", true);
                editor.putString("auth_email", "");
                editor.putString("auth_userIdx", "");
                break;
            case 2: // 위챗
                wechat_connect_switch.setBackgroundResource(R.drawable.sns_on);
                wechat_is_connect_text.setText(R.string.연동완료);
                wechat_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
                editor.putBoolean("sns_wechat", true);
                editor.putString("auth_email", "");
                editor.putString("auth_userIdx", "");
                break;
            case 3: // 웨이보
                weibo_connect_switch.setBackgroundResource(R.drawable.sns_on);
                weibo_is_connect_text.setText(R.string.연동완료);
                weibo_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
                editor.putBoolean("sns_weibo", true);
                editor.putString("auth_email", "");
                editor.putString("auth_userIdx", "");
                break;
        }
        editor.commit();
    }

    /**
     * BaseUiListener screens out null and empty responses. Only non-empty JSON reaches doComplete,
     * which stores the QQ session and then fetches the profile.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
            updateUserInfo();
        }
    };

    /**
     * A missing key makes getString throw, and the exception is swallowed, leaving the session
     * untouched. mQQOpenId is taken before the emptiness check, so it changes even when the token
     * or expiry is empty and the session is not set.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            mQQOpenId = openId;
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * WeChat requests that api.handleIntent delivers in Initialize are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * WeChat responses are ignored here. WeChat linking completes in processFinish instead.
     */
    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * Weibo requests are ignored.
     */
    @Override
    public void onRequest(BaseRequest baseRequest) {

    }

    /**
     * Weibo responses that onNewIntent passes through handleWeiboResponse are ignored.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {

    }

    /**
     * Receives the Weibo SSO result, which onActivityResult forwards through mSsoHandler. A valid
     * token is stored with AccessTokenKeeper, so weiboTokenCheck can skip authorization next time,
     * and its uid is then linked with saveWeibo.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            Utils.log("Complete!!!!!!!!!!!S");
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), mAccessToken);
                Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_SHORT).show();
                String userId = mAccessToken.getUid();
                saveWeibo(userId);
            } else {
                // When the token is invalid, the bundle's code, if present, is added on a new line
                // of the failure toast.
                String code = values.getString("code");
                String message = "Fail "+"";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Cancels and exceptions are only logged, and the Weibo switch keeps its previous state.
         */
        @Override
        public void onCancel() {
            Utils.log("Cancel!!!!!!!!!!!S");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Utils.log("Weibo Exception = "+e.toString());
        }
    }

    private UserInfo mInfo;
    /**
     * Does nothing unless a valid QQ session exists. The profile request is asynchronous: only
     * onComplete continues to saveQQ, while errors and cancels leave the switch unchanged.
     */
    private void updateUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {
                    JSONObject json = (JSONObject)response;
                    String name = json.optString("nickname", "");
                    String gender = json.optString("gender", "");
                    // Gender becomes "1" only for QQ's female value 女, else "0". saveQQ parses
                    // the value as an int and stores it as the passPort_sex index, so 0 selects
                    // the first entry and 1 the second.
                    saveQQ(name, gender.equals("\u5973") ? "1" : "0");
                }

                @Override
                public void onCancel() {
                }
            };
            // Built from the current session's QQ token, so initOpenidAndToken must have set the
            // token before this runs.
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**
     * Open id of the QQ account, set by initOpenidAndToken and sent as uid by saveQQ. It stays ""
     * until a login completes.
     */
    private String mQQOpenId = "";

    /**
     * Marks QQ linked locally before the server answers, so the switch is on while the request is
     * in flight. gender is "0" or "1" from updateUserInfo, and it is also written as the passport
     * gender index.
     */
    private void saveQQ(String name, String gender) {
        // Query values are concatenated as they are. userIdx falls back to "0" and token to ""
        // when unset.
        String api = getApplicationContext().getString(R.string.JSONDOWN_PREFIX) + "/users/find/sns?snsType=qq&uid=" + mQQOpenId + "&gender=" + gender + "&birthday=&user_idx=" + AppApplication.appSharedPreferences.getString("userIdx", "0") + "&token=" + AppApplication.appSharedPreferences.getString("token", "");
        AppApplication.appSharedPreferences.edit().putBoolean("sns_qq", true).commit();

        final SharedPreferences.Editor ed  = getSharedPreferences("UserProfile", 0).edit();
        ed.putInt("gender", Integer.parseInt(gender));
        ed.commit();
        // init(1) commits the final link flags and UI: it repeats the sns_qq value written above
        // and turns every other provider off.
        init(1);

        // The name goes in the request parameters, which the HTTP client encodes after it has
        // decoded the URL.
        HttpHandler.getJSONObj(null, api, new RequestParams("name", name), new HttpHandler.RequestListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                try {
                    // Only resultCode 101 is handled. It means the server found another account
                    // for this QQ id, and the dialog offers switching to it. Other codes change
                    // nothing further.
                    if(response.getInt("resultCode") == 101) {
                        new AlertDialog.Builder(AdminActivity.this).setTitle(R.string.알림).setMessage(R.string.해당계정으로연동하시겠습니까기존혜택이삭제됩니다)
                                .setPositiveButton(R.string.확인, new ProgressDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            JSONObject jsonRes = response.getJSONObject("data");
                                            SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
                                            editor.putString("token", jsonRes.getString("token"));
                                            // The new account index is stored both as a string
                                            // preference and in AppApplication.userIdx, and later
                                            // requests read one or the other, so both must agree.
                                            editor.putString("userIdx", ""+ jsonRes.getInt("idx"));
                                            editor.putString("userId", jsonRes.getString("userid"));
                                            AppApplication.userIdx = jsonRes.getInt("idx");
                                            editor.commit();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // The full response is passed on, because
                                        // saveServerPassPortData accepts resultCode 101 as well as
                                        // 0 and reads the same data object.
                                        saveServerPassPortData(response.toString());
                                        // The coupon and favorite results come back to this
                                        // activity's processFinish, which merges the favorite list
                                        // into AppApplication.favoriteList.
                                        AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(context, AdminActivity.this);
                                        AppApplication.networkModule.JSONDOWN_MY_FAVORITE_LIST(context, AdminActivity.this);
                                        Utils.UserSoftwareUpdate(context, AdminActivity.this);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.취소, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining only closes the dialog. The local QQ link set
                                        // before the request stays on.
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, JSONObject errorResponse, Throwable e) {
                // On failure the QQ session is logged out, but the local sns_qq flag and the
                // switch stay on.
                mTencent.logout(getApplicationContext());
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Recreates the Weibo auth objects and reloads the stored token whenever a new intent
        // reaches this activity, then hands the intent to the share API. mWeiboShareAPI is
        // assigned only in weiboTokenCheck.
        super.onNewIntent(intent);
        Utils.log("Weibo NewIntent");
        try {
            // 创建微博实例
            mAuthInfo = new AuthInfo(this, APP_KEY, REDIRECT_URL, SCOPE);
            mSsoHandler = new SsoHandler(this, mAuthInfo);
            mAccessToken = AccessTokenKeeper.readAccessToken(this);
            Utils.log("Weibo AccessToken read");
        } catch(Exception e) {
            e.printStackTrace();
        }

        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    // WEIBO
    /** 显示认证后的信息，如 AccessToken */
    private Oauth2AccessToken mAccessToken;
    /** 微博 Web 授权接口类，提供登陆等功能  */
    private SsoHandler mSsoHandler;
    private IWeiboShareAPI  mWeiboShareAPI;
    private AuthInfo mAuthInfo;
    /**
     * One listener instance serves every authorization started from weiboTokenCheck.
     */
    private AuthListener mWeiboAuthListener = new AuthListener();
    private static final String APP_KEY      = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "http://app.example";
    /**
     * A comma-separated list of permission names, passed to AuthInfo in Initialize and
     * onNewIntent.
     */
    private static final String SCOPE =
            "all, "+
                    "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";

    /**
     * Creates and registers a fresh share API on every call. With the Weibo app installed, a
     * stored non-empty token links at once through saveWeibo. Without a token, client SSO starts
     * with mWeiboAuthListener, whose result returns via onActivityResult. Without the app, only a
     * toast appears. mSsoHandler is created in Initialize, so this must run after onCreate.
     */
    private void weiboTokenCheck() {
        mWeiboShareAPI  = WeiboShareSDK.createWeiboAPI(this, APP_KEY);
        mWeiboShareAPI.registerApp();  // 将应用注册到微博客户端
        mWeiboShareAPI.getWeiboAppSupportAPI();  // 获取微博客户端相关信息
        boolean isInstalled = mWeiboShareAPI.isWeiboAppInstalled();
        if(isInstalled) {
            mAccessToken = AccessTokenKeeper.readAccessToken(this);
            if (mAccessToken != null && !mAccessToken.getToken().equals("")) {
                String userId = mAccessToken.getUid();
                saveWeibo(userId);
            }
            else {
                mSsoHandler.authorizeCallBack(500, 500, null);
                mSsoHandler.authorizeClientSso(mWeiboAuthListener);
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.Weibo를설치해주세요), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same shape as saveQQ, but only the uid is sent: name, gender and birthday are empty and
     * there are no request parameters. The link flag and init(3) are applied before the request
     * completes.
     */
    private void saveWeibo(String uId) {
        String api = getApplicationContext().getString(R.string.JSONDOWN_PREFIX) + "/users/find/sns?snsType=weibo&uid=" + uId + "&name=&gender=&birthday=&user_idx=" + AppApplication.appSharedPreferences.getString("userIdx", "0") + "&token=" + AppApplication.appSharedPreferences.getString("token", "");
        AppApplication.appSharedPreferences.edit().putBoolean("sns_weibo", true).commit();
        init(3);
        HttpHandler.getJSONObj(null, api, null, new HttpHandler.RequestListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                try {
                    // As in saveQQ, resultCode 101 offers switching to the account the server
                    // found for this id. Confirming replaces token, userIdx and userId and reloads
                    // the dependent data.
                    if(response.getInt("resultCode") == 101) {
                        new AlertDialog.Builder(AdminActivity.this).setTitle(R.string.알림).setMessage(R.string.해당계정으로연동하시겠습니까기존혜택이삭제됩니다)
                                .setPositiveButton(R.string.확인, new ProgressDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            JSONObject jsonRes = response.getJSONObject("data");
                                            SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
                                            editor.putString("token", jsonRes.getString("token"));
                                            editor.putString("userIdx", ""+ jsonRes.getInt("idx"));
                                            editor.putString("userId", jsonRes.getString("userid"));
                                            AppApplication.userIdx = jsonRes.getInt("idx");
                                            editor.commit();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        saveServerPassPortData(response.toString());
                                        AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(context, AdminActivity.this);
                                        AppApplication.networkModule.JSONDOWN_MY_FAVORITE_LIST(context, AdminActivity.this);
                                        Utils.UserSoftwareUpdate(context, AdminActivity.this);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.취소, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, JSONObject errorResponse, Throwable e) {
                mTencent.logout(getApplicationContext());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A restored instance finishes immediately, so this screen never rebuilds from saved
        // state. Otherwise the layout is set before ButterKnife.bind, and Initialize installs the
        // spinner adapters before myProfileSetting selects stored positions in them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_admin); // User 프로필
        if(savedInstanceState != null){
            finish();
        } else {
            // Replaced again in Initialize by the stored userIdx string.
            user_idx = Integer.toString(AppApplication.userIdx);
            privateUtils = new PrivateUtils();

            // Must follow setContentView, since the binder looks the views up in fragment_admin
            // and fails on any missing required id.
            ButterKnife.bind(this);
            if(mTencent == null) {
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            }
            mAsyncTaskCatch = this;
            Initialize();
            myProfileSetting(getPassportData());
        }
    }

    /**
     * Both resume callbacks only call super.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets up Weibo auth, the WeChat API and the image options, restores each switch from its
     * saved flag and fills the three spinners. It then starts the server profile request and
     * builds the photo helper. The request's result can arrive after onCreate's myProfileSetting
     * has already filled the form.
     */
    private void Initialize() {
        mAuthInfo = new AuthInfo(this, APP_KEY, REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        mAccessToken = AccessTokenKeeper.readAccessToken(this);

        AppApplication.appSharedPreferences.getString("userId", "");
        user_idx = AppApplication.appSharedPreferences.getString("userIdx", "");
        api = WXAPIFactory.createWXAPI(this, getString(R.string.WECHAT_APP_ID), true);
        // Passes the launching intent to WeChat with this activity as handler, whose WeChat
        // methods are empty.
        api.handleIntent(getIntent(), this);

        imageLoader = ImageLoader.getInstance();
        mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.profile_default_img)
                .showImageOnFail(R.drawable.profile_default_img)
                .showImageOnLoading(R.drawable.profile_default_img)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(10000))
                .build();

        // The screen opens on the link panel.
        checkTab(true);

        // Email has three states. sns_email_auth shows linked. sns_email alone shows the pending
        // label and leaves the switch background unchanged. Neither flag shows off.
        if(AppApplication.appSharedPreferences.getBoolean("sns_email_auth", false)) { // (인증완료됨)
            email_connect_switch.setBackgroundResource(R.drawable.sns_on);
            email_is_connect_text.setText(R.string.연동완료);
            email_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
        } else if(AppApplication.appSharedPreferences.getBoolean("sns_email", false)) { // (인증필요)
            email_is_connect_text.setText(R.string.인증필요);
            email_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
        } else {
            email_connect_switch.setBackgroundResource(R.drawable.sns_off);
            email_is_connect_text.setText(R.string.연동해제);
            email_is_connect_text.setTextColor(Color.parseColor("#adadad"));
        }

        if(AppApplication.appSharedPreferences.getBoolean("sns_wechat", false)) {
            wechat_connect_switch.setBackgroundResource(R.drawable.sns_on);
            wechat_is_connect_text.setText(R.string.연동완료);
            wechat_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
        } else {
            wechat_connect_switch.setBackgroundResource(R.drawable.sns_off);
            wechat_is_connect_text.setText(R.string.연동해제);
            wechat_is_connect_text.setTextColor(Color.parseColor("#adadad"));
        }
        if(AppApplication.appSharedPreferences.getBoolean("sns_qq", false)) {
            qq_connect_switch.setBackgroundResource(R.drawable.sns_on);
            qq_is_connect_text.setText(R.string.연동완료);
            qq_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
        } else {
            qq_connect_switch.setBackgroundResource(R.drawable.sns_off);
            qq_is_connect_text.setText(R.string.연동해제);
            qq_is_connect_text.setTextColor(Color.parseColor("#adadad"));
        }
        if(AppApplication.appSharedPreferences.getBoolean("sns_weibo", false)) {
            weibo_connect_switch.setBackgroundResource(R.drawable.sns_on);
            weibo_is_connect_text.setText(R.string.연동완료);
            weibo_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
        } else {
            weibo_connect_switch.setBackgroundResource(R.drawable.sns_off);
            weibo_is_connect_text.setText(R.string.연동해제);
            weibo_is_connect_text.setTextColor(Color.parseColor("#adadad"));
        }

        // Make ArrayAdapter with categories name
        typeList = new ArrayList<>(); typeList.add(getString(R.string.남자)); typeList.add(getString(R.string.여자));
        // Gender spinner positions: 0 is the first string added and 1 the second. These positions
        // are what savePassPortData stores and what saveQQ writes from QQ's gender.
        ArrayAdapter<String> sex_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, typeList);
        passPort_sex.setAdapter(sex_adapter);

        // Country is saved as the position in this list, so 0 is CHN, 1 KOR, 2 JPN and 3 THA.
        // Reordering the list changes the meaning of values already stored.
        typeList = new ArrayList<>(); typeList.add("CHN"); typeList.add("KOR"); typeList.add("JPN"); typeList.add("THA");
        ArrayAdapter<String> countrycode_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, typeList);
        passPort_countryCode.setAdapter(countrycode_adapter);

        // Purpose of visit is also stored by position, 0 to 4 in the order added.
        typeList = new ArrayList<>(); typeList.add(getString(R.string.관광)); typeList.add(getString(R.string.상용)); typeList.add(getString(R.string.친척방문));
        typeList.add(getString(R.string.환승)); typeList.add(getString(R.string.기타));
        ArrayAdapter<String> purpose_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, typeList);
        passPort_purpose_of_visit.setAdapter(purpose_adapter);

        // On resultCode "0", an email the server marks verified (emailVerified 1) with no local
        // sns_email_auth triggers linkEmail, and then the profile image loads from profileurl. A
        // missing key throws before the image loads and is only printed.
        AppApplication.networkModule.JSONDOWN_ADMIN_USER_DETAIL(this, new asyncTaskCatch() { // 신규 프로필 정보 조회
            @Override
            public void processFinish(int taskId, String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if("0".equalsIgnoreCase(json.getString("resultCode"))) {
                        int emailVerified = json.getJSONObject("data").getInt("emailVerified");
                        boolean emailLink = AppApplication.appSharedPreferences.getBoolean("sns_email_auth", false); // 이메일연동여부
                        if(emailVerified == 1 && !emailLink) { // 현재 이메일연동여부가 false이고, 백단에 연동되어있을때
                            linkEmail(); // 이메일 연동설정
                        }
                        imageLoader.displayImage(json.getJSONObject("data").getString("profileurl"), profileImage, mOptions, AppApplication.animateFirstListener);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(int taskId, String result) {

            }
        });

        // When the helper reports a file path, the path is stored and the upload starts.
        // processFinish without a path does nothing.
        imageSendHelper = new ImageSendHelper(this, new getImageAfterProcess() {
            @Override public void processFinish() {
            }

            @Override public void getPathProcessFinish(String path) {
                mPhotoPath = path;
                new FileUploadThread().execute();
            }
        });
    }

    /**
     * Fire-and-forget: both callbacks are empty, so neither success nor failure shows on screen.
     */
    private void setEmailVerified() { // 회원정보 변경 API 에 사용되는 함수(이메일인증 설정 해제할시 사용됨)
        AppApplication.networkModule.JSONDOWN_UPDATE_USER_EMAIL(getApplicationContext(), new asyncTaskCatch() {
            @Override
            public void processFinish(int taskId, String result) {

            }

            @Override
            public void onError(int taskId, String result) {

            }
        });
    }

    // 인증된 이메일 계정과 연동
    private void linkEmail() {

        // Uses the email saved during email auth, or "" if none was saved. 0 links it to this
        // account; 101 offers the account that owns it.
        String email = AppApplication.appSharedPreferences.getString("auth_email", "");
        AppApplication.networkModule.JSONDOWN_AUTH_EMAIL_LINK(this, email, new asyncTaskCatch() {
            @Override
            public void processFinish(int taskId, String result) {
                try {
                    final JSONObject jsonRes = new JSONObject(result);
                    int resultCode = jsonRes.getInt("resultCode");
                    // init(0) runs before the dialog, so the email switch already shows linked
                    // while the user decides. Closing the dialog without pressing a button keeps
                    // that state.
                    if(resultCode == 101) {
                        init(0); // 이메일만 연동 상태로 설정
                        // One editor is shared by both buttons, and only the button pressed
                        // commits its changes.
                        final SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
                        new AlertDialog.Builder(AdminActivity.this).setTitle(R.string.알림).setMessage(R.string.해당계정으로연동하시겠습니까기존혜택이삭제됩니다)
                                .setPositiveButton(R.string.확인, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            JSONObject jsonData = jsonRes.getJSONObject("data");
                                            String token = jsonData.getString("token");
                                            int userIdx = jsonData.getInt("idx");
                                            String userId = jsonData.getString("userid");
                                            editor.putString("token", token);
                                            editor.putString("userIdx", "" + userIdx);
                                            editor.putString("userId", userId);
                                            AppApplication.userIdx = userIdx;
                                            // userEmail is the auth_email read before the request.
                                            // Afterwards sns_email is false and sns_email_auth is
                                            // true, the combination that Initialize shows as
                                            // linked.
                                            editor.putString("userEmail", email);
                                            editor.putBoolean("sns_email", false);
                                            editor.putBoolean("sns_email_auth", true);
                                            editor.commit();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        saveServerPassPortData(jsonRes.toString());
                                        AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(context, AdminActivity.this);
                                        AppApplication.networkModule.JSONDOWN_MY_FAVORITE_LIST(context, AdminActivity.this);
                                        Utils.UserSoftwareUpdate(context, AdminActivity.this);
                                        dialog.dismiss();

                                        // Confirming ends the screen with RESULT_OK right after
                                        // starting the sync requests, so their results may arrive
                                        // after finish.
                                        AdminActivity.this.setResult(Activity.RESULT_OK);
                                        AdminActivity.this.finish();
                                    }
                                })
                                .setNegativeButton(R.string.취소, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining clears the pending email and both flags, turns
                                        // the switch off, and sends the same email update request
                                        // as setEmailVerified, ignoring its result.
                                        editor.putString("auth_email", "");
                                        editor.putBoolean("sns_email", false);
                                        editor.putBoolean("sns_email_auth", false);
                                        editor.commit();
                                        email_connect_switch.setBackgroundResource(R.drawable.sns_off);
                                        email_is_connect_text.setText(R.string.연동해제);
                                        email_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                                        dialog.dismiss();

                                        AppApplication.networkModule.JSONDOWN_UPDATE_USER_EMAIL(getApplicationContext(), new asyncTaskCatch() {
                                            @Override
                                            public void processFinish(int taskId, String result) {

                                            }

                                            @Override
                                            public void onError(int taskId, String result) {

                                            }
                                        });
                                    }
                                }).create().show();
                    } else if(resultCode == 0) {
                        // resultCode 0 means the email already belongs to this account, so it
                        // becomes the only linked provider without asking. Any other code does
                        // nothing.
                        init(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(int taskId, String result) {
                Utils.log("Error tastKid = " + taskId + "     result = " + result);
            }
        });
    }

    /**
     * Builds a temporary image from the given path off the main thread. onPostExecute ignores the
     * resulting bitmap.
     */
    private class ImageSaveThread extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            ImageSave imageSave = new ImageSave();
            return imageSave.createTempImage(params[0]);
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

        }
    }

    /**
     * Uploads the profile photo while a non-cancelable progress dialog covers the screen. The
     * background step only corrects camera orientation of mPhotoPath when that file exists. The
     * upload itself starts from onPostExecute, and the dialog closes only when the upload reports
     * back.
     */
    private class FileUploadThread extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mPd;
        /**
         * Construct on the main thread, because the constructor builds the ProgressDialog.
         */
        FileUploadThread() {
            mPd = new ProgressDialog(context);
            mPd.setCancelable(false);
            mPd.setMessage(getResources().getString(R.string.잠시만기다려주세요));
        }
        @Override
        protected void onPreExecute() {
            mPd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            File file = new File(mPhotoPath);
            if(file.exists()) {
                imageSendHelper.correctCameraOrientation(new File(mPhotoPath));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The file uploaded is the helper's selected image, which need not be the path first
            // stored in mPhotoPath.
            mPhotoPath = imageSendHelper.getSelectedImageFile().getAbsolutePath();
            String url = getString(R.string.JSONDOWN_PREFIX) + "/users/upload";
            AppApplication.networkModule.JSONDOWN_REVIEW_IMAGE_UPLOAD(context, url, new imageUploadProcessFinish() {
                @Override
                public void doInbackgroundParamSetting(MultipartEntityBuilder builder) {
                    builder.addPart("file", new FileBody(new File(mPhotoPath)));
                    // user_idx goes as a text part next to the file.
                    builder.addTextBody("user_idx", user_idx, ContentType.create("Multipart/related", "UTF-8"));
                }

                @Override
                public void processFinish(String result) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // data holds the new image URL. A parse failure skips the display, but the
                        // dialog still closes below.
                        final String imageUrl = jsonObj.getString("data");

                        imageLoader.displayImage(imageUrl, profileImage, mOptions, AppApplication.animateFirstListener);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed only if the activity is still alive. If the upload
                    // never calls back, the dialog stays up.
                    if (!isDestroyed()) mPd.dismiss();
                }
            });
        }
    }

    /**
     * Builds a Class_PassportData from UserProfile. Strings default to "" and the int fields,
     * which are spinner positions, default to 0. As a side effect it points
     * passportSharedPreferences at UserProfile.
     */
    private Class_PassportData getPassportData() {
        passportSharedPreferences = getSharedPreferences("UserProfile", 0);
        Class_PassportData c_pd = new Class_PassportData();
        c_pd.phone = passportSharedPreferences.getString("phone", "");
        c_pd.lastName_chn = passportSharedPreferences.getString("lastName_chn", "");
        c_pd.lastName_eng = passportSharedPreferences.getString("lastName_eng", "");
        c_pd.firstName_chn = passportSharedPreferences.getString("firstName_chn", "");
        c_pd.firstName_eng = passportSharedPreferences.getString("firstName_eng", "");
        c_pd.country = passportSharedPreferences.getInt("country", 0);
        c_pd.birthDate = passportSharedPreferences.getString("birthDate", "");
        c_pd.birthMonth = passportSharedPreferences.getString("birthMonth", "");
        c_pd.birthYear = passportSharedPreferences.getString("birthYear", "");
        c_pd.gender = passportSharedPreferences.getInt("gender", 0);
        c_pd.passport_num = passportSharedPreferences.getString("passport_num", "");
        c_pd.visa_num = passportSharedPreferences.getString("visa_num", "");
        c_pd.job = passportSharedPreferences.getString("job", "");
        c_pd.purpose = passportSharedPreferences.getInt("purpose", 0);
        return c_pd;
    }

    /**
     * Copies the form into UserProfile. Only passPort_phone is null-checked; when it is bound, the
     * other fields are assumed bound too. English names are trimmed, while Chinese names and
     * numbers are stored as typed. The birth date is not touched, because birthDateDialog stores
     * it directly.
     */
    private void savePassPortData() {
        passportSharedPreferences = getSharedPreferences("UserProfile", 0);
        SharedPreferences.Editor ed  = passportSharedPreferences.edit();

        if(passPort_phone != null && passPort_phone.getText() != null ) {
            ed.putString("phone", passPort_phone.getText().toString());
            ed.putString("lastName_chn", passPort_lastname_chn.getText().toString());
            ed.putString("lastName_eng", passPort_lastname_eng.getText().toString().trim());
            ed.putString("firstName_chn", passPort_firstname_chn.getText().toString());
            ed.putString("firstName_eng", passPort_firstname_eng.getText().toString().trim());
            ed.putInt("country", passPort_countryCode.getSelectedItemPosition());
            ed.putInt("gender", passPort_sex.getSelectedItemPosition());
            ed.putString("passport_num", passPort_num.getText().toString());
            ed.putString("visa_num", passPort_visa_number.getText().toString());
            ed.putString("job", passPort_job.getText().toString());
            ed.putInt("purpose", passPort_purpose_of_visit.getSelectedItemPosition());
            ed.commit();
            // The phone is also copied into the app preferences, in a separate commit.
            AppApplication.appSharedPreferences.edit().putString("phone", passPort_phone.getText().toString()).commit();
        }
    }

    /**
     * Accepts resultCode "0" or "101" and ignores anything else. JSON nulls become "" or 0. A
     * non-numeric passportCountry, gender or passportPurpose throws NumberFormatException, and
     * since commit comes later, none of the queued fields are saved.
     */
    private void saveServerPassPortData(String _result) {
        passportSharedPreferences = getSharedPreferences("UserProfile", 0);
        SharedPreferences.Editor ed  = passportSharedPreferences.edit();

        try {
            JSONObject jsonObj = new JSONObject(_result);
            String result = jsonObj.optString("resultCode", "");

            if ("0".equals(result) || "101".equals(result)) {
                JSONObject jData = jsonObj.getJSONObject("data");
                // A missing profileurl throws here, before any field is queued, so nothing is
                // saved.
                imageLoader.displayImage(jData.getString("profileurl"), profileImage, mOptions, AppApplication.animateFirstListener);
                ed.putString("lastName_chn", jData.isNull("passportChnLastname") ? "" : jData.optString("passportChnLastname", ""));
                ed.putString("lastName_eng", jData.isNull("passportEngLastname") ? "" : jData.optString("passportEngLastname", ""));
                ed.putString("firstName_chn", jData.isNull("passportChnFirstname") ? "" : jData.optString("passportChnFirstname", ""));
                ed.putString("firstName_eng", jData.isNull("passportEngFirstname") ? "" : jData.optString("passportEngFirstname", ""));
                ed.putString("passport_num", jData.isNull("passportNumber") ? "" : jData.optString("passportNumber", ""));
                ed.putString("visa_num", jData.isNull("passportVisaNumber") ? "" : jData.optString("passportVisaNumber", ""));
                ed.putString("job", jData.isNull("passportUserJob") ? "" : jData.optString("passportUserJob", ""));
                ed.putInt("country", jData.isNull("passportCountry") ? 0 : Integer.parseInt(jData.optString("passportCountry", "")));
                ed.putInt("gender", jData.isNull("gender") ? 0 : Integer.parseInt(jData.optString("gender", "")));
                ed.putInt("purpose", jData.isNull("passportPurpose") ? 0 : Integer.parseInt(jData.optString("passportPurpose", "")));

                // Expects exactly three dash-separated parts, stored in order as year, month, day.
                // For example, "1990-03-05" gives birthYear "1990", birthMonth "03" and birthDate
                // "05". Any other shape leaves the stored birth date unchanged.
                String[] birthArray = (jData.isNull("passportBirth") ? "" : jData.optString("passportBirth", "")).split("-");
                if(birthArray.length == 3) {
                    ed.putString("birthYear", birthArray[0]);
                    ed.putString("birthMonth", birthArray[1]);
                    ed.putString("birthDate", birthArray[2]);
                }
                ed.commit();
                // Refreshes the form from what was just committed.
                myProfileSetting(getPassportData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The header shows the English name when both parts are present: firstName_eng "Ann" and
     * lastName_eng "Lee" give "Ann Lee". If either part is null, "" or the literal "null", the
     * stored userId is shown instead.
     */
    private void myProfileSetting(Class_PassportData c_pd) {
        String firstNameEng = c_pd.firstName_eng;
        String lastNameEng = c_pd.lastName_eng;
        if(firstNameEng != null && !firstNameEng.equals("") && !firstNameEng.equals("null") && lastNameEng != null && !lastNameEng.equals("") && !lastNameEng.equals("null")) {
            txtId.setText(firstNameEng + " " + lastNameEng);
        } else {
            txtId.setText(AppApplication.appSharedPreferences.getString("userId", ""));
        }
        // Only the phone maps the literal "null" to ""; the other fields are shown as stored.
        passPort_phone.setText(c_pd.phone.equals("null") ? "" : c_pd.phone);
        passPort_firstname_chn.setText(c_pd.firstName_chn);
        passPort_firstname_eng.setText(firstNameEng);
        passPort_lastname_chn.setText(c_pd.lastName_chn);
        passPort_lastname_eng.setText(lastNameEng);
        passPort_num.setText(c_pd.passport_num);
        passPort_visa_number.setText(c_pd.visa_num);
        passPort_job.setText(c_pd.job);

        // The stored ints are used directly as spinner positions.
        passPort_sex.setSelection(c_pd.gender);
        // Built even when nothing is stored, so an empty year, month and day show as "--".
        birthDateTextView.setText(c_pd.birthYear+"-"+c_pd.birthMonth+"-"+c_pd.birthDate);
        passPort_countryCode.setSelection(c_pd.country);
        passPort_purpose_of_visit.setSelection(c_pd.purpose);
    }

    /**
     * Keeps the two tabs and the two panels mutually exclusive. The selected button gets white
     * text and its panel is shown; the other button gets grey text and its panel is gone.
     */
    public void checkTab(boolean _bLink) {
        if(_bLink) { // 링크 설정
            btnLink.setSelected(true);
            btnLink.setTextColor(Color.rgb(255, 255, 255));
            btnPassport.setSelected(false);
            btnPassport.setTextColor(Color.rgb(109, 109, 109));
            RelativeLayout_Segment1.setVisibility(View.VISIBLE);
            RelativeLayout_Segment2.setVisibility(View.GONE);
        } else { // 여권 정보 메뉴얼 수정
            btnLink.setSelected(false);
            btnLink.setTextColor(Color.rgb(109, 109, 109));
            btnPassport.setSelected(true);
            btnPassport.setTextColor(Color.rgb(255, 255, 255));
            RelativeLayout_Segment1.setVisibility(View.GONE);
            RelativeLayout_Segment2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always the same tempimage.png under the app's folder on external storage, creating the
     * directory when it is missing. The camera and crop branches of onActivityResult both depend
     * on this fixed path.
     */
    private File getTempImageFile(){
        String pathStr = Environment.getExternalStorageDirectory()+"/Android/data/"+context.getPackageName()+"/temp/";
        File path = new File(pathStr);
        if(!path.exists()){
            path.mkdirs();
        }
        return new File(path, "tempimage.png");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The checks below run one after another, not as alternatives. Every result is offered to
        // the Weibo SSO handler, QQ codes go to Tencent, image codes drive the photo pipeline, any
        // RESULT_OK triggers a profile reload, and the link request codes update the switches.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if(requestCode == 11101 || requestCode == 10102) { // QQ 로그인 결과
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        // Gallery (10000) and camera (10001) both open CropActivity under request code 10002. The
        // gallery passes the resolved file path and the camera passes the fixed temp file.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) { // Get Gallery Image
            Uri uri = data.getData();
            startActivityForResult(new Intent(this, CropActivity.class).putExtra("path", Utils.getImagePath(getContentResolver(), uri)), 10002);
        }
        else if(requestCode == 10001 && resultCode == Activity.RESULT_OK) { // Get Camera Image
            startActivityForResult(new Intent(this, CropActivity.class).putExtra("path", getTempImageFile().getAbsolutePath()), 10002);
        }
        else if(requestCode == 10002 && resultCode == 10002) { // Return to Crop Activity
            mPhotoPath = getTempImageFile().getPath();
            new FileUploadThread().execute();
        }

        // Any RESULT_OK, whatever the request, reloads the user detail and copies it into
        // UserProfile.
        if (resultCode == Activity.RESULT_OK) {
            AppApplication.networkModule.JSONDOWN_USER_DETAIL(this, new asyncTaskCatch() {
                @Override public void processFinish(int i, String result) {
                    saveServerPassPortData(result);
                }
                @Override public void onError(int taskId, String result) {
                }
            });
        }

        SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
        switch(requestCode) {
            // This only makes the email link pending and leaves the switch background unchanged.
            // linkEmail completes the link later.
            case 50000: // 이메일
                if(resultCode == Activity.RESULT_OK) {
                    editor.putBoolean("sns_email", true);
                    email_is_connect_text.setText(R.string.인증필요);
                    email_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
                } else {
                    email_connect_switch.setBackgroundResource(R.drawable.sns_off);
                    email_is_connect_text.setText(R.string.연동해제);
                    email_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                }
                break;
            case 50001: // 큐큐
                if(resultCode == Activity.RESULT_OK) {
                    editor.putBoolean("sns_qq", true);
                    qq_connect_switch.setBackgroundResource(R.drawable.sns_on);
                    qq_is_connect_text.setText(R.string.연동완료);
                    qq_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
                    // init(1) commits its own editor, and then this editor commits sns_qq true
                    // again, so both agree.
                    init(1);
                } else {
                    qq_connect_switch.setBackgroundResource(R.drawable.sns_off);
                    qq_is_connect_text.setText(R.string.연동해제);
                    qq_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                }
                break;
            case 50003: // 웨이보
                if(resultCode == Activity.RESULT_OK) {
                    editor.putBoolean("sns_weibo", true);
                    init(3);
                    weibo_connect_switch.setBackgroundResource(R.drawable.sns_on);
                    weibo_is_connect_text.setText(R.string.연동완료);
                    weibo_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
                } else {
                    weibo_connect_switch.setBackgroundResource(R.drawable.sns_off);
                    weibo_is_connect_text.setText(R.string.연동해제);
                    weibo_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                }
                break;
        }
        // Committed even when no case matched, in which case the editor holds no changes.
        editor.commit();
    }

    /**
     * Opens a custom calendar dialog. On API 11 and up the picker is capped at today's midnight
     * and starts on today, and a stored date then overrides that start. Stored months are 1-based
     * and the picker's are 0-based, so year "1990", month "03" and day "05" become
     * updateDate(1990, 2, 5).
     */
    @SuppressLint("NewApi")
    private void birthDateDialog(String birthDate, String birthMonth, String birthYear) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_calendar);
        TextView titleTV = (TextView) dialog.findViewById(R.id.title);
        titleTV.setText(context.getString(R.string.생년월일));
        Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        // setCalendarViewShown and setMaxDate exist only from API 11, hence the version check and
        // the NewApi suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            datePicker.setCalendarViewShown(false);
            datePicker.setMaxDate(cal.getTimeInMillis());
            datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        }
        // All three parts must be non-empty, and each is parsed as an int.
        if(!birthDate.equals("") && !birthMonth.equals("") && !birthYear.equals("")) {
            datePicker.updateDate(Integer.parseInt(birthYear), Integer.parseInt(birthMonth)-1, Integer.parseInt(birthDate));
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Confirming writes day, month and year to UserProfile at once, independently of
                // savePassPortData. It mirrors them in the label as year-month-day, with the month
                // converted back to 1-based.
                SharedPreferences.Editor ed = passportSharedPreferences.edit();
                ed.putString("birthDate", Utils.dayFormat(datePicker.getDayOfMonth()));
                ed.putString("birthMonth", Utils.dayFormat(datePicker.getMonth() + 1));
                ed.putString("birthYear", Integer.toString(datePicker.getYear()));
                ed.commit();
                birthDateTextView.setText(Integer.toString(datePicker.getYear()) + "-" + Utils.dayFormat(datePicker.getMonth() + 1) + "-" + Utils.dayFormat(datePicker.getDayOfMonth()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The form is saved on every destroy, so edits are kept locally without pressing upload.
        savePassPortData();
    }

    /**
     * Registers the app id on every attempt. If WeChat is not installed, a toast shows and its
     * store page opens. Otherwise an auth request with scope snsapi_userinfo is sent; this class's
     * onResp ignores the reply, and the link flag is set in processFinish.
     */
    private void loginWechat() {
        api.registerApp(getString(R.string.WECHAT_APP_ID));
        if(!api.isWXAppInstalled()){
            Toast.makeText(AdminActivity.this, getString(R.string.위챗이설치되어있지않습니다),Toast.LENGTH_SHORT).show();
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.tencent.mm")));
        }else {
            SendAuth.Req send = new SendAuth.Req();
            send.scope = "snsapi_userinfo";
            send.state = "none";
            api.sendReq(send);
        }
    }
    @Override
    public void processFinish(int taskId, String result) {
        // Handles results addressed to this activity by taskId and ignores any id not listed.
        switch (taskId) {
            case R.string.JSONDOWN_MY_FAVORITE_LIST:
                try {
                    JSONObject objRep = new JSONObject(result.toString());
                    // Only resultCode 0 with a data array is merged. Each shop goes into
                    // AppApplication.favoriteList under its idx, so a repeated idx replaces the
                    // earlier entry and entries already there are kept.
                    if (objRep.getInt("resultCode") ==0 && objRep.has("data")) {
                        JSONArray resArr = objRep.getJSONArray("data");

                        for ( int i = 0; i < resArr.length(); i++){
                            Class_ShopList cs = AppApplication.setJSONtoClassShopList((JSONObject)resArr.get(i));
                            AppApplication.favoriteList.put(cs.idx, cs);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.string.JSONDOWN_WECHAT_UPLOAD_USER_INFO:
                try {
                    final JSONObject jsonRes = new JSONObject(result);
                    int resultCode = jsonRes.getInt("resultCode");
                    // The same account-switch dialog as for QQ and Weibo, shown when the server
                    // reports 101.
                    if(resultCode == 101) {
                        new AlertDialog.Builder(this).setTitle(R.string.알림).setMessage(R.string.해당계정으로연동하시겠습니까기존혜택이삭제됩니다)
                                .setPositiveButton(R.string.확인, new ProgressDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            JSONObject jsonData = jsonRes.getJSONObject("data");
                                            SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
                                            editor.putString("token", jsonData.getString("token"));
                                            editor.putString("userIdx", ""+ jsonData.getInt("idx"));
                                            editor.putString("userId", jsonData.getString("userid"));
                                            AppApplication.userIdx = jsonData.getInt("idx");
                                            editor.commit();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        saveServerPassPortData(jsonRes.toString());
                                        AppApplication.networkModule.JSONDOWN_MY_COUPONLIST(context, AdminActivity.this);
                                        AppApplication.networkModule.JSONDOWN_MY_FAVORITE_LIST(context, AdminActivity.this);
                                        Utils.UserSoftwareUpdate(context, AdminActivity.this);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.취소, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs right after the dialog is shown, whatever the result code or parse outcome.
                // WeChat is therefore marked as the only linked provider before the user answers.
                SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
                editor.putBoolean("sns_wechat", true);
                editor.commit();
                init(2);
                break;
        }
    }
    /**
     * Errors from requests addressed to this activity are ignored.
     */
    @Override
    public void onError(int taskId, String result) {

    }

    /**
     * Base QQ listener. A null or empty JSON result shows a failure toast and stops; anything else
     * goes to doComplete, which this base leaves empty for subclasses such as loginListener to
     * fill. Errors and cancels are ignored.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Toast.makeText(getApplicationContext(), "Login Fail!", Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Toast.makeText(getApplicationContext(), "Login Fail!", Toast.LENGTH_LONG).show();
                return;
            }
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }


}

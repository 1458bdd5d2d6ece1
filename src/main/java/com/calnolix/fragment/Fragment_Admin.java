/*
 * Drives an account screen with two tabs, whose buttons toggle two layout segments, plus a
 * passport form and link switches for the sns_email, sns_qq, sns_wechat and sns_weibo flags.
 * Passport fields round-trip through the "UserProfile" preferences: onPause, onDestroy and the
 * save button write the views out with savePassPortData. onResume then reads them back with
 * getPassportData and myProfileSetting, after Initialize has set up the adapters and the link
 * state. Link flags live in AppApplication.appSharedPreferences. A switch either clears its flag
 * or starts a login screen whose result arrives in onActivityResult, which also refreshes the
 * passport data from the server. A profile image chosen through ImageSendHelper is uploaded by
 * FileUploadThread.
 */
package com.calnolix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.AuthEmailActivity;
import com.calnolix.activity.Immigration_Jpn_Activity;
import com.calnolix.activity.Immigration_Kor_Activity;
import com.calnolix.activity.Immigration_Tha_Activity;
import com.calnolix.activity.LoginWebViewActivity;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.getImageAfterProcess;
import com.calnolix.interfacemodule.imageUploadProcessFinish;
import com.calnolix.object.Class_PassportData;
import com.calnolix.utils.BaseFragment;
import com.calnolix.utils.ImageSendHelper;
import com.calnolix.utils.PrivateUtils;
import com.calnolix.utils.RoundedAvatarDrawable;
import com.calnolix.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The no-argument constructor leaves bLink false, so a fragment built that way, including one the
 * platform recreates, opens on the passport tab. Implementing IWXAPIEventHandler lets Initialize
 * register this fragment with the WXAPI.
 */
@SuppressLint("ValidFragment")
public class Fragment_Admin extends BaseFragment implements IWXAPIEventHandler {

    @Bind(R.id.admin_tab_link) Button btnLink;
    @Bind(R.id.admin_tab_passport) Button btnPassport;

    /**
     * Segment1 is visible while btnLink is selected and Segment2 while btnPassport is; checkTab
     * keeps exactly one of them visible.
     */
    @Bind(R.id.RelativeLayout_Segment1) RelativeLayout RelativeLayout_Segment1;
    @Bind(R.id.RelativeLayout_Segment2) RelativeLayout RelativeLayout_Segment2;

    @Bind(R.id.adminProfileImageIv) ImageView profileImage;
    @Bind(R.id.upload_user_data) ImageButton admin_save_user_data;
    @Bind(R.id.userId) TextView txtId;

    private ImageLoader imageLoader;
    /**
     * Static, so every instance shares it. getPassportData, savePassPortData and
     * saveServerPassPortData each reassign it, and the birth date click and dialog read it, which
     * relies on onResume having already called getPassportData.
     */
    public static SharedPreferences passportSharedPreferences;
    @Bind(R.id.admin_passport_phone) ExtensionEditText passPort_phone;
    @Bind(R.id.admin_passport_lastname_chn) ExtensionEditText passPort_lastname_chn;
    @Bind(R.id.admin_passport_lastname_eng) ExtensionEditText passPort_lastname_eng;
    @Bind(R.id.admin_passport_firstname_chn) ExtensionEditText passPort_firstname_chn;
    @Bind(R.id.admin_passport_firstname_eng) ExtensionEditText passPort_firstname_eng;
    @Bind(R.id.admin_passport_visa_number) ExtensionEditText passPort_visa_number;
    @Bind(R.id.admin_passport_job) ExtensionEditText passPort_job;
    @Bind(R.id.admin_passport_number) ExtensionEditText passPort_num;

    /**
     * A layout rather than a text field: the birth date is edited only through birthDateDialog and
     * shown in birthDateTextView.
     */
    @Bind(R.id.admin_passport_dateofbirth) RelativeLayout passPort_birthDate;
    /**
     * These three spinners store their selected position, not the label, under "gender", "country"
     * and "purpose". The order of the lists built in Initialize defines what each stored number
     * means.
     */
    @Bind(R.id.admin_passport_sex) Spinner passPort_sex;
    @Bind(R.id.admin_passport_countrycode) Spinner passPort_countryCode;
    @Bind(R.id.admin_passport_purpose_of_visit) Spinner passPort_purpose_of_visit;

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
     * Chooses the opening tab: true selects btnLink and shows Segment1.
     */
    private boolean bLink;
    private ArrayList<String> typeList;
    private View rootView;

    /**
     * Read from "userIdx" in Initialize and sent as the user_idx part of the profile image upload.
     */
    private String user_idx;
    /**
     * Created anew in each Initialize call, and loginWechat needs it, so the wechat switch works
     * only after onResume.
     */
    private IWXAPI api;


    /* popup */
    private PrivateUtils     privateUtils;
    private ImageSendHelper         imageSendHelper;
    /**
     * Passed to the image popup as its request code. onActivityResult has no case for it, so such
     * a result falls to the default branch, although any RESULT_OK still triggers the server
     * refresh.
     */
    private int             imageResultCode = 1000;
    /**
     * Path of the picked image. The ImageSendHelper callback sets it, and onPostExecute replaces
     * it with the helper's selected file before the upload.
     */
    private String  mPhotoPath              = "";

    /**
     * Leaves bLink false, so the passport tab opens first.
     */
    public Fragment_Admin(){

    }

    public Fragment_Admin(boolean _bLink) {
        bLink = _bLink;
    }

    /**
     * The single dispatcher for every clickable id; the binder's listeners call it with the tapped
     * view. Each link switch reads its flag first: when the flag is set it unlinks, and otherwise
     * it starts a login that completes in onActivityResult.
     */
    @OnClick({R.id.actionbar_back, R.id.admin_tab_link, R.id.admin_tab_passport, R.id.passport_immigration_kor, R.id.passport_immigration_jpn, R.id.passport_immigration_tha, R.id.sns_weibo_switch, R.id.upload_user_data, R.id.adminProfileImageIv,
            R.id.sns_qq_switch, R.id.sns_wechat_switch, R.id.sns_email_switch, R.id.admin_passport_dateofbirth
    })
    void onclick(View view){
        switch (view.getId()){
            case R.id.actionbar_back:
                getActivity().finish();
                break;

            case R.id.upload_user_data:
                try {

                    // The views are written to preferences and reloaded before the upload, so the
                    // request is built from the stored copy. Birth fields come only from
                    // preferences, because savePassPortData does not write them.
                    savePassPortData();
                    myProfileSetting(getPassportData());

                    // Only resultCode "0" shows a toast. Any other code, a JSON parse failure and
                    // onError all end without any message.
                    AppApplication.networkModule.JSONDOWN_UPDATE_USER_DATA(getActivity(), getPassportData(), new asyncTaskCatch() {
                        @Override
                        public void processFinish(int asyncTask, String result) {
                            JSONObject resultJson = null;
                            try {
                                resultJson = new JSONObject(result);
                                String verifyResult = Utils.jsonValueNullToString(resultJson, "resultCode");
                                if ("0".equals(verifyResult)) {
                                    Toast.makeText(getActivity(), getString(R.string.완료), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;

            // 邮箱
            case R.id.sns_email_switch:
                try{
                    // For email, the flag and the switch are cleared only after the server answers
                    // resultCode "0"; the other switches clear theirs locally at once.
                    if( AppApplication.appSharedPreferences.getBoolean("sns_email", false) == true){
                        AppApplication.networkModule.JSONDOWN_UPDATE_USER_DATA(getActivity(), new asyncTaskCatch() {
                            @Override
                            public void processFinish(int i, String s) {
                                try{
                                    JSONObject jsonObject = new JSONObject(s);
                                    String resultCode = jsonObject.getString("resultCode");

                                    if("0".equalsIgnoreCase(resultCode)){
                                        SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
                                        editor.putBoolean("sns_email", false);
                                        editor.commit();

                                        email_connect_switch.setBackgroundResource(R.drawable.sns_off);
                                        email_is_connect_text.setText(R.string.연동해제);
                                        email_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                    }
                    else{
                        // Request code 50000 sends the result to the email case of
                        // onActivityResult, which sets sns_email on RESULT_OK.
                        Intent emailIntent = new Intent(getActivity(), AuthEmailActivity.class);
                        startActivityForResult(emailIntent, 50000);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.sns_qq_switch:
                try{
                    if( AppApplication.appSharedPreferences.getBoolean("sns_qq", false) == true){
                        AppApplication.appSharedPreferences.edit().putBoolean("sns_qq", false).commit();
                        qq_connect_switch.setBackgroundResource(R.drawable.sns_off);
                        qq_is_connect_text.setText(R.string.연동해제);
                        qq_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                    }
                    else{
                        // The login page URL comes from a string resource. The host activity, not
                        // this fragment, starts the screen with request code 50001, and the 50001
                        // case of onActivityResult is what sets sns_qq.
                        Intent qqIntent = new Intent(getActivity(), LoginWebViewActivity.class);
                        qqIntent.putExtra("url", this.getString(R.string.URL_LOGIN_QQ));
                        getActivity().startActivityForResult(qqIntent, 50001);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.sns_wechat_switch:
                if( AppApplication.appSharedPreferences.getBoolean("sns_wechat", false) == true) {
                    AppApplication.appSharedPreferences.edit().putBoolean("sns_wechat", false).commit();
                    wechat_connect_switch.setBackgroundResource(R.drawable.sns_off);
                    wechat_is_connect_text.setText(R.string.연동해제);
                    wechat_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                }
                else {
                    // Linking goes through the WXAPI. sns_wechat is set to true only by request
                    // code 50002 in onActivityResult, never by onResp.
                    loginWechat();
                }
                break;
            case R.id.sns_weibo_switch:
                try{
                    if( AppApplication.appSharedPreferences.getBoolean("sns_weibo", false) == true){
                        AppApplication.appSharedPreferences.edit().putBoolean("sns_weibo", false).commit();
                        weibo_connect_switch.setBackgroundResource(R.drawable.sns_off);
                        weibo_is_connect_text.setText(R.string.연동해제);
                        weibo_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                    }
                    else{
                        // Same pattern as the sns_qq switch, with request code 50003.
                        Intent weiboIntent = new Intent(getActivity(), LoginWebViewActivity.class);
                        weiboIntent.putExtra("url", this.getString(R.string.URL_LOGIN_WEIBO));
                        getActivity().startActivityForResult(weiboIntent, 50003);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.admin_passport_dateofbirth:
                // Passes the stored day, month and year strings. All three are empty until a date
                // is picked or loaded from the server, and in that case the dialog keeps the
                // picker's default date.
                birthDateDialog(passportSharedPreferences.getString("birthDate", ""), passportSharedPreferences.getString("birthMonth", ""), passportSharedPreferences.getString("birthYear", ""));
                break;

            case R.id.passport_immigration_kor:
                try {
                    Intent immigrationIntent = new Intent(getActivity(), Immigration_Kor_Activity.class);
                    startActivity(immigrationIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.passport_immigration_jpn:
                try {
                    Intent immigrationIntent = new Intent(getActivity(), Immigration_Jpn_Activity.class);
                    startActivity(immigrationIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.passport_immigration_tha:
                try {
                    Intent immigrationIntent = new Intent(getActivity(), Immigration_Tha_Activity.class);
                    startActivity(immigrationIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.adminProfileImageIv:
                // Depends on the imageSendHelper created in Initialize. The chosen path comes back
                // through getPathProcessFinish, which starts FileUploadThread.
                PrivateUtils.imageUploadPopupEvent(getActivity(), imageResultCode, imageSendHelper);
                break;

            case R.id.admin_tab_link:
                checkTab(true);
                break;

            case R.id.admin_tab_passport:
                checkTab(false);
                break;

            default:
                break;
        }
    }

    /**
     * Only inflates the layout and binds views; data loading waits for onResume, so the bound
     * views are still empty here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        privateUtils = new PrivateUtils();
        rootView = inflater.inflate(R.layout.fragment_admin, container, false);

        // After this call every @Bind field is non-null; the binder throws if any id is absent
        // from fragment_admin.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Initialize must run first, because it installs the spinner adapters that the
        // setSelection calls in myProfileSetting index into. getPassportData also sets
        // passportSharedPreferences, which the birth date dialog later uses.
        Initialize();
        myProfileSetting(getPassportData());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving here keeps unsaved edits when the user leaves and returns, since onResume
        // overwrites every passport view from preferences.
        savePassPortData();
    }

    /**
     * Runs on every resume, so it rebuilds the WXAPI, the adapters, ImageSendHelper and the back
     * key handlers each time, and fetches the profile image again.
     */
    private void Initialize(){
        String userId = AppApplication.appSharedPreferences.getString("userId","");
        user_idx = AppApplication.appSharedPreferences.getString("userIdx", "");

        Log.e("TEST", "userIdx=" + user_idx);
        txtId.setText(userId);

        // handleIntent gives the host activity's intent to the WXAPI with this fragment as
        // handler, so a WXAPI response carried by that intent reaches onReq or onResp.
        api = WXAPIFactory.createWXAPI(getActivity(), getString(R.string.WECHAT_APP_ID), true);
        api.handleIntent(getActivity().getIntent(), this);


        imageLoader = ImageLoader.getInstance();
        // These tab colours are provisional; checkTab(bLink) below sets the final selection and
        // colours for both buttons.
        btnLink.setSelected(bLink);
        btnLink.setTextColor(Color.rgb(255, 255, 255));
        btnPassport.setSelected(!bLink);
        btnPassport.setTextColor(Color.rgb(109, 109, 109));


        // sns connect
        // email
        if(AppApplication.appSharedPreferences.getBoolean("sns_email", false) == true) {
            // Each link's switch and label mirror its sns_* flag, and a missing key counts as
            // unlinked. The same on and off styling is repeated in onclick and onActivityResult,
            // so a change to it must be made in all three places.
            email_connect_switch.setBackgroundResource(R.drawable.sns_on);
            email_is_connect_text.setText(R.string.연동완료);
            email_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
        }
        else {
            email_connect_switch.setBackgroundResource(R.drawable.sns_off);
            email_is_connect_text.setText(R.string.연동해제);
            email_is_connect_text.setTextColor(Color.parseColor("#adadad"));
        }
        // wechat
        if(AppApplication.appSharedPreferences.getBoolean("sns_wechat", false) == true) {
            wechat_connect_switch.setBackgroundResource(R.drawable.sns_on);
            wechat_is_connect_text.setText(R.string.연동완료);
            wechat_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
        }
        else {
            wechat_connect_switch.setBackgroundResource(R.drawable.sns_off);
            wechat_is_connect_text.setText(R.string.연동해제);
            wechat_is_connect_text.setTextColor(Color.parseColor("#adadad"));
        }
        // qq
        if(AppApplication.appSharedPreferences.getBoolean("sns_qq", false) == true) {
            qq_connect_switch.setBackgroundResource(R.drawable.sns_on);
            qq_is_connect_text.setText(R.string.연동완료);
            qq_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
        }
        else {
            qq_connect_switch.setBackgroundResource(R.drawable.sns_off);
            qq_is_connect_text.setText(R.string.연동해제);
            qq_is_connect_text.setTextColor(Color.parseColor("#adadad"));
        }
        // weibo
        if(AppApplication.appSharedPreferences.getBoolean("sns_weibo", false) == true) {
            weibo_connect_switch.setBackgroundResource(R.drawable.sns_on);
            weibo_is_connect_text.setText(R.string.연동완료);
            weibo_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
        }
        else {
            weibo_connect_switch.setBackgroundResource(R.drawable.sns_off);
            weibo_is_connect_text.setText(R.string.연동해제);
            weibo_is_connect_text.setTextColor(Color.parseColor("#adadad"));
        }

        checkTab(bLink);

        // Position 0 is also the default stored value, so a missing "gender" key selects the first
        // label.
        typeList = new ArrayList<>();
        typeList.add(getString(R.string.남자));
        typeList.add(getString(R.string.여자));
        ArrayAdapter<String> sex_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, typeList);
        passPort_sex.setAdapter(sex_adapter);

        // The stored "country" value is an index into this list, so the order must not change: for
        // example, a stored 2 selects "JPN" and 3 selects "THA".
        typeList = new ArrayList<>();
        typeList.add("CHN");
        typeList.add("KOR");
        typeList.add("JPN");
        typeList.add("THA");
        ArrayAdapter<String> countrycode_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, typeList);
        passPort_countryCode.setAdapter(countrycode_adapter);

        // Stored "purpose" values 0 to 4 follow this order.
        typeList = new ArrayList<>();
        typeList.add(getString(R.string.관광));
        typeList.add(getString(R.string.상용));
        typeList.add(getString(R.string.친척방문));
        typeList.add(getString(R.string.환승));
        typeList.add(getString(R.string.기타));
        ArrayAdapter<String> purpose_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, typeList);
        passPort_purpose_of_visit.setAdapter(purpose_adapter);

        // 사용자 프로필 이미지 셋팅
        AppApplication.networkModule.JSONDOWN_ADMIN_USER_DETAIL(getActivity(), new asyncTaskCatch() {
            @Override
            public void processFinish(int i, String s) {
                try{
                    JSONObject jsonObject = new JSONObject(s);
                    String resultCode = jsonObject.getString("resultCode");

                    if("0".equalsIgnoreCase(resultCode)){
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        imageLoader.displayImage(dataJson.getString("profileurl"), profileImage, AppApplication.roundOptions, AppApplication.animateFirstListener);
                    }
                }
                catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });


        // processFinish does nothing. Only getPathProcessFinish acts: it stores the picked path
        // and starts an upload for it.
        imageSendHelper = new ImageSendHelper(getActivity(), new getImageAfterProcess() {
            @Override
            public void processFinish() {

            }

            @Override
            public void getPathProcessFinish(String path) {
                mPhotoPath = path;
                new FileUploadThread().execute();
            }
        });

        // Must run after binding, because it attaches handlers to the passport edit fields and to
        // the root view.
        backKeySetting();

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Only logs the response; no flag or view changes here.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
            case 1: // send-auth response
                Log.e("TEST", baseResp.toString());
                break;
            default:
                break;
        }
    }


    /**
     * Mode 0 is Context.MODE_PRIVATE. Missing keys give "" or 0, so with no saved profile the
     * result is an all-empty record with every spinner at its first entry.
     */
    private Class_PassportData getPassportData(){
        passportSharedPreferences = getActivity().getSharedPreferences("UserProfile", 0);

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
        c_pd.gender = passportSharedPreferences.getInt("gender", 0);                                           // 번호만 저장
        c_pd.passport_num = passportSharedPreferences.getString("passport_num", "");
        c_pd.visa_num = passportSharedPreferences.getString("visa_num", "");
        c_pd.job = passportSharedPreferences.getString("job", "");
        c_pd.purpose = passportSharedPreferences.getInt("purpose", 0);

        return c_pd;
    }

    /**
     * Writes every text and spinner field but none of the birth keys. Only birthDateDialog and
     * saveServerPassPortData set those, so saving here never erases a picked date.
     */
    private void savePassPortData(){
        passportSharedPreferences = getActivity().getSharedPreferences("UserProfile", 0);
        SharedPreferences.Editor ed = passportSharedPreferences.edit();

        ed.putString("phone", passPort_phone.getText().toString());
        ed.putString("lastName_chn", passPort_lastname_chn.getText().toString());
        ed.putString("lastName_eng", passPort_lastname_eng.getText().toString());
        ed.putString("firstName_chn", passPort_firstname_chn.getText().toString());
        ed.putString("firstName_eng", passPort_firstname_eng.getText().toString());
        ed.putInt("country",passPort_countryCode.getSelectedItemPosition());
        ed.putInt("gender",passPort_sex.getSelectedItemPosition());
        ed.putString("passport_num", passPort_num.getText().toString());
        ed.putString("visa_num", passPort_visa_number.getText().toString());
        ed.putString("job", passPort_job.getText().toString());
        ed.putInt("purpose", passPort_purpose_of_visit.getSelectedItemPosition());
        ed.commit();
    }

    /**
     * Copies the server profile into "UserProfile" and then refreshes the views. Nothing is
     * committed unless resultCode is "0". If an integer field is not numeric, parseInt throws
     * before commit, and the catch discards the whole batch.
     */
    private void saveServerPassPortData(String result){
        passportSharedPreferences = getActivity().getSharedPreferences("UserProfile", 0);
        SharedPreferences.Editor ed = passportSharedPreferences.edit();

        try{

            JSONObject jsonObject = new JSONObject(result);
            String resultCode = jsonObject.optString("resultCode", "");

            if("0".equals(resultCode)){
                JSONObject dataJson = jsonObject.getJSONObject("data");

                // isNull covers both a missing key and a JSON null, so either case stores an empty
                // string.
                ed.putString("lastName_chn", dataJson.isNull("passportChnLastname") ? "" : dataJson.optString("passportChnLastname", ""));
                ed.putString("lastName_eng", dataJson.isNull("passportEngLastname") ? "" : dataJson.optString("passportEngLastname", ""));
                ed.putString("firstName_chn", dataJson.isNull("passportChnFirstname") ? "" : dataJson.optString("passportChnFirstname", ""));
                ed.putString("firstName_eng", dataJson.isNull("passportEngFirstname") ? "" : dataJson.optString("passportEngFirstname", ""));
                ed.putString("passport_num", dataJson.isNull("passportNumber") ? "" : dataJson.optString("passportNumber", ""));
                ed.putString("visa_num", dataJson.isNull("passportVisaNumber") ? "" : dataJson.optString("passportVisaNumber", ""));
                ed.putString("job", dataJson.isNull("passportUserJob") ? "" : dataJson.optString("passportUserJob", ""));
                // The server sends these values as strings; for example, "2" stores 2, which
                // selects the third entry of the matching spinner.
                ed.putInt("country", dataJson.isNull("passportCountry") ? 0 : Integer.parseInt(dataJson.optString("passportCountry", "")));
                ed.putInt("gender", dataJson.isNull("gender") ? 0 : Integer.parseInt(dataJson.optString("gender", "")));
                ed.putInt("purpose", dataJson.isNull("passportPurpose") ? 0 : Integer.parseInt(dataJson.optString("passportPurpose", "")));

                String birth = dataJson.isNull("passportBirth") ? "" : dataJson.optString("passportBirth", "");
                // Parts map in order to year, month and day, as the upload sends them. For example,
                // "1990-03-05" gives birthYear "1990", birthMonth "03" and birthDate "05". Any other
                // part count leaves the stored birth fields unchanged.
                String[] birthArray = birth.split("-");
                if(birthArray.length == 3){
                    ed.putString("birthYear", birthArray[0]);
                    ed.putString("birthMonth", birthArray[1]);
                    ed.putString("birthDate", birthArray[2]);
                }

                ed.commit();

                // Refreshes the views from the just-committed preferences, the same way onResume
                // does.
                myProfileSetting(getPassportData());
            }

        }
         catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fills every passport view from c_pd, and the spinner selections need the adapters that
     * Initialize installs. Birth parts are joined as year-month-day, which gives "--" when all
     * three are empty.
     */
    private void myProfileSetting(Class_PassportData c_pd){
        passPort_phone.setText(c_pd.phone);
        passPort_lastname_chn.setText(c_pd.lastName_chn);
        passPort_phone.setText(c_pd.phone);
        passPort_lastname_eng.setText(c_pd.lastName_eng);
        passPort_firstname_chn.setText(c_pd.firstName_chn);
        passPort_firstname_eng.setText(c_pd.firstName_eng);
        passPort_num.setText(c_pd.passport_num);
        passPort_visa_number.setText(c_pd.visa_num);
        passPort_job.setText(c_pd.job);
        passPort_sex.setSelection(c_pd.gender);
        birthDateTextView.setText(c_pd.birthYear+"-"+c_pd.birthMonth+"-"+c_pd.birthDate);
        passPort_countryCode.setSelection(c_pd.country);
        passPort_purpose_of_visit.setSelection(c_pd.purpose);
    }

    /**
     * Sets both buttons and both segments on every call, so the result does not depend on the
     * previous state.
     */
    public void checkTab(boolean _bLink){
        if(_bLink){
            btnLink.setSelected(true);
            btnLink.setTextColor(Color.rgb(255, 255, 255));
            btnPassport.setSelected(false);
            btnPassport.setTextColor(Color.rgb(109, 109, 109));
            RelativeLayout_Segment1.setVisibility(View.VISIBLE);
            RelativeLayout_Segment2.setVisibility(View.GONE);
        }
        else{
            btnLink.setSelected(false);
            btnLink.setTextColor(Color.rgb(109, 109, 109));
            btnPassport.setSelected(true);
            btnPassport.setTextColor(Color.rgb(255, 255, 255));
            RelativeLayout_Segment1.setVisibility(View.GONE);
            RelativeLayout_Segment2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, whatever the request code, also fetches the server profile and stores it
        // through saveServerPassPortData.
        if (resultCode == Activity.RESULT_OK) {
            // 사용자 데이터 셋팅
            AppApplication.networkModule.JSONDOWN_USER_DETAIL(getActivity(), new asyncTaskCatch() {
                @Override
                public void processFinish(int type, String result) {
                    saveServerPassPortData(result);
                }

                @Override
                public void onError(int type, String result) {
                }
            });
        }

        // One editor collects the flag change for the matched case and is committed after the
        // switch. A result that is not OK resets only the switch styling and leaves the stored
        // flag as it was.
        SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
        switch (requestCode) {
            case 50000:

                if (resultCode == Activity.RESULT_OK) { // 성공
                    editor.putBoolean("sns_email", true);

                    email_connect_switch.setBackgroundResource(R.drawable.sns_on);
                    email_is_connect_text.setText(R.string.연동완료);
                    email_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
                }
                else {
                    email_connect_switch.setBackgroundResource(R.drawable.sns_off);
                    email_is_connect_text.setText(R.string.연동해제);
                    email_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                }
                break;

            case 50001:
                if (resultCode == Activity.RESULT_OK) { // 성공
                    editor.putBoolean("sns_qq", true);
                    qq_connect_switch.setBackgroundResource(R.drawable.sns_on);
                    qq_is_connect_text.setText(R.string.연동완료);
                    qq_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
                }
                else {
                    qq_connect_switch.setBackgroundResource(R.drawable.sns_off);
                    qq_is_connect_text.setText(R.string.연동해제);
                    qq_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                }
                break;

            case 50002:
                if (resultCode == Activity.RESULT_OK) { // 성공
                    editor.putBoolean("sns_wechat", true);
                    wechat_connect_switch.setBackgroundResource(R.drawable.sns_on);
                    wechat_is_connect_text.setText(R.string.연동완료);
                    wechat_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
                }
                else {
                    wechat_connect_switch.setBackgroundResource(R.drawable.sns_off);
                    wechat_is_connect_text.setText(R.string.연동해제);
                    wechat_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                }
                break;

            case 50003:
                if (resultCode == Activity.RESULT_OK) { // 성공
                    editor.putBoolean("sns_weibo", true);
                    weibo_connect_switch.setBackgroundResource(R.drawable.sns_on);
                    weibo_is_connect_text.setText(R.string.연동완료);
                    weibo_is_connect_text.setTextColor(Color.parseColor("#ff68be"));
                }
                else {
                    weibo_connect_switch.setBackgroundResource(R.drawable.sns_off);
                    weibo_is_connect_text.setText(R.string.연동해제);
                    weibo_is_connect_text.setTextColor(Color.parseColor("#adadad"));
                }
                break;

            default:
                break;
        }

        editor.commit();
    }

    /**
     * Makes the back key first dismiss the keyboard from a passport field, so that only a later
     * back press closes the activity.
     */
    private void backKeySetting(){
        // Created on the calling thread, here the main thread, so handleMessage can touch views.
        // It is handed to five passport fields through setOnBackPressedHandler.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

                // Marks that the keyboard was just closed, so the root's key listener swallows the
                // next back key-down instead of finishing.
                bFocused = true;
                rootView.requestFocus();
            }
        };

        passPort_num.setOnBackPressedHandler(handler);
        passPort_lastname_chn.setOnBackPressedHandler(handler);
        passPort_lastname_eng.setOnBackPressedHandler(handler);
        passPort_firstname_chn.setOnBackPressedHandler(handler);
        passPort_firstname_eng.setOnBackPressedHandler(handler);

        // The root must be focusable and focused to receive the key events for the listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Example: after a field's handler has set bFocused, the first back key-down only
                // clears it, and a second one finishes the activity. Back key-up events are
                // consumed as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (bFocused == true) {
                            bFocused = false;
                        } else {
                            getActivity().finish();
                        }
                    }
                    return true;

                }else{
                    // Any other key that reaches the root clears the flag and is not consumed.
                    if (bFocused == true) {
                        bFocused = false;
                        return false;
                    }
                    else{
                        return false;
                    }
                }
            }
        });
    }

    /**
     * Static, so all instances share the flag and it outlives this fragment.
     */
    private static boolean bFocused = false;

    /**
     * Opens a date picker capped at the current time. On confirm, it stores day, month and year as
     * strings in passportSharedPreferences and shows them.
     */
    @SuppressLint("NewApi")
    private void birthDateDialog(String birthDate, String birthMonth, String birthYear) {
        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(getActivity());

        final DatePicker datePicker = new DatePicker(getActivity());
        Calendar cal = Calendar.getInstance();
        java.util.Date date = new java.util.Date(cal.getTimeInMillis());
        datePicker.setMaxDate(date.getTime());
        datePicker.setCalendarViewShown(false);

        // All three parts must be present. Stored months are 1-based and DatePicker months are
        // 0-based, so a stored month of "3", or "03" from the server, becomes 2.
        if(!birthDate.equals("") && !birthMonth.equals("") && !birthYear.equals("")){
            datePicker.updateDate(Integer.parseInt(birthYear), Integer.parseInt(birthMonth)-1, Integer.parseInt(birthDate));
        }

        builder.setView(datePicker);
        builder.setTitle(R.string.생년월일);
        builder.setPositiveButton(getString(R.string.확인), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences.Editor ed = passportSharedPreferences.edit();
                // Written without padding: 5 March 1990 stores "5", "3" and "1990" and shows
                // "1990-3-5".
                ed.putString("birthDate",Integer.toString(datePicker.getDayOfMonth()));
                ed.putString("birthMonth",Integer.toString(datePicker.getMonth()+1));
                ed.putString("birthYear",Integer.toString(datePicker.getYear()));
                ed.commit();

                birthDateTextView.setText(Integer.toString(datePicker.getYear()) + "-" + Integer.toString(datePicker.getMonth() + 1) + "-" + Integer.toString(datePicker.getDayOfMonth()));
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Uploads in three steps: show a progress dialog, correct the image's orientation off the main
     * thread, then on the main thread send the image and, when the upload finishes, show it as the
     * avatar.
     */
    private class FileUploadThread extends AsyncTask<Void, Void, Void> {

        private ProgressDialog mPd;

        /**
         * The dialog is built with getActivity(), so the fragment must be attached when the task
         * is constructed.
         */
        FileUploadThread() {
            mPd = new ProgressDialog(getActivity());
            // Not cancelable; it goes away only through dismiss() in processFinish.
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

            // When no file exists at the path, the correction is skipped and onPostExecute still
            // goes ahead.
            if ( file.exists() ) {
                imageSendHelper.correctCameraOrientation(new File(mPhotoPath));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Uses the helper's selected file instead of the picked path, so both the upload and
            // the avatar read that file. The target URL is the JSONDOWN_PREFIX resource followed
            // by "/users/upload".
            mPhotoPath = imageSendHelper.getSelectedImageFile().getAbsolutePath();

            String url = getString(R.string.JSONDOWN_PREFIX) + "/users/upload" ;
            AppApplication.networkModule.JSONDOWN_REVIEW_IMAGE_UPLOAD(getActivity(), url, new imageUploadProcessFinish() {
                @Override
                public void doInbackgroundParamSetting(MultipartEntityBuilder build) {
                    // Multipart body: the image goes in the "file" part and user_idx in a UTF-8
                    // text part.
                    FileBody img = new FileBody(new File(mPhotoPath));
                    build.addPart("file", img);
                    build.addTextBody("user_idx", user_idx, ContentType.create("Multipart/related", "UTF-8"));

                }

                @Override
                public void processFinish(String result) {
                    // Decodes the same uploaded file for the avatar, then closes the dialog shown
                    // in onPreExecute.
                    Bitmap myBitmap = BitmapFactory.decodeFile(mPhotoPath) ;
                    RoundedAvatarDrawable tmpRoundedAvatarDrawable = new RoundedAvatarDrawable(myBitmap, 10000, 0);

                    profileImage.setImageDrawable(tmpRoundedAvatarDrawable);
                    mPd.dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Saves again, so edits made after the last onPause are kept.
        savePassPortData();
    }

    private void loginWechat() {
        // Uses the api built in Initialize, so onResume must have run first. The app id is
        // registered before the authorization request is sent.
        api.registerApp(this.getString(R.string.WECHAT_APP_ID));

        SendAuth.Req req = new SendAuth.Req();

        api.sendReq(req);
    }
}

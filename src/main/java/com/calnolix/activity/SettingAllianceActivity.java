/*
 * Collects a request from four text inputs and sends it through the application's network module.
 * onClick checks that every input holds non-blank text, URL-encodes the values along with the
 * stored user id, and starts the request. The reply comes back through an asyncTaskCatch callback
 * into clearNetwork. clearNetwork shows a confirmation dialog that closes the activity once the
 * user confirms.
 */
package com.calnolix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.interfacemodule.asyncTaskCatch;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SettingAllianceActivity extends AppCompatActivity {
    static boolean bFocused = false;

    // XML Objects
    @Bind(R.id.alliance_shopname) ExtensionEditText alliance_shopname;
    @Bind(R.id.alliance_address) ExtensionEditText alliance_address;
    @Bind(R.id.alliance_userphone) ExtensionEditText alliance_userphone;
    @Bind(R.id.alliance_content) ExtensionEditText alliance_content;

    // Variables
    private Context context = this;

    /**
     * Returns an empty string for null or blank input without encoding it. Otherwise it returns
     * the UTF-8 form encoding, so "a b&c" becomes "a+b%26c". If the charset were rejected, the
     * error is printed and "" is returned.
     */
    protected String encode(String data) {
        String result = "";

        if(data == null || data.trim().equals("") || data.length() <= 0){
            return result;
        }

        try {
            result = URLEncoder.encode(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    @OnClick({R.id.setting_alliance_send, R.id.actionbar_back})
    void onClick(View v){
        switch (v.getId()) {
            case R.id.setting_alliance_send:
                try {
                    String shopname = alliance_shopname.getText().toString();
                    String userphone = alliance_userphone.getText().toString();
                    String content = alliance_content.getText().toString();
                    // The address input is carried in the category slot of the request.
                    String category = alliance_address.getText().toString();

                    // Whitespace-only or empty text in any of the four fields shows a toast and
                    // returns before any encoding or network call.
                    if(shopname.trim().equals("") || userphone.trim().equals("") || content.trim().equals("") || category.trim().equals("")) {
                        Toast.makeText(getApplicationContext(), getString(R.string.제휴내용을완성해주세요), Toast.LENGTH_LONG).show();
                        return;
                    }
                    shopname = encode(shopname);
                    category = encode(category);
                    String latitude = "";
                    // The user id comes from shared preferences and defaults to empty, which
                    // encode passes through as empty.
                    String id = encode(AppApplication.appSharedPreferences.getString("userId", ""));
                    // Phone and content are already known to be non-blank, so they are encoded
                    // directly. Only these two calls can throw the checked
                    // UnsupportedEncodingException caught below.
                    userphone = URLEncoder.encode(userphone, "utf-8");
                    content = URLEncoder.encode(content, "utf-8");

                    // Latitude is sent as an empty string. onError does nothing, so a failed send
                    // leaves the form open with its input intact.
                    AppApplication.networkModule.JSONDOWN_REQUEST_ALLIANCE(
                            context, AppApplication.lanMode, shopname, latitude,
                            category, id, userphone, content,
                            new asyncTaskCatch() {
                                @Override
                                public void processFinish(int taskId,String query) {
                                    clearNetwork(taskId, query);
                                }
                                @Override
                                public void onError(int taskId,String query) {
                                }
                            });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_aliance);
        ButterKnife.bind(this);
    }

    // Network Connection Function. JSONDOWN_REQUEST_ALLIANCE
    public void clearNetwork(int _taskId, String query){
        // Only the request id for this form is handled. A null reply produces no dialog, so the
        // screen stays open.
        switch (_taskId){
            case R.string.JSONDOWN_REQUEST_ALLIANCE:
                if(query != null){
                    AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
                    // Not cancelable, so the dialog only goes away through its button, which
                    // finishes the activity.
                    alt_bld.setMessage(getString(R.string.제휴신청이완료되었습니다감사합니다))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.확인),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();
                                        }
                                    });
                    AlertDialog alert = alt_bld.create();
                    alert.setTitle(getString(R.string.제휴점등록신청));
                    alert.show();
                }
                break;
        }
    }
}

/*
 * Email sign-up form: the finish button checks that no field is empty, that the email passes the
 * format check and that both passwords match, then sends the trimmed email and password to the
 * network module. The reply comes back through an anonymous callback to clearNetwork, which stores
 * the email (and, for code 101, the user idx) in shared preferences and opens
 * AuthEmailResultActivity for a result. When that screen returns, this form reports RESULT_OK and
 * closes. The activity's own processFinish handles only a favorite-list reply and fills the
 * app-wide favorite map.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_ShopList;
import com.calnolix.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthEmailActivity extends Activity implements asyncTaskCatch {

    @Bind(R.id.auth_email_email) EditText email;
    @Bind(R.id.auth_email_password) EditText password;
    @Bind(R.id.auth_email_passwordconfirm) EditText passwordCoinfirm;
    @Bind(R.id.auth_email_finish_btn) Button finishBtn;
    @Bind(R.id.actionbar_back) ImageButton backBtn;
    private Context context = this;
    private Utils utils = new Utils();

    @OnClick({R.id.actionbar_back, R.id.auth_email_finish_btn})
    void onClick(View view) {
        switch (view.getId()){
            case R.id.actionbar_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.auth_email_finish_btn:
                // A result size of 0 means no field is empty; if any field is empty this branch
                // does nothing and shows no message.
                if (Utils.CheckEditTextsContentIsNull(email, password, passwordCoinfirm).size() == 0){
                    if (utils.isEmail(this.email.getText().toString())){
                        if (this.password.getText().toString().equals(this.passwordCoinfirm.getText().toString())){
                            // An anonymous callback is passed instead of this, so the sign-up
                            // reply reaches clearNetwork and not processFinish; its empty onError
                            // leaves the form open without any message on a network error.
                            AppApplication.networkModule.JSONDOWN_AUTH_EMAIL_ACCOUNT(this,
                                    email.getText().toString().trim(), password.getText().toString().trim() ,
                                    new asyncTaskCatch() {
                                        @Override
                                        public void processFinish(int taskNumber, String result) {
                                            clearNetwork(taskNumber, result);
                                        }

                                        @Override
                                        public void onError(int taskNumber, String result) {

                                        }
                                    });
                        }else{
                            Toast.makeText(context, context.getString(R.string.비밀번호확인을다시입력해주세요), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(context, context.getString(R.string.메일형식이올바르지않습니다), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_email);
        ButterKnife.bind(this);
        // A screen recreated from saved state closes at once rather than showing the form again.
        if(savedInstanceState != null){
            finish();
        }
    }

    /**
     * Saves the email and opens the result screen for codes 0, 101 and -1. Other codes finish this
     * screen without it, and unparsable JSON leaves the form open.
     * resultCode 101 also stores the user idx as a string.
     */
    private void clearNetwork(int taskNumber, String result) {
        switch(taskNumber){
            case R.string.JSONDOWN_AUTH_EMAIL_ACCOUNT:
                // The editor is opened before parsing, but the returns in the cancel branch and in
                // the catch skip the commit, so nothing is stored in those cases.
                SharedPreferences.Editor editor = AppApplication.appSharedPreferences.edit();
                editor.putString("auth_email", email.getText().toString().trim());
                try {
                    JSONObject jsonRes = new JSONObject(result);

                    // A reply without an integer resultCode throws JSONException and ends in the
                    // catch, leaving the form open.
                    if(jsonRes.getInt("resultCode") == 101){

                        JSONObject data = jsonRes.getJSONObject("data");
                        editor.putString("auth_email",email.getText().toString().trim());
                        // The idx is stored as text, so an idx of 42 is saved as "42" under
                        // auth_userIdx.
                        editor.putString("auth_userIdx",Integer.toString(data.getInt("idx")));

                    }else if(jsonRes.getInt("resultCode") == 0){

                        // finish() does not return here, so the commit and the start of the result
                        // screen below still run for code 0.
                        setResult(RESULT_OK);
                        finish();

                    }else if(jsonRes.getInt("resultCode") != -1){
                        setResult(RESULT_CANCELED);
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // commit writes synchronously, so the stored values are in place before the result
                // screen starts.
                editor.commit();

                Intent intent = new Intent(this, AuthEmailResultActivity.class);
                // Request code 0 is the value onActivityResult checks for.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the result screen returns, even RESULT_CANCELED, this form reports RESULT_OK to
        // its caller.
        if (requestCode == 0){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void processFinish(int taskNumber, String result) {

        // Only the favorite-list task is handled; any other task number is ignored.
        switch(taskNumber){
            case R.string.JSONDOWN_MY_FAVORITE_LIST:
                try {
                    JSONObject objRep  = new JSONObject(result.toString());
                    if(objRep.getInt("resultCode") == 0){
                        // A successful reply without a data array leaves the favorite map
                        // unchanged.
                        if(objRep.has("data")){
                            JSONArray resArr = objRep.getJSONArray("data");
                            for(int i = 0 ; i < resArr.length() ; i++){
                                Class_ShopList cs = AppApplication.setJSONtoClassShopList((JSONObject)resArr.get(i));
                                // Entries are keyed by shop idx, so a shop already in the map is
                                // replaced and never duplicated.
                                AppApplication.favoriteList.put(cs.idx, cs);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onError(int taskNumber, String result) {
    }
}

/*
 * Lets the user file a complaint about a shop by picking a reason from a radio group and giving an
 * email and phone number; for one reason they can also enter free text. Each pick goes through
 * initContent, which stores the reason and turns the content field on or off. The submit button
 * checks email, then phone, and URL-encodes the fields into a form body for the send request. The
 * reply goes to clearNetwork, which confirms with a dialog that closes the screen. The category
 * and shop_idx extras read in onCreate go out with every report.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/******************************************************
 * 업소의 불편신고를 작성하여 전송함
 ******************************************************/
public class ReportActivity extends Activity {
    /**
     * Captures this activity at construction; it serves as the Context for toasts, the dialog and
     * the request.
     */
    protected Context mContext = this;
    protected EditText mContentET;
    protected EditText mEmailET;
    protected EditText mPhoneET;
    protected int mShopIndex;

    /**
     * Selected reason, 0 to 4 in radio button order, sent as the reason parameter.
     */
    protected int mReportReson = 0;
    protected String mCategory = "";

    /**
     * Changes the content field only when index differs from the stored reason, so re-selecting
     * the current reason keeps typed text. With state false the field is disabled, emptied and
     * greyed; with true it is enabled, focused and given the plain background. Example: choose 4,
     * type, choose 2, and the text is cleared; choose 4 again and an empty field is enabled.
     */
    protected void initContent(int index, boolean state){
        if(mReportReson != index) {
            if(state) {
                mContentET.setEnabled(true);
                mContentET.setBackgroundResource(R.drawable.edittext_no_round);
                mContentET.requestFocus();
            }else{
                mContentET.setEnabled(false);
                mContentET.setText("");
                mContentET.setBackgroundResource(R.drawable.edittext_no_round_f7f7f7);
            }
        }

        // Stored after the comparison, so the next call compares against this selection.
        mReportReson = index;
    }

    protected boolean isValidEmail(CharSequence email) {
        if (email == null){
            return false;
        } else{
            // The pattern must match the whole text, so leading or trailing spaces fail the check.
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        Intent intent = getIntent();
        // Null when the extra is absent; the send step substitutes an empty string.
        mCategory = intent.getStringExtra("category");
        mShopIndex = intent.getIntExtra("shop_idx", 0);

        //내용
        mContentET = (EditText)findViewById(R.id.report_content);
        initContent(0, false);

        // 이메일
        mEmailET = (EditText)findViewById(R.id.report_email);
        // 연락처
        mPhoneET = (EditText)findViewById(R.id.report_phonenumber);

        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.report_radioGroup);
        // Only reason 4 enables free text; reasons 0 to 3 keep the field disabled.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.report_radioButton_0 :
                        initContent(0, false);
                        break;

                    case R.id.report_radioButton_1 :
                        initContent(1, false);
                        break;

                    case R.id.report_radioButton_2 :
                        initContent(2, false);
                        break;

                    case R.id.report_radioButton_3 :
                        initContent(3, false);
                        break;

                    case R.id.report_radioButton_4 :
                        initContent(4, true);
                        break;
                }
            }
        });

        // Prefills the same view held in mPhoneET, so the user can edit the number before sending.
        String phone = Utils.getPhoneNumber(mContext);
        EditText phoneNumber = (EditText)findViewById(R.id.report_phonenumber);
        phoneNumber.setText(phone);

        Button button = (Button)findViewById(R.id.report_enter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String email = mEmailET.getText().toString();
                String phone = mPhoneET.getText().toString();

                // Checks run in order and stop at the first failure, one toast per tap: empty
                // email, malformed email, then empty phone. Nothing is sent unless all three pass.
                if(email == null || email.length() == 0 || email.trim().equals("")) Toast.makeText(mContext, getString(R.string.이메일을입력해주세요), Toast.LENGTH_LONG).show();
                else if(!isValidEmail(email)) Toast.makeText(mContext, getString(R.string.메일형식이올바르지않습니다), Toast.LENGTH_LONG).show();
                else if(phone == null || phone.length() == 0 || phone.trim().equals("")) Toast.makeText(mContext, getString(R.string.연락처를입력해주세요), Toast.LENGTH_LONG).show();
                else{
                    try {
                        // User text is URL-encoded as UTF-8 so & or = typed by the user cannot
                        // split the body; numeric values are appended as they are. reportType and
                        // status are always 0, and content is read from the same view as
                        // mContentET.
                        String data = "user_idx="+AppApplication.userIdx + "&usertel=" + URLEncoder.encode(mPhoneET.getText().toString(), "utf-8") + "&useremail=" + URLEncoder.encode(mEmailET.getText().toString(), "utf-8") + "&shop_idx=" + mShopIndex + "&reportType=" + 0 + "&content=" + URLEncoder.encode(((EditText) findViewById(R.id.report_content)).getText().toString(), "utf-8") + "&category=" + URLEncoder.encode(mCategory == null ? "" :  mCategory, "utf-8") + "&reason=" + mReportReson + "&status=0";
                        AppApplication.networkModule.JSONDOWN_SEND_REPORT(mContext, data, new asyncTaskCatch() {
                            @Override
                            public void processFinish(int taskId, String result) {
                                clearNetwork(taskId, result);
                            }

                            @Override
                            public void onError(int taskId, String result) {

                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        // Java platforms must support UTF-8, so encode does not throw here in
                        // practice.
                        e.printStackTrace();
                    }
                }
            }
        });

        ImageButton backIB = (ImageButton)findViewById(R.id.actionbar_back);
        backIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Any response that parses as a JSON object counts as success, and its contents are not read.
     * A non-JSON response, such as a failed request's error text, shows a retry toast and the
     * screen stays open.
     */
    public void clearNetwork(int _taskId, String query){
        if(_taskId == R.string.JSONDOWN_SEND_REPORT){
            try {
                // 응답이 JSON 형식인지 확인
                new JSONObject(query);

                AlertDialog.Builder alt_bld = new AlertDialog.Builder(mContext);
                // With cancel turned off, the dialog closes only through its button, which also
                // finishes the screen.
                alt_bld.setMessage(getString(R.string.불편신고가완료되었습니다감사합니다))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.확인), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });

                AlertDialog alert = alt_bld.create();
                alert.setTitle(getString(R.string.str_shopdetail_info_report));
                alert.show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(mContext, getString(R.string.네트워크연결에실패했습니다다시시도해주세요), Toast.LENGTH_LONG).show();
            }
        }
    }
}

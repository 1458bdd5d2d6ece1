/*
 * Shows the user's saved-money totals and, month by month, the amount credited for each follower,
 * and lets the user request a refund. onCreate binds the views, asks the server for the user's
 * totals, points the calendar at the current month and loads that month's list; the arrow buttons
 * move mCalendar one month and reload. mSavedList is read directly by the inner adapter, so each
 * change to it is followed by notifyDataSetChanged. The request button checks the last fetched
 * remaining balance and then either submits the refund or first opens a dialog that sends the
 * WeChat id and phone to the server and stores them in shared preferences.
 */
package com.calnolix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_SavedMoney;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedMoneyActivity extends Activity {

    @Bind(R.id.actionbar_title) protected TextView mTitleTV;

    @Bind(R.id.date) protected TextView mDateTV;
    @Bind(R.id.list) protected ListView mSavedListLV;

    @Bind(R.id.cumulativeAmount) protected TextView mCumulativeAmountTV;
    @Bind(R.id.refundAmount) protected TextView mRefundAmountTV;
    @Bind(R.id.nowAmount) protected TextView mNowAmountTV;
    @Bind(R.id.savedMoney) protected ImageButton mSavedMoneyIB;
    @Bind(R.id.noDataLayout) protected RelativeLayout mNoDataLayout;

    private LayoutInflater mInflater;
    private Calendar mCalendar;
    /**
     * Backing data for the adapter: emptied at the start of each month load and refilled from the
     * response.
     */
    private ArrayList<Class_SavedMoney> mSavedList = new ArrayList<Class_SavedMoney>();
    private SavedMoneyAdapter mAdapter;
    private SharedPreferences mSPF;
    /**
     * Remaining balance from the last user-detail response; it stays 0 until that response
     * arrives, so an earlier tap takes the zero-balance branch in onClick.
     */
    private int mRemainMoney = 0;

    //환급신청 다이얼로그
    private Dialog mDialog;
    /**
     * Inputs inside mDialog, read when its OK button is pressed.
     */
    private EditText mWeChatET;
    private EditText mPhoneEt;

    /**
     * True while a refund request is in flight; cleared on both reply and error so a later tap can
     * try again.
     */
    private boolean mIsSavedMoneyLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_money);

        ButterKnife.bind(this);

        // mSPF must be set before any click, because the refund branch of onClick reads it.
        mSPF = AppApplication.appSharedPreferences;

        getUserInfo();

        // The adapter inflates rows with mInflater, so it must be ready before the list is first
        // drawn.
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mTitleTV.setText(R.string.적립금내역);

        // mCalendar and mAdapter must exist before setChangeDate, which reads the calendar and,
        // through getSavedList, notifies the adapter.
        mCalendar = Calendar.getInstance();
        mAdapter = new SavedMoneyAdapter();
        mSavedListLV.setAdapter(mAdapter);

        setChangeDate();
        getSavedList();

        // Must run before any tap on the request button, since onClick may call mDialog.show().
        initDialog();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick({R.id.dateLeft, R.id.dateRight, R.id.savedMoney, R.id.actionbar_back})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.dateLeft:
                // Calendar.add carries into the year, so stepping back from January gives December
                // of the year before.
                mCalendar.add(Calendar.MONTH,-1);
                mCalendar.set(Calendar.MILLISECOND,0);
                setChangeDate();
                break;

            case R.id.dateRight:
                mCalendar.add(Calendar.MONTH,+1);
                mCalendar.set(Calendar.MILLISECOND,0);
                setChangeDate();
                break;

            case R.id.savedMoney:
                if(mRemainMoney == 0) {
                    Toast.makeText(getApplicationContext(),getString(R.string.환급가능한잔액이부족합니다),Toast.LENGTH_LONG).show();
                }else {
                    String wechatId = mSPF.getString("wechatId", "");
                    String phone = mSPF.getString("phone", "");

                    // 저장된 위쳇아이디와 폰번호가 없으면 입력 다이얼로그를 띄움
                    if(wechatId.equals("") || phone.equals("") || wechatId.equals("null") || phone.equals("null")) {
                        mDialog.show();
                    }else {
                        savedMoney();
                    }
                }
                break;

            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    /**
     * Shows the year and a two-digit month and reloads the list. Calendar.MONTH is zero-based,
     * hence the +1: month index 2 shows as "03".
     */
    private void setChangeDate(){
        mDateTV.setText(mCalendar.get(Calendar.YEAR)+"."+dateLengthCheck(mCalendar.get(Calendar.MONTH) + 1));
        getSavedList();
    }

    private void getSavedList(){
        // The server gets the first day of the shown month, for example month index 11 becomes
        // "...-12-01".
        String date = mCalendar.get(Calendar.YEAR)+"-"+dateLengthCheck(mCalendar.get(Calendar.MONTH) + 1)+"-01";
        // Emptying and notifying before the request clears the visible rows at once, so the
        // previous month never stays on screen while the reply is awaited.
        mSavedList.clear();
        mAdapter.notifyDataSetChanged();

        AppApplication.networkModule.JSONDOWN_GET_SAVED_LIST(getApplicationContext(), date, new asyncTaskCatch() {
            @Override
            public void processFinish(int taskid, String reDatas) {
                try {
                    JSONObject jo = new JSONObject(reDatas);
                    int resultCode = jo.getInt("resultCode");
                    if (resultCode == 0) {
                        // The list is also cleared before each request, so any other code, or a
                        // parse error, leaves it empty.
                        mSavedList.clear();

                        JSONArray joa = jo.getJSONArray("data");
                        int joaSize = joa.length();
                        for(int i = 0;i < joaSize;i++){
                            // jo is reused for each element; the outer object is no longer needed
                            // after the array is read.
                            jo = joa.getJSONObject(i);

                            JSONObject data = jo.getJSONObject("follower");
                            int savedMoney = jo.getInt("savedMoney");
                            String firstNameEng = "";
                            String lastNameEng = "";

                            // A name part whose value is the text "null" is treated as empty.
                            if (data.getString("passportEngFirstname").equals("null")) {
                            } else {
                                firstNameEng = data.getString("passportEngFirstname");
                            }

                            if (data.getString("passportEngLastname").equals("null")) {
                            } else {
                                lastNameEng = data.getString("passportEngLastname");
                            }
                            // Example: first "Anna" and last "Lee" give "Anna Lee"; if both are
                            // "null" the name is empty and userid is shown instead.
                            String name = firstNameEng+lastNameEng;
                            if(name.equals(""))
                                name = data.getString("userid");
                            else
                                name = firstNameEng+" "+lastNameEng;

                            mSavedList.add(new Class_SavedMoney(savedMoney,name));
                        }
                        // Shows either the list or the no-data layout, depending on whether this
                        // month returned any rows; this only runs for resultCode 0, so other
                        // replies leave the visibility as it was.
                        if(joaSize == 0){
                            if(mSavedListLV.getVisibility() == View.VISIBLE)
                                mSavedListLV.setVisibility(View.GONE);
                            if(mNoDataLayout.getVisibility() == View.GONE)
                                mNoDataLayout.setVisibility(View.VISIBLE);

                        }else {
                            if(mSavedListLV.getVisibility() == View.GONE)
                                mSavedListLV.setVisibility(View.VISIBLE);
                            if(mNoDataLayout.getVisibility() == View.VISIBLE)
                                mNoDataLayout.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the list stays empty after the clear done before the request.
            @Override
            public void onError(int taskid, String feedback) {

            }
        });
    }

    /**
     * Fills the three totals, each prefixed with "¥", keeps remainMoney for the click check and
     * picks the request button's background by whether that balance is zero. A non-zero resultCode
     * or a parse error leaves the texts and mRemainMoney unchanged.
     */
    private void getUserInfo(){
        AppApplication.networkModule.JSONDOWN_ADMIN_USER_DETAIL(getApplicationContext(),new asyncTaskCatch(){
            @Override
            public void processFinish(int taskid, String reDatas) {
                try {
                    JSONObject jo = new JSONObject(reDatas);
                    int resultCode = jo.getInt("resultCode");
                    if(resultCode == 0){
                        JSONObject data = jo.getJSONObject("data");
                        mCumulativeAmountTV.setText("¥"+Integer.toString(data.getInt("savedMoney")));
                        mRefundAmountTV.setText("¥"+Integer.toString(data.getInt("refundMoney")));
                        mRemainMoney= data.getInt("remainMoney");
                        mNowAmountTV.setText("¥"+Integer.toString(mRemainMoney));

                        if(mRemainMoney == 0)
                            mSavedMoneyIB.setBackgroundResource(R.drawable.saved_request_no_money);
                        else
                            mSavedMoneyIB.setBackgroundResource(R.drawable.saved_request);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override public void onError(int taskid, String feedback) {}
        });
    }

    /**
     * Pads a one-digit value with a leading zero: 3 gives "03", and 12 stays "12".
     */
    private String dateLengthCheck(int data){
        String dataStr = Integer.toString(data);
        if(dataStr.length() == 1){
            dataStr = "0"+dataStr;
        }
        return dataStr;
    }

    /**
     * Reads the activity's mSavedList directly rather than a copy, so it always reflects the
     * list's current contents.
     */
    public class SavedMoneyAdapter extends BaseAdapter {
        /**
         * Holds the holder of whichever row getView handled last; each call overwrites it.
         */
        public SavedMoneyViewHolder mViewHolder;

        public class SavedMoneyViewHolder {
            @Bind(R.id.name) protected TextView nameTV;
            @Bind(R.id.money) protected TextView moneyTV;

            protected String imageUrl;

            public SavedMoneyViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }

        public int getCount() {
            return mSavedList.size();
        }

        public Object getItem(int position) {
            return mSavedList.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * New rows are inflated and get a holder stored as their tag; recycled rows take the
         * holder back from the tag. Both texts are set on every call, so a recycled row never
         * shows old values.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            Class_SavedMoney vo = mSavedList.get(position);

            if(v == null) {
                v = mInflater.inflate(R.layout.row_saved_money_list, null);

                mViewHolder = new SavedMoneyViewHolder(v);
                v.setTag(mViewHolder);
            }else{
                mViewHolder = (SavedMoneyViewHolder) v.getTag();
            }
            mViewHolder.nameTV.setText((vo.name));
            mViewHolder.moneyTV.setText("¥"+vo.money);

            return v;
        }
    }

    /**
     * The flag lets only one refund request run at a time; taps while it is set do nothing.
     * resultCodes 0, 63 and 64 each show their own message, and any other code shows nothing.
     */
    private void savedMoney(){
        if(!mIsSavedMoneyLoading) { //한번에 한번만 api 요청하도록 막음.
            mIsSavedMoneyLoading = true;
            AppApplication.networkModule.JSONDOWN_SAVED_MONEY(getApplicationContext(),
                    new asyncTaskCatch() {
                        @Override
                        public void processFinish(int taskid, String reDatas) {
                            try {
                                JSONObject jo = new JSONObject(reDatas);
                                int resultCode = jo.getInt("resultCode");
                                if (resultCode == 0) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.환급신청이완료되었습니다), Toast.LENGTH_LONG).show();
                                } else if (resultCode == 63) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.이번달에는이미환급금신청을하셨습니다), Toast.LENGTH_LONG).show();
                                } else if (resultCode == 64) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.환급가능한잔액이부족합니다), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the catch, so a reply that fails to parse also releases
                            // the flag.
                            mIsSavedMoneyLoading = false;
                        }

                        @Override
                        public void onError(int taskid, String feedback) {
                            mIsSavedMoneyLoading = false;
                        }
                    });
        }
    }

    /**
     * Builds the contact dialog once, with a white window background, its layout and a title;
     * Cancel only dismisses it, keeping whatever was typed.
     */
    private void initDialog(){
        // Dialog 생성
        mDialog = new Dialog(this);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mDialog.setContentView(R.layout.dialog_layout_saved_money);
        mDialog.setTitle(getString(R.string.환급금신청하기));

        mWeChatET = (EditText) mDialog.findViewById(R.id.wechat);
        mPhoneEt = (EditText) mDialog.findViewById(R.id.phone);

        Button cancel = (Button) mDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        Button ok = (Button) mDialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Final so the network callback below can use them when it saves them.
                final String wechat = mWeChatET.getText().toString();
                final String phone = mPhoneEt.getText().toString();

                // Both fields must be non-empty. They are saved locally only once the server
                // update succeeds.
                if(!wechat.equals("") && !phone.equals("")) {
                    String params;
                    try {
                        // Values are URL-encoded as UTF-8, and the WeChat id is sent under two
                        // parameter names. For example, phone "+86 1" is sent as "%2B86+1".
                        params = "&phone=" + URLEncoder.encode(phone, "utf-8") + "&wechat_id=" + URLEncoder.encode(wechat, "utf-8") + "&wechatId=" + URLEncoder.encode(wechat, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        // UTF-8 is a charset every Java platform must support, so this return is
                        // not reached in practice.
                        return;
                    }

                    AppApplication.networkModule.JSONDOWN_USERS_UPDATE(getApplicationContext(), params,
                            new asyncTaskCatch() {
                                @Override
                                public void processFinish(int taskid, String reDatas) {
                                    try {
                                        JSONObject jo = new JSONObject(reDatas);
                                        int resultCode = jo.getInt("resultCode");
                                        // On success the values are written synchronously with
                                        // commit, the dialog closes and the refund is started,
                                        // still subject to savedMoney's in-flight guard. On any
                                        // other code or an error the dialog stays open with its
                                        // input.
                                        if (resultCode == 0) {
                                            mSPF.edit().putString("phone", phone)
                                                    .putString("wechatId", wechat)
                                                    .commit();
                                            mDialog.dismiss();
                                            savedMoney();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(int taskid, String feedback) {
                                }
                            });
                }else{
                    // Shown when either field is empty; nothing is sent.
                    Toast.makeText(getApplicationContext(),getString(R.string.내용을입력해주세요),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}

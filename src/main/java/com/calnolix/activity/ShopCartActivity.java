/*
 * Shows the user's shopping cart, keeps won and yuan totals for it, and drives checkout as a chain
 * of network requests. onResume asks the network module for the cart, and the reply comes back
 * through processFinish into clearNetwork, which rebuilds the item list, the adapter and the
 * totals. The payment button checks the stored user profile and then requests an order number.
 * That reply sends one order request per cart item, and once all have answered without failure a
 * payment confirmation is requested, whose reply records history and closes the screen. The static
 * ORDER_NUM carries the order number between these steps.
 */
package com.calnolix.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.ShopCartListAdapter;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.customDialogSelect;
import com.calnolix.object.Class_CartList;
import com.calnolix.utils.PrivateUtils;
import com.calnolix.utils.Utils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own asyncTaskCatch, so every request started with this as callback lands in
 * processFinish and is dispatched by task id in clearNetwork.
 */
public class ShopCartActivity extends AppCompatActivity implements asyncTaskCatch {
    private static final String TN_URL_01 = "http://203.0.113.84:8091/sim/getacptn";
    /**
     * Request code passed with the payment confirmation and checked in onActivityResult to
     * recognise the payment screen's result.
     */
    public static final int REQ_CODE_UNIONPAY = 10;
    private static String SERVER_MODE = "00";
    @Bind(R.id.actionbar_back)
    ImageButton actionbar_back;
    @Bind(R.id.cart_listView)
    ListView mCartListView;

    // 업무처리
    private Context context = this;
    private int shop_idx, goods_idx;
    /**
     * Cart items in display order; the adapter and the row handler address items by position, so
     * removals must keep this list and the adapter in step.
     */
    private ArrayList<Class_CartList> classCartList = new ArrayList<Class_CartList>();
    private ShopCartListAdapter shopCartListAdapter;
    /**
     * Won totals: original price times count, real price times count, and their difference as the
     * discount; the Chn fields hold the same three sums in yuan.
     */
    private int goods_total_account = 0;
    private int goods_take_account = 0;
    private int goods_final_account = 0;
    private int goods_totalChn_account = 0;
    private int goods_takeChn_account = 0;
    private int goods_finalChn_account = 0;

    private static String TN_CODE = "";
    /**
     * Static, so the order number outlives this instance; it is set from the order reply and read
     * by every per-item order request and by the payment confirmation.
     */
    private static String ORDER_NUM = "";


    @Bind(R.id.cart_total_account)
    TextView cart_total_account;
    @Bind(R.id.cart_take_account)
    TextView cart_take_account;
    @Bind(R.id.cart_final_account)
    TextView cart_final_account;

    @Bind(R.id.cart_payment_btn)
    Button cart_payment_btn;


    private Handler mHandler = null;
    private int iPurchaseCount;
    private String userName = "";
    private String phone = "";
    private String passportNum = "";
    private String wechatId = "";

    /**
     * Symbol of the Korean won as the JVM renders it for the default locale; it is prefixed to
     * every displayed won total.
     */
    private String mWon = Currency.getInstance(Locale.KOREA).getSymbol();
    /**
     * Set from each parsed cart item's paymentMethods, so the last item decides; payment requests
     * are only sent while it is 0, and 1 switches the pay button's look.
     */
    private int mPaymentMethods = 0;  //결제 방식

	/**
	 * Sent as is with every per-item order request; this class never assigns it after
	 * initialisation.
	 */
	private String mReceiveDay = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        ButterKnife.bind(this);

        initialize();
    }

    /**
     * Both extras default to 0 when absent and are only used later when the purchase result screen
     * opens. The labels show plain zeros until the first cart reply replaces them with formatted
     * totals.
     */
    private void initialize() {
        try {
            if (getIntent() != null) {
                shop_idx = getIntent().getIntExtra("shop_idx", 0);
                goods_idx = getIntent().getIntExtra("goods_idx", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cart_total_account.setText(Integer.toString(goods_total_account));
        cart_take_account.setText(Integer.toString(goods_take_account));
        cart_final_account.setText(Integer.toString(goods_final_account));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume keeps the list and totals current after returning from another
        // screen.
        OnCartRefresh();
    }

    @OnClick({R.id.actionbar_back, R.id.cart_payment_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.cart_payment_btn:  //예약 하기 버튼
                // Checkout needs the English first and last name, the passport number and the
                // phone from the stored profile; the WeChat id is read but not required.
                SharedPreferences pref = context.getSharedPreferences("UserProfile", context.MODE_PRIVATE);
                String fname = pref.getString("firstName_eng", "");
                String lname = pref.getString("lastName_eng", "");
                String passport = pref.getString("passport_num", "");
                phone = pref.getString("phone", "");
                passportNum = passport;
                userName = fname + " " + lname;
                wechatId = pref.getString("wechatId", "");
                if (lname.equals("") || fname.equals("") || passport.equals("") || phone.equals("")) {
                    // Any missing field shows a confirm dialog instead of paying at once;
                    // confirming still proceeds, using whatever the profile holds at that point.
                    PrivateUtils.viewReservationDialog(context, "", context.getString(R.string.반드시정확한개인정보를입력해야만할인혜택을받으실수있습니다), new customDialogSelect() {
                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {
                            // Rereads the profile instead of reusing the values above, so whatever
                            // is stored when the button is pressed is what gets sent.
                            SharedPreferences pref = context.getSharedPreferences("UserProfile", context.MODE_PRIVATE);
                            passportNum = pref.getString("passport_num", "");
                            wechatId = pref.getString("wechatId", "");
                            phone = pref.getString("phone", "");
                            String firstName = pref.getString("firstName_eng", "");
                            String lastName = pref.getString("lastName_eng", "");
                            userName = firstName + " " + lastName;
                            if (mPaymentMethods == 0) {
                                // Starts checkout by asking for an order number for the whole
                                // cart's real-price won total; the reply arrives as
                                // JSONDOWN_ORDER_PAYMENT in clearNetwork.
                                AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT(context, goods_final_account, userName, passportNum, phone, wechatId, ShopCartActivity.this);
                            }
                            if (dialog != null)
                                dialog.dismiss();
                        }

                        @Override
                        public void onNegativeButtonClick(Dialog dialog) {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });
                } else {
                    if (mPaymentMethods == 0) {
                        AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT(context, goods_final_account, userName, passportNum, phone, wechatId, ShopCartActivity.this);
                    }
                }



                break;
        }
    }

    /**
     * Public entry point for reloading the cart, also called from onResume.
     */
    public void OnCartRefresh() {
        netWorkExecute(R.string.JSONDOWN_GOODS_CARTLIST);
    }

    private void netWorkExecute(int _taskId) {
        switch (_taskId) {
            case R.string.JSONDOWN_GOODS_CARTLIST:
                AppApplication.networkModule.JSONDOWN_GOODS_CARTLIST(context, this);
                break;
            case R.string.JSONDOWN_ORDER_PAYMENT_ORDER:

                try {
                    // Counts the replies still expected, so whichever reply arrives last may
                    // trigger confirmation. With an empty cart the loop sends nothing and
                    // confirmation is never requested.
                    final AtomicInteger remaining = new AtomicInteger(classCartList.size());
                    // Set by the first failure only, so one toast shows and the final reply skips
                    // confirmation.
                    final AtomicBoolean failed = new AtomicBoolean(false);
                    for (int i = 0; i < classCartList.size(); i++) {
                        // Each call sends one item by index with the shared order number and its
                        // own callback, so these replies bypass the activity's processFinish.
                        AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT_ORDER(context, ORDER_NUM, classCartList,
										i, goods_final_account, userName, passportNum, phone, wechatId,
										mReceiveDay, 1, new asyncTaskCatch() {

                            @Override
                            public void processFinish(int _taskId, String _result) {
                                // A failed request arrives here as a reply that is not resultCode 0.
                                try {
                                    if (new JSONObject(_result).getInt("resultCode") != 0) onError(_taskId, _result);
                                } catch (JSONException e) {
                                    // A reply that is not valid JSON also counts as a failure.
                                    onError(_taskId, _result);
                                }
                                // 모든 항목의 주문이 끝나면 결제 완료를 요청한다.
                                if (remaining.decrementAndGet() == 0 && !failed.get()) {
                                    // Reached only by the reply that brings the count to zero when
                                    // no failure was recorded. Failed replies still decrement:
                                    // with three items where the second fails, the count goes 2,
                                    // 1, 0 and nothing is confirmed.
                                    AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT_OK(context, ORDER_NUM, REQ_CODE_UNIONPAY, ShopCartActivity.this);
                                }
                            }

                            @Override
                            public void onError(int _taskId, String _result) {
                                if (failed.compareAndSet(false, true)) {
                                    Toast.makeText(context, getString(R.string.결제실패), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 네트워크 결과 처리
     *
     * @param _taskId
     * @param _result
     */
    public void clearNetwork(int _taskId, String _result) {
        try {
            switch (_taskId) {
                case R.string.JSONDOWN_GOODS_CARTLIST:
                    // Each cart reply fully replaces the list and restarts all six totals from
                    // zero, so repeated refreshes never double count. A JSONException anywhere in
                    // the loop skips the rest of this case, which leaves the items parsed so far
                    // with their partial totals and keeps the previous adapter.
                    JSONObject result = new JSONObject(_result);
                    JSONArray data = result.getJSONArray("data");
                    Utils.log("CartList = " + result.toString());
                    Class_CartList c_cl = null;
                    classCartList.clear();
                    goods_total_account = 0;
                    goods_take_account = 0;
                    goods_final_account = 0;
                    goods_totalChn_account = 0;
                    goods_takeChn_account = 0;
                    goods_finalChn_account = 0;
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jo = data.getJSONObject(i);

                        c_cl = new Class_CartList();
                        c_cl.idx = jo.optInt("idx", 0);
                        c_cl.userIdx = jo.optInt("userIdx", 0);
                        c_cl.shopIdx = jo.optInt("shopIdx", 0);
                        c_cl.goodsIdx = jo.optInt("goodsIdx", 0);

                        // goods, name and content are each parsed from text; name and content are
                        // objects read with AppApplication.lanMode as the key.
                        JSONObject goods = new JSONObject(jo.optString("goods", ""));
                        String s_name = goods.optString("name", "");
                        try {
                            // A missing or non-numeric paymentMethods counts as 0.
                            mPaymentMethods = goods.getInt("paymentMethods");
                        } catch (JSONException e) {
                            mPaymentMethods = 0;
                        }
                        //微信支付业务
                        if (mPaymentMethods == 1 && cart_payment_btn != null) {
                            cart_payment_btn.setBackgroundResource(R.drawable.wechat_pay_btn);
                            cart_payment_btn.setText("");
                        }
                        if (s_name.length() < 1) {
                            c_cl.title = "";
                            c_cl.titleWorld = "";
                        } else {
                            JSONObject j_name = new JSONObject(s_name);
                            c_cl.title = j_name.optString(AppApplication.lanMode, "");
                            // titleWorld keeps the whole name object as JSON text; it becomes the
                            // history entry once payment is confirmed.
                            c_cl.titleWorld = j_name.toString();
                        }

                        String s_content = goods.optString("content", "");
                        if (s_content.length() < 1)
                            c_cl.content = "";
                        else {
                            JSONObject j_content = new JSONObject(s_content);
                            c_cl.content = j_content.optString(AppApplication.lanMode, "");
                        }

                        // The shop name is required: if it is missing, getString throws and the
                        // whole list parse stops.
                        JSONObject shopJo = new JSONObject(jo.optString("shop"));
                        JSONObject shopNameJo = new JSONObject(shopJo.getString("name"));
                        c_cl.shopName = shopNameJo.optString(AppApplication.lanMode, "");

                        // Pipe-separated photo lists are split; the regex [|] matches a literal
                        // pipe, since a bare | means alternation. Example: "a.jpg|b.jpg" gives two
                        // entries, and anything else gives a single entry, which may be empty.
                        if (goods.optString("primaryPhotos", "").indexOf("|") != -1) {
                            String[] photos = goods.optString("primaryPhotos", "").split("[|]");
                            c_cl.primaryPhotos = photos;
                        } else {
                            c_cl.primaryPhotos = new String[1];
                            c_cl.primaryPhotos[0] = goods.optString("primaryPhotos", "");
                        }

                        // Won prices come from the cart row and yuan prices from the goods object;
                        // realprice is the price charged and price is the list price.
                        c_cl.realprice = jo.optInt("realprice", 0);
                        c_cl.realpriceChn = goods.optInt("realPriceChn", 0);
                        c_cl.originalPrice = jo.optInt("price", 0);
                        c_cl.originalPriceChn = goods.optInt("originalPriceChn", 0);
                        c_cl.cnt = jo.optInt("cnt", 0);
                        // regdate is required; if it is missing, getLong throws and the parse
                        // stops like the other hard lookups.
                        c_cl.regdate = new Date(jo.getLong("regdate"));
                        c_cl.reserveDate = jo.optString("reservDate");
                        // Both a Java null and the text "null" become an empty reservation date.
                        if (c_cl.reserveDate == null || c_cl.reserveDate.equals("null"))
                            c_cl.reserveDate = "";
                        try {
                            // Items without an option fail here, because empty text is not a JSON
                            // object, and keep their goods prices. With an option, its opItem
                            // replaces shopName and both list and real prices become the option
                            // price, so the item adds nothing to the discount.
                            JSONObject option = new JSONObject(jo.optString("option", ""));
                            Utils.log("Option = " + option.toString());
                            if (option != null) {
                                c_cl.optionIdx = option.optInt("idx", 0);
                                c_cl.shopName = option.optString("opItem", "");
                                c_cl.originalPrice = option.optInt("opPriceKor", 0);
                                c_cl.realprice = option.optInt("opPriceKor", 0);
                                c_cl.originalPriceChn = option.optInt("opPriceChn", 0);
                                c_cl.realpriceChn = option.optInt("opPriceChn", 0);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Utils.log("RealPrice = " + c_cl.realprice);

                        // Example: price 10000, realprice 8000 and cnt 2 add 20000 to the total,
                        // 16000 to the final sum and 4000 to the discount.
                        goods_total_account += c_cl.originalPrice * c_cl.cnt;
                        goods_final_account += c_cl.realprice * c_cl.cnt;
                        goods_take_account += (c_cl.originalPrice - c_cl.realprice) * c_cl.cnt;

                        goods_totalChn_account += c_cl.originalPriceChn * c_cl.cnt;
                        goods_finalChn_account += c_cl.realpriceChn * c_cl.cnt;
                        goods_takeChn_account += (c_cl.originalPriceChn - c_cl.realpriceChn) * c_cl.cnt;

                        classCartList.add(c_cl);
                    }

                    // 어댑터 설정 후 UI를 재표시 해준다.
                    shopCartListAdapter = new ShopCartListAdapter(context, R.layout.shop_cart_child_menu, classCartList);

                    // Created on the thread running clearNetwork, whose Looper it needs. The
                    // adapter's messages carry the row index in what, and their is_add value picks
                    // the action: 0 removes the row, 1 takes one unit off the totals and 2 adds
                    // one unit.
                    Handler mHandler = new Handler() {
                        public void handleMessage(Message msg) {
                            int is_add = msg.getData().getInt("is_add");
                            if (is_add == 0) {
                                // The remove request is made while the item is still at index
                                // msg.what, and its prices are read before it leaves the list; the
                                // discounts are then rederived as total minus final.
                                AppApplication.networkModule.JSONDOWN_GOODS_CART_REMOVE(context, classCartList, msg.what, ShopCartActivity.this);

                                Class_CartList cartVO = classCartList.get(msg.what);
                                goods_total_account -= cartVO.originalPrice * cartVO.cnt;
                                goods_final_account -= cartVO.realprice * cartVO.cnt;
                                goods_take_account = goods_total_account - goods_final_account;

                                goods_totalChn_account -= cartVO.originalPriceChn * cartVO.cnt;
                                goods_finalChn_account -= cartVO.realpriceChn * cartVO.cnt;
                                goods_takeChn_account = goods_totalChn_account - goods_finalChn_account;
                                // Removes only the entry at msg.what; setting d past the size ends
                                // the loop after that one removal.
                                for (int d = 0; d < classCartList.size(); d++) {
                                    if (d == msg.what) {
                                        classCartList.remove(d);
                                        mCartListView.clearChoices();
                                        shopCartListAdapter.notifyDataSetChanged();
                                        d = classCartList.size() + 1;
                                    }
                                }


                            } else if (is_add == 1) {
                                // Adjusts by one unit's prices without reading cnt. Example: a
                                // total of 20000 and a final sum of 16000, with unit prices 10000
                                // and 8000, become 10000 and 8000, so the discount is 2000.
                                goods_total_account -= classCartList.get(msg.what).originalPrice;
                                goods_final_account -= classCartList.get(msg.what).realprice;
                                goods_take_account = goods_total_account - goods_final_account;

                                goods_totalChn_account -= classCartList.get(msg.what).originalPriceChn;
                                goods_finalChn_account -= classCartList.get(msg.what).realpriceChn;
                                goods_takeChn_account = goods_totalChn_account - goods_finalChn_account;

                            } else if (is_add == 2) {
                                goods_total_account += classCartList.get(msg.what).originalPrice;
                                goods_final_account += classCartList.get(msg.what).realprice;
                                goods_take_account = goods_total_account - goods_final_account;

                                goods_totalChn_account += classCartList.get(msg.what).originalPriceChn;
                                goods_finalChn_account += classCartList.get(msg.what).realpriceChn;
                                goods_takeChn_account = goods_totalChn_account - goods_finalChn_account;
                            }

                            // Each label shows the won amount grouped with commas by
                            // Utils.numberFormat, followed by the yuan amount, unformatted, in
                            // brackets.
                            cart_total_account.setText(mWon + Utils.numberFormat(Integer.toString(goods_total_account), ",") + "(约￥" + goods_totalChn_account + ")");
                            cart_final_account.setText(mWon + Utils.numberFormat(Integer.toString(goods_final_account), ",") + "(约￥" + goods_finalChn_account + ")");
                            cart_take_account.setText(mWon + Utils.numberFormat(Integer.toString(goods_take_account), ",") + "(约￥" + goods_takeChn_account + ")");

                        }
                    };

                    shopCartListAdapter.setOnPressedHandler(mHandler);

                    mCartListView.setAdapter(shopCartListAdapter);
                    mCartListView.setItemChecked(0, true);

					//每次操作完成，进行总结计算
                    cart_total_account.setText(mWon + Utils.numberFormat(Integer.toString(goods_total_account), ",") + "(约￥" + goods_totalChn_account + ")");
                    cart_final_account.setText(mWon + Utils.numberFormat(Integer.toString(goods_final_account), ",") + "(约￥" + goods_finalChn_account + ")");
                    cart_take_account.setText(mWon + Utils.numberFormat(Integer.toString(goods_take_account), ",") + "(约￥" + goods_takeChn_account + ")");

                    break;
                case R.string.JSONDOWN_GOODS_CART_REMOVE:
                    // The remove reply is only parsed here; the list and totals were already
                    // updated when the row was removed.
                    result = new JSONObject(_result);
                    break;
                case R.string.JSONDOWN_GOODS_PURCHASE:
                    // Opens the result screen once the counter is exactly zero after the
                    // decrement, passing on the shop and goods indexes from the starting intent.
                    iPurchaseCount--;
                    if (iPurchaseCount == 0) {
                        Intent it = new Intent(context, ShopResultActivity.class);
                        it.putExtra("shop_idx", shop_idx);
                        it.putExtra("goods_idx", goods_idx);
                        it.putExtra("bDirectBuy", false);
                        startActivity(it);
                    }
                    break;
                case R.string.JSONDOWN_ORDER_PAYMENT:
                    // The order number sits inside data, which is JSON text parsed separately. It
                    // must be stored in ORDER_NUM before the per-item orders start, because they
                    // read it.
                    JSONObject timeRes = new JSONObject(_result);
                    JSONObject re = new JSONObject(timeRes.getString("data"));
                    ORDER_NUM = re.getString("orderno");
                    netWorkExecute(R.string.JSONDOWN_ORDER_PAYMENT_ORDER);
                    break;
                case R.string.JSONDOWN_ORDER_PAYMENT_ORDER:
                    // Requests payment confirmation for ORDER_NUM whenever this task id reaches
                    // the activity's own callback.
                    AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT_OK(context, ORDER_NUM, REQ_CODE_UNIONPAY, ShopCartActivity.this);
                    break;
                case R.string.JSONDOWN_ORDER_PAYMENT_OK:
                    // With an empty list, get(0) throws and the catch leaves shopName empty, and
                    // count - 1 passes -1 to the history call.
                    int count = classCartList.size();
                    String shopName = "";
                    try {
                        if (count > 1) {
                            shopName = classCartList.get(0).titleWorld;
                        } else {
                            shopName = classCartList.get(0).titleWorld;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Records the reservation in history before the toast and finish close the
                    // screen.
                    AppApplication.setHistory(getApplicationContext(), 0, 4, count - 1, AppApplication.HISTORY_PRODUCTS, shopName, getString(R.string.다국어예약이완료되었습니다));

                    Toast.makeText(context, getString(R.string.예약이완료되었습니다), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void processFinish(int _taskId, String _result) {
        // JSONExceptions raised inside clearNetwork are caught there, so a malformed reply only
        // logs a stack trace.
        clearNetwork(_taskId, _result);
    }

    /**
     * Errors for requests that report to the activity itself are dropped without a message; only
     * the per-item order callback shows a failure toast.
     */
    @Override
    public void onError(int _taskId, String _result) {

    }


    /**
     * Handle the payment result.
     *
     * @param str payment result ("success", "fail" or "cancel").
     */
    @Deprecated
    private void paymentReultCallBack(String str) {
        // Result texts other than the three listed show nothing, and a null result throws inside
        // the try and is only logged.
        try {
            if (str.equalsIgnoreCase("success")) { // 成功
                Toast.makeText(context, getString(R.string.결제성공), Toast.LENGTH_SHORT).show();
            } else if (str.equalsIgnoreCase("fail")) { // 失败
                Toast.makeText(context, getString(R.string.결제실패), Toast.LENGTH_SHORT).show();
            } else if (str.equalsIgnoreCase("cancel")) { //用户取消
                Toast.makeText(context, getString(R.string.주문결제취소), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for the payment request code is handled here; everything else
        // goes to the superclass.
        if (requestCode == REQ_CODE_UNIONPAY && resultCode == RESULT_OK) {
            try {
                // A null data intent or missing extras throw here and are caught, so no toast
                // appears.
                Bundle extras = data.getExtras();
                String str = extras.getString("pay_result");

                paymentReultCallBack(str);

            } catch (Exception es) {
                es.printStackTrace();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}

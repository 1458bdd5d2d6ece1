/*
 * Shows the shopping cart of the user identified by AppApplication.userIdx, keeps running price
 * totals and starts payment. onCreateView binds the views, shows the starting totals, requests the
 * cart list and installs back-key handling. Each network response comes back through clearNetwork,
 * which switches on the task ID, a string resource ID, given when the request was created. Cart
 * items become Class_CartList entries whose prices are summed into the totals, and a Handler given
 * to the adapter adjusts those totals when a row is removed or its count changes. Payment runs
 * from the order request, whose response stores the tn and order number, through onActivityResult
 * and paymentReultCallBack, whose report is routed back into clearNetwork to open the result
 * screen.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.MainActivity;
import com.calnolix.adapter.ShopCartListAdapter;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_CartList;
import com.calnolix.utils.BaseFragment;

import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
@Deprecated
public class Fragment_Shop_Cart extends BaseFragment {

    /**
     * Kept so that backKeySetting attaches its key listener to the same root view that
     * onCreateView returns.
     */
    private View rootView;
    private ShopCartListAdapter shopCartListAdapter;
    /**
     * Backing list shared with the adapter. Positions in it are the msg.what values the row
     * handler receives, so any change to it has to be followed by notifyDataSetChanged.
     */
    private ArrayList<Class_CartList> classCartList = new ArrayList<Class_CartList>();
    private Handler mHandler = null;

    @Bind(R.id.actionbar_back)              ImageButton     actionbar_back;
    @Bind(R.id.cart_listView)               ListView        mCartListView;
    @Bind(R.id.cart_total_account)          TextView        cart_total_account;
    @Bind(R.id.cart_take_account)           TextView        cart_take_account;
    @Bind(R.id.cart_final_account)          TextView        cart_final_account;
    @Bind(R.id.cart_payment_btn)            Button          cart_payment_btn;

    /**
     * Identify the product screen that back returns to. Both stay 0 when the no-arg constructor is
     * used, including when the system recreates the fragment.
     */
    int shop_idx;
    int goods_idx;
    /**
     * Running totals in the same units as realprice. In this code total and final always change
     * together, while take keeps its starting 0.
     */
    int goods_total_account;
    int goods_take_account;
    int goods_final_account;
    /**
     * Counts outstanding purchase responses. The result screen opens only when a response brings
     * this count to exactly 0.
     */
    int iPurchaseCount;


    /**
     * Request code that onActivityResult checks to recognise the payment activity's result.
     */
    public static final int REQ_CODE_UNIONPAY = 10;
    private static final String TN_URL_01 = "http://203.0.113.1:8091/sim/getacptn";
    private static String SERVER_MODE = "00";
    /**
     * Static, so the tn and order number from the last payment response are shared by every
     * instance of this fragment. ORDER_NUM is the value that paymentReultCallBack reports.
     */
    private static String TN_CODE = "";
    private static String ORDER_NUM = "";

    public Fragment_Shop_Cart(){}
    /**
     * Used when navigating here. The totals start at 0, so the first cart response sums from zero.
     */
    public Fragment_Shop_Cart(int _shop_idx, int _goods_idx){
        this.shop_idx = _shop_idx;
        this.goods_idx = _goods_idx;
        this.goods_total_account = 0;
        this.goods_take_account = 0;
        this.goods_final_account = 0;
    }

    /**
     * Dispatches on the clicked view's ID. Back returns to the product screen for the same shop
     * and goods, and payment either asks for contact details or sends the order.
     */
    @OnClick(R.id.actionbar_back)
    void onClick(View button) {
        // The cast requires the hosting activity to be MainActivity; any other host throws
        // ClassCastException.
        FragmentManager fragmentManager = ((MainActivity) getActivity()).getSupportFragmentManager();

        switch (button.getId()) {
            case R.id.actionbar_back:
                fragmentManager.beginTransaction()
                        .replace(R.id.container, new Fragment_Shop_Product(shop_idx, goods_idx), "Fragment_Shop_Product")
                        .commit();
                break;

            case R.id.cart_payment_btn:

                // An empty phone number opens the contact dialog instead of ordering. Saving in
                // the dialog does not start the payment, so the button has to be pressed again.
                if(AppApplication.phoneNumber_final.length() < 1) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.dialog_layout_phonenum_mail);
                    dialog.setTitle(getString(R.string.상품구매));
                    Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
                    Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
                    TextView contnet = (TextView) dialog.findViewById(R.id.dialog_content);

                    final EditText input_email      = (EditText) dialog.findViewById(R.id.diaglog_input_email);
                    final EditText input_phone      = (EditText) dialog.findViewById(R.id.diaglog_input_phoneNum);
                    contnet.setText(getString(R.string.구매시필요한전화번호정보가없습니다));

                    cancleBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    positiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The key "eamil" is spelled the same way when netWorkExecute reads it
                            // back, so both places must change together. An empty phone field
                            // leaves phoneNumber_final empty, so the dialog appears again on the
                            // next press.
                            AppApplication.appSharedPreferences = getActivity().getSharedPreferences("calnolix", Context.MODE_PRIVATE);
                            SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();
                            ed.putString("phoneNumber", input_phone.getText().toString());
                            ed.putString("eamil", input_email.getText().toString());
                            ed.commit();
                            AppApplication.phoneNumber_final = input_phone.getText().toString();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                else {
                    netWorkExecute(R.string.JSONDOWN_ORDER_PAYMENT);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching. ButterKnife.bind must run before initialize, because
        // initialize reads the bound views.
        rootView = inflater.inflate(R.layout.shop_cart, container, false);
        ButterKnife.bind(this, rootView);

        initialize(rootView);
        // The cart response is handled by the JSONDOWN_GOODS_CARTLIST case of clearNetwork.
        OnCartRefresh();
        backKeySetting();

        return rootView;
    }

    private void initialize(View rootView){

        // Shows the constructor's starting totals as bare numbers. Once the cart loads, total and
        // final are redrawn with a ￥ prefix.
        cart_total_account.setText(""+goods_total_account);
        cart_take_account.setText(""+goods_take_account);
        cart_final_account.setText(""+goods_final_account);

        mCartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        cart_payment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });
    }

    public void OnCartRefresh() {
        process = new ProcessNetworkTask(R.string.JSONDOWN_GOODS_CARTLIST);
        // Lists the cart for AppApplication.userIdx; the task is kept in process.
        process.execute(getString(R.string.JSONDOWN_PREFIX) + "/orders/carts/list?user_idx=" + AppApplication.userIdx);
    }

    private void backKeySetting() {
        // The root view must be focusable and focused to receive key events; otherwise the
        // listener below never fires.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;

                // Navigation happens only on ACTION_DOWN, so one press replaces the fragment once.
                // Both down and up are consumed, so neither reaches the activity's own back
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        FragmentManager fragmentManager = ((MainActivity) getActivity()).getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, new Fragment_Shop_Product(shop_idx, goods_idx), "Fragment_Shop_Product")
                                .commit();
                    }
                    consumed = true;
                }
                return consumed;
            }
        });
    }

    /**
     * Starts a network step chosen by the string resource ID that also serves as its task ID.
     */
    private void netWorkExecute(int id) {
        switch (id) {
            case R.string.JSONDOWN_ORDER_PAYMENT:
                try {
                    // Posts the order with the final total and the phone and mail stored in
                    // preferences; the JSONDOWN_ORDER_PAYMENT case of clearNetwork handles the
                    // response. Any exception while building or starting the request is printed,
                    // and the order is not sent.
                    ProcessPostRequest postRequest = new ProcessPostRequest(R.string.JSONDOWN_ORDER_PAYMENT);
                    postRequest.execute(getString(R.string.JSONDOWN_PREFIX) + "/orders/users/add?",
                            "user_idx=" + AppApplication.userIdx + "&price=" + goods_final_account +
                                    "&user_tel=" + AppApplication.appSharedPreferences.getString("phoneNumber", "") +
                                    "&user_mail=" + AppApplication.appSharedPreferences.getString("eamil", ""));
                }catch(Exception e) {e.printStackTrace();}
                break;

            case R.string.JSONDOWN_ORDER_PAYMENT_ORDER:

                try {

                    for (int i = 0; i < classCartList.size(); i++) {
                    }
                }catch(Exception e) { e.printStackTrace(); }
                break;
        }
    }

    @Override
    public void clearNetwork(int _taskId, String query) {
        try {
            switch (_taskId) {
                case R.string.JSONDOWN_GOODS_CARTLIST:
                    JSONObject root = new JSONObject(query);
                    JSONArray data = root.getJSONArray("data");

                    // Cleared before refilling so that only this response's items are listed. The
                    // totals are added onto their current values rather than reset.
                    classCartList.clear();
                    for (int i = 0; i < data.length(); i++) {

                        JSONObject jo = data.getJSONObject(i);

                        Class_CartList c_cl = new Class_CartList();
                        c_cl.idx = jo.optInt("idx", 0);
                        c_cl.userIdx = jo.optInt("userIdx", 0);
                        c_cl.shopIdx = jo.optInt("shopIdx", 0);
                        c_cl.goodsIdx = jo.optInt("goodsIdx", 0);

                        // goods arrives as a JSON string rather than a nested object, so it is
                        // parsed again. A missing goods value gives "", new JSONObject then
                        // throws, and the whole list case ends.
                        JSONObject goods = new JSONObject(jo.optString("goods", ""));

                        // name and content are themselves JSON text holding one entry per
                        // language, picked with AppApplication.lanMode. An empty value or a
                        // missing language gives "".
                        String s_name = goods.optString("name", "");
                        if(s_name.length()<1){
                            c_cl.title = "";
                        }
                        else{
                            JSONObject j_name = new JSONObject(s_name);
                            c_cl.title = j_name.optString(AppApplication.lanMode, "");
                        }

                        String s_content = goods.optString("content", "");
                        if(s_content.length()<1){
                            c_cl.content = "";
                        }
                        else{
                            JSONObject j_content = new JSONObject(s_content);
                            c_cl.content = j_content.optString(AppApplication.lanMode, "");
                        }

                        c_cl.realprice = jo.optInt("realprice", 0);
                        c_cl.cnt = jo.optInt("cnt", 0);

                        // getLong is strict. A missing or non-numeric regdate throws, which ends
                        // the list case with only the earlier items added.
                        c_cl.regdate = new Date(jo.getLong("regdate"));

                        // Each entry adds its realprice once, whatever its cnt. For entries priced
                        // 30 and 50, starting from 0, both totals become 80 and show as ￥80.
                        goods_total_account += c_cl.realprice;
                        goods_final_account += c_cl.realprice;
                        classCartList.add(c_cl);
                    }

                    // The adapter shares classCartList and reports row actions through the handler
                    // set below, so the positions in its messages refer to this list.
                    shopCartListAdapter = new ShopCartListAdapter(getActivity(), R.layout.shop_cart_child_menu, classCartList);
                    // is_add: 0 = remove item, 1 = decrease, 2 = increase
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            int is_add = msg.getData().getInt("is_add");

                            // msg.what is the row position. Removing sends the server request and
                            // subtracts the price before the entry is taken out, because
                            // afterwards that position no longer holds it. With prices 30 and 50,
                            // removing position 1 leaves 30.
                            if(is_add == 0){
                                process = new ProcessNetworkTask(R.string.JSONDOWN_GOODS_CART_REMOVE);
                                process.execute(getString(R.string.JSONDOWN_PREFIX) + "/orders/carts/remove?idx=" + classCartList.get(msg.what).idx);

                                goods_total_account -= classCartList.get(msg.what).realprice;
                                goods_final_account -= classCartList.get(msg.what).realprice;

                                // Walks to the matching index, removes that entry and pushes i
                                // past the end to stop the loop. Clearing choices keeps a checked
                                // state from staying on a shifted position.
                                for(int i = 0; i< classCartList.size();i++){
                                    if(i == msg.what){
                                        classCartList.remove(i);
                                        i = classCartList.size() + 1;

                                        mCartListView.clearChoices();
                                        shopCartListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            else if(is_add == 1){
                                // Decrease and increase move both totals by one unit price per
                                // message, so raising a row's count from 1 to 3 adds realprice
                                // twice over two messages.
                                goods_total_account -= classCartList.get(msg.what).realprice;
                                goods_final_account -= classCartList.get(msg.what).realprice;
                            }
                            else if(is_add == 2){
                                goods_total_account += classCartList.get(msg.what).realprice;
                                goods_final_account += classCartList.get(msg.what).realprice;
                            }

                            // Only total and final are redrawn. Any other is_add value leaves the
                            // totals unchanged but still refreshes the text.
                            cart_total_account.setText("￥" + goods_total_account);
                            cart_final_account.setText("￥" + goods_final_account);
                        }
                    };

                    shopCartListAdapter.setOnPressedHandler(handler);
                    mCartListView.setAdapter(shopCartListAdapter);
                    mCartListView.setItemChecked(0, true);

                    cart_total_account.setText("￥" + goods_total_account);
                    cart_final_account.setText("￥" + goods_final_account);
                    break;

                case R.string.JSONDOWN_GOODS_CART_REMOVE:
                    // The removal reply is only parsed; the list and totals were already changed
                    // when the request was sent.
                    JSONObject object_remove = new JSONObject(query);
                    break;

                case R.string.JSONDOWN_ORDER_PAYMENT:
                    JSONObject object_payment = new JSONObject(query);
                    // data is itself JSON text, so it is parsed a second time before tn and
                    // orderno are read. A missing key throws and skips the next step.
                    JSONObject order_no = new JSONObject(object_payment.getString("data"));
                    TN_CODE = order_no.getString("tn");
                    ORDER_NUM = order_no.getString("orderno");
                    // Moves on to the order step only after both values are stored.
                    netWorkExecute(R.string.JSONDOWN_ORDER_PAYMENT_ORDER);
                    break;

                case R.string.JSONDOWN_GOODS_PURCHASE:
                    iPurchaseCount--;
                    if(iPurchaseCount == 0) {
                        // A count that falls below zero never matches, so only the response that
                        // reaches exactly 0 opens the result screen, with bDirectBuy false.
                        FragmentManager fragmentManager = ((MainActivity) getActivity()).getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, new Fragment_Shop_Result(shop_idx, goods_idx, false), "Fragment_Shop_Result")
                                .commit();
                    }
                    break;

                case R.string.JSONDOWN_ORDER_PAYMENT_OK:
                    // The confirmation opens the result screen with zero indices and bDirectBuy
                    // true.
                    FragmentManager fragmentManager = ((MainActivity) getActivity()).getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, new Fragment_Shop_Result(0, 0, true), "Fragment_Shop_Result")
                            .commit();
                    break;


                default:
                    break;


            }

        }catch(JSONException e) { e.printStackTrace(); }

        // Outside the try, so progress ends both after handled responses and after caught JSON
        // errors.
        setCurrentPosition(PROGRESS_END);
    }


    private void paymentReultCallBack(String payResult) {
        try {
            // Maps the result to the status reported with ORDER_NUM: 1 for success, 9 for fail or
            // cancel, and 0 for any other text, which shows no toast. A null result throws and is
            // caught, so nothing is reported.
            int status = 0;
            if (payResult.equalsIgnoreCase("success")) {
                Toast.makeText(getActivity(), getString(R.string.결제성공), Toast.LENGTH_SHORT).show();

                status = 1;
            } else if (payResult.equalsIgnoreCase("fail")) {
                Toast.makeText(getActivity(), getString(R.string.결제실패), Toast.LENGTH_SHORT).show();
                status = 9;
            } else if (payResult.equalsIgnoreCase("cancel")) {
                Toast.makeText(getActivity(), getString(R.string.주문결제취소), Toast.LENGTH_SHORT).show();
                status = 9;
            }

            // The report's outcome comes back through processFinish into clearNetwork, under
            // whatever task ID the module passes; errors are ignored.
            AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT_OK(getActivity(), ORDER_NUM, status, new asyncTaskCatch() {
                @Override
                public void processFinish(int taskId, String query) {

                    clearNetwork(taskId, query);
                }

                @Override
                public void onError(int taskId, String query) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
        if (requestCode == REQ_CODE_UNIONPAY && resultCode == Activity.RESULT_OK) {
            // Any other request code or a non-OK result goes to the superclass. A missing data
            // intent or missing extras throws here and is caught, so the report is skipped.
            try {
                String payResult = data.getExtras().getString("pay_result");

                paymentReultCallBack(payResult);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

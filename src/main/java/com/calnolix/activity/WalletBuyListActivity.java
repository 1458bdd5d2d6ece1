/*
 * Shows purchases in two tabs: one lists the orders returned for the before request, the other
 * lists the after orders narrowed to one selected month. Tab switches, month changes and adapter
 * callbacks each send a request through AppApplication.networkModule. Each successful reply comes
 * back into clearNetwork, which parses the data array into Class_PurchaseList items and replaces
 * that tab's list and adapter. The field date holds the selected month and is read when an after
 * reply is parsed, not when the request is sent. Failed requests leave the screen as it was.
 */
package com.calnolix.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.BuyAfterListAdapter;
import com.calnolix.adapter.BuyBeforeListAdapter;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_PurchaseList;
import com.calnolix.utils.PrivateUtils;
import com.calnolix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletBuyListActivity extends AppCompatActivity {
    @Bind(R.id.wallet_buy_before_listView)
    ListView mBuyBeforeListView;
    @Bind(R.id.wallet_buy_after_listView)
    ListView mBuyAfterListView;
    @Bind(R.id.actionbar_back)
    ImageButton actionbar_back;
    @Bind(R.id.wallet_btn_receipt_before)
    Button btnReceipt_b;
    @Bind(R.id.wallet_btn_receipt_after)
    Button btnReceipt_a;
    @Bind(R.id.RelativeLayout_before)
    RelativeLayout RelativeLayout_before;
    @Bind(R.id.RelativeLayout_after)
    RelativeLayout RelativeLayout_after;
    @Bind(R.id.noDataBeforeLayout)
    RelativeLayout mNoDataBeforeLayout;
    @Bind(R.id.noDataAfterLayout)
    RelativeLayout mNoDataAfterLayout;

    @Bind(R.id.wallet_buy_list_date)
    TextView wallet_buy_list_date;

    private Context context = this;
    private BuyBeforeListAdapter buyBeforeListAdapter;
    private BuyAfterListAdapter buyAfterListAdapter;
    private ArrayList<Class_PurchaseList> classPurchaseBeforeList;
    private ArrayList<Class_PurchaseList> classPurchaseAfterList;
    private ArrayList<Class_PurchaseList> classPurchaseAllList;

    /**
     * Selected month for the after tab. Any day within the month works, since clearNetwork
     * compares only YEAR and MONTH. It starts at the current moment and moves in whole months.
     */
    private Date date;

    /**
     * Order matters: ButterKnife.bind must fill the view fields before initView touches the
     * buttons, and initView sets date before any after reply can be parsed. Together with
     * initView's own chageDate call, creating the activity sends the after request twice and the
     * before request once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_buy_list);
        ButterKnife.bind(this);

        initView();
        OnBeforeBuyListRefresh();
        date=new Date();
        chageDate( date);
    }

    /**
     * The three lists are created here and must exist before clearNetwork calls clear on them. The
     * screen starts on the before tab, with white text on the selected button and grey on the
     * other, the same styling checkTab applies.
     */
    private void initView() {
        classPurchaseAllList = new ArrayList<Class_PurchaseList>();
        classPurchaseBeforeList = new ArrayList<Class_PurchaseList>();
        classPurchaseAfterList = new ArrayList<Class_PurchaseList>();
        btnReceipt_b.setSelected(true);
        btnReceipt_b.setTextColor(Color.rgb(255, 255, 255));
        btnReceipt_a.setSelected(false);
        btnReceipt_a.setTextColor(Color.rgb(109, 109, 109));

        // The tab listeners are set in code. The generated binder wires only the back button and
        // the month arrows to onClick.
        btnReceipt_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTab(true);
            }
        });
        btnReceipt_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTab(false);
            }
        });
        date=new Date();
        chageDate( date);
    }

    /**
     * Restyles both buttons, shows one tab's container and hides the other, then reloads the shown
     * tab. The reload happens on every call, even when that tab was already selected.
     */
    public void checkTab(boolean _bBuyBefore) {
        if (_bBuyBefore) {
            btnReceipt_b.setSelected(true);
            btnReceipt_b.setTextColor(Color.rgb(255, 255, 255));
            btnReceipt_a.setSelected(false);
            btnReceipt_a.setTextColor(Color.rgb(109, 109, 109));
            RelativeLayout_before.setVisibility(View.VISIBLE);
            RelativeLayout_after.setVisibility(View.GONE);
            OnBeforeBuyListRefresh();
        } else {
            btnReceipt_b.setSelected(false);
            btnReceipt_b.setTextColor(Color.rgb(109, 109, 109));
            btnReceipt_a.setSelected(true);
            btnReceipt_a.setTextColor(Color.rgb(255, 255, 255));
            RelativeLayout_before.setVisibility(View.GONE);
            RelativeLayout_after.setVisibility(View.VISIBLE);
            OnAfterBuyListRefresh();
        }
    }

    /**
     * The reply is passed to clearNetwork with its task id. Errors are ignored, so the before tab
     * keeps whatever it showed last.
     */
    public void OnBeforeBuyListRefresh() {
        AppApplication.networkModule.JSONDOWN_ORDERS_STATUS_LIST_BEFORE(context, "before", new asyncTaskCatch() {
            @Override
            public void processFinish(int _taskid, String _result) {
                clearNetwork(_taskid, _result);
            }

            @Override
            public void onError(int _errcode, String _errMsg) {
            }

        });

    }

    public void OnAfterBuyListRefresh() {
        AppApplication.networkModule.JSONDOWN_ORDERS_STATUS_LIST_AFTER(context, "after", new asyncTaskCatch() {
            @Override
            public void processFinish(int _taskid, String _result) {
                clearNetwork(_taskid, _result);
            }

            @Override
            public void onError(int _errcode, String _errMsg) {
            }
        });

    }
     
    /**
     * Handles replies by task id, comparing it with the R.string ids used as task ids. Any
     * exception is caught at the bottom, such as a missing goods, shop or order object or a
     * non-numeric regdate in any item. In that case the whole reply is dropped, and neither the
     * list nor its visibility changes.
     */
    public void clearNetwork(int _taskId, String _result) {
        try {
            if (_taskId == R.string.JSONDOWN_ORDERS_STATUS_LIST_BEFORE ||
                    _taskId == R.string.JSONDOWN_ORDERS_STATUS_LIST_AFTER) {
                JSONObject jsonObjectData = new JSONObject(_result);
                JSONArray jArray = jsonObjectData.getJSONArray("data");
                // Items are collected into a new list, so the current tab keeps its contents until
                // every item has parsed.
                ArrayList<Class_PurchaseList> tempClassPurchaseList = new ArrayList<Class_PurchaseList>();

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jo = jArray.getJSONObject(i);

                    Class_PurchaseList c_pl = new Class_PurchaseList();
                    c_pl.regdate = new Date(jo.getLong("regdate"));
                    // the "after" list only shows orders from the selected month
                    if (_taskId == R.string.JSONDOWN_ORDERS_STATUS_LIST_AFTER) {
                        // Compares the year and zero-based month of date with those of the item's
                        // regdate, and both must match. An item from the same month one year
                        // earlier differs in YEAR and is skipped. An item from the following month
                        // differs in MONTH and is skipped too.
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int sYear = cal.get(Calendar.YEAR);
                        int sMonth = cal.get(Calendar.MONTH);
                        cal.setTime(c_pl.regdate);
                        int eYear = cal.get(Calendar.YEAR);
                        int eMonth = cal.get(Calendar.MONTH);
                        if (sYear == eYear && sMonth == eMonth) {
                        } else {
                            continue;
                        }
                    }
                    // The option object is optional. getJSONObject throws JSONException when it is
                    // absent or not an object, and this inner catch absorbs that. The option
                    // fields keep their defaults and the item is still added.
                    try {
                        JSONObject tempJo = jo.getJSONObject("option");
                        if (tempJo != null) {
                            c_pl.option = tempJo.optInt("idx", 0);
                            c_pl.optionName = tempJo.optString("opItem", "");
                            c_pl.optionPriceKor = tempJo.optInt("opPriceKor", 0);
                            c_pl.optionPriceChn = tempJo.optInt("opPriceChn", 0);

                        }
                        Utils.log("tempJo = " + tempJo.toString());
                        Utils.log("Option Idx = " + c_pl.option);
                        Utils.log("Option Item = " + c_pl.optionName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Unlike option, the goods, shop and order objects and the isBarcode,
                    // barcodeNum, mainPhotos, primaryPhotos and regdate values use throwing
                    // getters. If any of them is missing, the whole reply goes to the outer catch.
                    c_pl.isBarcode = jo.getJSONObject("goods").getInt("isBarcode");
                    c_pl.barcodeNum = jo.getJSONObject("goods").getString("barcodeNum");
                    c_pl.idx = jo.optInt("idx", 0);
                    c_pl.userIdx = jo.optInt("userIdx", 0);
                    c_pl.shopIdx = jo.getJSONObject("shop").optInt("idx", 0);
                    c_pl.goodsIdx = jo.optInt("goodsIdx", 0);

                    c_pl.goodsName = PrivateUtils.landModeJsonObject(jo.getJSONObject("goods").optString("name", ""));
                    c_pl.goodsContent = PrivateUtils.landModeJsonObject(jo.getJSONObject("goods").optString("content", ""));
                    c_pl.realprice = jo.getJSONObject("goods").optInt("realPrice", 0);
                    c_pl.realPriceChn = jo.getJSONObject("goods").optInt("realPriceChn", 0);
                    c_pl.visible = jo.getJSONObject("goods").optInt("visible", 0);
                    c_pl.cnt = jo.optInt("goodsCount", 0);
                    // A top-level shopIdx replaces the value taken from shop.idx above; without it
                    // that value stays.
                    c_pl.shopIdx = jo.optInt("shopIdx", c_pl.shopIdx);
                    // mainPhotos is the fallback image. primaryPhotos replaces it when it holds
                    // something other than an empty string or the text null.
                    c_pl.goodsImageUrl = jo.getJSONObject("goods").getString("mainPhotos");
                    // 앞이미지
                    String PrimaryPhotos = jo.getJSONObject("goods").getString("primaryPhotos");
                    // When primaryPhotos lists several entries separated by a pipe, only the first
                    // is kept, so a.jpg|b.jpg gives a.jpg. A value made only of pipes splits to an
                    // empty array, and the whole value is used as it stands.
                    if (PrimaryPhotos != null && !PrimaryPhotos.equals("") && !PrimaryPhotos.equals("null")) {
                        if (PrimaryPhotos.indexOf("|") != -1) {
                            String[] splitStr = PrimaryPhotos.split("[|]");
                            if (splitStr.length > 0)
                                c_pl.goodsImageUrl = splitStr[0];
                            else
                                c_pl.goodsImageUrl = PrimaryPhotos;
                        } else
                            c_pl.goodsImageUrl = PrimaryPhotos;
                    }
                    c_pl.shopTitle = PrivateUtils.landModeJsonObject(jo.getJSONObject("shop").optString("name", ""));
                    c_pl.shopContent = PrivateUtils.landModeJsonObject(jo.getJSONObject("shop").optString("comment", ""));
                    c_pl.shopZipcodeOld = PrivateUtils.landModeJsonObject(jo.getJSONObject("shop").optString("zipcodeOld", ""));
                    c_pl.shopAddressOld = PrivateUtils.landModeJsonObject(jo.getJSONObject("shop").optString("addressOld", ""));
                    c_pl.shopZipcodeNew = PrivateUtils.landModeJsonObject(jo.getJSONObject("shop").optString("zipcodeNew", ""));
                    c_pl.shopAddressNew = PrivateUtils.landModeJsonObject(jo.getJSONObject("shop").optString("addressNew", ""));
                    c_pl.shopBusinessTimeDesc = PrivateUtils.landModeJsonObject(jo.getJSONObject("shop").optString("businessTimeDesc", ""));
                    c_pl.shopPhone = jo.getJSONObject("shop").optString("phone", "");
                    c_pl.shopPassword = jo.getJSONObject("shop").optString("password", "");
                    // optDouble without a fallback gives NaN when the coordinate is missing or not
                    // numeric.
                    c_pl.gpsXpos = jo.getJSONObject("shop").optDouble("gpsXpos");
                    c_pl.gpsYpos = jo.getJSONObject("shop").optDouble("gpsYpos");
                    c_pl.status = jo.optInt("status", 0);
                    c_pl.regdate = new Date(jo.getLong("regdate"));
                    c_pl.orderNo = jo.getJSONObject("order").optString("orderno");
                    c_pl.receiveDay = jo.optString("reservDate", "");
                    tempClassPurchaseList.add(c_pl);
                }
                // Passed to whichever adapter is built below. When that adapter calls
                // processFinish, both tabs are requested again, so a change made from one tab also
                // refreshes the other.
                asyncTaskCatch asyncTaskCatch = new asyncTaskCatch() {
                    @Override
                    public void processFinish(int _taskid, String _result) {
                        OnBeforeBuyListRefresh();
                        OnAfterBuyListRefresh();
                    }

                    @Override
                    public void onError(int _errcode, String _errMsg) {

                    }
                };

                // Replaces the before tab's content: the old adapter is cleared and the list
                // reference now points at the new items. An empty result shows the no-data layout
                // in place of the list view, and a new adapter is built only when there are items.
                if (_taskId == R.string.JSONDOWN_ORDERS_STATUS_LIST_BEFORE) {
                    if (buyBeforeListAdapter != null) {
                        buyBeforeListAdapter.clear();
                    }
                    classPurchaseBeforeList.clear();
                    classPurchaseBeforeList = tempClassPurchaseList;
                    if (classPurchaseBeforeList.size() > 0) {
                        mBuyBeforeListView.setVisibility(View.VISIBLE);
                        mNoDataBeforeLayout.setVisibility(View.GONE);
                        buyBeforeListAdapter = new BuyBeforeListAdapter(context, R.layout.wallet_buybefore_child_menu, classPurchaseBeforeList, asyncTaskCatch);
                        mBuyBeforeListView.setAdapter(buyBeforeListAdapter);
                    } else {
                        mNoDataBeforeLayout.setVisibility(View.VISIBLE);
                        mBuyBeforeListView.setVisibility(View.GONE);
                    }
                } else if (_taskId == R.string.JSONDOWN_ORDERS_STATUS_LIST_AFTER) {
                    if (buyAfterListAdapter != null) {
                        buyAfterListAdapter.clear();
                    }
                    classPurchaseAfterList.clear();
                    classPurchaseAfterList = tempClassPurchaseList;
                    if (classPurchaseAfterList.size() > 0) {
                        mBuyAfterListView.setVisibility(View.VISIBLE);
                        mNoDataAfterLayout.setVisibility(View.GONE);
                        buyAfterListAdapter = new BuyAfterListAdapter(context, R.layout.wallet_buyafter_child_menu, classPurchaseAfterList, asyncTaskCatch);
                        mBuyAfterListView.setAdapter(buyAfterListAdapter);
                    } else {
                        mNoDataAfterLayout.setVisibility(View.VISIBLE);
                        mBuyAfterListView.setVisibility(View.GONE);
                    }
                }
            } else if (_taskId == R.string.JSONDOWN_PURCHASE_EDIT) {
                // An edit reply switches to the after tab, and checkTab reloads it.
                checkTab(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field, but the month filter in clearNetwork reads the field, so
     * callers must assign date first. The label shows a four-digit year, a dot and a two-digit
     * month. The after adapter is cleared before the new request goes out.
     */
    private void chageDate(Date date) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM");
        wallet_buy_list_date.setText(format1.format(date));
        if (buyAfterListAdapter != null) buyAfterListAdapter.clear();
        OnAfterBuyListRefresh();
    }

    /**
     * Reached through the debounced listeners in the generated binder. Back closes the activity,
     * and each arrow moves date by one month and reloads the after tab.
     */
    @OnClick({R.id.actionbar_back, R.id.wallet_buy_list_left, R.id.wallet_buy_list_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.wallet_buy_list_left:
                try {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    // Calendar.add carries into the year: stepping back from month 0 gives month
                    // 11 of the year before. A day that does not exist in the target month is
                    // clamped, so the 31st becomes the last day of a 30-day month.
                    cal.add(Calendar.MONTH,-1);
                    // Only the millisecond is cleared; the day and time of day carry over. This
                    // has no effect on the result, because only year and month are compared.
                    cal.set(Calendar.MILLISECOND,0);
                    date = (Date) cal.getTime();
                    chageDate( date);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.wallet_buy_list_right:
                try {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.MONTH,1);
                    cal.set(Calendar.MILLISECOND,0);
                    date = (Date) cal.getTime();
                    chageDate( date);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

}

/*
 * Shows the user's canceled orders for one calendar month at a time. The month lives in the date
 * field: onCreate starts it at the current time and the arrow buttons move it by one month. Each
 * change goes through chageDate, which relabels the header, empties the list and requests the
 * order list from the network module. The response comes back through clearNetwork, which keeps
 * only orders registered in the selected year and month and rebuilds the adapter from them.
 * onResume also requests the list, and tapping a row opens the product page unless the goods'
 * visible flag is 0.
 */
package com.calnolix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.CancelListAdapter;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_CancelList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletCancelListActivity extends AppCompatActivity{
    @Bind(R.id.actionbar_back)                  ImageButton		        actionbar_back;
    @Bind(R.id.wallet_cancel_listView)          ListView		        	mCancelListView;

    @Bind(R.id.wallet_cancel_chart_date)        TextView	            	wallet_cancel_chart_date;@Bind(R.id.wallet_cancel_chart_left)             ImageView          	wallet_cancel_chart_left;
    @Bind(R.id.wallet_cancel_chart_right)       ImageView               wallet_cancel_chart_right;
    /**
     * Holds the activity itself, for the anonymous listeners and network callbacks, where `this`
     * would name the inner class.
     */
    private Context context = this;

    /**
     * Rows on screen, replaced as a whole by chageDate and by each parsed response and never
     * edited in place; the row click handler indexes it by list position.
     */
    private ArrayList<Class_CancelList> mDataList;
    private CancelListAdapter cancelListAdapter;

    /**
     * The selected month; only its year and month matter, since clearNetwork compares just those
     * two fields.
     */
    private Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_cancel_list);

        // Binding has to come before chageDate, which writes to the header TextView and sets the
        // ListView's adapter.
        ButterKnife.bind(this);

        //주문항목 datechange 처리
        date = new Date();
        chageDate(date);

        mCancelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (mDataList != null) {
                        // position indexes mDataList, the same list the current adapter was built
                        // from, so a tapped row maps straight to its entry.
                        if (mDataList.get(position).visible == 0) {
                            Toast.makeText(getApplicationContext(), getString(R.string.현재판매중인상품이아닙니다), Toast.LENGTH_LONG).show();
                        } else {
                            // shop_idx and goods_idx come from optInt during parsing, so they are
                            // 0 when the response lacked them.
                            Intent intent = new Intent(context, ShopProductActivity.class);
                            intent.putExtra("shop_idx", mDataList.get(position).shopIdx);
                            intent.putExtra("goods_idx", mDataList.get(position).goodsIdx);
                            context.startActivity(intent);
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshListView();
    }

    private void refreshListView() {
        // Passes "cancel" to the order status request. A result goes to clearNetwork with its task
        // id; onError does nothing, so a failed request leaves the current list as it is.
        AppApplication.networkModule.JSONDOWN_ORDERS_STATUS_LIST(context, "cancel", new asyncTaskCatch() {
            @Override
            public void processFinish(int taskId, String result) {
                clearNetwork(taskId, result);
            }

            @Override
            public void onError(int taskId, String result) {

            }
        });

    }

    /**
     * Dispatches on the task id, which is a string resource id used as the request key. Each
     * response builds a fresh list, so results never pile up across calls.
     */
    public void clearNetwork(int _taskId, String query) {
        switch (_taskId) {
            case R.string.JSONDOWN_ORDERS_STATUS_LIST:
                try {
                    ArrayList<Class_CancelList> parsedList = new ArrayList<Class_CancelList>();

                    parsedList.clear();
                    // A missing required key (data, regdate, shop, goods, a name, status) throws
                    // here or below and aborts the whole parse, leaving the previous list on
                    // screen.
                    JSONObject root = new JSONObject(query);
                    JSONArray data = root.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        Class_CancelList obj = new Class_CancelList();
                        JSONObject jo = data.getJSONObject(i);
                        // regdate is read as milliseconds since the epoch.
                        obj.regDate = new Date(jo.getLong("regdate"));
                        //날짜 지정 필터 작업
                        Calendar calendar = Calendar.getInstance();
                        // The filter compares year and zero-based month on both sides, so an order
                        // from the same month of another year is skipped.
                        calendar.setTime(date);
                        int thisYear = calendar.get(Calendar.YEAR);
                        int thisMonth = calendar.get(Calendar.MONTH);
                        calendar.setTime(obj.regDate);
                        int getYear = calendar.get(Calendar.YEAR);
                        int getMonth = calendar.get(Calendar.MONTH);

                        if ((thisYear == getYear) && (getMonth == thisMonth)) {
                            //장소명
                            JSONObject s_name = new JSONObject(jo.getJSONObject("shop").getString("name"));
                            obj.shopName = s_name.getString(AppApplication.lanMode);

                            // "[|]" matches a literal pipe, where a bare | would be regex
                            // alternation; for "a.jpg|b.jpg" the image is a.jpg. For a value made
                            // only of pipes such as "||", the trailing empty strings are removed
                            // and the array is empty, so goodsImage stays unset.
                            String[] split = jo
                                    .getJSONObject("goods").getString("primaryPhotos").split("[|]");
                            if (split != null && split.length > 0) {
                                obj.goodsImage = split[0];
                            }

                            //상품명
                            JSONObject g_name = new JSONObject(jo.getJSONObject("goods").getString("name"));
                            obj.goodsName = g_name.getString(AppApplication.lanMode);
                            //장소 인덱스
                            obj.shopIdx = jo.getJSONObject("shop").optInt("idx", 0);
                            //해상상품 가격
                            obj.realPrice = jo.getJSONObject("goods").optInt("realPrice", 0);
                            //해당상품 중국판매가격
                            obj.realPriceChn = jo.getJSONObject("goods").optInt("realPriceChn", 0);
                            //해당상품 판매여부
                            obj.visible = jo.getJSONObject("goods").optInt("visible", 0);
                            // 해당상품 인덱스
                            obj.goodsIdx = jo.getJSONObject("goods").optInt("idx", 0);
                            obj.cnt = jo.optInt("goodsCount", 0);
                            //상품 주문 상태
                            obj.status = jo.getString("status");
                            // When the order has an option, its prices replace the goods prices
                            // and its name is stored. A missing "option" key throws a
                            // JSONException caught here, so the row keeps the goods prices and is
                            // still added.
                            try {
                                JSONObject optionJo = jo.getJSONObject("option");
                                if (optionJo != null) {
                                    obj.realPrice = optionJo.optInt("opPriceKor", 0);
                                    obj.realPriceChn = optionJo.optInt("opPriceChn", 0);
                                    obj.optionName = optionJo.optString("opItem", "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            parsedList.add(obj);
                        }
                    }
                    mDataList = parsedList;
                    // A new adapter is built over the new list rather than refreshing the old one,
                    // which still points at the list chageDate created.
                    cancelListAdapter = new CancelListAdapter(context, R.layout.wallet_cancel_child_menu, mDataList);
                    mCancelListView.setAdapter(cancelListAdapter);
                    // Marks the first row as checked.
                    mCancelListView.setItemChecked(0, true);
                    cancelListAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //날짜설정
    private void chageDate(Date date) {
        // The header shows the year, a dot and the month padded to two digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM");
        wallet_cancel_chart_date.setText(simpleDateFormat.format(date));
        // Entries of the previous month are dropped, so the list never shows another month under this label.
        mDataList = new ArrayList<Class_CancelList>();
        cancelListAdapter = new CancelListAdapter(context, R.layout.wallet_cancel_child_menu, mDataList);
        mCancelListView.setAdapter(cancelListAdapter);
        // chageDate does no filtering itself; the request it sends is what refills the empty list
        // for the new month.
        refreshListView();
    }

    //onClick
    @OnClick({R.id.actionbar_back, R.id.wallet_cancel_chart_left, R.id.wallet_cancel_chart_right})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.wallet_cancel_chart_left:
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.add carries into the year, so stepping back from January gives
                    // December of the year before. A day past the end of the target month is
                    // clamped, so the 31st becomes the 30th in a 30-day month.
                    calendar.add(Calendar.MONTH, -1);
                    // Clears the milliseconds carried over from the starting time.
                    calendar.set(Calendar.MILLISECOND, 0);
                    date = calendar.getTime();
                    chageDate(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.wallet_cancel_chart_right:
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Going forward from December gives January of the next year, with the same
                    // clamping of the day.
                    calendar.add(Calendar.MONTH, +1);
                    calendar.set(Calendar.MILLISECOND, 0);
                    date = calendar.getTime();
                    chageDate(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}

/*
 * Shows purchases in two tabs, "before" and "after", each a ListView filled from a network
 * request, with a month header moved by left and right buttons. onCreateView inflates and binds
 * the layout, sets up lists and tab buttons, installs the back-key handler, requests the before
 * list, and sets the month, which also requests the after list. Both responses reach clearNetwork,
 * which parses the JSON "data" array, keeps only entries from the shown month for the after list,
 * and installs a fresh adapter. The shared date field drives both the header and that filter. The
 * back key and back button both replace this fragment with a new Fragment_Wallet.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calnolix.fragment.Fragment_Wallet;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_PurchaseList;
import com.calnolix.utils.BaseFragment;
import com.calnolix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
@SuppressLint("ValidFragment")
public class Fragment_Wallet_Buylist extends BaseFragment {
	private ArrayList<Class_PurchaseList> classPurchaseAllList;
	/**
	 * Neither list is appended to: each response replaces the whole list and its adapter.
	 */
	private ArrayList<Class_PurchaseList> classPurchaseBeforeList;
	private ArrayList<Class_PurchaseList> classPurchaseAfterList;
	private BuyBeforeListAdapter buyBeforeListAdapter;
	private BuyAfterListAdapter buyAfterListAdapter;
	/**
	 * Kept so BackButtonSetting can attach the key listener to the inflated root.
	 */
	private View rootView;
	@Bind(R.id.wallet_buy_before_listView) ListView mBuyBeforeListView;
	@Bind(R.id.wallet_buy_after_listView) ListView mBuyAfterListView;
	@Bind(R.id.actionbar_back) ImageButton actionbar_back;
	@Bind(R.id.wallet_btn_receipt_before) Button btnReceipt_b;
	@Bind(R.id.wallet_btn_receipt_after) Button btnReceipt_a;
	@Bind(R.id.RelativeLayout_before) RelativeLayout RelativeLayout_before;
	@Bind(R.id.RelativeLayout_after) RelativeLayout RelativeLayout_after;

	@Bind(R.id.wallet_buy_list_date) TextView wallet_buy_list_date;	//~ butterknife
	/**
	 * Moves only by whole months. Only its year and month are read, by the header format and by
	 * the after-list filter.
	 */
	private Date date; 							//~ 날짜

	@OnClick({R.id.actionbar_back,
			  R.id.wallet_buy_list_left,	//~ 왼쪽 날짜 버튼 (butterknife)
			  R.id.wallet_buy_list_right}) 	//~ 오른쪽 날짜 버튼 (butterknife)
	void onClick(View v) {

		// One method serves three buttons, so it dispatches on the clicked view's id.
		switch(v.getId()) {

			case R.id.actionbar_back :
				FragmentManager fragmentManagerBack = getActivity().getSupportFragmentManager();
				fragmentManagerBack.beginTransaction()
						.replace(R.id.container, new Fragment_Wallet(), "Fragment_Wallet")
						.commit();
				break;
			case R.id.wallet_buy_list_left :
				// Calendar.add rolls across years and clamps the day, so January goes to December
				// of the previous year, and the 31st of March goes to the last day of February.
				try {
					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					cal.add(Calendar.MONTH, -1); //~ -1 출력이 아닌 1개월 뺀것을 출력 됨.
					cal.set(Calendar.MILLISECOND, 0);
					date = cal.getTime();
					chageDate(date);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.wallet_buy_list_right :
				try {
					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					// Adding one month to December gives January of the next year.
					cal.add(Calendar.MONTH, 1);
					cal.set(Calendar.MILLISECOND, 0);
					date = cal.getTime();
					chageDate(date);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle _savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.wallet_buy_list, container, false);
		// Binding must come before initView, which uses the bound buttons and header.
		ButterKnife.bind(this, rootView);

		initView();
		BackButtonSetting();
		// Only the before list is requested directly. chageDate below requests the after list, so
		// both load at start, although the before tab is the one selected.
		OnBeforeBuyListRefresh();

		// initView has already set date and called chageDate, so at creation this second call
		// sends another after-list request.
		date = new Date();
		chageDate(date);

		return rootView;
	}

	private void initView() {

		classPurchaseAllList=new ArrayList<Class_PurchaseList>();
		classPurchaseBeforeList=new ArrayList<Class_PurchaseList>();
		classPurchaseAfterList=new ArrayList<Class_PurchaseList>();

		// Starts on the before tab: before is selected with white text, after is unselected with
		// grey text. Layout visibility is not set here, so it starts as the XML defines.
		btnReceipt_b.setSelected(true);
		btnReceipt_b.setTextColor(Color.rgb(255, 255, 255));
		btnReceipt_a.setSelected(false);
		btnReceipt_a.setTextColor(Color.rgb(109, 109, 109));

		// The tab buttons use plain listeners, so they do not go through the debouncing binder.
		btnReceipt_b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				checkTab(true);
			}
		});

		btnReceipt_a.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				checkTab(false);
			}
		});

		date = new Date();
		chageDate(date);
	}

	/**
	 * Besides swapping selection, text colour and the visible layout, each call re-requests the
	 * chosen tab's list, even if that tab was already shown.
	 */
	public void checkTab(boolean _bBuyBefore) {		//~ 영수증 tab 클릭시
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

	private void BackButtonSetting() {
		// The root must be focusable and focused to receive key events. Without this, the key
		// listener never fires.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener( new View.OnKeyListener()
		{
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event )
			{
				// Every back-key event, down and up, returns true, so the activity's default back
				// handling never runs. Only ACTION_DOWN does the replace, so one press triggers
				// one transaction.
				boolean bIsBack=false;
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					bIsBack=true;
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						FragmentManager fragmentManagerBack = getActivity().getSupportFragmentManager();
						fragmentManagerBack.beginTransaction()
								.replace(R.id.container, new Fragment_Wallet(), "Fragment_Wallet")
								.commit();
					}
				}
				return bIsBack;
			}
		});
	}
	public void OnBeforeBuyListRefresh() {
		// The result goes to clearNetwork with the task id, which tells it which list to fill.
		// onError is empty, so a failed request leaves the current list in place.
		AppApplication.networkModule.JSONDOWN_ORDERS_STATUS_LIST_BEFORE(getActivity(), "before", new asyncTaskCatch() {

			@Override
			public void processFinish(int resultID, String result) {
				clearNetwork(resultID,result);
			}

			@Override
			public void onError(int _taskID, String _errorMsg) { }
		});
	}

	public void OnAfterBuyListRefresh() {
		// Same flow as the before request. The month filter for this list is applied later, in
		// clearNetwork, using the date field.
		AppApplication.networkModule.JSONDOWN_ORDERS_STATUS_LIST_AFTER(getActivity(), "after", new asyncTaskCatch() {

			@Override
			public void processFinish(int resultID, String result) {
				clearNetwork(resultID,result);
			}

			@Override
			public void onError(int _taskID, String _errorMsg) { }
		});
	}

	@Override
	public void clearNetwork(int _taskId,String query) { // api response 처리
		try{
			if(_taskId==R.string.JSONDOWN_ORDERS_STATUS_LIST_BEFORE
					||_taskId==R.string.JSONDOWN_ORDERS_STATUS_LIST_AFTER){
				// A missing "data" key or malformed JSON throws. The catch below then leaves both
				// lists unchanged.
				JSONObject root = new JSONObject(query);
				JSONArray data = root.getJSONArray("data");
				ArrayList<Class_PurchaseList> arrayList = new ArrayList<>();
				for(int i=0;i<data.length();i++) {
					JSONObject jo = data.getJSONObject(i);
					Class_PurchaseList c_pl = new Class_PurchaseList();
					// regdate is epoch milliseconds. It is read first so the month filter can skip
					// an entry before the rest of it is parsed.
					c_pl.regdate = new Date(jo.getLong("regdate"));
					// Only the after list is filtered, and year and month must both match. With
					// date in March, entries from February, or from March of another year, are
					// skipped.
					if(_taskId==R.string.JSONDOWN_ORDERS_STATUS_LIST_AFTER) {
						Calendar cal = Calendar.getInstance();
						cal.setTime(date);
						int thisYear=cal.get(Calendar.YEAR);	//~ yyyy
						int thisMonth=cal.get(Calendar.MONTH);	//~ mm
						cal.setTime(c_pl.regdate);
						int getYear=cal.get(Calendar.YEAR);
						int getMonth=cal.get(Calendar.MONTH);

						if(thisYear!=getYear||getMonth!=thisMonth)continue;
					}
					// photos is a '|'-separated string, and its first piece becomes the image URL.
					// The brackets make the pipe literal, since a bare | is regex alternation. A
					// missing or empty value splits to one empty piece, giving "".
					String line = jo.getJSONObject("shop").optString("photos");
					String[] split = line.split("[|]");

					c_pl.idx = jo.optInt("idx", 0);
					c_pl.userIdx = jo.optInt("userIdx", 0);
					c_pl.goodsIdx = jo.optInt("goodsIdx", 0);
					// Goods and shop text fields hold a JSON object keyed by language, and
					// landModeJsonObject picks out the current language's value.
					c_pl.goodsName = landModeJsonObject(jo.getJSONObject("goods").optString("name", ""));
					c_pl.goodsContent = landModeJsonObject(jo.getJSONObject("goods").optString("content", ""));
					c_pl.realprice = jo.getJSONObject("goods").optInt("realPrice", 0);
					c_pl.cnt = jo.optInt("goodsCount", 0);
					c_pl.shopIdx = jo.optInt("shopIdx", 0);
					c_pl.goodsImageUrl = split[0];
					c_pl.shopTitle = landModeJsonObject(jo.getJSONObject("shop").optString("name", ""));
					c_pl.shopContent = landModeJsonObject(jo.getJSONObject("shop").optString("content", ""));
					c_pl.shopZipcodeOld = landModeJsonObject(jo.getJSONObject("shop").optString("zipcodeOld", ""));
					c_pl.shopAddressOld = landModeJsonObject(jo.getJSONObject("shop").optString("addressOld", ""));
					c_pl.shopZipcodeNew = landModeJsonObject(jo.getJSONObject("shop").optString("zipcodeNew", ""));
					c_pl.shopAddressNew = landModeJsonObject(jo.getJSONObject("shop").optString("addressNew", ""));
					c_pl.shopBusinessTimeDesc = landModeJsonObject(jo.getJSONObject("shop").optString("businessTimeDesc", ""));
					// Phone and password are taken as plain strings, with no language lookup.
					c_pl.shopPhone = jo.getJSONObject("shop").optString("phone", "");
					c_pl.shopPassword = jo.getJSONObject("shop").optString("password", "");
					// optLong without a default gives 0 when the key is missing.
					c_pl.gpsXpos = jo.getJSONObject("shop").optLong("gpsXpos");
					c_pl.gpsYpos = jo.getJSONObject("shop").optLong("gpsYpos");
					c_pl.status = jo.optInt("status", 0);
					c_pl.regdate = new Date(jo.getLong("regdate"));

					// The option object may be absent. In that case the four option fields keep
					// the defaults Class_PurchaseList gives them.
					JSONObject tempJo = jo.optJSONObject("option");
					if (tempJo != null) {
						c_pl.option = tempJo.optInt("idx", 0);
						c_pl.optionName = tempJo.optString("opItem", "");
						c_pl.optionPriceKor = tempJo.optInt("opPriceKor", 0);
						c_pl.optionPriceChn = tempJo.optInt("opPriceChn", 0);
					}

					Utils.log("tempJo = " + tempJo);
					Utils.log("Option Item = " + c_pl.option);

					arrayList.add(c_pl);
				}

				// Both adapters share this callback. Whenever either one reports completion, both
				// tabs are requested again.
				asyncTaskCatch hostTaskCallBack = new asyncTaskCatch() {
					@Override
					public void processFinish(int resultID, String query) {
						OnBeforeBuyListRefresh();
						OnAfterBuyListRefresh();
					}

					@Override
					public void onError(int taskId, String msg) {

					}
				};
				if(_taskId==R.string.JSONDOWN_ORDERS_STATUS_LIST_BEFORE){
					// The old adapter and old list are emptied, then the field points to the newly
					// parsed list, which gets a fresh adapter.
					if(buyBeforeListAdapter!=null)buyBeforeListAdapter.clear();
					classPurchaseBeforeList.clear();
					classPurchaseBeforeList=arrayList;
					buyBeforeListAdapter = new BuyBeforeListAdapter(getActivity(), R.layout.wallet_buybefore_child_menu, classPurchaseBeforeList, hostTaskCallBack);
					mBuyBeforeListView.setAdapter(buyBeforeListAdapter);
				}else if(_taskId==R.string.JSONDOWN_ORDERS_STATUS_LIST_AFTER){
					if(buyAfterListAdapter!=null)buyAfterListAdapter.clear();
					classPurchaseAfterList.clear();
					classPurchaseAfterList=arrayList;
					buyAfterListAdapter = new BuyAfterListAdapter(getActivity(), R.layout.wallet_buyafter_child_menu, classPurchaseAfterList, hostTaskCallBack);
					mBuyAfterListView.setAdapter(buyAfterListAdapter);
				}
			}else if(_taskId==R.string.JSONDOWN_PURCHASE_EDIT){
				checkTab(false);	//~ 이후는 위의 함수에서 콜한다
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		// Runs after success, after a caught failure, and for every task id, including ones this
		// method ignores.
		setCurrentPosition(PROGRESS_END);
	}

	/**
	 * Given a value like {"en":"Tea"}, returns "Tea" when lanMode is "en". An empty input, a
	 * missing key or unparseable JSON all give "".
	 */
	private String landModeJsonObject(String objectStr) { // lang type에 type String 값 리턴.
		String str="";
		try {
			if(objectStr.length()<1)str="";
			else{
				JSONObject jobj = new JSONObject(objectStr);
				str = jobj.optString(AppApplication.lanMode,"");    // 빈값일 시 ""
			}
		}catch (Exception e){e.printStackTrace();}
		return str;
	}

	//~ date str 변경
	private void chageDate(Date date) {
		// The format is a four-digit year, a dot and a two-digit month. Day and time are not
		// shown.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
		wallet_buy_list_date.setText(sdf.format(date));

		// The after adapter is cleared at once so the previous month's entries disappear while the
		// new request runs. The filter in clearNetwork reads the date field, not this parameter.
		if (buyAfterListAdapter != null) buyAfterListAdapter.clear();
		OnAfterBuyListRefresh();
	}

}

/*
 * Shows one shop product and lets the user buy it, add it to a cart, read reviews, post questions
 * and file cancel requests. onResume starts three requests through netWorkExecute, each tagged
 * with a string resource id. clearNetwork switches on that same id to parse the JSON reply and
 * fill the views, the photo pager and the lists, and some replies trigger follow-up requests.
 * Buying posts an order, keeps its number in the static ORDER_NUM and starts UnionPay with the
 * returned transaction number. onActivityResult then reports the payment outcome with that number.
 * Bound view fields are valid only between onCreateView and onDestroyView.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.ReviewDetailActivity;
import com.calnolix.activity.WriteReviewActivity;
import com.calnolix.adapter.GoodsQuestionListAdapter;
import com.calnolix.adapter.GoodsReviewListAdapter;
import com.calnolix.adapter.LoopPagerAdapter;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.custom.ResizeImageView;
import com.calnolix.fragment.Fragment_Admin;
import com.calnolix.fragment.Fragment_Shop;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_Banner;
import com.calnolix.object.Class_GoodsList;
import com.calnolix.object.Class_GoodsQuestionList;
import com.calnolix.object.Class_GoodsReviewList;
import com.calnolix.utils.BaseFragment;
import com.calnolix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable for the transaction-number fetch in run, and OnPageChangeListener so that
 * its own pager callbacks drive the photo auto-scroll timer. The lint suppression covers the
 * two-argument constructor.
 */
@Deprecated
@SuppressLint("ValidFragment")
public class Fragment_Shop_Product extends BaseFragment implements Runnable,
		ViewPager.OnPageChangeListener{
	/**
	 * onActivityResult treats only a result with this request code and RESULT_OK as a payment
	 * result. Any other result goes to the superclass.
	 */
	public static final int REQ_CODE_UNIONPAY = 10;
	/**
	 * run reads the whole response body from this address and treats it as a UnionPay transaction
	 * number.
	 */
	private static final String TN_URL_01 = "http://203.0.113.84:8091/sim/getacptn"
		+ "";

	@Bind(R.id.actionbar_back)
	ImageButton actionbar_back;
	@Bind(R.id.actionbar_shop)
	ImageButton actionbar_shop;
	@Bind(R.id.actionbar_title)
	TextView actionbar_title;

	/**
	 * Holds the product parsed from the details reply. realPrice stays 0 until that reply arrives,
	 * and the cart and order requests send whatever value it holds at that moment.
	 */
	private Class_GoodsList c_gl = new Class_GoodsList();
	private Utils utils = new Utils();

	@Bind(R.id.goods_primaryPhotos)
	ViewPager mPager;

	@Bind(R.id.goods_originalPrice)
	TextView goods_originalPrice;
	@Bind(R.id.goods_realPrice)
	TextView goods_realPrice;
	@Bind(R.id.goods_discountPercent)
	TextView goods_discountPercent;
	@Bind(R.id.goods_content)
	TextView goods_content;

	@Bind(R.id.shop_product_cart)
	LinearLayout shop_product_cart;
	@Bind(R.id.shop_product_buy)
	LinearLayout shop_product_buy;

	@Bind(R.id.shop_tabHost)
	TabHost shop_tabHost;
	// 현재 탭정보
	private int selectedTab;
	/**
	 * Set only by the two-argument constructor. Both indices go into every request and into the
	 * review screens' intents.
	 */
	private int shop_idx;
	private int goods_idx;

	@Bind(R.id.RelativeLayout_Segment1)
	RelativeLayout RelativeLayout_Segment1;
	@Bind(R.id.RelativeLayout_Segment2)
	RelativeLayout RelativeLayout_Segment2;
	@Bind(R.id.RelativeLayout_Segment3)
	RelativeLayout RelativeLayout_Segment3;
	@Bind(R.id.RelativeLayout_Segment4)
	RelativeLayout RelativeLayout_Segment4;

	@Bind(R.id.shop_segment_1_parent_view)
	LinearLayout shop_segment_1_parent_view;
	@Bind(R.id.goods_detail_content)
	TextView goods_detail_content;

	@Bind(R.id.shop_review_listView)
	ListView shop_review_listView;
	@Bind(R.id.goods_review_btn)
	Button goods_review_btn;
	private ArrayList<Class_GoodsReviewList> classGoodsReviewList = new ArrayList<>();
	private GoodsReviewListAdapter goodsReviewListAdapter;

	@Bind(R.id.shop_question_listView)
	ListView shop_question_listView;
	@Bind(R.id.shop_question_write)
	ImageButton shop_question_write;
	@Bind(R.id.noQuestionLayout)
	RelativeLayout mNoQuestionLayout;
	private ArrayList<Class_GoodsQuestionList> classGoodsQuestionList = new ArrayList<>();
	private GoodsQuestionListAdapter goodsQuestionListAdapter;
	@Bind(R.id.shop_cancel_write)
	ImageButton shop_cancel_write;

	@Bind(R.id.shop_review_no_review)
	TextView shop_review_no_review;
	@Bind(R.id.shop_question_content_q)
	ExtensionEditText shop_question_content_q;
	@Bind(R.id.shop_question_phone)
	ExtensionEditText shop_question_phone;
	@Bind(R.id.shop_cancel_content)
	ExtensionEditText shop_cancel_content;
	@Bind(R.id.shop_cancel_phone)
	ExtensionEditText shop_cancel_phone;

	@Bind(R.id.radio_layout)
	RadioGroup radio_layout;
	/**
	 * Sent as the category of a cancel request. The radio listener sets it to "cancel" only for
	 * the first radio button; other buttons leave the previous value.
	 */
	private String tab4_category_status = "cancel";

	/**
	 * Created in onCreateView. run posts the fetched transaction number to it, and its callback
	 * either shows an error dialog or starts UnionPay.
	 */
	private Handler mHandler = null;
	// [[BEGIN]] SlidingView
	private LoopPagerAdapter mAdapter;
	private ArrayList<Class_Banner> photos = new ArrayList<>();
	/**
	 * Last position reported by onPageScrolled. When the timer finishes, it moves the pager to the
	 * page after this one.
	 */
	private int movePosition;
	/**
	 * Recreated on each details reply. It is cancelled in onStop and started again by onResume and
	 * by every scroll callback.
	 */
	private CountDownTimer timer;
	private View rootView;
	/**
	 * Static, so the order number from the payment reply outlives this fragment instance. It is
	 * still available when the payment result comes back and is reported to the server.
	 */
	private static String ORDER_NUM = "";

	@Bind(R.id.shopdetail_review_more) TextView shopdetail_review_more;

	/**
	 * Android re-creates fragments through this constructor, which leaves shop_idx, goods_idx and
	 * selectedTab at 0.
	 */
	public Fragment_Shop_Product() {

	}

	public Fragment_Shop_Product(int shop_idx, int goods_idx) {
		selectedTab = 0;
		this.shop_idx = shop_idx;
		this.goods_idx = goods_idx;
		classGoodsReviewList = new ArrayList<>();
		classGoodsQuestionList = new ArrayList<>();
	}

	/**
	 * Reached through the view binder for these seven ids. Each case either replaces the fragment
	 * in R.id.container, starts an activity or sends a request.
	 */
	@OnClick({ R.id.actionbar_back, R.id.actionbar_shop, R.id.shop_product_buy, R.id.goods_review_btn,
			R.id.shopdetail_review_more, R.id.shop_question_write, R.id.shop_cancel_write })
	void onClick(View v) {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		switch (v.getId()) {
			case R.id.actionbar_back:
				fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Shop(), "Fragment_Shop").commit();
				break;
			case R.id.actionbar_shop:
				fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Shop_Cart(shop_idx, goods_idx), "Fragment_Shop_Cart").commit();
				break;
			case R.id.shop_product_buy:
				// An empty AppApplication.phoneNumber_final stops the purchase. The dialog offers
				// to replace this screen with Fragment_Admin(true) instead of posting an order.
				if(AppApplication.phoneNumber_final.length()<1) {
					final Dialog dialog = new Dialog(getActivity());
					dialog.setContentView(R.layout.dialog_layout_phonenum_mail);
					dialog.setTitle(getString(R.string.상품구매));

					Button cancleBtn = (Button) dialog
							.findViewById(R.id.dialog_negative_btn);
					Button positiveBtn = (Button) dialog
							.findViewById(R.id.dialog_positive_btn);
					TextView contnet = (TextView) dialog
							.findViewById(R.id.dialog_content);

					contnet.setText(getString(R.string.회원로그인이필요합니다로그인페이지로이동하시겠습니까));

					cancleBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					positiveBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Admin(true), "Fragment_Admin").commit();

							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					// The reply is handled under JSONDOWN_ORDER_PAYMENT in clearNetwork, which
					// takes the transaction number and starts UnionPay.
					netWorkExecute(R.string.JSONDOWN_ORDER_PAYMENT);
				}

				break;
			case R.id.shopdetail_review_more:
				Intent reviewDetailIntent = new Intent(getActivity(), ReviewDetailActivity.class);
				// The action is the text of the review-list resource, and the extras carry this
				// product's shop and goods indices with an empty category.
				reviewDetailIntent.setAction(getString(R.string.JSONDOWN_GOODS_REVIEWLIST));
				reviewDetailIntent.putExtra("category", "");
				reviewDetailIntent.putExtra("shop_idx", shop_idx);
				reviewDetailIntent.putExtra("goods_idx", goods_idx);
				startActivity(reviewDetailIntent);
				break;
			case R.id.goods_review_btn:
				Intent writeReviewIntent = new Intent(getActivity(), WriteReviewActivity.class);
				writeReviewIntent.setAction(getString(R.string.JSONDOWN_GOODS_REVIEW_SEND));
				writeReviewIntent.putExtra("category", "");
				writeReviewIntent.putExtra("shop_idx", shop_idx);
				writeReviewIntent.putExtra("goods_idx", goods_idx);
				startActivity(writeReviewIntent);

				break;
			case R.id.shop_question_write:

				// netWorkExecute reads the two question fields when it builds the request. The
				// reply then clears those fields and reloads the question list.
				netWorkExecute(R.string.JSONDOWN_GOODS_QUESTION_SEND);
				break;
			case R.id.shop_cancel_write:

				netWorkExecute(R.string.JSONDOWN_GOODS_CANCEL_SEND);

				break;
			default:
				break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.shop_product, container, false);
		// Binding must follow inflation at once, because every @Bind field used below, starting
		// with the edit texts and shop_tabHost, is null until this call.
		ButterKnife.bind(this, rootView);

		// UnionPay: start payment with the received transaction number
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// A null or empty text from run means the fetch failed or returned nothing. In
				// that case the user sees an error dialog and no payment is attempted.
				if (msg.obj == null || ((String) msg.obj).length() == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle(getString(R.string.오류가발생했습니다));
					builder.setMessage(getString(R.string.네트워크연결에실패했습니다다시시도해주세요));
					builder.setNegativeButton(getString(R.string.확인), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				} else {
					String tn = (String) msg.obj;
					String serverMode = "01";
					UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class,
							null, null, tn, serverMode);
				}
				return false;
			}
		});

		// Given to the four ExtensionEditText fields. When one of them posts a message here, the
		// soft keyboard is hidden and focus returns to rootView, so the key listener below can
		// receive the back key again.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				InputMethodManager mInputMethodManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(
						rootView.getWindowToken(),
						0);
				rootView.requestFocus();
			}
		};
		shop_question_content_q.setOnBackPressedHandler(handler);
		shop_question_phone.setOnBackPressedHandler(handler);
		shop_cancel_content.setOnBackPressedHandler(handler);
		shop_cancel_phone.setOnBackPressedHandler(handler);

		// The root must be focusable in touch mode and hold focus for its OnKeyListener to see key
		// events.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new android.view.View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back on ACTION_DOWN returns to Fragment_Shop. Returning true for every back
				// event, ACTION_UP included, keeps the activity from also handling the same press.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {

						FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
						fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Shop(), "Fragment_Shop").commit();
					}
					return true;
				} else {
					return false;
				}
			}
		});

		tabInit();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		ListViewSetting();
		netWorkExecute(R.string.JSONDOWN_GOODSLIST);
		netWorkExecute(R.string.JSONDOWN_GOODS_REVIEWLIST);
		netWorkExecute(R.string.JSONDOWN_GOODS_QUESTIONLIST);

		if(timer != null){
			timer.start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if(timer != null) {
			timer.cancel();
		}
	}

	private View createTabIndicator(String title) {
		// Inflated without a parent, so the TabHost supplies the layout parameters when it adds
		// the indicator.
		final View tabIndicator = getActivity().getLayoutInflater().inflate(R.layout.custom_view_goods_detail_tabs_bg, null);
		TextView tv = (TextView) tabIndicator.findViewById(R.id.tabsText);
		tv.setText(title);
		return tabIndicator;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void tabInit() {
		shop_tabHost.setup();
		TabHost.TabSpec spec1 = shop_tabHost.newTabSpec(getString(R.string.상품설명)).setContent(R.id.shopproduct_tab1).setIndicator(createTabIndicator(getString(R.string.상품설명)));
		shop_tabHost.addTab(spec1);

		TabHost.TabSpec spec2 = shop_tabHost.newTabSpec(getString(R.string.상품평)).setContent(R.id.shopproduct_tab2).setIndicator(createTabIndicator(getString(R.string.상품평)));
		shop_tabHost.addTab(spec2);

		TabHost.TabSpec spec3 = shop_tabHost.newTabSpec(getString(R.string.상품문의)).setContent(R.id.shopproduct_tab3).setIndicator(createTabIndicator(getString(R.string.상품문의)));
		shop_tabHost.addTab(spec3);

		TabHost.TabSpec spec4 = shop_tabHost.newTabSpec(getString(R.string.환불교환)).setContent(R.id.shopproduct_tab4).setIndicator(createTabIndicator(getString(R.string.환불교환)));
		shop_tabHost.addTab(spec4);

		shop_tabHost.setCurrentTab(selectedTab);
		shop_tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equalsIgnoreCase(getString(R.string.상품설명))) {
					selectedTab = 0;
					RelativeLayout_Segment1.setVisibility(View.VISIBLE);
					RelativeLayout_Segment2.setVisibility(View.GONE);
					RelativeLayout_Segment3.setVisibility(View.GONE);
					RelativeLayout_Segment4.setVisibility(View.GONE);
				} else if (tabId.equalsIgnoreCase(getString(R.string.상품평))) {
					selectedTab = 1;
					RelativeLayout_Segment1.setVisibility(View.GONE);
					RelativeLayout_Segment2.setVisibility(View.VISIBLE);
					RelativeLayout_Segment3.setVisibility(View.GONE);
					RelativeLayout_Segment4.setVisibility(View.GONE);
					// Switching to the review or question tab fetches that list again. The
					// description tab and the fourth tab load nothing.
					netWorkExecute(R.string.JSONDOWN_GOODS_REVIEWLIST);

				} else if (tabId.equalsIgnoreCase(getString(R.string.상품문의))) {
					selectedTab = 2;
					RelativeLayout_Segment1.setVisibility(View.GONE);
					RelativeLayout_Segment2.setVisibility(View.GONE);
					RelativeLayout_Segment3.setVisibility(View.VISIBLE);
					RelativeLayout_Segment4.setVisibility(View.GONE);
					netWorkExecute(R.string.JSONDOWN_GOODS_QUESTIONLIST);
				} else {
					selectedTab = 3;
					RelativeLayout_Segment1.setVisibility(View.GONE);
					RelativeLayout_Segment2.setVisibility(View.GONE);
					RelativeLayout_Segment3.setVisibility(View.GONE);
					RelativeLayout_Segment4.setVisibility(View.VISIBLE);
				}
			}
		});

		shop_tabHost.getTabWidget().setDividerDrawable(R.drawable.goods_tab_divider);
		shop_tabHost.getTabWidget().setDividerPadding(0);
	}

	private void ListViewSetting() {
		// Runs on every onResume and replaces the listeners each time. Clicks on list items do
		// nothing.
		shop_review_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
		shop_question_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
		radio_layout
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						switch (checkedId) {
						case R.id.shop_cancel_radio1:
							tab4_category_status = "cancel";
							break;
						default:
							break;
						}

					}
				});

		// The listener is registered before this check, so checking the first button sets
		// tab4_category_status through the listener. If that button is already checked, check
		// changes nothing and the listener does not fire.
		radio_layout.check(R.id.shop_cancel_radio1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception while reading pay_result, including a null intent or missing extras, is
		// only logged, and no result is reported to the server.
		if (requestCode == REQ_CODE_UNIONPAY && resultCode == Activity.RESULT_OK) {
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

	/**
	 * GET requests go through a ProcessNetworkTask stored in the inherited process field. POST
	 * requests use ProcessPostRequest, which takes the URL and a form body as two arguments. Each
	 * task is built with the resource id that clearNetwork later switches on. An id without a case
	 * here falls to default and sends nothing.
	 */
	private void netWorkExecute(int jsonUrl) {
		switch (jsonUrl) {
		case R.string.JSONDOWN_GOODSLIST:
			process = new ProcessNetworkTask(R.string.JSONDOWN_GOODSLIST);
			process.execute(getString(R.string.JSONDOWN_PREFIX)
					+ "/goods/details/" + goods_idx);
			break;

		case R.string.JSONDOWN_GOODS_CART_ADD:
			try {
				ProcessPostRequest process = new ProcessPostRequest(
						R.string.JSONDOWN_GOODS_CART_ADD);

				// The body always sends cnt=1, together with realprice from c_gl.
				process.execute(getString(R.string.JSONDOWN_PREFIX)
						+ "/orders/carts/add?", "user_idx="
						+ AppApplication.userIdx + "&shop_idx=" + shop_idx
						+ "&goods_idx=" + goods_idx + "&cnt=1&realprice="
						+ c_gl.realPrice);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.string.JSONDOWN_GOODS_REVIEWLIST:
			process = new ProcessNetworkTask(R.string.JSONDOWN_GOODS_REVIEWLIST);
			process.execute(getString(R.string.JSONDOWN_PREFIX)
					+ "/users/goodsReviews/list?shop_idx=" + shop_idx
					+ "&goods_idx=" + goods_idx);
			break;

		case R.string.JSONDOWN_GOODS_QUESTIONLIST:
			process = new ProcessNetworkTask(
					R.string.JSONDOWN_GOODS_QUESTIONLIST);
			process.execute(getString(R.string.JSONDOWN_PREFIX)
					+ "/users/goodsInquires/list?shop_idx=" + shop_idx
					+ "&goods_idx=" + goods_idx + "&user_idx="
					+ AppApplication.userIdx);
			break;

		case R.string.JSONDOWN_GOODS_QUESTION_SEND:

			try {
				String content = shop_question_content_q.getText().toString();
				String phone = shop_question_phone.getText().toString();
				ProcessPostRequest p = new ProcessPostRequest(
						R.string.JSONDOWN_GOODS_QUESTION_SEND);

				// The phone and content are free text, so they are URL-encoded as UTF-8, while the
				// numeric indices go in as they are. For example, the content "a b" is sent as
				// content=a+b.
				p.execute(getString(R.string.JSONDOWN_PREFIX)
						+ "/users/goodsInquires/add?", "user_idx="
						+ AppApplication.userIdx + "&shop_idx=" + shop_idx
						+ "&usertel=" + URLEncoder.encode(phone, "utf-8") + "&goods_idx=" + goods_idx
						+ "&content="
						+ URLEncoder.encode(content.toString(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			break;

		case R.string.JSONDOWN_GOODS_CANCEL_SEND:
			try {
				String content = shop_cancel_content.getText().toString();
				String phoneNum = shop_cancel_phone.getText().toString();
				ProcessPostRequest p = new ProcessPostRequest(
						R.string.JSONDOWN_GOODS_CANCEL_SEND);

				// Content and phone are encoded the same way as for questions. The category is the
				// value last set by the radio listener.
				p.execute(getString(R.string.JSONDOWN_PREFIX)
						+ "/users/goodsCancels/add?", "user_idx="
						+ AppApplication.userIdx + "&shop_idx=" + shop_idx
						+ "&goods_idx=" + goods_idx + "&content="
						+ URLEncoder.encode(content.toString(), "utf-8")
						+ "&user_tel=" + URLEncoder.encode(phoneNum, "utf-8") + "&category="
						+ tab4_category_status);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			break;

		case R.string.JSONDOWN_ORDER_PAYMENT:
			try {
				ProcessPostRequest process = new ProcessPostRequest(
						R.string.JSONDOWN_ORDER_PAYMENT);

				// Phone and mail are read from the preference keys "phoneNumber" and "eamil", the
				// same keys the cart dialog writes. A missing key sends an empty value.
				process.execute(getString(R.string.JSONDOWN_PREFIX)
						+ "/orders/users/add?", "user_idx="
						+ AppApplication.userIdx + "&price="
						+ c_gl.realPrice + "&user_tel="+ AppApplication.appSharedPreferences.getString("phoneNumber", "")+"&user_mail="+AppApplication.appSharedPreferences.getString("eamil", ""));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void clearNetwork(int _taskId, String query) {
		Log.d("test", "clearNetwork End");
		try {
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			switch (_taskId) {
			// 상품 상세정보 가져오기
			case R.string.JSONDOWN_GOODSLIST: {

				JSONObject root = new JSONObject(query);
				// Calling getString and then building a new JSONObject accepts data whether the
				// server sends it as an object or as a string holding one.
				JSONObject data = new JSONObject(root.getString("data"));

				// category, name and content are each a JSON object keyed by language. The value
				// under AppApplication.lanMode is used, and an absent field or an absent key gives
				// an empty string.
				String s_category = data.optString("category", "");

				if (s_category.length() < 1) {
					c_gl.category = "";
				} else {
					JSONObject j_category = new JSONObject(s_category);
					c_gl.category = j_category.optString(AppApplication.lanMode, "");
				}

				String s_name = data.optString("name", "");

				if (s_name.length() < 1) {
					c_gl.name = "";
				} else {
					JSONObject j_name = new JSONObject(s_name);
					c_gl.name = j_name.optString(AppApplication.lanMode, "");
				}

				actionbar_title.setText(c_gl.name);

				String s_content = data.optString("content", "");

				if (s_content.length() < 1) {
					c_gl.content = "";
				} else {
					JSONObject j_content = new JSONObject(s_content);
					c_gl.content = j_content.optString(AppApplication.lanMode, "");
				}

				c_gl.originalPrice = data.optInt("originalPrice", 0);
				c_gl.discountPercent = data.optInt("discountPercent", 0);
				c_gl.realPrice = data.optInt("realPrice", 0);
				c_gl.visible = data.optString("visible", "0");
				c_gl.isWifi = data.optString("isWifi", "0");
				c_gl.sequence = data.optInt("sequence", 0);
				c_gl.purchaseCnt = data.optInt("purchaseCnt", 0);
				c_gl.saleAmount = data.optInt("saleAmount", 0);
				c_gl.primaryPhotos = data.optString("primaryPhotos", "");
				c_gl.detailPhotos = data.optString("detailPhotos", "");
				// "[|]" matches a literal pipe, so "a|b" gives two URLs. An empty detailPhotos
				// gives one empty string, which produces one image view with an empty URL.
				String[] split = c_gl.detailPhotos.split("[|]");

				// Removing children from the end keeps the lower indices valid during deletion.
				// Only ResizeImageView children are removed, so the container's other children
				// stay, and a repeated reply on each resume does not pile up duplicate images.
				for (int k = shop_segment_1_parent_view.getChildCount() - 1; k >= 0; k--) {
					if (shop_segment_1_parent_view.getChildAt(k) instanceof ResizeImageView) {
						shop_segment_1_parent_view.removeViewAt(k);
					}
				}

				for (int j = 0; j < split.length; j++) {
					ResizeImageView imgView = new ResizeImageView(getActivity());
					imgView.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					shop_segment_1_parent_view.addView(imgView);
					String url_thumb = split[j];
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage(url_thumb, imgView,
							AppApplication.options,
							AppApplication.animateFirstListener);
				}

				c_gl.primaryIndex = data.optInt("primaryIndex", 0);
				c_gl.shopIdx = data.optInt("shopIdx", 0);

				String primaryPhotos = c_gl.primaryPhotos;

				photos = new ArrayList<>();
				photos.clear();

				// Without a pipe the whole string becomes a single photo, even when it is empty.
				if (c_gl.primaryPhotos.indexOf("|") != -1) {
					String[] photoSplit = c_gl.primaryPhotos.split("[|]");

					for (String photo : photoSplit) {
						photos.add(new Class_Banner("", photo, "", ""));
						Log.e("TEST", "photos.add = " + photo);
					}

				} else {
					photos.add(new Class_Banner("", c_gl.primaryPhotos, "", ""));
				}
				Log.e("TEST", "photos.size=" + photos.size());

				mAdapter = new LoopPagerAdapter(getChildFragmentManager(),
						getActivity(), photos.size(), photos, AppApplication.PAGER_DEFAULT);

				mPager.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				// Starting at photos.size()*1000 puts the pager far from item 0, on a whole
				// multiple of the photo count. For 3 photos it starts at item 3000, so the user
				// can swipe backwards as well as forwards.
				mPager.setCurrentItem(photos.size() * 1000, true);
				// The listener is attached after the jump, so the jump itself is not reported to
				// onPageScrolled.
				mPager.setOnPageChangeListener(this);

				if (timer != null) {
					timer.cancel();
				}
				// This only creates the timer; onResume and onPageScrolled start it. onFinish
				// fires two seconds after each start and advances one page. That automatic move
				// produces scroll callbacks, which restart the countdown, so the pager keeps
				// advancing two seconds after each movement ends.
				timer = new CountDownTimer(2000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {

						mPager.setCurrentItem(movePosition + 1, true);

					}
				};

				// The original price gets a strike-through line, added to the view's existing
				// paint flags.
				goods_originalPrice.setText(" ￥" + c_gl.originalPrice);
				goods_originalPrice.setPaintFlags(goods_originalPrice.getPaintFlags() |
						Paint.STRIKE_THRU_TEXT_FLAG);

				// For example, discountPercent 20 is shown as "20%↓".
				goods_discountPercent.setText(c_gl.discountPercent + "%↓");
				goods_realPrice.setText("￥" + c_gl.realPrice);
				goods_content.setText(c_gl.content);

				// The detail text view is shown only when the content is non-empty; otherwise it
				// is removed from layout with GONE.
				if (!"".equals(c_gl.content)) {
					goods_detail_content.setVisibility(View.VISIBLE);
					goods_detail_content.setText(c_gl.content);
				} else {
					goods_detail_content.setVisibility(View.GONE);
				}

				// This listener is attached only after the details reply. Without a saved phone
				// number, the dialog stores the entered phone and email and does not add anything
				// to the cart. A later tap, once phoneNumber_final is non-empty, posts the cart
				// add.
				shop_product_cart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(AppApplication.phoneNumber_final.length()<1) {
							final Dialog dialog = new Dialog(getActivity());
							dialog.setContentView(R.layout.dialog_layout_phonenum_mail);
							dialog.setTitle(getString(R.string.상품구매));

							Button cancleBtn = (Button) dialog
									.findViewById(R.id.dialog_negative_btn);
							Button positiveBtn = (Button) dialog
									.findViewById(R.id.dialog_positive_btn);
							TextView contnet = (TextView) dialog
									.findViewById(R.id.dialog_content);
							final EditText input_email = (EditText) dialog
									.findViewById(R.id.diaglog_input_email);
							final EditText input_phone = (EditText) dialog
									.findViewById(R.id.diaglog_input_phoneNum);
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
									AppApplication.appSharedPreferences = getActivity().getSharedPreferences(
											"calnolix", 0);
									SharedPreferences.Editor editor = AppApplication.appSharedPreferences
											.edit();

									editor.putString("phoneNumber", input_phone
											.getText().toString());
									editor.putString("eamil", input_email
											.getText().toString());

									// commit writes synchronously, so the order request reads the
									// new values right away.
									editor.commit();

									AppApplication.phoneNumber_final = input_phone
											.getText().toString();
									dialog.dismiss();
								}
							});
							dialog.show();
						}else {
							netWorkExecute(R.string.JSONDOWN_GOODS_CART_ADD);
						}
					}
				});

				break;
			}

			// 상품 문의 목록 가져오기
			case R.string.JSONDOWN_GOODS_QUESTIONLIST: {
				JSONObject root = new JSONObject(query);
				JSONArray data = root.getJSONArray("data");

				classGoodsQuestionList.clear();
				for (int i = 0; i < data.length(); i++) {
					JSONObject jo = data.getJSONObject(i);

					Class_GoodsQuestionList c_gql = new Class_GoodsQuestionList();

					c_gql.idx = jo.optInt("idx", 0);
					c_gql.userIdx = jo.optInt("userIdx", 0);
					c_gql.shopIdx = jo.optInt("shopIdx", 0);
					c_gql.goodsIdx = jo.optInt("goodsIdx", 0);
					c_gql.title = jo.optString("title", "");
					c_gql.content = jo.optString("content", "");

					String s_answer = jo.optString("answer", "");

					// An answer shorter than five characters counts as no answer. For example, the
					// text "null" has four characters and becomes empty.
					if (s_answer.length() < 5) {
						c_gql.answer = "";
					} else {
						c_gql.answer = s_answer;
					}

					// The dates are epoch milliseconds, and a missing value becomes the epoch
					// start.
					c_gql.regdate = new Date(jo.optLong("regdate", 0));
					c_gql.answerdate = new Date(jo.optLong("answerdate", 0));

					classGoodsQuestionList.add(c_gql);
				}
				// An empty list shows the no-question layout instead of the list. The adapter is
				// still replaced below.
				if (classGoodsQuestionList.size() < 1) {
					mNoQuestionLayout.setVisibility(View.VISIBLE);
					shop_question_listView.setVisibility(View.GONE);
				} else {
					mNoQuestionLayout.setVisibility(View.GONE);
					shop_question_listView.setVisibility(View.VISIBLE);
				}
				goodsQuestionListAdapter = new GoodsQuestionListAdapter(
						getActivity(), R.layout.shop_question_child_menu,
						classGoodsQuestionList);
				shop_question_listView.setAdapter(goodsQuestionListAdapter);
				shop_question_listView.setItemChecked(0, true);
				// 因为scrollview in listview只能显示第一行解决办法
				utils.setListViewHeightBasedOnChildren(shop_question_listView);
				break;
			}

			case R.string.JSONDOWN_GOODS_CANCEL_SEND: {
				try {
					JSONObject json = new JSONObject(query);

					// 成功提交到服务器数据后
					if (query != null) {
						String resultCode = Utils.jsonValueNullToString(json, "resultCode");

						// resultCode "0" means the request was accepted and "201" shows a
						// different message. For any other code no toast appears and the fields
						// keep their text.
						if ("0".equalsIgnoreCase(resultCode)) {
							netWorkExecute(R.string.JSONDOWN_GOODS_CANCELLIST);

							Toast.makeText(getActivity(), R.string.선택하신상품에대한취소환불접수가등록되었습니다, Toast.LENGTH_SHORT).show();
							shop_cancel_content.setText("");
							shop_cancel_phone.setText("");
						} else if ("201".equalsIgnoreCase(resultCode)) {
							Toast.makeText(getActivity(), R.string.구매내역이없습니다, Toast.LENGTH_SHORT).show();
							shop_cancel_content.setText("");
							shop_cancel_phone.setText("");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

			case R.string.JSONDOWN_GOODS_CART_ADD: {

				// Any reply moves to the cart screen; the body is not inspected.
				fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Shop_Cart(shop_idx, goods_idx), "Fragment_Shop_Cart").commit();

				break;
			}

			case R.string.JSONDOWN_GOODS_QUESTION_SEND: {
				// The reply body is not inspected. The fields are cleared and the question list is
				// fetched again.
				shop_question_content_q.setText("");
				shop_question_phone.setText("");

				netWorkExecute(R.string.JSONDOWN_GOODS_QUESTIONLIST);
				Toast.makeText(getActivity(), R.string.선택하신상품에대한문의가등록되었습니다, Toast.LENGTH_SHORT).show();

				break;
			}

			// 상품 평가 목록 가져오기 (최대 5개)
			case R.string.JSONDOWN_GOODS_REVIEWLIST: {
				JSONObject root = new JSONObject(query);
				JSONArray data = root.getJSONArray("data");

				classGoodsReviewList.clear();
				if (data.length() > 0) {
					shop_review_no_review.setVisibility(View.GONE);
					shop_review_listView.setVisibility(View.VISIBLE);
					int loopLength;

					// At most five reviews are shown. A reply with 8 reviews keeps the first 5.
					if (data.length() > 5) {
						loopLength=5;
					} else {
						loopLength=data.length();
					}
					for (int i = 0; i < loopLength; i++) {
						JSONObject jo = data.getJSONObject(i);
						Class_GoodsReviewList c_grl = new Class_GoodsReviewList();

						c_grl.idx=jo.optInt("idx", 0);
						c_grl.userIdx=jo.optInt("userIdx", 0);
						c_grl.shopIdx=jo.optInt("shopIdx", 0);
						c_grl.goodsIdx=jo.optInt("goodsIdx", 0);
						c_grl.title=jo.optString("title", "");
						c_grl.imageUrl=jo.isNull("photos")?"":jo.optString("photos", "");
						c_grl.content=jo.isNull("content")?"":jo.optString("content", "");
						// getLong throws JSONException when regdate is missing. That ends this
						// case before the adapter is replaced, leaving the list holding only the
						// reviews parsed so far.
						c_grl.regdate=new Date(jo.getLong("regdate"));
						if(!jo.isNull("user")) {
							c_grl.userId=jo.getJSONObject("user").getString("userid");
							// 사용자 아이디는 앞 5자만 표시
							if(c_grl.userId!=null&&c_grl.userId.length()>5){
								c_grl.userId=c_grl.userId.substring(0, 5);
								c_grl.userId=c_grl.userId+"***";
							}
						}

						classGoodsReviewList.add(c_grl);
					}
					goodsReviewListAdapter = new GoodsReviewListAdapter(
							getActivity(), R.layout.shop_review_child_menu,
							classGoodsReviewList,
							new asyncTaskCatch() {
								@Override
								public void processFinish (int taskId, String result){
									// The adapter reports back through this callback, and the
									// review list is fetched again.
									netWorkExecute(R.string.JSONDOWN_GOODS_REVIEWLIST);
								}

								@Override
								public void onError (int taskId, String result){
								}
							});

					shop_review_listView.setAdapter(goodsReviewListAdapter);
					shop_review_listView.setItemChecked(0, true);
					// 因为scrollview in listview只能显示第一行解决办法
					utils.setListViewHeightBasedOnChildren(shop_review_listView);
				} else {
					shop_review_no_review.setVisibility(View.VISIBLE);
					shop_review_listView.setVisibility(View.GONE);
				}
				break;
			}
			// 商品购买
			case R.string.JSONDOWN_ORDER_PAYMENT:
				JSONObject root2 = new JSONObject(query);
				JSONObject data2 = new JSONObject(root2.getString("data"));

				// Both tn and orderno are required. If either is missing, JSONException skips the
				// payment start.
				String tn = data2.getString("tn");

				ORDER_NUM = data2.getString("orderno");
				netWorkExecute(R.string.JSONDOWN_ORDER_PAYMENT_ORDER);
				String serverMode = "01";
				UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class,
						null, null, tn, serverMode);

				break;
			// 주문번호 확인
			case R.string.JSONDOWN_ORDER_PAYMENT_OK:
			// Whatever status was reported, this reply moves to Fragment_Shop_Result.
			fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Shop_Result(0, 0, true), "Fragment_Shop_Result").commit();

				break;
			default:
				break;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		setCurrentPosition(PROGRESS_END);
	}

	/**
	 * Maps the UnionPay result text to a status: "success" gives 1, "fail" or "cancel" gives 9,
	 * and any other text leaves 0. A null result throws inside the try and nothing is reported.
	 * The report uses ORDER_NUM, and its reply goes through clearNetwork with the task id the
	 * network module supplies.
	 */
	private void paymentReultCallBack(String result) {
		try {
			int status = 0;
			if (result.equalsIgnoreCase("success")) {
				Toast.makeText(getActivity(), getString(R.string.결제성공),
						Toast.LENGTH_SHORT).show();
				status = 1;
			} else if (result.equalsIgnoreCase("fail")) {
				Toast.makeText(getActivity(), getString(R.string.결제실패),
						Toast.LENGTH_SHORT).show();
				status = 9;
			} else if (result.equalsIgnoreCase("cancel")) {
				Toast.makeText(getActivity(), getString(R.string.주문결제취소),
						Toast.LENGTH_SHORT).show();
				status = 9;
			}

			AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT_OK(
					getActivity(), ORDER_NUM, status, new asyncTaskCatch() {
						@Override
						public void processFinish(int taskId, String result) {
							clearNetwork(taskId, result);
						}

						@Override
						public void onError(int taskId, String result) {}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbind nulls the bound views. The pager, photos and adapter are reset here too, so the
		// next onCreateView and details reply rebuild them from scratch. The timer is left to
		// onStop.
		ButterKnife.unbind(this);

		mPager = null;
		photos = new ArrayList<>();
		movePosition = 0;
		mAdapter = null;
	}

	@Override
	public void run() {
		String tn = null;
		InputStream is = null;

		try {
			URL myURL = new URL(TN_URL_01);
			URLConnection ucon = myURL.openConnection();
			// The connect timeout is 120000 ms, that is, two minutes. No read timeout is set.
			ucon.setConnectTimeout(120000);
			is = ucon.getInputStream();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int i = -1;
			while ((i = is.read()) != -1) {
				baos.write(i);
			}
			// toString decodes the bytes with the platform default charset.
			tn = baos.toString();
			is.close();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		Message msg = mHandler.obtainMessage();
		msg.obj = tn;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Every scroll callback restarts the two-second countdown, so the automatic advance waits
		// until motion stops and then moves to the page after the one last reported.
		movePosition = position;
		timer.cancel();
		timer.start();
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

/*
 * Shows one shop product and takes it from display through to a cart entry or an order. onResume
 * asks AppApplication.networkModule for the product detail, reviews and questions, and passes this
 * activity as the asyncTaskCatch. Each reply comes back through processFinish into clearNetwork,
 * which switches on the same string-resource id that netWorkExecute used for the request. The
 * detail reply fills c_gl, the prices, the photo pager, the detail images and, for option
 * products, mOptions with its three adapters. Buying runs through reserveCheck, then the
 * order-number request, then one order line per selection, and finishes with a completion request;
 * shared counters track how many replies are still pending.
 */
package com.calnolix.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.calnolix.adapter.GoodsQuestionListAdapter;
import com.calnolix.adapter.GoodsReviewListAdapter;
import com.calnolix.adapter.LoopPagerAdapter;
import com.calnolix.custom.ExpandableHeightListView;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.custom.ResizeImageView;
import com.calnolix.customdialog.ShareDialogActivity;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.customDialogSelect;
import com.calnolix.interfacemodule.datePickerDialogSelect;
import com.calnolix.interfacemodule.dateTimePickerDialogSelect;
import com.calnolix.object.Class_Banner;
import com.calnolix.object.Class_GoodsList;
import com.calnolix.object.Class_GoodsQuestionList;
import com.calnolix.object.Class_GoodsReviewList;
import com.calnolix.object.Class_ProductOptions;
import com.calnolix.object.Class_ProductOptionsDetail;
import com.calnolix.utils.PrivateUtils;
import com.calnolix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three interfaces are implemented here. Runnable's run fetches a payment transaction number over
 * HTTP and hands it to mHandler. The page-change callbacks restart the photo auto-advance timer.
 * asyncTaskCatch receives every network reply made with this as the callback.
 */
public class ShopProductActivity extends FragmentActivity implements Runnable, ViewPager.OnPageChangeListener, asyncTaskCatch {
    @Bind(R.id.shop_tabHost) TabHost shop_tabHost;
    @Bind(R.id.radio_layout) RadioGroup radio_layout;
    @Bind(R.id.goods_realPrice) TextView goods_realPrice;
    @Bind(R.id.goods_discountPercent) TextView goods_discountPercent;
    @Bind(R.id.goods_originalPrice) TextView goods_originalPrice;
    @Bind(R.id.goods_detail_content) TextView goods_detail_content;
    @Bind(R.id.payText) TextView mPayTextTV;
    @Bind(R.id.reviewCount) TextView mReviewCountTV;
    @Bind(R.id.noQuestionLayout) RelativeLayout mNoQuestionLayout;
    /**
     * init resizes the photo pager to a square whose side is the screen width.
     */
    @Bind(R.id.goods_primaryPhotos) ViewPager mPager;
    @Bind(R.id.payIcon) ImageView mPayIconIV;
    @Bind(R.id.buttonLayout) LinearLayout mButtonLayout;
    @Bind(R.id.shopproduct_scrollView) ScrollView mScrollSV;
    /**
     * These fields make up the option popup. mOptionLayout holds the list of option levels, the
     * detail layout holds the choices for one level, and the select list holds the finished
     * selections with their counts.
     */
    @Bind(R.id.optionScroll) public ScrollView mOptionSV;
    @Bind(R.id.optionLayout) protected LinearLayout mOptionLayout;
    @Bind(R.id.closeLayout) protected LinearLayout mOptionCloseLayout;
    @Bind(R.id.popupLayout) protected LinearLayout mOptionPopupLayout;
    @Bind(R.id.optionList) public ExpandableHeightListView mOptionsLV;
    @Bind(R.id.detailOptionList) public ListView mOptionDetailLV;
    @Bind(R.id.detailOptionLayout) public LinearLayout mOptionDetailLayout;
    @Bind(R.id.detailOptionName) public TextView mOptionDetailNameTV;
    @Bind(R.id.optionTotalPriceText) protected TextView mOptionTotalPriceTV;
    @Bind(R.id.goods_review_btn) View goods_review_btn;
    @Bind(R.id.optionSelectList) public ExpandableHeightListView mOptionsSelectLV;
    @Bind(R.id.popupOpenBtn) public ImageView mOpenIV;
    @Bind(R.id.popupCloseBtn) public ImageView mCloseIV;
    /**
     * This row replaces the option lists when the product has no options, with its own quantity
     * and line total.
     */
    @Bind(R.id.noOptionLayout) public LinearLayout mNoOptionLayout;
    @Bind(R.id.noOptionTitle) public TextView mNoOptionTitleTV;
    @Bind(R.id.noOptionCnt) public TextView mNoOptionCntTV;
    @Bind(R.id.noOptionPrice) public TextView mNoOptionPriceTV;
    @Bind(R.id.noOptionPlus) public ImageButton mNoOptionPlusIB;
    @Bind(R.id.noOptionMinus) public ImageButton mNoOptionMinusIB;
    @Bind(R.id.shop_question_listView) ListView shop_question_listView;
    @Bind(R.id.shop_review_listView) ListView shop_review_listView;
    @Bind(R.id.shop_review_no_review) TextView shop_review_no_review;
    @Bind(R.id.shopdetail_review_more) TextView shopdetail_review_more;
    @Bind(R.id.shop_segment_1_parent_view) LinearLayout shop_segment_1_parent_view;
    @Bind(R.id.RelativeLayout_Segment1) RelativeLayout RelativeLayout_Segment1;
    @Bind(R.id.RelativeLayout_Segment2) RelativeLayout RelativeLayout_Segment2;
    @Bind(R.id.RelativeLayout_Segment3) RelativeLayout RelativeLayout_Segment3;
    @Bind(R.id.RelativeLayout_Segment4) RelativeLayout RelativeLayout_Segment4;
    @Bind(R.id.shop_product_cart) LinearLayout shop_product_cart;
    @Bind(R.id.shop_product_buy) LinearLayout shop_product_buy;
    @Bind(R.id.actionbar_back) ImageButton actionbar_back;
    @Bind(R.id.actionbar_shop) ImageButton actionbar_shop;
    @Bind(R.id.actionbar_title) TextView actionbar_title;
    /**
     * The product question form; the shop_question_write click validates it and sends it.
     */
    @Bind(R.id.shop_question_content_q) ExtensionEditText shop_question_content_q;
    @Bind(R.id.shop_question_phone) ExtensionEditText shop_question_phone;
    @Bind(R.id.shop_question_write) ImageButton shop_question_write;
    /**
     * The refund/exchange form; its request type comes from tab4_category_status.
     */
    @Bind(R.id.shop_cancel_content) ExtensionEditText shop_cancel_content;
    @Bind(R.id.shop_cancel_phone) ExtensionEditText shop_cancel_phone;
    @Bind(R.id.shop_cancel_write) ImageButton shop_cancel_write;

    /**
     * An alias for the activity, used as a Context inside anonymous classes and network calls,
     * where this would mean the inner object.
     */
    private Context context = this;
    private GoodsReviewListAdapter goodsReviewListAdapter;
    private GoodsQuestionListAdapter goodsQuestionListAdapter;
    private ArrayList<Class_GoodsReviewList> classGoodsReviewList;
    private ArrayList<Class_GoodsQuestionList> classGoodsQuestionList;
    /**
     * Both indexes come from intent extras and fall back to 0 when the extra is missing. Every
     * product request is keyed by them.
     */
    private int shop_idx;
    private int goods_idx;
    /**
     * This model is filled by the detail reply. For a product without options, count holds the
     * quantity to buy, and it is kept equal to mOptionCnt by optionChange.
     */
    private Class_GoodsList c_gl = new Class_GoodsList();
    /**
     * The index of the visible tab, 0 to 3, in the order tabInit adds the tabs.
     */
    private int selectedTab;
    private Utils utils = new Utils();
    /**
     * Holds "cancel" or "refund", depending on the radio button, and is sent with the refund form.
     */
    private String tab4_category_status = "cancel";
    /**
     * The buyer fields from here through receiveDay are copied from the "UserProfile" preferences
     * before an order and are sent with the payment and order-line requests.
     */
    private String userName = "";
    private String passportNum = "";
    private String phone = "";
    private String wechatId = "";
    /**
     * Reset to "" on each buy tap. The date pickers in reserveCheck set it, and it is later read
     * by the order-line requests rather than by the payment request.
     */
    private String receiveDay = "";
    /**
     * Read from the detail reply's "paymentMethods". A value of 0 lets the buy flow reach
     * reserveCheck, and 1 only restyles the buy button. The cart flow compares it against the
     * first cart item.
     */
    private int mPaymentMethods = 0;
    /**
     * The address run() connects to in order to fetch a transaction number.
     */
    private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn"; // 银联支付
    /**
     * Static, so one value is shared by every instance of this activity. It is set from the
     * payment reply's "orderno" and is read by the order-line and completion requests that follow.
     */
    private static String ORDER_NUM = "";
	/**
	 * The request code onActivityResult checks before reading a payment result.
	 */
	public static final int REQ_CODE_UNIONPAY = 10;
	/**
	 * The won sign for Locale.KOREA, used as the prefix of every price shown here.
	 */
	private String mKoreaWon = Currency.getInstance(Locale.KOREA).getSymbol();
	/**
	 * Passed together with a null list to optionDetailClear to reset every option level.
	 */
	private static final int OPTION_CLEAR_DEFAULT = -1;
	/**
	 * Read from the detail reply. reserveCheck consults it only for option products; a product
	 * without options always gets the single-date picker.
	 */
	private int mReserveType = 0; // 0: 날짜 선택 없음, 1: 날짜, 2: 날짜+시간, 3: 일자 구간
	private LayoutInflater mInflater;

	// 옵션
	private boolean mIsOption = false;
	/**
	 * One entry per option level. Each level's list holds its choices, and a choice's isCheck
	 * marks the one picked. Level i can only be opened once level i-1 is checked.
	 */
	private Class_ProductOptions[] mOptions;
	/**
	 * The finished option combinations. In each entry, stock is the quantity the buyer wants, not
	 * inventory, and limit is the most that may be ordered. The list is created only when the
	 * detail reply has at least one option.
	 */
	private ArrayList<Class_ProductOptions> mOptionsSelectList;
	private OptionAdapter mOptionAdapter;
	private OptionDetailAdapter mOptionDetailAdapter;
	private OptionSelectAdapter mOptionSelectAdapter;

    /**
     * Created in init on the main thread's looper, so run() can post its result back to the UI
     * from a worker thread.
     */
    private Handler mHandler = null;
    /**
     * The banner entries for the top pager, rebuilt from primaryPhotos on every detail reply.
     */
    private ArrayList<Class_Banner> photos = new ArrayList<Class_Banner>();
    /**
     * The last page reported by onPageScrolled. The timer advances to movePosition+1.
     */
    private int movePosition;
    private LoopPagerAdapter mAdapter;
    /**
     * Created only when there is more than one photo. It fires once, 2000 ms after a start, and
     * each restart begins the wait again. It is started in onResume and by page scrolls, and
     * cancelled in onStop.
     */
    private CountDownTimer timer;
    /**
     * The quantity for a product without options. The minus button keeps it at 1 or more.
     */
    private int mOptionCnt = 1;
    /**
     * Unit prices copied from c_gl, in won and in yuan, which optionChange multiplies by
     * mOptionCnt.
     */
    private int mRealPrice = 0;
    private int mRealPriceChn = 0;
    /**
     * The number of order-line replies still expected before the completion request is sent.
     */
    private int mOptionOrderCnt = 0;
    /**
     * Set when the popup is closed while the choice list is showing, so that reopening it shows
     * the choice list again.
     */
    private boolean mIsDetailShown = false;
    /**
     * The number of cart-add replies still expected. When it reaches 0 the cart screen opens.
     */
    private int mCartOrderCnt = 0;

    /**
     * Layout inflation and binding must come before init and tabInit, because both touch bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_product);
		ButterKnife.bind(this);

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // init runs first because it sets selectedTab to 0, and tabInit uses that value for
        // setCurrentTab.
        init();
        tabInit();

    	// measure(0, 0) measures with UNSPECIFIED specs, so getMeasuredHeight has a value before
    	// the first layout pass.
    	mButtonLayout.measure(0, 0);
    	mOptionCloseLayout.measure(0, 0);

    	// The scroll view's top margin from the layout XML is kept, and only the bottom margin is
    	// replaced.
    	FrameLayout.LayoutParams scrollParams = (FrameLayout.LayoutParams) mScrollSV.getLayoutParams();
    	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    	// The bottom margin equals the button bar's height, so the last part of the scrolling
    	// content is not hidden under the fixed buttons.
    	params.setMargins(0, scrollParams.topMargin, 0, mButtonLayout.getMeasuredHeight());
		mScrollSV.setLayoutParams(params);
		mScrollSV.requestLayout();
    }

    private void init() {

    	// A missing extra yields 0 rather than an exception. The try block only prints the
    	// exception if something still fails.
    	try {
        	shop_idx = getIntent().getIntExtra("shop_idx", 0);
        	goods_idx = getIntent().getIntExtra("goods_idx", 0);
        	classGoodsReviewList = new ArrayList<>();
        	classGoodsQuestionList = new ArrayList<>();
        	selectedTab = 0;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

        // 유니온페이 결제
        mHandler = new Handler(new Handler.Callback() {
			// Handles the Message that run() posts. A null or empty transaction number shows a
			// network-error dialog. Anything else is handed to UPPayAssistEx.startPayByJAR, which
			// starts the payment screen; its result comes back through onActivityResult.
			@Override
			public boolean handleMessage(Message msg) {
				// 这里写入子线程完成后的通知事件
				if(msg.obj == null || ((String)msg.obj).length() == 0){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(getString(R.string.오류가발생했습니다));
					builder.setMessage(getString(R.string.네트워크연결에실패했습니다다시시도해주세요));
					builder.setNegativeButton(getString(R.string.확인), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}else{
					// msg.obj is the text read from the connection in run().
					String tn = (String) msg.obj;
					String serverMode = "01";
                    UPPayAssistEx.startPayByJAR((Activity) context, PayActivity.class,
                            null, null, tn, serverMode);
				}
				// Returning false leaves the message to the Handler's own handleMessage as well,
				// which does nothing here.
				return false;
			}
		});

        // Display.getWidth gives the screen width in pixels. Using it for both the width and the
        // height makes the photo pager square.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        mPager.setLayoutParams(params);
    }

    /**
     * The detail, reviews and questions are requested again on every resume, so changes made on
     * screens opened from here, such as a new review, appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        // This also checks the first radio button again. If the second one was checked, the
        // listener sets tab4_category_status back to "cancel".
        ListViewSetting();
        netWorkExecute(R.string.JSONDOWN_GOODS_DETAIL);
        netWorkExecute(R.string.JSONDOWN_GOODS_REVIEWLIST);
        netWorkExecute(R.string.JSONDOWN_GOODS_QUESTIONLIST);

		// The timer is null until a detail reply with more than one photo arrives.
		if(timer != null)
			timer.start();
    }

    /**
     * The timer is cancelled so the pager does not keep flipping pages while the activity is not
     * visible.
     */
    @Override
    public void onStop() {
        super.onStop();

		if(timer != null)
			timer.cancel();
    }
    
    /**
     * Inflates the custom tab view and puts the label into its tabsText view.
     */
    private View createTabIndicator(String label) {

		View tabIndicator = getLayoutInflater().inflate(R.layout.custom_view_goods_detail_tabs_bg, null);
        TextView tv = (TextView)tabIndicator.findViewById(R.id.tabsText);
        tv.setText(label);

        return tabIndicator;
    }

    /**
     * Builds the four tabs. Each tab's tag and its label are the same string, and onTabChanged
     * matches on that tag.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void tabInit() {

		// setup() is needed before addTab because this TabHost is not hosted by a TabActivity.
		shop_tabHost.setup();

		TabHost.TabSpec spec1 = shop_tabHost.newTabSpec(getString(R.string.상품설명))
				.setContent(R.id.shopproduct_tab1)
				.setIndicator(createTabIndicator(getString(R.string.상품설명)));

		shop_tabHost.addTab(spec1);

		TabHost.TabSpec spec2 = shop_tabHost.newTabSpec(getString(R.string.상품평))
				.setContent(R.id.shopproduct_tab2)
				.setIndicator(createTabIndicator(getString(R.string.상품평)));

		shop_tabHost.addTab(spec2);

		TabHost.TabSpec spec3 = shop_tabHost.newTabSpec(getString(R.string.상품문의))
				.setContent(R.id.shopproduct_tab3)
				.setIndicator(createTabIndicator(getString(R.string.상품문의)));

		shop_tabHost.addTab(spec3);

		TabHost.TabSpec spec4 = shop_tabHost.newTabSpec(getString(R.string.환불교환))
				.setContent(R.id.shopproduct_tab4)
				.setIndicator(createTabIndicator(getString(R.string.환불교환)));

		shop_tabHost.addTab(spec4);

		// selectedTab is 0 here, set by init, so the first tab opens first.
		shop_tabHost.setCurrentTab(selectedTab);

		// Only one of the four segment layouts is visible at a time. Switching to the review or
		// question tab requests that list again.
		shop_tabHost
				.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
					public void onTabChanged(String tabId) {
						
						// Tags are compared ignoring case against the same strings used to build
						// the tabs. Any tag that matches none of the first three is treated as the
						// fourth tab.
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
							// The review list is requested each time its tab is chosen, on top of
							// the request made in onResume.
							netWorkExecute(R.string.JSONDOWN_GOODS_REVIEWLIST);
						} else if (tabId.equalsIgnoreCase(getString(R.string.상품문의))) {
							selectedTab = 2;
							RelativeLayout_Segment1.setVisibility(View.GONE);
							RelativeLayout_Segment2.setVisibility(View.GONE);
							RelativeLayout_Segment3.setVisibility(View.VISIBLE);
							RelativeLayout_Segment4.setVisibility(View.GONE);
							netWorkExecute(R.string.JSONDOWN_GOODS_QUESTIONLIST);
						} else {
							// The refund tab needs no data from the server, so no request is made.
							selectedTab = 3;
							RelativeLayout_Segment1.setVisibility(View.GONE);
							RelativeLayout_Segment2.setVisibility(View.GONE);
							RelativeLayout_Segment3.setVisibility(View.GONE);
							RelativeLayout_Segment4.setVisibility(View.VISIBLE);
						}
					}
				});

		// Sets the drawable drawn between tab indicators and removes the divider padding.
		shop_tabHost.getTabWidget().setDividerDrawable(
				R.drawable.goods_tab_divider);
		shop_tabHost.getTabWidget().setDividerPadding(0);
	}
    
    /**
     * Sets the list listeners and the refund radio group. Because it runs from onResume, it runs
     * again on every resume.
     */
    private void ListViewSetting() {

    	// These item-click listeners have empty bodies, so taps on review and question rows do
    	// nothing here.
    	shop_review_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

    	shop_question_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
    	
    	// Maps each radio button to the request type and changes the hint on the reason field to
    	// match.
    	radio_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.shop_cancel_radio1:

					tab4_category_status = "cancel";
					shop_cancel_content.setHint(getString(R.string.환불사유를간단히적어주세요));
					break;

				case R.id.shop_cancel_radio2:

					tab4_category_status = "refund";
					shop_cancel_content.setHint(getString(R.string.교환사유를간단히적어주세요));
					break;
				}
			}
		});

		// check() fires the listener when the checked button changes, which sets the type and the
		// hint.
		radio_layout.check(R.id.shop_cancel_radio1);
    }

    /**
     * Only a RESULT_OK reply with request code REQ_CODE_UNIONPAY is read. Other results go to the
     * superclass.
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		/**************************************************
		 * 
		 * 처리결과 확인
		 * 
		 * 받는 결과는 다음 값 중의 하나 : 　　　　"success" - 결제 성공 "fail" - 결제 실패 "cancel"
		 * - 결제 취소
		 * 
		 *************************************************/
		if (requestCode == REQ_CODE_UNIONPAY && resultCode == RESULT_OK) {
			// A null Intent or missing extras raise an exception inside the try block; it is
			// printed and the payment result is skipped.
			try {
				// The "pay_result" string is passed on and mapped to a status code in
				// paymentReultCallBack.
				String str = data.getExtras().getString("pay_result");
				paymentReultCallBack(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Any scroll, by the user or by the timer, records the page and restarts the 2000 ms
	 * countdown. When the timer moves the pager to the next page, that scroll restarts the timer
	 * again, which keeps the pages advancing.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		movePosition = position;

		if(timer != null) {
			timer.cancel();
			timer.start();
		}
	}

	/**
	 * Left empty; page tracking relies on onPageScrolled alone.
	 */
	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Holds the views of one option-level row, bound by ButterKnife and stored in the row's tag
	 * for reuse.
	 */
	public class OptionViewHolder {
		@Bind(R.id.optionLayout) public LinearLayout optionLayout;
		@Bind(R.id.optionName) public TextView nameTV;
		@Bind(R.id.optionArrow) public ImageView arrowIV;

		public OptionViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

	/**
	 * Holds the views of one choice row in the detail list.
	 */
	public class DetailOptionViewHolder {
		@Bind(R.id.detailOptionName) public TextView nameTV;
		@Bind(R.id.detailOptionInfo) public TextView infoTV;
		@Bind(R.id.detailOptionInfoLayout) public LinearLayout detailOptionInfoLayout;

		public DetailOptionViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

	/**
	 * Holds the views of one finished selection row, including its minus, plus and remove buttons.
	 */
	public class OptionSelectViewHolder {
		@Bind(R.id.optionName) public TextView nameTV;
		@Bind(R.id.optionCount) public TextView countTV;
		@Bind(R.id.optionPriceText) public TextView priceTV;
		@Bind(R.id.optionMinus) public ImageButton minusIB;
		@Bind(R.id.optionPlus) public ImageButton plusIB;
		@Bind(R.id.optionRemove) public ImageButton removeIB;

		public OptionSelectViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

	/**
	 * For an option product, adds up quantity × unit price in won over all selections; for
	 * example, 2 × 15000 + 1 × 8000 gives 38000. Otherwise it returns realPrice × count. The
	 * result is the amount sent with the payment request.
	 */
	private int getTotalPrice() {
    	int totalPrice = 0;

    	if (mIsOption) {

    		for (int i = 0; i < mOptionsSelectList.size(); i++) {
    			Class_ProductOptions vo = mOptionsSelectList.get(i);
    			totalPrice += vo.stock * vo.priceKor;
    		}
    	} else {
    		totalPrice = c_gl.realPrice * c_gl.count;
    	}

    	return totalPrice;
    }

    /**
     * Called here only with a null list, which resets every level: all picks are cleared, every
     * choice is unchecked and the highlight goes back to the first level.
     */
    private void optionDetailClear(int idx, ArrayList<Class_ProductOptionsDetail> list) {

    	// mOptions must already be built, which the detail reply does before any choice can be
    	// tapped.
    	if (list == null) {
    		Utils.log("초기화 스타트 != " + list);
    		int optionSize = mOptions.length;

    		for (int i = 0; i < optionSize; i++) {

    			// Only level 0 is highlighted, so the next combination starts at the first level.
    			if (i == 0) {
    				mOptions[i].isImageCheck = true;
    			} else {
    				mOptions[i].isImageCheck = false;
    			}

    			mOptions[i].isCheck = false;
    			mOptions[i].selectName = "";

    			ArrayList<Class_ProductOptionsDetail> voList = mOptions[i].list;

    			if (voList != null && voList.size() > 0) {

    				for (int j = 0; j < voList.size(); j++) {
    					mOptions[i].list.get(j).isCheck = false;
    				}
    			}
    		}
    	} else {

    		if (idx != OPTION_CLEAR_DEFAULT) {

    			for (Class_ProductOptionsDetail vo : list) {
    				vo.isCheck = false;
    			}
    		} else {

    			for (Class_ProductOptionsDetail vo : list) {

    				if (vo.idx == idx) {
    					vo.isCheck = true;
    				} else {
    					vo.isCheck = false;
    				}
    			}
    		}
    	}

    }

    /**
     * Switches between the list of levels and the choice list for one level. The bottom button bar
     * is hidden while the choice list is showing.
     */
    private void optionSelectLayoutVisible(boolean visible) {

		if (visible) {
			mOptionDetailLayout.setVisibility(View.VISIBLE);
			mOptionLayout.setVisibility(View.GONE);
			mButtonLayout.setVisibility(View.GONE);
		} else {
			mOptionDetailLayout.setVisibility(View.GONE);
			mOptionLayout.setVisibility(View.VISIBLE);
			mButtonLayout.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Adds up both currencies over all selections and writes the total line. For example, one row
     * of 12000 won, 70 yuan and quantity 3 gives totals of 36000 and 210 before number formatting.
     */
    private void priceChange() {
		int totalPriceKor = 0;
		int totalPriceChn = 0;

		// The select list must exist, so this is only reached for products whose detail reply held
		// options.
		for (Class_ProductOptions vo : mOptionsSelectList) {
			totalPriceKor += vo.priceKor * vo.stock;
			totalPriceChn += vo.priceChn * vo.stock;
		}

		mOptionTotalPriceTV.setText(mKoreaWon + Utils.numberFormat(Integer.toString(totalPriceKor), ",") +
				"(約￥" + Utils.numberFormat(Integer.toString(totalPriceChn), ",") + ")");

		// The selection rows read their quantity from the list, so they only redraw after this
		// notify. Every change to a quantity ends here.
		mOptionSelectAdapter.notifyDataSetChanged();
	}

	/**
	 * When selections exist, the level area is limited to 500 px if its last measured height was
	 * larger; otherwise it wraps its content. The measured height comes from the most recent
	 * layout pass.
	 */
	private void optionLayoutHeightChange(boolean isCheck) {

		if (mOptionLayout != null) {
			LinearLayout.LayoutParams params = null;

			if (isCheck) {

					// For example, a measured height of 620 gives a fixed 500, while 300 leaves
					// the height as wrap_content.
					if (mOptionLayout.getMeasuredHeight() > 500) {
						params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 500);
					} else {
						params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					}
			} else {
				params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}

			mOptionLayout.setLayoutParams(params);
		}
	}

	/**
	 * Keeps c_gl.count equal to mOptionCnt and writes the line total to both the row and the total
	 * text. For example, a count of 3 at 10000 won gives 30000.
	 */
	private void optionChange() {
		c_gl.count = mOptionCnt;
		mNoOptionCntTV.setText(Integer.toString(mOptionCnt));
		mNoOptionPriceTV.setText(mKoreaWon + Utils.numberFormat(Integer.toString(mOptionCnt * mRealPrice), ",") +
				"(約￥" + Utils.numberFormat(Integer.toString(mOptionCnt * mRealPriceChn), ",") + ")");
		mOptionTotalPriceTV.setText(mKoreaWon + Utils.numberFormat(Integer.toString(mOptionCnt * mRealPrice), ",") +
				"(約￥" + Utils.numberFormat(Integer.toString(mOptionCnt * mRealPriceChn), ",") + ")");
	}

	/**
	 * Opens or closes the popup. For option products there are three states: if both lists are
	 * hidden, it opens the choice list when it was open last time and the level list otherwise; if
	 * the level list is showing, it hides it; if the choice list is showing, it closes it and sets
	 * mIsDetailShown. The return value is always true.
	 */
	private boolean optionOpenCheck(boolean isLayoutOpen) {
		if (mIsOption) {

			if (isLayoutOpen) {
				int optionVisible = mOptionLayout.getVisibility();
				int optionDetailVisible = mOptionDetailLayout.getVisibility();

				// The open and close icons are swapped in each branch, so only the icon that
				// matches the next action is visible.
				if (optionVisible == View.GONE && optionDetailVisible == View.GONE) {

					if (mIsDetailShown) {
						// Reopening the choice list also hides the level list and the button bar,
						// through optionSelectLayoutVisible(true).
						optionSelectLayoutVisible(true);
						mCloseIV.setVisibility(View.VISIBLE);
						mOpenIV.setVisibility(View.GONE);
						mIsDetailShown = false;
					} else {
						mOptionLayout.setVisibility(View.VISIBLE);
						mCloseIV.setVisibility(View.VISIBLE);
						mOpenIV.setVisibility(View.GONE);
					}
				} else if (optionVisible == View.VISIBLE && optionDetailVisible == View.GONE) {
					mOptionLayout.setVisibility(View.GONE);
					mOpenIV.setVisibility(View.VISIBLE);
					mCloseIV.setVisibility(View.GONE);
				} else if (optionDetailVisible == View.VISIBLE) {
					// mIsDetailShown is set here so the next open goes back to this choice list.
					mIsDetailShown = true;
					// This call shows the button bar again; the lines after it then hide both
					// lists.
					optionSelectLayoutVisible(false);
					mOptionLayout.setVisibility(View.GONE);
					mOptionDetailLayout.setVisibility(View.GONE);
					mOpenIV.setVisibility(View.VISIBLE);
					mCloseIV.setVisibility(View.GONE);
				}
			}
		} else {

			// A product without options has only the level area, so it is a plain show/hide
			// toggle. Every caller in this class passes true.
			if (isLayoutOpen) {
				Utils.log("여기입니까?");
				int optionVisible = mOptionLayout.getVisibility();
				if (optionVisible == View.GONE) {
					mOptionLayout.setVisibility(View.VISIBLE);
					mCloseIV.setVisibility(View.VISIBLE);
					mOpenIV.setVisibility(View.GONE);
				} else {
					mOptionLayout.setVisibility(View.GONE);
					mOpenIV.setVisibility(View.VISIBLE);
					mCloseIV.setVisibility(View.GONE);
				}
			} else {
				Utils.log("여기가 아닙니까?");
			}
		}

		return true;
	}

	/**
	 * Returns true while the popup is hidden. The buy and cart handlers then open the popup
	 * instead of ordering, so the first tap shows the options and a later tap places the order.
	 */
	private boolean optionOpenCheck() {
		return (mOptionLayout != null && mOptionLayout.getVisibility() == View.GONE) ? true : false;
	}

	/**
	 * ButterKnife sends taps on all of these views to this one method, which switches on the view
	 * id.
	 */
	@OnClick({ R.id.share, R.id.reviewCountLayout,
			R.id.popupOpenBtn, R.id.popupCloseBtn,
			R.id.noOptionMinus, R.id.noOptionPlus, R.id.detailOptionNameLayout})
	void onOptionClick(View v) {
		switch (v.getId()) {

			case R.id.share:

				// The share screen receives the main photo, the product index, name and content,
				// and the shop index under the key "detailIdx".
				Intent intent3 = new Intent(this, ShareDialogActivity.class);
				intent3.setAction("SHARE_SNS_GOODSDETAIL");
				intent3.putExtra("photo", c_gl.mainPhotos);
				intent3.putExtra("idx", c_gl.idx);
				intent3.putExtra("name", c_gl.name);
				intent3.putExtra("detailIdx", shop_idx);
				intent3.putExtra("content", c_gl.content);
				startActivity(intent3);

				break;

			case R.id.reviewCountLayout:
				// Changing the tab fires onTabChanged, which also requests the review list.
				shop_tabHost.setCurrentTab(1);
				break;

			// The open and close buttons call the same toggle, because the toggle decides what to
			// do from the current visibility.
			case R.id.popupOpenBtn:
				optionOpenCheck(true);
				break;

			case R.id.popupCloseBtn:
				optionOpenCheck(true);
				break;

			case R.id.noOptionMinus:
				// The quantity cannot drop below 1, so a tap at 1 changes nothing.
				if (mOptionCnt > 1) {
					mOptionCnt--;
					optionChange();
				}
				break;

			case R.id.noOptionPlus:
				// Each change goes through optionChange so c_gl.count and the price texts stay in
				// step.
				mOptionCnt++;
				optionChange();
				break;

			// Tapping the choice list's header goes back to the level list.
			case R.id.detailOptionNameLayout:
				optionSelectLayoutVisible(false);
				break;
		}
	}

	/**
	 * The header, buy, review and form buttons; each case starts an activity or a request.
	 */
	@OnClick({ R.id.actionbar_back, R.id.actionbar_shop,
			R.id.shop_product_buy,
			R.id.goods_review_btn, R.id.shopdetail_review_more,
			R.id.shop_question_write, R.id.shop_cancel_write})
	void onClick(View v) {

		switch (v.getId()) {

		case R.id.actionbar_back:
			finish();
			break;

		case R.id.actionbar_shop:

			Intent intent = new Intent(this, ShopCartActivity.class);
			startActivity(intent);
			break;

		case R.id.shop_product_buy:
			// Ordering only continues while the popup is showing; otherwise this tap opens it.
			if (!optionOpenCheck()) {
				// If reading the preferences fails, spf stays null and every profile field stays
				// "".
				SharedPreferences spf = null;

				try {
					spf = getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

				} catch (Exception e)
				{
					e.printStackTrace();
				}


				String firstName, lastName, passportNumber = "";
				String wechatid = "";
				firstName = "";
				lastName = "";

				// Every missing key defaults to "". The phone number goes straight into the phone
				// field.
				if(spf!=null)
				{
					firstName = spf.getString("firstName_eng", "");
					lastName = spf.getString("lastName_eng", "");
					passportNumber = spf.getString("passport_num", "");
					wechatid = spf.getString("wechatId", "");
					phone = spf.getString("phone", "");
				}

				// getString with a "" default can still return null if the stored value is null,
				// so null is turned into "".
				if(phone == null)
					phone = "";

				// Clears a day left over from an earlier order, so an order without a picker sends
				// "".
				receiveDay = "";
				// Missing name, passport number or phone number opens the personal-information
				// dialog. The WeChat id is not part of this check.
				if(lastName.equals("") || firstName.equals("") || passportNumber.equals("") || phone.equals("")) {

					Utils.log("예약 데이터 !");
					// 선택한 옵션들 확인
					if (mIsOption) {

						// An option product with nothing selected leaves the switch, so no dialog
						// appears.
						if (mOptionsSelectList.size() == 0) break;

						// These loops only log the selections.
						for (int i = 0; i < mOptionsSelectList.size(); i++) {
							Class_ProductOptions vo = mOptionsSelectList.get(i);
							Utils.log("IDX : " + vo.idx + "   Stock : " + vo.stock + "  Name : " + vo.name + " Selectidx : " + vo.selectIdx);
						}
					} else {
						Utils.log("Select Price = " + c_gl.realPrice + "  Cnt : " + c_gl.count);
					}

					// The positive button reads the profile preferences again, expecting the
					// dialog to have saved them, posts a user update and then goes on with the
					// order.
					PrivateUtils.viewReservationDialog(context, "", getString(R.string.반드시정확한개인정보를입력해야만할인혜택을받으실수있습니다),
							new customDialogSelect() {
								@Override
								public void onPositiveButtonClick(Dialog dialog) {

									try {
										SharedPreferences passportSharedPreferences = getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
										passportNum = passportSharedPreferences.getString("passport_num", "");
										wechatId = passportSharedPreferences.getString("wechatId", "");
										phone = passportSharedPreferences.getString("phone", "");

										String lastName = passportSharedPreferences.getString("lastName_eng", "");
										String firstName = passportSharedPreferences.getString("firstName_eng", "");
										userName = firstName + " " + lastName;

										// Each value is URL-encoded as UTF-8 and joined as
										// "&key=value". The string starts with "&".
										String params = "" + "&phone=" + URLEncoder.encode(phone, "utf-8") + "&wechatId=" + URLEncoder.encode(wechatId, "utf-8") + "&passportNumber=" + URLEncoder.encode(passportNum, "utf-8") + "&passportEngFirstname=" + URLEncoder.encode(firstName, "utf-8") + "&passportEngLastname=" + URLEncoder.encode(lastName, "utf-8");
										// The update's reply is only parsed and its result code is
										// not used. The order below runs without waiting for the
										// reply.
										AppApplication.networkModule.JSONDOWN_USERS_UPDATE(getApplicationContext(), params, new asyncTaskCatch() {
											@Override
											public void processFinish(int taskId, String result) {
												try {
													JSONObject json = new JSONObject(result);
													json.getInt("resultCode");
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}

											@Override
											public void onError(int taskId, String result) {

											}
										});

									// Only payment method 0 moves on to the picker and order; for
									// other values this handler stops here.
									if (mPaymentMethods == 0) {
										reserveCheck(false);
									}

									if (dialog != null)
										dialog.dismiss();

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onNegativeButtonClick(Dialog dialog) {
								if (dialog != null)
									dialog.dismiss();
							}
						});
					} else {
						// The profile is complete, so the locally read values become the buyer
						// fields and the flow goes straight to reserveCheck.
						passportNum = passportNumber;
						wechatId = wechatid;
						userName = firstName + " " + lastName;

						if (mPaymentMethods == 0) {
							reserveCheck(false);
						}
					}
			} else {
				optionOpenCheck(true);
			}

			break;

		// Opens the review editor with the request id as its action, an empty category and both
		// indexes.
		case R.id.goods_review_btn:

			Intent intent1 = new Intent(context, WriteReviewActivity.class);
			intent1.setAction(getString(R.string.JSONDOWN_GOODS_REVIEW_SEND));
			intent1.putExtra("category", "");
			intent1.putExtra("shop_idx", shop_idx);
			intent1.putExtra("goods_idx", goods_idx);
			startActivity(intent1);
			break;

		// Opens the full review list with the same extras.
		case R.id.shopdetail_review_more:

			Intent intent2 = new Intent(context, ReviewDetailActivity.class);
			intent2.setAction(getString(R.string.JSONDOWN_GOODS_REVIEWLIST));
			intent2.putExtra("category", "");
			intent2.putExtra("shop_idx", shop_idx);
			intent2.putExtra("goods_idx", goods_idx);
			startActivity(intent2);
			break;

		case R.id.shop_question_write:

			// Both fields are trimmed before the empty check. The content is checked before the
			// phone number, so only the first problem is shown.
			if (shop_question_content_q.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), getString(R.string.내용을입력해주세요), Toast.LENGTH_LONG).show();
			} else if (shop_question_phone.getText().toString().trim()
					.equals("")) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.전화번호를입력해주세요), Toast.LENGTH_LONG).show();
			} else {
				netWorkExecute(R.string.JSONDOWN_GOODS_QUESTION_SEND);
			}
			break;

		case R.id.shop_cancel_write:

			// The refund form is sent as it stands; the request type comes from the radio group.
			netWorkExecute(R.string.JSONDOWN_GOODS_CANCEL_SEND);
			break;
		}
	}

	/**
	 * Every request made with this as the callback comes back here, keyed by its request id.
	 */
	@Override
	public void processFinish(int taskId, String result) {
		clearNetwork(taskId, result);
	}

	/**
	 * Left empty, so a failed request shows nothing and leaves the screen unchanged.
	 */
	@Override
	public void onError(int taskId, String result) {

	}

	/**
	 * Sends one cart-add request per selection, with its quantity, won unit price and option
	 * index. For a product without options it sends one request with option index 0.
	 */
	private void cartOrder(String receiveDay) {
		if (mIsOption) {
			// The counter is set before any request goes out, so the CART_ADD case in clearNetwork
			// can count the replies down to 0.
			mCartOrderCnt = mOptionsSelectList.size();
			for (int i = 0; i < mOptionsSelectList.size(); i++) {
				Class_ProductOptions vo = mOptionsSelectList.get(i);
				Utils.log("장바구니에 담습니다 선택된 이름 : " + vo.name + "  IDx : " + vo.idx);
				AppApplication.networkModule.JSONDOWN_GOODS_CART_ADD(context, shop_idx, goods_idx, vo.stock, vo.priceKor, vo.idx, receiveDay, this);
			}
		} else {
			// A single request, so one reply opens the cart.
			mCartOrderCnt = 1;
			AppApplication.networkModule.JSONDOWN_GOODS_CART_ADD(context, shop_idx, goods_idx, c_gl.count, c_gl.realPrice, 0, receiveDay, this);
		}
	}

	/**
	 * isCart chooses between adding to the cart and starting a payment. The date step depends on
	 * mReserveType: 0 needs no date, 1 asks for a date, 2 for a date and time, and 3 for a date
	 * range.
	 */
	private void reserveCheck(final boolean isCart) {

		if (mIsOption) {
			// With no selections nothing happens.
			if (mOptionsSelectList.size() == 0) return;

			switch (mReserveType) {

				case 0:

					if (isCart) {
						cartOrder(null);
					} else {
						// The payment request does not carry receiveDay. The day is read later,
						// when the order lines are sent.
						AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT(context, getTotalPrice(), userName, passportNum, phone, wechatId, this);
					}

					break;

				case 1:

					// A single-date picker; the range overload below has an empty body because
					// that mode is not requested.
					PrivateUtils.calendarDialog(context, false, new datePickerDialogSelect() {
						@Override
						public void onPositiveButtonClick(Dialog dialog,final int year, final int month, final int day) {
							// receiveDay is the year, month and day joined with hyphens. Month and
							// day go through Utils.dayFormat.
							receiveDay = year + "-" + Utils.dayFormat(month) + "-" + Utils.dayFormat(day);

							if (isCart) {
								cartOrder(receiveDay);
							} else {
								// ShopProductActivity.this is needed because, inside the anonymous
								// class, this means the listener.
								AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT(context, getTotalPrice(), userName, passportNum, phone, wechatId, ShopProductActivity.this);
							}
						}

						@Override
						public void onPositiveButtonClick(
								Dialog dialog, int startYear, int startMonth,
								int startDay, int endYear, int endMonth,
								int endDay) {

						}

						@Override
						public void onNegativeButtonClick(Dialog dialog) {
							if (dialog != null) dialog.dismiss();
						}
					});

					break;

				case 2:
					// The date-time picker adds hour and minute after a space, joined with a
					// colon.
					PrivateUtils.calendarDateDialog(context, new dateTimePickerDialogSelect() {
						@Override
						public void onPositiveButtonClick(Dialog dialog,final int year, final int month, final int day,
								final int hour, final int minute) {

							receiveDay = year + "-" + Utils.dayFormat(month) + "-" + Utils.dayFormat(day)
							+ " " + Utils.dayFormat(hour) + ":" + Utils.dayFormat(minute);

							if (isCart) {
								cartOrder(receiveDay);
							} else {
								AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT(context, getTotalPrice(), userName, passportNum, phone, wechatId, ShopProductActivity.this);
							}
						}

						@Override
						public void onNegativeButtonClick(Dialog dialog) {

						}
					});

					break;

				case 3:

					// The range picker; only its six-argument callback does any work.
					PrivateUtils.calendarDialog(context, true, new datePickerDialogSelect() {
						@Override
						public void onPositiveButtonClick(Dialog dialog,final int year, final int month, final int day) {

						}

						@Override
						public void onPositiveButtonClick(Dialog dialog,
								int startYear, int startMonth, int startDay,
								int endYear, int endMonth, int endDay) {
							// The year, month and day of each end are joined into digits and
							// compared as integers to check the order.
							String start = startYear + Utils.dayFormat(startMonth) + Utils.dayFormat(startDay);
							String end = endYear + Utils.dayFormat(endMonth) + Utils.dayFormat(endDay);
						
							int startInt = Integer.parseInt(start);
							int endInt = Integer.parseInt(end);

							// A start later than the end shows the error toast, and nothing is
							// ordered or added.
							if (startInt > endInt) {
								Toast.makeText(getApplicationContext(), getString(R.string.오류가발생했습니다), Toast.LENGTH_LONG).show();
							} else {
								// The range is stored as two hyphenated dates joined by " ~ ".
								receiveDay = startYear + "-" + Utils.dayFormat(startMonth) + "-" + Utils.dayFormat(startDay)
								+ " ~ " + endYear + "-" + Utils.dayFormat(endMonth) + "-" + Utils.dayFormat(endDay);

								if (isCart) {
									cartOrder(receiveDay);
								} else {
									AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT(context, getTotalPrice(), userName, passportNum, phone, wechatId, ShopProductActivity.this);
								}
							}
						}

						@Override
						public void onNegativeButtonClick(Dialog dialog) {
							if (dialog != null) dialog.dismiss();
						}
					});

					break;
			}

		} else {

			// A product without options always asks for a single date, whatever mReserveType
			// holds.
			PrivateUtils.calendarDialog(context, false, new datePickerDialogSelect() {
				@Override
				public void onPositiveButtonClick(Dialog dialog,final int year, final int month, final int day) {
					receiveDay = year + "-" + Utils.dayFormat(month) + "-" + Utils.dayFormat(day);

					if (isCart) {
						cartOrder(receiveDay);
					} else {
						AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT(context, getTotalPrice(), userName, passportNum, phone, wechatId, ShopProductActivity.this);
					}
				}

				@Override
				public void onPositiveButtonClick(
						Dialog dialog, int startYear, int startMonth,
						int startDay, int endYear, int endMonth,
						int endDay) {

				}

				@Override
				public void onNegativeButtonClick(Dialog dialog) {
					if (dialog != null) dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Called for the last level. Gathers the index of every checked choice across all levels,
	 * comma-separated, and asks the server for the last level's choices along that path, with
	 * prices and stock.
	 */
	private void optionDetailDataSetting(final int position) {

		Utils.log("라스트 옵션이빈다");
		// isFirst keeps the separator off the front; for example, checked indexes 12 and 40 give
		// "12,40".
		StringBuilder selectOptions = new StringBuilder();
		boolean isFirst = true;
		int size = mOptions.length;

		for (int i = 0; i < size; i++) {

			ArrayList<Class_ProductOptionsDetail> tempList = mOptions[i].list;

			for (Class_ProductOptionsDetail vo : tempList) {

				if (vo.isCheck) {

					if (isFirst) {
						selectOptions.append(Integer.toString(vo.idx));
						isFirst = false;
					} else {
						selectOptions.append("," + Integer.toString(vo.idx));
					}
				}
			}
		}

		Utils.log("옵션들! = " + selectOptions.toString());
		// The reply replaces the choice list with the server's entries and opens it, titled with
		// the tapped level's name.
		AppApplication.networkModule.JSONDOWN_GOODS_DETAIL_OPTION(getApplicationContext(), goods_idx, selectOptions.toString(), new asyncTaskCatch() {
			@Override
			public void processFinish(int taskId, String result) throws NullPointerException {
				Utils.log("result = " + result);

				try {
					JSONObject root = new JSONObject(result);
					JSONArray joa = root.getJSONArray("data");
					int joaSize = joa.length();
					JSONObject jo = null;
					ArrayList<Class_ProductOptionsDetail> list = new ArrayList<Class_ProductOptionsDetail>();

					for (int i = 0; i < joaSize; i++) {
						jo = joa.getJSONObject(i);

						Class_ProductOptionsDetail vo = new Class_ProductOptionsDetail();
						vo.idx = jo.optInt("idx", 0);
						vo.goodsIdx = jo.optInt("goodsIdx", 0);
						String name = jo.optString("opItem", "");
						String[] nameArray = null;

						// "opItem" may hold the whole path. Only the text after the last comma is
						// kept; for example, "Red,L" gives "L".
						if (name.contains(",")) {
							nameArray = name.split(",");
						}

						if (nameArray != null) {
							vo.name = nameArray[nameArray.length - 1];
						} else {
							vo.name = name;
						}

						// These entries carry real prices, so OptionDetailAdapter shows their
						// price-and-stock line.
						vo.priceKor = jo.optInt("opPriceKor", 0);
						vo.priceChn = jo.optInt("opPriceChn", 0);
						vo.stock = jo.optInt("opStock", 0);
						list.add(vo);
					}

					// position is the tapped level index, captured as final by the enclosing
					// method.
					mOptionDetailNameTV.setText(mOptions[position].name);
					mOptionDetailAdapter.setData(list, position, false);
					mOptionDetailAdapter.notifyDataSetChanged();
					optionSelectLayoutVisible(true);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(int taskId, String result) {

			}
		});
	}

	/**
	 * Draws one row per option level. A row is highlighted when its isImageCheck is set, and shows
	 * the picked choice's name once the level is checked.
	 */
	public class OptionAdapter extends BaseAdapter {
		private OptionViewHolder mViewHolder;

		@Override
		public int getCount() {
			return mOptions.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Rows are reused through their view holder tag. The holder is kept in a field but only
		 * used within one getView call.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				v = mInflater.inflate(R.layout.row_option, null);
				mViewHolder = new OptionViewHolder(v);
				v.setTag(mViewHolder);
			} else {
				mViewHolder = (OptionViewHolder) v.getTag();
			}

			Class_ProductOptions vo = mOptions[position];

			mViewHolder.nameTV.setText(vo.name);

			// The highlight marks the level the user should pick next.
			if (vo.isImageCheck) {
				mViewHolder.optionLayout.setBackgroundResource(R.drawable.product_option_bg_p);
				mViewHolder.arrowIV.setBackgroundResource(R.drawable.product_down_pink);
			} else {
				mViewHolder.optionLayout.setBackgroundResource(R.drawable.product_option_bg_n);
				mViewHolder.arrowIV.setBackgroundResource(R.drawable.product_down_gray);
			}

			// This replaces the text set above, so a checked level shows its choice instead of its
			// level name.
			if (vo.isCheck) {
				mViewHolder.nameTV.setText(vo.selectName);
			} else {
				mViewHolder.nameTV.setText(vo.name);
			}

			return v;
		}
	}

	/**
	 * Shows the choices of one level. mParentPosition tells the detail click listener which level
	 * these rows belong to.
	 */
	public class OptionDetailAdapter extends BaseAdapter {
		private ArrayList<Class_ProductOptionsDetail> mDataList = new ArrayList<Class_ProductOptionsDetail>();
		private int mParentPosition = 0;
		private String mWon = Currency.getInstance(Locale.KOREA).getSymbol();
		public DetailOptionViewHolder mViewHolder;

		OptionDetailAdapter() {

		}

		/**
		 * Builds new entries from each item's fields, so marks set on mOptions entries are not
		 * shared with these rows. The click listener instead finds the pick in mOptions by index.
		 */
		public void setData(ArrayList<Class_ProductOptionsDetail> getList, int parentPosition, boolean isLastOption) {
			this.mDataList = new ArrayList<Class_ProductOptionsDetail>();
			this.mParentPosition = parentPosition;

			for (Class_ProductOptionsDetail vo : getList) {
				this.mDataList.add(new Class_ProductOptionsDetail(
						vo.idx, vo.goodsIdx, vo.name,
						vo.priceKor, vo.priceChn, vo.stock,
						vo.reserve
				));
			}
		}

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * The row's values are also stored in keyed view tags, which the detail click listener
		 * reads back.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				v = mInflater.inflate(R.layout.row_detail_option, null);
				mViewHolder = new DetailOptionViewHolder(v);
				v.setTag(mViewHolder);
			} else {
				mViewHolder = (DetailOptionViewHolder) v.getTag();
			}

			Class_ProductOptionsDetail vo = mDataList.get(position);

			mViewHolder.nameTV.setText(vo.name);

			// A won price of -1 marks a choice from a level that is not the last, set when the
			// detail reply was parsed, so its price line is hidden.
			if (vo.priceKor > -1) {
				String info = mWon + Utils.numberFormat(Integer.toString(vo.priceKor), ",") +
						"(約￥" + Utils.numberFormat(Integer.toString(vo.priceChn), ",") + ")" + " / " +
						getString(R.string.남은수량) + " : " + getString(R.string.n개, vo.stock);

				// Zero stock greys out the row and strikes its text through. Because rows are
				// reused, the other branches reset the colour and flags.
				if (vo.stock == 0) {
					mViewHolder.infoTV.setTextColor(Color.parseColor("#D8D8D8"));
					mViewHolder.nameTV.setTextColor(Color.parseColor("#D8D8D8"));
					mViewHolder.infoTV.setPaintFlags(mViewHolder.infoTV.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
					mViewHolder.nameTV.setPaintFlags(mViewHolder.nameTV.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					mViewHolder.infoTV.setTextColor(Color.parseColor("#8a000000"));
					mViewHolder.nameTV.setTextColor(Color.parseColor("#8a000000"));
					mViewHolder.infoTV.setPaintFlags(0);
					mViewHolder.nameTV.setPaintFlags(0);
				}

				mViewHolder.infoTV.setText(info);
				mViewHolder.detailOptionInfoLayout.setVisibility(View.VISIBLE);
			} else {
				// The price line is hidden, and the colour and flags are reset so a reused row
				// does not keep the out-of-stock look.
				mViewHolder.detailOptionInfoLayout.setVisibility(View.GONE);
				mViewHolder.infoTV.setTextColor(Color.parseColor("#8a000000"));
				mViewHolder.nameTV.setTextColor(Color.parseColor("#8a000000"));
				mViewHolder.infoTV.setPaintFlags(0);
				mViewHolder.nameTV.setPaintFlags(0);
			}

			// The string resource ids are used as tag keys; each key holds one value the detail
			// click listener needs.
			v.setTag(R.string.optionIdx, vo.idx);
			v.setTag(R.string.optionName, vo.name);
			v.setTag(R.string.optionStock, vo.stock);
			v.setTag(R.string.optionPriceKor, vo.priceKor);
			v.setTag(R.string.optionPriceChn, vo.priceChn);

			return v;
		}
	}

	/**
	 * Draws the finished selections. Each row's buttons change that selection's quantity or remove
	 * it, and each change ends in priceChange.
	 */
	public class OptionSelectAdapter extends BaseAdapter {
		private OptionSelectViewHolder mViewHolder;

		@Override
		public int getCount() {
			return mOptionsSelectList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				v = mInflater.inflate(R.layout.row_option_select, null);
				mViewHolder = new OptionSelectViewHolder(v);
				v.setTag(mViewHolder);
			} else {
				mViewHolder = (OptionSelectViewHolder) v.getTag();
			}

			// vo.stock here is the chosen quantity, which is multiplied into each row's price.
			Class_ProductOptions vo = mOptionsSelectList.get(position);

			mViewHolder.nameTV.setText(vo.name);
			mViewHolder.countTV.setText(Integer.toString(vo.stock));
			mViewHolder.priceTV.setText(mKoreaWon + Utils.numberFormat(Integer.toString(vo.priceKor * vo.stock), ",") +
					"(約￥" + Utils.numberFormat(Integer.toString(vo.priceChn * vo.stock), ",") + ")");
			// The row position goes into the button's tag because rows are reused. The listener is
			// replaced on each bind, so it always reads the current position.
			mViewHolder.minusIB.setTag(position);
			mViewHolder.minusIB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (int) v.getTag();

					 // The quantity stays at 1 or more; removing a selection is done with the
					 // remove button.
					 if (mOptionsSelectList.get(position).stock > 1) {
						 mOptionsSelectList.get(position).stock--;
					 }

					 priceChange();
				}
			});

			mViewHolder.plusIB.setTag(position);
			mViewHolder.plusIB.setTag(R.string.optionIdx, vo.idx);
			// The optionStock key holds the selection's limit, the most that may be ordered, not
			// its current count.
			mViewHolder.plusIB.setTag(R.string.optionStock, vo.limit);
			mViewHolder.plusIB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (int) v.getTag();
					int idx = (int) v.getTag(R.string.optionIdx);
					int limit = (int) v.getTag(R.string.optionStock);

					Class_ProductOptions vo = mOptionsSelectList.get(position);
					int stock = vo.stock;

					// The count only goes up while the new count stays within the limit; for
					// example, with a limit of 3 and a count of 3, nothing changes.
					if ((stock + 1) <= limit) {
						mOptionsSelectList.get(position).stock++;
					}

					Utils.log("추가하려는 상품의 IDX = " + idx + "  현재 선택한 개수 : " + stock + "   해당 상품의 최대 개수 : " + limit);

					 priceChange();
				}
			});

			mViewHolder.removeIB.setTag(position);
			mViewHolder.removeIB.setTag(R.string.optionIdx, vo.idx);
			mViewHolder.removeIB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (int) v.getTag();

					try {
						// A stale position throws IndexOutOfBoundsException, which is caught.
						// priceChange still runs and redraws the list.
						mOptionsSelectList.remove(position);

						// When the last selection is removed, the cap on the level area's height
						// is lifted.
						if (mOptionsSelectList.size() == 0) {
							optionLayoutHeightChange(false);
						}

					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
					}

					priceChange();
				}
			});

			return v;
		}
	}

	/**
	 * Sends one request chosen by its string-resource id. clearNetwork handles the replies under
	 * the same ids.
	 */
	private void netWorkExecute(int id) {

		switch (id) {

		case R.string.JSONDOWN_GOODS_CANCEL_SEND:

			try {
				String content = shop_cancel_content.getText().toString();
				String phoneNum = shop_cancel_phone.getText().toString();
				// The reason and the phone number are URL-encoded as UTF-8. The type is "cancel"
				// or "refund".
				AppApplication.networkModule.JSONDOWN_GOODS_CANCEL_SEND(context, shop_idx, goods_idx, URLEncoder.encode(content, "utf-8"), URLEncoder.encode(phoneNum, "utf-8"), tab4_category_status, this);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;

		case R.string.JSONDOWN_GOODS_CARTLIST:
			AppApplication.networkModule.JSONDOWN_GOODS_CARTLIST(context, this);
			break;

		// Adding to the cart does not send a request directly; it first goes through
		// reserveCheck(true), which may ask for a date.
		case R.string.JSONDOWN_GOODS_CART_ADD:
			reserveCheck(true);
			break;

		// The detail reply builds most of the screen; see the JSONDOWN_GOODS_DETAIL case in
		// clearNetwork.
		case R.string.JSONDOWN_GOODS_DETAIL:
			AppApplication.networkModule.JSONDOWN_GOODS_DETAIL(context, goods_idx, this);
			break;

		case R.string.JSONDOWN_GOODS_QUESTIONLIST:
			AppApplication.networkModule.JSONDOWN_GOODS_QUESTIONLIST(context, shop_idx, goods_idx, this);
			break;

		case R.string.JSONDOWN_GOODS_QUESTION_SEND:

			try {
				String content = shop_question_content_q.getText().toString();
				String phoneNum = shop_question_phone.getText().toString();
				AppApplication.networkModule.JSONDOWN_GOODS_QUESTION_SEND(context, shop_idx, URLEncoder.encode(phoneNum, "utf-8"), goods_idx, URLEncoder.encode(content, "utf-8"), this);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;

		case R.string.JSONDOWN_GOODS_REVIEWLIST:
			AppApplication.networkModule.JSONDOWN_GOODS_REVIEWLIST(context, shop_idx, goods_idx, this);
			break;

		case R.string.JSONDOWN_ORDER_PAYMENT_ORDER:

			// One order line per selection, each with the shared order number, receiveDay, option
			// index, won unit price and quantity.
			if (mIsOption) {
				Utils.log("상점 주문을 시도합니다. 옵션이 있어용 = " + mOptionsSelectList.size());
				// The counter is set before any line is sent, so the completion request waits for
				// the last reply.
				mOptionOrderCnt = mOptionsSelectList.size();

				// 선택한 옵션마다 주문 요청
				for (int i = 0; i < mOptionsSelectList.size(); i++) {
					Class_ProductOptions vo = mOptionsSelectList.get(i);
					Utils.log("주문 옵션 Idx = " + vo.idx);
					AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT_ORDER(context, ORDER_NUM, c_gl, userName, passportNum, phone, wechatId, receiveDay, vo.idx, vo.priceKor, vo.stock, this);
				}
			} else {
				Utils.log("상점 주문을 시도합니다. 옵션이 없어용");
				// For a product without options, mOptionOrderCnt is not set. From 0, the single
				// reply takes it to -1, which passes the <= 0 check.
				AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT_ORDER(context, ORDER_NUM, c_gl, userName, passportNum, phone, wechatId, receiveDay, 0, 0, 0, this);
			}
			break;
		}
	}

	/**
	 * Handles every reply, switching on the request id. A JSONException in any case shows the
	 * error toast; a NullPointerException is only printed.
	 */
	public void clearNetwork(int _taskId, String query) {

		try {
			getSupportFragmentManager();
			JSONObject json;
			
			switch (_taskId) {
			
			// Builds the whole product view from the detail reply: prices, names, photos, the cart
			// listener and the option structure.
			case R.string.JSONDOWN_GOODS_DETAIL:
				
				JSONObject root = new JSONObject(query);
				// "data" is read with getString and parsed again, which accepts it whether it
				// arrives as a nested object or as JSON text.
				JSONObject data = new JSONObject(root.getString("data"));
				Utils.log("Data = " + data);
				
				JSONObject goodsJo = data.getJSONObject("goods");
				Utils.log("GoodsJo = " + goodsJo.toString());

				// A missing or non-integer "paymentMethods" falls back to 0.
				try {
					mPaymentMethods = goodsJo.getInt("paymentMethods");
				} catch (JSONException e) {
					mPaymentMethods = 0;
				}

				// 결제수단 위챗일때
				if (mPaymentMethods == 1) {
					// Each view is null-checked because the reply can arrive after onDestroy has
					// unbound the views.
					if (shop_product_buy != null) shop_product_buy.setBackgroundResource(R.drawable.wechat_product_btn);
					if (mPayIconIV != null) mPayIconIV.setBackgroundResource(R.drawable.wechat_pay_icon);
					if (mPayTextTV != null) mPayTextTV.setText(getString(R.string.WeChatPay));
				}

				// The cart and buy buttons become visible only once the detail has loaded.
				if (shop_product_cart != null) shop_product_cart.setVisibility(View.VISIBLE);
				if (shop_product_buy != null) shop_product_buy.setVisibility(View.VISIBLE);
				// getInt throws if "goodsReviewCount" is missing, which stops the rest of this
				// case and shows the error toast.
				if (mReviewCountTV != null) mReviewCountTV.setText(Integer.toString(goodsJo.getInt("goodsReviewCount")));

				c_gl.idx = goods_idx;
				c_gl.shopIdx = shop_idx;

				// The category may be a JSON map from language code to text. The entry for
				// AppApplication.lanMode is used, and text that is not JSON is kept as it is.
				String s_category = goodsJo.optString("category", "");
				if(s_category.length()<1) {
					c_gl.category = "";
				} else {
					// 다국어 처리
					try {
						JSONObject j_category = new JSONObject(s_category);
						c_gl.category = j_category.optString(AppApplication.lanMode, "");
					} catch (JSONException e) {
						e.printStackTrace();
						c_gl.category = s_category;
					}
				}

				// A non-empty name must be JSON, or the parse error stops this case. nameWorld
				// keeps the whole map for the history entry written after an order.
				String s_name = goodsJo.optString("name", "");
				if(s_name.length()<1) {
					c_gl.name = "";
					c_gl.nameWorld = "";
				} else {
					// 다국어 처리
					JSONObject j_name = new JSONObject(s_name);
					c_gl.name = j_name.optString(AppApplication.lanMode, "");
					c_gl.nameWorld = j_name.toString();
				}
				actionbar_title.setText(c_gl.name);
				mNoOptionTitleTV.setText(c_gl.name);

				String s_content = goodsJo.optString("content", "");
				if(s_content.length()<1) {
					c_gl.content = "";
				} else {
					// 다국어 처리
					JSONObject j_content = new JSONObject(s_content);
					// The content text for the current language, or "" if that language is
					// missing.
					c_gl.content = j_content.optString(AppApplication.lanMode, "");
				}

				// Each numeric field defaults to 0 when it is missing.
				c_gl.originalPrice = goodsJo.optInt("originalPrice", 0);
				c_gl.originalPriceChn = goodsJo.optInt("originalPriceChn", 0);
				c_gl.discountPercent = goodsJo.optInt("discountPercent", 0);
				c_gl.realPrice = goodsJo.optInt("realPrice", 0);
				c_gl.realPriceChn = goodsJo.optInt("realPriceChn", 0);
				c_gl.visible = goodsJo.optString("visible", "0");
				c_gl.isWifi = goodsJo.optString("isWifi", "0");
				c_gl.sequence = goodsJo.optInt("sequence", 0);
				c_gl.purchaseCnt = goodsJo.optInt("purchaseCnt", 0);
				c_gl.saleAmount = goodsJo.optInt("saleAmount", 0);
				//PrimaryPhotos 는 대표사진들
				c_gl.primaryPhotos = goodsJo.optString("primaryPhotos", "");
				// DetailPhotos 는 상세사진들
				c_gl.detailPhotos = goodsJo.optString("detailPhotos", "");
				// Decides which picker reserveCheck shows for option products.
				mReserveType = goodsJo.optInt("reserveType", 0);
				// optionChange below sets count back to mOptionCnt right away, so a quantity
				// chosen before a resume survives the new fetch.
				c_gl.count = 1;
				mRealPrice = c_gl.realPrice;
				mRealPriceChn = c_gl.realPriceChn;

				optionChange();

				// "isOption" equal to 1 switches on the option flow. Any other value shows the
				// simple quantity row instead.
				if (goodsJo.optInt("isOption", 0) == 1) {
					mIsOption = true;
					mOptionTotalPriceTV.setText(mKoreaWon + "0(約￥0)");
				} else {
					mIsOption = false;
					mOptionSV.setVisibility(View.GONE);
					mNoOptionLayout.setVisibility(View.VISIBLE);
				}

				Utils.log("mIsOption = " + mIsOption);

				// detailPhotos 사진 배열만큼 ImageView 생성하여 붙임
				for (int k = shop_segment_1_parent_view.getChildCount() - 1; k >= 0; k--) {
					if (shop_segment_1_parent_view.getChildAt(k) instanceof ResizeImageView) shop_segment_1_parent_view.removeViewAt(k);
				}
				// split("[|]") splits on a literal pipe. An empty string gives one element, which
				// produces one image with an empty URL.
				String[] split = c_gl.detailPhotos.split("[|]");
				for (int j=0; j< split.length; j++) {
					// Each detail photo gets its own full-width ResizeImageView, loaded through
					// the Universal Image Loader with the app's options.
					ResizeImageView imgView = new ResizeImageView(context);
					imgView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					shop_segment_1_parent_view.addView(imgView);
					String url_thumb = split[j];
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage(url_thumb, imgView, AppApplication.options, AppApplication.animateFirstListener);
				}
				
				// 상단 ViewPager 용 데이터
				c_gl.primaryIndex = goodsJo.optInt("primaryIndex", 0);
				// shopIdx is replaced by the value in the reply.
				c_gl.shopIdx = goodsJo.optInt("shopIdx", 0);

				String primaryPhotos = c_gl.primaryPhotos;

				photos = new ArrayList<>();

				photos.clear();
				// mainPhotos is kept from earlier fetches, because c_gl lives as long as the
				// activity; only an unset value takes the first photo.
				if(c_gl.primaryPhotos.indexOf("|")!=-1) {
					String[] photoArray = c_gl.primaryPhotos.split("[|]");

					for (String photo : photoArray) {
						photos.add(new Class_Banner("",photo,"",""));

						if (c_gl.mainPhotos == null || c_gl.mainPhotos.equals("")) c_gl.mainPhotos = photo;
					}
				} else {
					photos.add(new Class_Banner("",c_gl.primaryPhotos,"",""));
					c_gl.mainPhotos = c_gl.primaryPhotos;
				}

				// The adapter is given the photo count and list for the goods-detail pager mode.
				mAdapter = new LoopPagerAdapter(getSupportFragmentManager(), context, photos.size(), photos, AppApplication.PAGER_GOODS_DETAIL);
				mPager.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				// Starts at photos.size() × 1000; for example, 3 photos give item 3000, a multiple
				// of the photo count.
				mPager.setCurrentItem(photos.size() * 1000, true);
				// The listener is set after the jump, and the scroll callbacks that follow are
				// what first start the timer.
				mPager.setOnPageChangeListener(this);


				// An existing timer is cancelled before a new one replaces it, so two timers never
				// run at once. With a single photo the old timer object is kept.
				if(photos.size()>1){
					if (timer != null) timer.cancel();
					timer = new CountDownTimer(2000, 1000) {
						public void onTick(long millisUntilFinished) {}

						public void onFinish() {

							// movePosition comes from the latest scroll, so the pager moves one
							// page on from where the user left it.
							if(mPager!=null)
								mPager.setCurrentItem(movePosition+1, true);
						}
					};
				}

				// The original price is shown struck through. The real price appears in both
				// currencies.
				goods_originalPrice.setText(mKoreaWon + Utils.numberFormat(Integer.toString(c_gl.originalPrice), ","));
				goods_originalPrice.setPaintFlags(goods_originalPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
				goods_realPrice.setText(mKoreaWon + Utils.numberFormat(Integer.toString(c_gl.realPrice), ",") +
						"(約￥" + Utils.numberFormat(Integer.toString(c_gl.realPriceChn), ",") + ")");

				goods_discountPercent.setText(c_gl.discountPercent + "");

				// An empty content string hides the text view instead of showing an empty block.
				if(!"".equals(c_gl.content)){
					goods_detail_content.setVisibility(View.VISIBLE);
					goods_detail_content.setText(c_gl.content);
				}else{
					goods_detail_content.setVisibility(View.GONE);
				}

				// The listener is set again on every detail reply. Like the buy button, it opens
				// the popup first if the popup is hidden.
				shop_product_cart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (!optionOpenCheck()) {

							if(AppApplication.phoneNumber_final.length()<0) {

								// This dialog collects a phone number and an email, stores them in
								// the "calnolix" preferences and updates
								// AppApplication.phoneNumber_final.
								final Dialog dialog = new Dialog(context);
								dialog.setContentView(R.layout.dialog_layout_phonenum_mail);
								dialog.setTitle(getString(R.string.상품구매));

								Button cancleBtn = (Button) dialog.findViewById(R.id.dialog_negative_btn);
								Button positiveBtn = (Button) dialog.findViewById(R.id.dialog_positive_btn);
								TextView contnet = (TextView) dialog.findViewById(R.id.dialog_content);
								final EditText input_email = (EditText) dialog.findViewById(R.id.diaglog_input_email);
								final EditText input_phone = (EditText) dialog.findViewById(R.id.diaglog_input_phoneNum);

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
										AppApplication.appSharedPreferences = getSharedPreferences("calnolix", 0);
										SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();
										ed.putString("phoneNumber", input_phone.getText().toString());
										ed.putString("eamil", input_email.getText().toString());
										ed.commit();
										AppApplication.phoneNumber_final = input_phone.getText().toString();
										dialog.dismiss();
									}
								});

								dialog.show();
							} else
							{
								// Requests the cart first, so the cart's payment method can be
								// compared with this product's before anything is added.
								netWorkExecute(R.string.JSONDOWN_GOODS_CARTLIST);
							}
						} else {
							optionOpenCheck(true);
						}
					}
				});

				JSONArray optionJoa = null;

				try {
					// A missing "options" array is caught and leaves optionJoa null, so no option
					// setup happens.
					optionJoa = data.getJSONArray("options");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (optionJoa != null) {

					if (optionJoa.length() > 0) {
						int optionSize = optionJoa.length();
						// The array size matches the reply. Each slot is filled in the loop below.
						mOptions = new Class_ProductOptions[optionSize];
						Utils.log("OptionsSize = " + mOptions.length);

						for (int i = 0; i < optionSize; i++) {
							Utils.log("Option = " + optionJoa.get(i));
							JSONObject optionJo = (JSONObject) optionJoa.get(i);
							Class_ProductOptions options = new Class_ProductOptions();
							options.idx = optionJo.optInt("idx", 0);
							options.name = optionJo.optString("opName", "");

							// getJSONArray throws if "children" is missing, and that stops the
							// whole detail case.
							JSONArray childrenJoa = optionJo.getJSONArray("children");

							if (childrenJoa != null) {
								int childrenSize = childrenJoa.length();

								if (childrenSize > 0) {
									ArrayList<Class_ProductOptionsDetail> detailOptionsList = new ArrayList<Class_ProductOptionsDetail>();

									for (int j = 0; j < childrenSize; j++) {
										JSONObject childrenJo = childrenJoa.getJSONObject(j);
										Class_ProductOptionsDetail detailOptions = new Class_ProductOptionsDetail();
										detailOptions.idx = childrenJo.optInt("idx", 0);
										detailOptions.goodsIdx = childrenJo.optInt("goodsIdx", 0);
										detailOptions.name = childrenJo.optString("opName", "");
										// -1 marks these choices as structural, with no price.
										// OptionDetailAdapter then hides their price line.
										detailOptions.priceKor = -1;
										detailOptionsList.add(detailOptions);
									}

									options.list = detailOptionsList;
								}
							}

							mOptions[i] = options;
						}

						// The adapters and the select list are created only here. An option
						// product whose options array is empty never gets them.
						if (mOptions != null && mOptions.length > 0) {
							mOptionAdapter = new OptionAdapter();
							mOptionsLV.setExpanded(true);
							mOptionsLV.setAdapter(mOptionAdapter);
							// The first level starts highlighted, and its display name is set to
							// its own name.
							mOptions[0].isImageCheck = true;
							mOptions[0].selectName = mOptions[0].name;
							mOptionAdapter.notifyDataSetChanged();
							mOptionDetailAdapter = new OptionDetailAdapter();
							mOptionDetailLV.setAdapter(mOptionDetailAdapter);
							// A transparent selector removes the pressed highlight from the level
							// rows.
							mOptionsLV.setSelector(new ColorDrawable(0));
							mOptionsSelectList = new ArrayList<Class_ProductOptions>();
							mOptionSelectAdapter = new OptionSelectAdapter();
							mOptionsSelectLV.setExpanded(true);
							mOptionsSelectLV.setAdapter(mOptionSelectAdapter);
							mOptionsSelectLV.setSelector(new ColorDrawable(0));

							// A level can be opened only when the level before it is checked. The
							// last level gets its choices from the server; the other levels use
							// their local lists.
							mOptionsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
									Utils.log("position = " + position + "  OptionSize = " + mOptions.length);

									// For example, with three levels, tapping the level at
									// position 2 needs position 1 to be checked, and since 2 + 1
									// == 3 its choices are fetched.
									if (position > 0) {

										if (mOptions[position - 1].isCheck) {

											if (position + 1 == mOptions.length) {
												optionDetailDataSetting(position);
											} else {
												mOptionDetailNameTV.setText(mOptions[position].name);
												mOptionDetailAdapter.setData(mOptions[position].list, position, false);
												mOptionDetailAdapter.notifyDataSetChanged();
												optionSelectLayoutVisible(true);
											}
										} else {
											Utils.log("이전 옵션에 선택되지 않았습니다.");
										}
									} else {

										if ((position + 1) == mOptions.length) {
											Utils.log("여기입니까?");
											optionDetailDataSetting(position);
										} else {
											Utils.log("첫번쪰 옵션입니까?");
											mOptionDetailNameTV.setText(mOptions[position].name);

											// This loop only logs the current marks.
											for (int i = 0; i < mOptions[position].list.size(); i++) {
												Utils.log("Checked = " + mOptions[position].list.get(i).isCheck);
											}

											mOptionDetailAdapter.setData(mOptions[position].list, position, false);
											mOptionDetailAdapter.notifyDataSetChanged();
											optionSelectLayoutVisible(true);
										}
									}
								}
							});

						// When a choice is tapped, every level from this one onward is reset, the
						// choice is marked by its index, and the highlight moves to the next
						// level. At the last level the full combination is added to the
						// selections.
						mOptionDetailLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
								// The level comes from the adapter, and the row's values come back
								// from the keyed tags set in OptionDetailAdapter.getView.
								int parentPosition = mOptionDetailAdapter.mParentPosition;
								int idx = (int) view.getTag(R.string.optionIdx);
								int limit = (int) view.getTag(R.string.optionStock);
								int priceKor = (int) view.getTag(R.string.optionPriceKor);
								int priceChn = (int) view.getTag(R.string.optionPriceChn);
								String name = (String) view.getTag(R.string.optionName);

								Utils.log("Limit = " + limit);
								int size = mOptions.length;

								for (int i = 0; i < size; i++) {

									if (parentPosition == i) {

										if (mOptions.length > 1) {
											// Resetting from parentPosition onward means changing
											// an earlier level drops every pick made below it.
											for (int j = parentPosition; j < mOptions.length; j++) {
												mOptions[j].selectName = "";
												mOptions[j].isCheck = false;
												mOptions[j].isImageCheck = false;

												ArrayList<Class_ProductOptionsDetail> tempList = mOptions[j].list;

												for (Class_ProductOptionsDetail vo : tempList) {
													vo.isCheck = false;
												}
											}
										}

										ArrayList<Class_ProductOptionsDetail> tempList = mOptions[i].list;

										for (Class_ProductOptionsDetail vo : tempList) {

											if (vo.idx == idx) {
												vo.isCheck = true;
											} else {
												vo.isCheck = false;
											}
										}
										
										mOptions[i].selectName = name;
										mOptions[i].isCheck = true;

										// On the last level the highlight stays put; otherwise it
										// moves to the next level.
										if ((i + 1) == size) {
											Utils.log("다음 옵션은 그대로입니다.");
											mOptions[i].isImageCheck = true;
										} else {
											Utils.log("다음 옵션은 +1입니다.");
											mOptions[i].isImageCheck = false;
											mOptions[i + 1].isImageCheck = true;
										}
									}
								}

								if ((parentPosition + 1) == size) {

									Utils.log("가장 하위 옵션입니다. = " + limit);
									// A new selection is built from the checked choices. selectIdx
									// receives their indexes in level order.
									Class_ProductOptions selectVo = new Class_ProductOptions(mOptions.length);
									int addCnt = 0;
									StringBuilder optionFullNameSB = new StringBuilder();

									for (int j = 0; j < size; j++) {
										ArrayList<Class_ProductOptionsDetail> tempList = mOptions[j].list;

										for (Class_ProductOptionsDetail vo : tempList) {

											// The display name is the names of the checked
											// choices, each followed by a space, with the tapped
											// choice's name appended at the end.
											if (vo.isCheck) {
												optionFullNameSB.append(vo.name + " ");
												selectVo.selectIdx[addCnt] = vo.idx;
												selectVo.idx = idx;
												addCnt++;
											}
										}
									}

									selectVo.idx = idx;
									selectVo.priceKor = priceKor;
									selectVo.priceChn = priceChn;
									selectVo.stock = 1;
									// limit comes from the tapped row's stock and caps this
									// selection's quantity.
									selectVo.limit = limit;

									selectVo.name = name;
									optionFullNameSB.append(selectVo.name);
									selectVo.name = optionFullNameSB.toString();
									// Duplicates are found by the full display name. A match adds
									// one to the existing row instead of adding a second row.
									int selectIdx = -1;
									int tempCnt = 0;

									for (Class_ProductOptions vo : mOptionsSelectList) {

										if (vo.name.equals(selectVo.name)) {
											selectIdx = tempCnt;
										}

										tempCnt++;
									}

									// With no stock, a toast is shown and nothing is added. The
									// level marks changed above stay as they are.
									if (limit <= 0) {
										Toast.makeText(getApplicationContext(), getString(R.string.재고가부족합니다), Toast.LENGTH_LONG).show();
										return;
									}

									if (selectIdx > -1) {

										// An existing row already at its limit also gets the
										// out-of-stock toast.
										if (mOptionsSelectList.get(selectIdx).stock >= mOptionsSelectList.get(selectIdx).limit) {
											Toast.makeText(getApplicationContext(), getString(R.string.재고가부족합니다), Toast.LENGTH_LONG).show();
											return;
										}

										mOptionsSelectList.get(selectIdx).stock++;
									} else {
										mOptionsSelectList.add(selectVo);
									}

									// After a full combination, every level is cleared so the next
									// pick starts again at the first level.
									optionDetailClear(OPTION_CLEAR_DEFAULT, null);
									optionLayoutHeightChange(true);
									priceChange();
								}

								// This runs for every tap that does not return early, so the level
								// list redraws and replaces the choice list.
								mOptionAdapter.notifyDataSetChanged();
								optionSelectLayoutVisible(false);
							}
						});
					}

						Utils.log("mOptionsSize = " + mOptions.length);
					}

					Utils.log("Option Length = " + optionJoa.length());
				}


				break;

			// Shows at most the first five reviews; for example, 8 entries in the reply give 5
			// rows. An empty reply shows the no-review text.
			case R.string.JSONDOWN_GOODS_REVIEWLIST:
				
				JSONObject root2 = new JSONObject(query);
				JSONArray data1 = root2.getJSONArray("data");
				
				// The old entries are cleared so repeated fetches do not stack up.
				classGoodsReviewList.clear();
				
				// If the no-review view is null, for example after an unbind, nothing is drawn.
				if (shop_review_no_review != null) {
					
					if(data1.length()>0) {
						shop_review_no_review.setVisibility(View.GONE);
						shop_review_listView.setVisibility(View.VISIBLE);
						
						int minSize;
						
						if (data1.length() > 5) {
							minSize = 5;
						} else {
							minSize = data1.length();
						}
						
						for (int i = 0; i < minSize; i++) {
							JSONObject jo = data1.getJSONObject(i);
							Class_GoodsReviewList c_grl = new Class_GoodsReviewList();
							c_grl.idx = jo.optInt("idx", 0);
							c_grl.userIdx = jo.optInt("userIdx", 0);
							c_grl.shopIdx = jo.optInt("shopIdx", 0);
							c_grl.goodsIdx = jo.optInt("goodsIdx", 0);
							c_grl.title = jo.optString("title", "");
							// A JSON null photo or content becomes "" instead of the text
							// optString would return.
							c_grl.imageUrl = jo.isNull("photos") ? "" : jo.optString("photos", "");
							c_grl.content = jo.isNull("content") ? "" : jo.optString("content", "");
							// getLong throws if "regdate" is missing, which stops this case and
							// shows the error toast.
							c_grl.regdate = new Date(jo.getLong("regdate"));
							if(!jo.isNull("user")) {
								c_grl.userId = jo.getJSONObject("user").getString("userid");
								// User ids longer than five characters are masked; for example,
								// "abcdefgh" becomes "abcde***".
								if(c_grl.userId!=null && c_grl.userId.length() > 5)
									c_grl.userId = c_grl.userId.substring(0, 5) + "***";
							}
							
							classGoodsReviewList.add(c_grl);
						}

						// The adapter reports back through this callback. After a removal, the
						// shown review count drops by one, and on any callback the list is fetched
						// again.
						goodsReviewListAdapter = new GoodsReviewListAdapter(context, R.layout.shop_review_child_menu, classGoodsReviewList, new asyncTaskCatch() {
							@Override
							public void processFinish(int taskId, String result) {
								if(taskId == R.string.JSONDOWN_GOODS_REVIEW_REMOVE){
									int reviewCnt = Integer.parseInt(mReviewCountTV.getText().toString());
									mReviewCountTV.setText(Integer.toString(reviewCnt - 1));
								}
								netWorkExecute(R.string.JSONDOWN_GOODS_REVIEWLIST);
							}

							@Override
							public void onError(int taskId, String result) {

							}
						});
						
						shop_review_listView.setAdapter(goodsReviewListAdapter);
						shop_review_listView.setItemChecked(0, true);
						// A ListView inside a ScrollView does not size itself to its rows, so the
						// height is set from the children.
						utils.setListViewHeightBasedOnChildren(shop_review_listView);
					} else {
						shop_review_no_review.setVisibility(View.VISIBLE);
						shop_review_listView.setVisibility(View.GONE);
					}
				}

				break;
				
			// Rebuilds the whole question list. An empty reply shows the no-question layout.
			case R.string.JSONDOWN_GOODS_QUESTIONLIST:
				
				JSONObject root3 = new JSONObject(query);
				JSONArray data2 = root3.getJSONArray("data");
				
				classGoodsQuestionList.clear();
				
				for (int i = 0; i < data2.length(); i++) {
					JSONObject jo = data2.getJSONObject(i);
					Class_GoodsQuestionList c_gql = new Class_GoodsQuestionList();
					c_gql.idx = jo.optInt("idx", 0);
					c_gql.userIdx = jo.optInt("userIdx", 0);
					c_gql.shopIdx = jo.optInt("shopIdx", 0);
					c_gql.goodsIdx = jo.optInt("goodsIdx", 0);
					c_gql.title = jo.optString("title", "");
					c_gql.content = jo.optString("content", "");
					String s_answer = jo.optString("answer", "");
					// An answer shorter than five characters is treated as no answer; for example,
					// a 4-character value becomes "".
					if(s_answer.length()<5) {
						c_gql.answer = "";
					} else {
						c_gql.answer = s_answer;
					}
					// A missing date becomes epoch 0.
					c_gql.regdate = new Date(jo.optLong("regdate", 0));
					c_gql.answerdate = new Date(jo.optLong("answerdate", 0));
					classGoodsQuestionList.add(c_gql);
				}

				if(classGoodsQuestionList.size()<1){
					mNoQuestionLayout.setVisibility(View.VISIBLE);
					shop_question_listView.setVisibility(View.GONE);
				}else{
					mNoQuestionLayout.setVisibility(View.GONE);
					shop_question_listView.setVisibility(View.VISIBLE);
				}

				goodsQuestionListAdapter = new GoodsQuestionListAdapter(context, R.layout.shop_question_child_menu, classGoodsQuestionList);
				shop_question_listView.setAdapter(goodsQuestionListAdapter);
				utils.setListViewHeightBasedOnChildren(shop_question_listView);
				break;

			// Only the first cart item's payment method is compared. A mismatch shows a toast; a
			// match or an empty cart goes on to add through reserveCheck(true).
			case R.string.JSONDOWN_GOODS_CARTLIST:

				JSONObject root4 = new JSONObject(query);
				JSONArray cartListJoa = root4.getJSONArray("data");
				JSONObject cartListJo;
				if (cartListJoa.length() > 0) {
					cartListJo = cartListJoa.getJSONObject(0);
					// "goods" is read as text and parsed, so a missing value gives "" and the
					// parse fails with the error toast.
					JSONObject goods = new JSONObject(cartListJo.optString("goods", ""));
					int paymentMethods = goods.getInt("paymentMethods");

					if (paymentMethods == mPaymentMethods) {
						netWorkExecute(R.string.JSONDOWN_GOODS_CART_ADD);
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.장바구니에담을수없습니다), Toast.LENGTH_LONG).show();
					}
				} else {
					netWorkExecute(R.string.JSONDOWN_GOODS_CART_ADD);
				}

				break;

			// The reply body is not checked. The form is cleared, the list is fetched again and
			// the confirmation is shown.
			case R.string.JSONDOWN_GOODS_QUESTION_SEND:
				
				shop_question_content_q.setText("");
				shop_question_phone.setText("");
				netWorkExecute(R.string.JSONDOWN_GOODS_QUESTIONLIST);
				
				Toast.makeText(context, R.string.선택하신상품에대한문의가등록되었습니다, Toast.LENGTH_SHORT).show();
				
				break;
				
			case R.string.JSONDOWN_GOODS_CANCEL_SEND:
				
				try {
					json = new JSONObject(query);
					
					if(query!=null) {
						String resultCode = AppApplication.utils.jsonValueNullToString(json, "resultCode");
						
						// Result "0" means the refund was registered, so the form is cleared and a
						// toast is shown.
						if("0".equalsIgnoreCase(resultCode)) {
							netWorkExecute(R.string.JSONDOWN_GOODS_CANCELLIST);
							Toast.makeText(context, R.string.선택하신상품에대한취소환불접수가등록되었습니다, Toast.LENGTH_SHORT).show();
							shop_cancel_content.setText("");
							shop_cancel_phone.setText("");
						} else if("201".equalsIgnoreCase(resultCode)) {
							// Result "201" clears the form and shows the no-purchase message. Any
							// other code does nothing.
							Toast.makeText(context, R.string.구매내역이없습니다, Toast.LENGTH_SHORT).show();
							shop_cancel_content.setText("");
							shop_cancel_phone.setText("");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.string.JSONDOWN_GOODS_CART_ADD:

				try {
					// One decrement per reply. With three selections the count goes 3, 2, 1, 0,
					// and the cart opens only at 0.
					mCartOrderCnt--;

					if (mCartOrderCnt == 0) {
						Intent intent = new Intent(this, ShopCartActivity.class);
						intent.putExtra("shop_idx", shop_idx);
						intent.putExtra("goods_idx", goods_idx);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			// 주문
			case R.string.JSONDOWN_ORDER_PAYMENT:

				// The payment reply provides the order number that every order line uses.
				JSONObject root5 = new JSONObject(query);
				JSONObject data3 = new JSONObject(root5.getString("data"));
				// It is stored in the static ORDER_NUM before the lines are sent, because
				// netWorkExecute reads it from there.
				ORDER_NUM = data3.getString("orderno");
				netWorkExecute(R.string.JSONDOWN_ORDER_PAYMENT_ORDER);

				break;

			case R.string.JSONDOWN_ORDER_PAYMENT_ORDER:

				// Counts down the order-line replies; the completion request goes out after the
				// last one.
				mOptionOrderCnt--;

				// Sends the completion request with status 10.
				if (mOptionOrderCnt <= 0) {
					AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT_OK(context, ORDER_NUM, 10, this);
				}
				break;
										
				// Shows the completion toast and records a history entry. The world-name map is
				// used only when the title is not empty.
				case R.string.JSONDOWN_ORDER_PAYMENT_OK:
					Toast.makeText(context, getString(R.string.예약이완료되었습니다), Toast.LENGTH_SHORT).show();
					AppApplication.setHistory(getApplicationContext(), shop_idx, goods_idx, 0,
							AppApplication.HISTORY_ONE_PRODUCT,
							actionbar_title.getText() != null && !actionbar_title.getText().toString().equals("")? c_gl.nameWorld:"",
							getString(R.string.다국어예약이완료되었습니다));
					// Sets the "newBuyList" flag in the app-wide preferences.
					AppApplication.appSharedPreferences.edit().putBoolean("newBuyList", true).commit();
					break;						
			}
		} catch (JSONException e) {
			// Any malformed reply ends up here, and the generic error toast is shown.
			e.printStackTrace();
			Toast.makeText(context, getString(R.string.오류가발생했습니다), Toast.LENGTH_SHORT).show();
		} catch (NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * Maps the payment result to a status: "success" gives 1, "fail" or "cancel" give 9, and
	 * anything else stays 0. The status is then sent with ORDER_NUM, and the reply goes through
	 * clearNetwork.
	 */
	@Deprecated
	private void paymentReultCallBack(String str) {
		try {
			// Any other string leaves the status at 0 and shows no toast.
			int status = 0;

			if (str.equalsIgnoreCase("success")) {
				Toast.makeText(context, getString(R.string.결제성공), Toast.LENGTH_SHORT).show();
				status = 1;
			} else if (str.equalsIgnoreCase("fail")) {
				Toast.makeText(context, getString(R.string.결제실패), Toast.LENGTH_SHORT).show();
				status = 9;
			} else if (str.equalsIgnoreCase("cancel")) {
				Toast.makeText(context, getString(R.string.주문결제취소), Toast.LENGTH_SHORT).show();
				status = 9;
			}

			// A separate callback object forwards the reply to clearNetwork.
			AppApplication.networkModule.JSONDOWN_ORDER_PAYMENT_OK(context, ORDER_NUM, status, new asyncTaskCatch() {
				@Override
				public void processFinish(int taskId, String result) {

					clearNetwork(taskId, result);
				}

				@Override
				public void onError(int taskId, String result) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Views are unbound first. The pager state is then reset so nothing holds the old adapter or
	 * photos.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		photos = new ArrayList<>();
		movePosition = 0;
		mAdapter = null;
	}

	// Android 유니온페이 연동 부분
	@Override
	public void run() {
		// Reads the whole response byte by byte into memory, with a 120-second connect timeout. It
		// must run off the main thread, because Android rejects network access there.
		String tn = null;
		try {
            // A failure leaves tn null, which is still posted and makes the handler show the error
            // dialog.
            URL myURL = new URL(TN_URL_01);
            URLConnection ucon = myURL.openConnection();
            ucon.setConnectTimeout(120000);
            InputStream is = ucon.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i = -1;
            while ((i = is.read()) != -1) 
            {
                baos.write(i);
            }

            // ByteArrayOutputStream.toString decodes the bytes with the platform's default
            // charset.
            tn = baos.toString();
            is.close();
            baos.close();

		} catch (Exception e) {
			e.printStackTrace();
		} 

		// mHandler is created in init, so this must only run after onCreate.
		Message msg = mHandler.obtainMessage();
		msg.obj = tn;
		mHandler.sendMessage(msg);
	}
}

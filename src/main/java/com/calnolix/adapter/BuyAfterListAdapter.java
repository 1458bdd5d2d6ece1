/*
 * Fills a list of purchased goods rows, each showing goods name, shop, a won price with an
 * approximate yuan figure, receive date, option and a status badge. getView reuses rows through
 * the ButterKnife-bound mViewHolder kept as the row tag. Tapping the badge of an item whose status
 * is not 2 opens a shop-password dialog. When the server accepts the password, editStatus sets
 * status 2 locally, sends idx and status to the server, refreshes the list and passes the server
 * result to the asyncTaskCatch given to the constructor.
 */
package com.calnolix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.customDialogSelect;
import com.calnolix.object.Class_PurchaseList;
import com.calnolix.utils.Utils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyAfterListAdapter extends ArrayAdapter<Class_PurchaseList>{
	private LayoutInflater inflater = null;
	private Context context;
	private int layout;
	private ImageLoader imageLoader;
	private ArrayList<Class_PurchaseList> classPurchaseList;
	private asyncTaskCatch asyncTaskCatch;
	
	public BuyAfterListAdapter(Context _context, int textViewResourceId, ArrayList<Class_PurchaseList> arrays, asyncTaskCatch asyncTaskCatch) {
		super(_context, textViewResourceId, arrays);
		context = _context;
		layout = textViewResourceId;
		inflater = LayoutInflater.from(context);
		
		this.asyncTaskCatch = asyncTaskCatch;
		
		// getView reads rows from this reference, the same list handed to the ArrayAdapter
		// superclass.
		classPurchaseList = arrays;
		imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View v = convertview;
		final Class_PurchaseList c_pl = classPurchaseList.get(position);
		
		mViewHolder mViewHolder = null;
		
		// A recycled row already carries its holder as the tag. A new row is inflated from the
		// layout resource ID given to the constructor and gets a fresh holder.
		if (v != null) { //컨버터뷰가 있을때는 현재 태그메서드에 정보를 가져와 바인드한다. 
			mViewHolder = (mViewHolder)convertview.getTag();
		} else { // 컨버터뷰가 없을때는 메모리에서 새로 생성한다.
			v = inflater.inflate(layout, null);
			
			try {
				mViewHolder = new mViewHolder(v);
				v.setTag(mViewHolder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		mViewHolder.wallet_buyafter_title.setText(c_pl.goodsName);
		mViewHolder.wallet_buyafter_content.setText(c_pl.shopTitle); 
		// This first price text is always replaced by one of the two branches below.
		mViewHolder.wallet_buyafter_price.setText("￥"+Integer.toString(c_pl.realprice*c_pl.cnt));
		
		// Currency.getInstance(Locale.KOREA).getSymbol() supplies the won sign that prefixes the
		// price.
		String won = Currency.getInstance(Locale.KOREA).getSymbol();
		mViewHolder.wallet_buyafter_date.setText(c_pl.receiveDay == null ? "":c_pl.receiveDay);
		
		// Without an option the price comes from realprice and realPriceChn. With an option it
		// comes from optionPriceKor and optionPriceChn. Each is multiplied by cnt; for example,
		// realprice 15000 and cnt 2 pass "30000" to numberFormat with "," as the separator.
		if(c_pl.optionName == null) {
			mViewHolder.wallet_buyafter_option.setVisibility(View.GONE);
			mViewHolder.wallet_buyafter_price.setText(won+Utils.numberFormat(Integer.toString(c_pl.realprice*c_pl.cnt), ",") + "(約￥"+Utils.numberFormat(Integer.toString(c_pl.realPriceChn*c_pl.cnt),".")+")");
		} else {
			mViewHolder.wallet_buyafter_option.setVisibility(View.VISIBLE);
			mViewHolder.wallet_buyafter_option.setText(c_pl.optionName);
			mViewHolder.wallet_buyafter_price.setText(won+Utils.numberFormat(Integer.toString(c_pl.optionPriceKor * c_pl.cnt), ",") + "(約￥"+Utils.numberFormat(Integer.toString(c_pl.optionPriceChn*c_pl.cnt),".")+")");
		}
		imageLoader.displayImage(c_pl.goodsImageUrl, mViewHolder.wallet_buyafter_image, AppApplication.options, AppApplication.animateFirstListener);
		
		// Status 2 marks an item already exchanged or refunded and gets the finished badge. Every
		// other status shows the returnable badge.
		if(c_pl.status == 2) {
			//이미 교환 or 환불한 아이템
			mViewHolder.wallet_buyafter_btn.setImageResource(R.drawable.get_finish_badge);
		} else {
			//교환환불가능
			mViewHolder.wallet_buyafter_btn.setImageResource(R.drawable.not_return_badge);
		}
		
		// The listener is replaced on every getView call, so a recycled row always acts on its
		// current item. Taps on status 2 items are ignored, and cancelling the dialog leaves the
		// item unchanged.
		mViewHolder.wallet_buyafter_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(c_pl.status != 2) {
					viewPasswordDialog(c_pl, new customDialogSelect() {
						
						@Override
						public void onPositiveButtonClick(Dialog dialog) {
							editStatus(c_pl, 2);
							dialog.dismiss();
						}
						
						@Override
						public void onNegativeButtonClick(Dialog dialog) {
							
						}
					});
				}
			}
		});
		
		return v;
	}
	
	/**
	 * The status is changed in memory before the request, so the badge already reflects the new
	 * status when notifyDataSetChanged redraws. With idx 17 the request body is "idx=17&status=2".
	 * On error nothing is reverted or reported, and exceptions from starting the request are only
	 * logged.
	 */
	private void editStatus(Class_PurchaseList Cpl, int status) {
		Cpl.status = status;
		
		try {
			String data = "idx="+Cpl.idx + "&status="+Cpl.status;
			AppApplication.networkModule.JSONDOWN_PURCHASE_EDIT(context, data, new asyncTaskCatch() {
				
				@Override
				public void processFinish(int taskId, String result) {
					notifyDataSetChanged();
					
					asyncTaskCatch.processFinish(taskId, result);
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
	 * Builds an untitled dialog with a transparent background from the coupon layout. Cancel only
	 * dismisses it. Confirm sends the item's shopIdx and the typed password for checking, and the
	 * caller's customDialogSelect learns only of success.
	 */
	public void viewPasswordDialog(final Class_PurchaseList c_pl, final customDialogSelect CustomDialogSelect) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_layout_usecoupon);
		
		Button cancleBtn = (Button)dialog.findViewById(R.id.dialog_negative_btn);
		Button positiveBtn = (Button)dialog.findViewById(R.id.dialog_positive_btn);
		final TextView contnet = (TextView)dialog.findViewById(R.id.dialog_content);
		final EditText store_password = (EditText)dialog.findViewById(R.id.diaglog_usecoupon_password);
		contnet.setText(context.getString(R.string.제휴점비밀번호를입력해주세요)); 
		
		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		positiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//제휴점 비밀번호 확인
				AppApplication.networkModule.JSONDOWN_SHOP_CHECK_PASSWORD(context, c_pl.shopIdx, store_password.getText().toString(), new asyncTaskCatch() {
					
					@Override
					public void processFinish(int taskId, String result) {
						try {
							// A resultCode of "0" counts as success: the callback gets the dialog,
							// and the dialog is then dismissed. Any other code shakes the password
							// field and adds a red wrong-password note to the prompt. A result
							// that is not JSON or has no resultCode is logged and leaves the
							// dialog as it is.
							if("0".equals(new JSONObject(result).getString("resultCode"))) {
								//성공 코드
								CustomDialogSelect.onPositiveButtonClick(dialog);
								dialog.dismiss();
							} else {
								Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
								store_password.startAnimation(shake);
								contnet.setText(Html.fromHtml(context.getString(R.string.제휴점비밀번호를입력해주세요)
										+"\n<font color = \"red\">("+context.getString(R.string.비밀번호가틀립니다다시입력해주세요)+")</font>"));	
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onError(int taskId, String result) {
						
					}
				});
			}
		});
		
		dialog.show();
	}
	
	/**
	 * The fields are left non-private so the generated ViewBinder can assign them. The constructor
	 * fills them from the row view through ButterKnife.bind.
	 */
	protected static class mViewHolder {
		@Bind(R.id.wallet_buyafter_image) ImageView wallet_buyafter_image;
		@Bind(R.id.wallet_buyafter_title) TextView wallet_buyafter_title;
		@Bind(R.id.wallet_buyafter_content) TextView wallet_buyafter_content;
		@Bind(R.id.wallet_buyafter_option) TextView wallet_buyafter_option;
		@Bind(R.id.wallet_buyafter_price) TextView wallet_buyafter_price;
		@Bind(R.id.wallet_buyafter_date) TextView wallet_buyafter_date;
		@Bind(R.id.wallet_buyafter_btn) ImageView wallet_buyafter_btn;
		
		public mViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}

/*
 * Lists a user's coupons, each row with an expandable barcode area and buttons to use, delete,
 * return or gift the coupon. getView builds or reuses a CouponListViewHolder and fills it from the
 * Class_CouponList at that position. It draws a CODE_128 barcode from the coupon number and sets
 * the open or closed state from the item's isOpenBarcode flag, so a recycled row matches its
 * current data. Click listeners are attached again on every call and capture that position's item
 * and holder. Delete and return requests go through NetworkModule with the position, the shared
 * list and the asyncTaskCatch given by the owner.
 */
package com.calnolix.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.asynctask.NetworkModule;
import com.calnolix.customdialog.ShareDialogActivity;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.customDialogSelect;
import com.calnolix.object.Class_CouponList;
import com.calnolix.utils.PrivateUtils;
import com.calnolix.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponListAdapter extends ArrayAdapter<Class_CouponList> {

	private Context context;
	private int layout;
 	private LayoutInflater inflater = null;
 	private ArrayList<Class_CouponList> classCouponList;
	private ImageLoader imageLoader;
	/**
	 * One instance per adapter, shared by the delete and return confirmations of every row.
	 */
	private NetworkModule networkModule = new NetworkModule();
	/**
	 * Handed unchanged to every remove and return request made from a row.
	 */
	private asyncTaskCatch asyncTaskCatch;

	public CouponListAdapter(Context _context, 
			int textViewResourceId, 
			ArrayList<Class_CouponList> arrays,
			asyncTaskCatch asyncTaskCatch) {
		super(_context, textViewResourceId, arrays);
		this.context = _context;
		this.layout = textViewResourceId;
		this.inflater = LayoutInflater.from(context);
		this.asyncTaskCatch = asyncTaskCatch;
		this.classCouponList = arrays;
		
		imageLoader = ImageLoader.getInstance();
	}
	
	protected class CouponListViewHolder {
	    private ImageView thumb_image;
	    private TextView couponName_Tv;
	    private TextView couponUntil_Tv;
	    private TextView couponUntilDetail_Tv;
	    private ImageView couponCode;
	    private ImageView couponBarcode;
	    private ImageButton couponExpand_Ib;
	    private ImageButton couponReturn1_Ib;
	    private ImageButton couponReturn2_Ib;
	    private ImageButton couponGift1_Ib;
	    private ImageButton couponGift2_Ib;
	    private RelativeLayout BarcodeYes_Rl;
	    private RelativeLayout BarcodeNo_Rl;
	    
	    private TextView shopName;
	    private TextView couponNumber;
	    private TextView conditionText;
	    private TextView wallet_barcode_text;

	    
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		final Class_CouponList c_cl = classCouponList.get(position);
		// Assigned from holder before the listeners are set, so both names refer to the same
		// holder inside the listeners.
		final CouponListViewHolder mViewHolder;
		final int pos = position;
		final CouponListViewHolder holder;
		View conView = convertview;
		
		// First-use path: inflate the layout, look up every view once, then keep the holder as the
		// tag for reuse.
		if(conView == null){
			conView = inflater.inflate(layout, null);
			holder = new CouponListViewHolder();
			/** photo */
			holder.thumb_image = (ImageView) conView.findViewById(R.id.wallet_coupon_photo);
			/** name */
			holder.couponName_Tv = (TextView) conView.findViewById(R.id.wallet_coupon_name);
			/** 사용기한 */
			holder.couponUntil_Tv = (TextView) conView.findViewById(R.id.wallet_coupon_until); 
			/** 열고닫기 버튼 */
			holder.couponExpand_Ib = (ImageButton) conView.findViewById(R.id.wallet_coupon_expand);
			/** 사용기한 상세_텍스트 */
			holder.couponUntilDetail_Tv = (TextView) conView.findViewById(R.id.wallet_coupon_until_detail);
			
			holder.BarcodeYes_Rl = (RelativeLayout) conView.findViewById(R.id.RelativeLayout_Barcode_Yes);
			holder.BarcodeNo_Rl = (RelativeLayout) conView.findViewById(R.id.RelativeLayout_Barcode_No);
			
			/** within place code button */
			holder.couponCode = (ImageButton) conView.findViewById(R.id.wallet_coupon_use);
			/** coupon code */
			holder.couponBarcode = (ImageView) conView.findViewById(R.id.wallet_coupon_barcode);
			/** 반환 버튼(쿠폰 이미지 여부) */
			holder.couponReturn1_Ib = (ImageButton) conView.findViewById(R.id.wallet_coupon_return1);
			/** 반환 버튼(쿠폰 비이미지 여부) */
			holder.couponReturn2_Ib = (ImageButton) conView.findViewById(R.id.wallet_coupon_return2);
			/** 선물 버튼(쿠폰 이미지 여부) */
			holder.couponGift1_Ib = (ImageButton) conView.findViewById(R.id.wallet_coupon_gift1);
			/** 선물 버튼(쿠폰 비이미지 여부) */
			holder.couponGift2_Ib = (ImageButton) conView.findViewById(R.id.wallet_coupon_gift2);
			/** coupon number */
			holder.couponNumber = (TextView) conView.findViewById(R.id.wallet_coupon_number);
			/** shop name */
			holder.shopName = (TextView) conView.findViewById(R.id.wallet_coupon_shop_name);
			/** condition text */
			holder.conditionText = (TextView) conView.findViewById(R.id.wallet_coupon_condition_text);
			/** coupon code 텍스트 */
			holder.wallet_barcode_text = (TextView) conView.findViewById(R.id.wallet_barcode_text);

			conView.setTag(holder);
		} else {
			holder = (CouponListViewHolder) conView.getTag();
		}
		// Any exception while filling or wiring the row is only printed. The row is still
		// returned, possibly partly filled.
		try {		
			imageLoader.displayImage(c_cl.photo, holder.thumb_image, AppApplication.loadingOptions, AppApplication.animateFirstListener);
			holder.couponName_Tv.setText(c_cl.name);
			// The year is used as is, while the month and day each pass through Utils.dayFormat
			// before being joined with "-".
			holder.couponUntil_Tv.setText(context.getString(R.string.사용기한)+" : "+c_cl.untilYear+"-"+Utils.dayFormat(c_cl.untilMonth)+"-"+Utils.dayFormat(c_cl.untilDay));
			holder.shopName.setText(c_cl.shopName);
			holder.conditionText.setText(c_cl.conditionText);
			holder.couponNumber.setText(c_cl.couponNumber);
			try {
				// The barcode is as wide as the window and half as tall. A WriterException skips
				// only the image; the number text below is still set.
				Bitmap bitmap = AppApplication.utils.encodeAsBitmap(c_cl.couponNumber, BarcodeFormat.CODE_128, Utils.getWindowWidth(context), Utils.getWindowWidth(context)/2);
				holder.couponBarcode.setImageBitmap(bitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			holder.wallet_barcode_text.setText(c_cl.couponNumber);
			
			/** 리스트 이미 열려있었는지 여부 체크 */
			if(c_cl.isOpenBarcode()){
				/** 열려있었을 경우 바코드 영역 표시 */
				if(c_cl.isBarcode==0){
					holder.BarcodeYes_Rl.setVisibility(View.GONE);
					holder.BarcodeNo_Rl.setVisibility(View.VISIBLE);
				} else {
					holder.BarcodeYes_Rl.setVisibility(View.VISIBLE);
					holder.BarcodeNo_Rl.setVisibility(View.GONE);
				}
			} else {
				holder.BarcodeYes_Rl.setVisibility(View.GONE);
				holder.BarcodeNo_Rl.setVisibility(View.GONE);
			}
			
			// Status 1 gets the finished icon, 2 the expiration icon, and any other value the
			// usable icon. Only status 0 can open the barcode further down.
			if(c_cl.status==1){
				holder.couponExpand_Ib.setImageResource(R.drawable.coupon_use_finish);
			} else if(c_cl.status==2) {
				holder.couponExpand_Ib.setImageResource(R.drawable.coupon_use_expiration);
			} else{
				holder.couponExpand_Ib.setImageResource(R.drawable.coupon_use);
			}
			/** 남은 사용기한 텍스트 설정 */
			if(c_cl.untilDate<2){
				holder.couponUntilDetail_Tv.setText(context.getString(R.string.오늘까지));
			} else {
				holder.couponUntilDetail_Tv.setText(context.getString(R.string.n까지,c_cl.untilDate));
			}
			
			/** 열고닫기 버튼 설정 및 화면 변경 */
			mViewHolder = holder;
			// An open item closes on click. A closed item with status 0 opens only when today's
			// entry in availDays is "Yes", and otherwise shows a toast. Any other status offers to
			// delete the coupon instead.
			holder.couponExpand_Ib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {		
					
					// The flag is written back to the item so the next getView for this position
					// keeps the row closed.
					if(c_cl.isOpenBarcode()){
						/** 이미 열려있었을 경우 */
						c_cl.setIsOpenBarcode(false);
						
						mViewHolder.BarcodeYes_Rl.setVisibility(View.GONE);
						mViewHolder.BarcodeNo_Rl.setVisibility(View.GONE);
						
						holder.couponExpand_Ib.setImageResource(R.drawable.coupon_use);
					} else {
						if(c_cl.status==0){
							/** 쿠폰 사용 가능할 경우에만 오픈  */
							try {
								// availDays is parsed as a JSON object keyed by the value of
								// Utils.getNowDay(). A missing key or any value other than "Yes"
								// refuses to open. Malformed JSON is only printed, and nothing on
								// screen changes.
								JSONObject availDays = new JSONObject(c_cl.availDays);

								/** 사용 가능 여부 확인(이미 쿠폰이 사용 가능 상태일때) */
								if (availDays.has(Utils.getNowDay()) && availDays.getString(Utils.getNowDay()).equals("Yes")) {
									c_cl.setIsOpenBarcode(true);

									holder.couponExpand_Ib.setImageResource(R.drawable.coupon_use_press);

									if (c_cl.isBarcode == 0) {
										holder.BarcodeNo_Rl.setVisibility(View.VISIBLE);
									} else {
										holder.BarcodeYes_Rl.setVisibility(View.VISIBLE);
									}
								} else {
									Toast.makeText(context, R.string.쿠폰사용제한, Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// This path is for coupons whose status is not 0. Only the positive
							// button sends the removal request; cancel just closes the dialog.
							AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
							alt_bld.setMessage(context.getString(R.string.이쿠폰을삭제하시겠습니까)).setCancelable(false)
									.setPositiveButton(context.getString(R.string.확인), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											networkModule.JSONDOWN_MY_COUPON_REMOVE(
													context, pos, classCouponList, asyncTaskCatch);
										}
									}).setNegativeButton(context.getString(R.string.취소), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
							AlertDialog alert = alt_bld.create();
							alert.show();
						}
					}
				}
			});
			
			/** 쿠폰사용 버튼 설정 */
			mViewHolder.couponCode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PrivateUtils.viewPasswordDialog(context, c_cl, new customDialogSelect() {
						@Override
						public void onPositiveButtonClick(Dialog dialog) {
							holder.BarcodeYes_Rl.setVisibility(View.GONE);
							holder.BarcodeNo_Rl.setVisibility(View.GONE);
							holder.couponExpand_Ib.setImageResource(R.drawable.coupon_use_finish);
							
							/** status 1(사용완료상태)로 변경 */
							classCouponList.get(position).status = 1;
							
							// Clearing the flag as well keeps the barcode area closed when the row
							// is drawn again.
							c_cl.setIsOpenBarcode(false);
						}

						@Override
						public void onNegativeButtonClick(Dialog dialog) {
						}
					});
				}
			});
			// Both return buttons send the return request.
			mViewHolder.couponReturn1_Ib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
					alt_bld.setMessage(context.getString(R.string.해당쿠폰을반환하시겠습니까반환된쿠폰은선물또는사용할수없습니다)).setCancelable(false)
							.setPositiveButton(context.getString(R.string.확인), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									networkModule.JSONDOWN_MY_COUPON_RETURN(context, pos, classCouponList, asyncTaskCatch);
								}
							}).setNegativeButton(context.getString(R.string.취소), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert = alt_bld.create();
					alert.setTitle(context.getString(R.string.쿠폰삭제));
					alert.show();
				}
			});
			// Unlike the first return button, this dialog has no title. On confirm it also removes
			// the coupon's idx from AppApplication.myCouponList after starting the return request.
			mViewHolder.couponReturn2_Ib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
					alt_bld.setMessage(context.getString(R.string.해당쿠폰을반환하시겠습니까반환된쿠폰은선물또는사용할수없습니다)).setCancelable(false)
							.setPositiveButton(context.getString(R.string.확인), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									networkModule.JSONDOWN_MY_COUPON_RETURN(context, pos, classCouponList, asyncTaskCatch);
									AppApplication.myCouponList.remove(Integer.valueOf(c_cl.idx));
								}
							}).setNegativeButton(context.getString(R.string.취소), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					AlertDialog alert = alt_bld.create();
					alert.show();
				}
			});
			// Both gift buttons start ShareDialogActivity with action "SEND_GIFT_COUPON" and pass
			// the whole item under the extra "c_cl". For putExtra to accept it, Class_CouponList
			// must match one of its overloads, such as Serializable or Parcelable.
			mViewHolder.couponGift1_Ib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShareDialogActivity.class);
					intent.setAction("SEND_GIFT_COUPON");
					intent.putExtra("c_cl", c_cl);
					context.startActivity(intent);
				}
			});
			mViewHolder.couponGift2_Ib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShareDialogActivity.class);
					intent.setAction("SEND_GIFT_COUPON");
					intent.putExtra("c_cl", c_cl);
					context.startActivity(intent);
				}
			});
		} catch(Exception e){ 
			
			e.printStackTrace();
		}
		return conView;
	}
	

	
}

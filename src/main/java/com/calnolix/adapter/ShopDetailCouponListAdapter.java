/*
 * Renders a shop's coupon rows in a ListView and connects each row's buttons to coupon actions.
 * getView binds a Class_CouponList item to a cached holder, then attaches fresh listeners that
 * read and change that same item. The open-barcode flag and the status therefore live on the model
 * and are redrawn on the next bind. Taps open the barcode panel when today is allowed, send remove
 * and add requests after a profile dialog, mark the coupon used after a password dialog, return
 * it, or start the gift screen. Network results go to the callback passed in, and the list height
 * is re-measured after taps that can change a row's height.
 */
package com.calnolix.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ShopDetailCouponListAdapter extends ArrayAdapter<Class_CouponList> {

	private Context context;
	private int layout;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	private ArrayList<Class_CouponList> classCouponList;
	private final static String TAG = "MINKI";
	/**
	 * The list holding these rows; it is passed to Utils.setListViewHeightBasedOnChildren after a
	 * row opens, closes or is marked used.
	 */
	private ListView mListView;
	/**
	 * Receives the results of the return, remove and add requests started from the rows.
	 */
	private asyncTaskCatch asyncTaskCatch;
	private NetworkModule networkModule = new NetworkModule();
	private Utils utils = new Utils();

	/**
	 * The list passed in is the one ArrayAdapter serves and also the one handed, with a row
	 * position, to the return and remove requests, so both sides work on the same items.
	 */
	public ShopDetailCouponListAdapter(Context _context, int textViewResourceId, ArrayList<Class_CouponList> arrays, ListView mListView, asyncTaskCatch asyncTaskCatch) {
		super(_context, textViewResourceId, arrays);
		this.context = _context;
		this.layout = textViewResourceId;
		this.inflater = LayoutInflater.from(this.context);
		this.classCouponList = arrays;
		this.mListView = mListView;
		this.asyncTaskCatch = asyncTaskCatch;
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	@SuppressLint("StringFormatMatches")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// The position is copied into a final local so the anonymous listeners below can capture
		// it for the return and remove requests.
		final int pos = position;
		final Class_CouponList c_cl = classCouponList.get(position);
		final mViewHolder mViewHolder;

		// On a fresh row each child view is looked up once and kept in a holder set as the view's
		// tag; a recycled row reads the holder back instead of searching again.
		if (v == null) {
			v = inflater.inflate(layout, null);
			mViewHolder = new mViewHolder();
			mViewHolder.thumb_image = (ImageView) v.findViewById(R.id.shoplist_coupon_photo);
			mViewHolder.couponName_Tv = (TextView) v.findViewById(R.id.shoplist_coupon_name);
			mViewHolder.couponUntil_Tv = (TextView) v.findViewById(R.id.shoplist_coupon_until);
			mViewHolder.couponExpand_Ib = (ImageButton) v.findViewById(R.id.shoplist_coupon_download);
			mViewHolder.couponUntilDetail_Tv = (TextView) v.findViewById(R.id.shoplist_coupon_until);
			mViewHolder.couponShopName_Tv = (TextView) v.findViewById(R.id.shoplist_coupon_shop);
			mViewHolder.couponNumber_Tv = (TextView) v.findViewById(R.id.shoplist_coupon_number);
			mViewHolder.BarcodeYes_Rl = (RelativeLayout) v.findViewById(R.id.RelativeLayout_Barcode_Yes);
			mViewHolder.BarcodeNo_Rl = (RelativeLayout) v.findViewById(R.id.RelativeLayout_Barcode_No);
			mViewHolder.couponCode = (ImageButton) v.findViewById(R.id.shoplist_coupon_use);
			mViewHolder.couponBarcode = (ImageView) v.findViewById(R.id.shoplist_coupon_barcode);
			mViewHolder.couponReturn1_Ib = (ImageButton) v.findViewById(R.id.shoplist_coupon_return1);
			mViewHolder.couponReturn2_Ib = (ImageButton) v.findViewById(R.id.shoplist_coupon_return2);
			mViewHolder.couponGift1_Ib = (ImageButton) v.findViewById(R.id.shoplist_coupon_gift1);
			mViewHolder.couponGift2_Ib = (ImageButton) v.findViewById(R.id.shoplist_coupon_gift2);
			mViewHolder.couponDesc_Tv = (TextView) v.findViewById(R.id.shoplist_coupon_desc);
			mViewHolder.shoplist_barcode_text = (TextView) v.findViewById(R.id.shoplist_barcode_text);
			
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (mViewHolder) v.getTag();
		}

		imageLoader.displayImage(c_cl.photo, mViewHolder.thumb_image, AppApplication.loadingOptions, AppApplication.animateFirstListener);
		mViewHolder.couponName_Tv.setText(c_cl.name);
		mViewHolder.couponUntil_Tv.setText(context.getString(R.string.사용기간) + " : " + c_cl.untilYear + "." + c_cl.untilMonth + "." + c_cl.untilDay);
		mViewHolder.couponShopName_Tv.setText(c_cl.shopName);
		mViewHolder.couponNumber_Tv.setText(c_cl.couponNumber);
		mViewHolder.couponDesc_Tv.setText(c_cl.conditionText);

		// Both barcode panels are hidden before the switch because a recycled view may still show
		// the panel of the coupon it last displayed; the switch reopens one only for an open,
		// usable coupon.
		mViewHolder.BarcodeYes_Rl.setVisibility(View.GONE);
		mViewHolder.BarcodeNo_Rl.setVisibility(View.GONE);
		mViewHolder.shoplist_barcode_text.setText(c_cl.couponNumber);

		switch (c_cl.status) {
		case 0: // 사용가능, 1:사용완료, 2:기간만료
			// Only status 0 honours the open flag: isBarcode 0 shows the no-barcode panel and any
			// other value shows the barcode panel, so exactly one panel is visible. Other statuses
			// keep both panels hidden and only pick an icon, and unknown values get the same icon
			// as status 1.
			if (c_cl.isOpenBarcode()) {
				mViewHolder.couponExpand_Ib.setImageResource(R.drawable.coupon_use_press);

				if(c_cl.isBarcode == 0){
					mViewHolder.BarcodeYes_Rl.setVisibility(View.GONE);
					mViewHolder.BarcodeNo_Rl.setVisibility(View.VISIBLE);
				} else {
					mViewHolder.BarcodeYes_Rl.setVisibility(View.VISIBLE);
					mViewHolder.BarcodeNo_Rl.setVisibility(View.GONE);
				}
				
			} else {
				mViewHolder.couponExpand_Ib.setImageResource(R.drawable.coupon_use);
			}
			break;
		case 1: // 사용완료
			mViewHolder.couponExpand_Ib.setImageResource(R.drawable.coupon_down);
			break;
		case 2: // 기간만료
			mViewHolder.couponExpand_Ib.setImageResource(R.drawable.coupon_use_expiration);
			break;
		default:
			mViewHolder.couponExpand_Ib.setImageResource(R.drawable.coupon_down);
			break;
		}

		// Listeners are set again on every bind so that they capture this position's coupon and
		// holder, not those of the item the recycled view showed before.
		mViewHolder.couponExpand_Ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An open row always closes on tap, whatever its status; only a closed row goes on
				// to the status-specific action.
				if (c_cl.isOpenBarcode()) {
					c_cl.setIsOpenBarcode(false);
					mViewHolder.BarcodeYes_Rl.setVisibility(View.GONE);
					mViewHolder.BarcodeNo_Rl.setVisibility(View.GONE);
					mViewHolder.couponExpand_Ib.setImageResource(R.drawable.coupon_use);
				} else {
					switch (c_cl.status) {
					case 0: // 사용가능
						try {
							// availDays must be a JSON object keyed by the value of
							// Utils.getNowDay(). The row opens only when that key exists and maps
							// to exactly "Yes"; otherwise a toast is shown. Text that is not valid
							// JSON is printed, and the tap changes nothing.
							JSONObject c_availDays = new JSONObject(c_cl.availDays);
							if (c_availDays.has(Utils.getNowDay()) && c_availDays.getString(Utils.getNowDay()).equals("Yes")) {
								c_cl.setIsOpenBarcode(true);
								mViewHolder.couponExpand_Ib.setImageResource(R.drawable.coupon_use_press);

								if(c_cl.isBarcode == 0){
									mViewHolder.BarcodeNo_Rl.setVisibility(View.VISIBLE);
								} else {
									mViewHolder.BarcodeYes_Rl.setVisibility(View.VISIBLE);
								}
							} else {
								Toast.makeText(context, R.string.쿠폰사용제한, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					// Status 1 and 2 fall through to the same dialog; confirming it sends the
					// remove request and then, from its success callback, the add request.
					case 1: // 사용완료
					case 2: // 기간만료

						PrivateUtils.viewReservationDialog(context, context.getString(R.string.쿠폰), context.getString(R.string.반드시정확한개인정보를입력해야만할인혜택을받으실수있습니다), new customDialogSelect() {
							@Override
							public void onPositiveButtonClick(Dialog dialog) {
								// The profile comes from the "UserProfile" preferences; any
								// missing key reads as an empty string.
								final SharedPreferences SP = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
								final String userFirstName = SP.getString("firstName_eng", "");
								final String userLastName = SP.getString("lastName_eng", "");
								final String userPassport = SP.getString("passport_num", "");
								final String userWechatId = SP.getString("wechatId", "");
								final String userPhone = SP.getString("phone","");

								// First and last names are joined with no separator. A blank name,
								// passport or WeChat ID is sent as the text "null", so empty first
								// and last names give "null" rather than "".
								final String userFullName = userFirstName + userLastName;
								Utils.log("쿠폰을 다운로드 합니다. c : " + c_cl.name + "  num = " + c_cl.idx);

								// The download is sent once the removal has answered, because the
								// server refuses a coupon that the user still holds.
								networkModule.JSONDOWN_MY_COUPON_REMOVE(context, pos, classCouponList, new asyncTaskCatch() {
									@Override
									public void processFinish(int taskId, String result) {
										// The adapter's callback hears the removal result first
										// and is then handed to the add request, so it can be
										// called for both answers.
										ShopDetailCouponListAdapter.this.asyncTaskCatch.processFinish(taskId, result);
										AppApplication.networkModule.JSONDOWN_MY_COUPON_ADD(context, c_cl, (userFullName.trim().equals("") ? "null" : userFullName),
												userPassport.trim().equals("") ? "null" : userPassport,
												userWechatId.trim().equals("") ? "null " : userWechatId,
												ShopDetailCouponListAdapter.this.asyncTaskCatch);
									}

									@Override
									public void onError(int taskId, String result) {
										ShopDetailCouponListAdapter.this.asyncTaskCatch.onError(taskId, result);
									}
								});

								// 다시 유저프로파일을 저장한다.
								String requestVar = "&phone=" + Uri.encode(userPhone)
										+ "&wechatId=" + Uri.encode(userWechatId)
										+ "&passportNumber=" + Uri.encode(userPassport)
										+ "&passportEngFirstname=" + Uri.encode(userFirstName)
										+ "&passportEngLastname=" + Uri.encode(userLastName);

								// The profile update starts alongside the coupon requests and does
								// not wait for them. Its answer is only parsed, and its onError
								// does nothing.
								AppApplication.networkModule.JSONDOWN_USERS_UPDATE(context, requestVar, new asyncTaskCatch() {
									@Override
									public void processFinish(int requestId, String result) {
										try {
											JSONObject object = new JSONObject(result);
											object.getInt("resultCode");
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onError(int requestId, String error) {
									}
								});

								// The dialog closes as soon as the requests are started, before
								// any callback arrives.
								if (dialog != null) {
									dialog.dismiss();
								}
							}

							@Override
							public void onNegativeButtonClick(Dialog dialog) {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						});
						break;
					// Any other status skips the remove step and sends the add request at once,
					// with the adapter's callback.
					default:
						PrivateUtils.viewReservationDialog(context,context.getString(R.string.쿠폰), context.getString(R.string.반드시정확한개인정보를입력해야만할인혜택을받으실수있습니다), new customDialogSelect() {
							@Override
							public void onPositiveButtonClick(Dialog dialog) {
								final SharedPreferences SP = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
								final String userFirstName = SP.getString("firstName_eng", "");
								final String userLastName = SP.getString("lastName_eng", "");
								final String userPassport = SP.getString("passport_num", "");
								final String userWechatId = SP.getString("wechatId", "");
								final String userPhone = SP.getString("phone","");

								String userFullName = userFirstName + userLastName;
								Utils.log("쿠폰을 다운로드 합니다. c : " + c_cl.name + "  num = " + c_cl.idx);

								AppApplication.networkModule.JSONDOWN_MY_COUPON_ADD(context, c_cl, (userFullName.trim().equals("") ? "null" : userFullName),
										userPassport.trim().equals("") ? "null" : userPassport,
										userWechatId.trim().equals("") ? "null " : userWechatId,
										asyncTaskCatch);

								// 다시 유저프로파일을 저장한다.
								String requestVar = "&phone=" + Uri.encode(userPhone)
										+ "&wechatId=" + Uri.encode(userWechatId)
										+ "&passportNumber=" + Uri.encode(userPassport)
										+ "&passportEngFirstname=" + Uri.encode(userFirstName)
										+ "&passportEngLastname=" + Uri.encode(userLastName);

								AppApplication.networkModule.JSONDOWN_USERS_UPDATE(context, requestVar, new asyncTaskCatch() {
									@Override
									public void processFinish(int requestId, String result) {
										try {
											JSONObject object = new JSONObject(result);
											object.getInt("resultCode");
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onError(int requestId, String error) {
									}
								});

								if (dialog != null) {
									dialog.dismiss();
								}
							}

							@Override
							public void onNegativeButtonClick(Dialog dialog) {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						});
						break;
					}
				}
				// Runs after every tap, including taps that only showed a toast or a dialog, so
				// the list's height follows rows whose panels opened or closed.
				utils.setListViewHeightBasedOnChildren(mListView);
			}
		});

		// An untilDate below 2 shows the "until today" text. Otherwise the row shows
		// year-month-day, with month and day passed through Utils.dayFormat; for example, an
		// untilDate of 5 gives the dated form.
		if (c_cl.untilDate < 2) {
			mViewHolder.couponUntilDetail_Tv.setText(context.getString(R.string.오늘까지));
		} else {
			mViewHolder.couponUntilDetail_Tv.setText(context.getString(R.string.사용기한) + " : " + Integer.toString(c_cl.untilYear) + "-" + Utils.dayFormat(c_cl.untilMonth) + "-" + Utils.dayFormat(c_cl.untilDay));
		}

		// Confirming the password dialog from the barcode image marks the coupon used in memory
		// (status 1), closes its panel and shows the finished icon, whatever the status was
		// before.
		mViewHolder.couponBarcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrivateUtils.viewPasswordDialog(context, c_cl, new customDialogSelect() {
					@Override
					public void onPositiveButtonClick(Dialog dialog) {
						c_cl.setIsOpenBarcode(false);
						mViewHolder.BarcodeYes_Rl.setVisibility(View.GONE);
						mViewHolder.BarcodeNo_Rl.setVisibility(View.GONE);

						c_cl.status = 1;

						mViewHolder.couponExpand_Ib.setImageResource(R.drawable.coupon_use_finish);
						utils.setListViewHeightBasedOnChildren(mListView);
					}

					@Override
					public void onNegativeButtonClick(Dialog dialog) {
					}
				});

			}
		});

		// Same flow from the code button, except that nothing changes unless the coupon still has
		// status 0.
		mViewHolder.couponCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrivateUtils.viewPasswordDialog(context, c_cl, new customDialogSelect() {
					@Override
					public void onPositiveButtonClick(Dialog dialog) {
						
						if(c_cl.status == 0){
							c_cl.setIsOpenBarcode(false);
							mViewHolder.BarcodeYes_Rl.setVisibility(View.GONE);
							mViewHolder.BarcodeNo_Rl.setVisibility(View.GONE);

							c_cl.status = 1;

							mViewHolder.couponExpand_Ib.setImageResource(R.drawable.coupon_use_finish);
							utils.setListViewHeightBasedOnChildren(mListView);
						}
					}

					@Override
					public void onNegativeButtonClick(Dialog dialog) {
					}
				});
			}
		});

		// Confirming sends the return request with this row's position and the shared list. The
		// row itself is not changed here, so any update comes from the request and its callback.
		mViewHolder.couponReturn1_Ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
				alt_bld.setMessage(context.getString(R.string.해당쿠폰을반환하시겠습니까반환된쿠폰은선물또는사용할수없습니다)).setCancelable(false).setPositiveButton(context.getString(R.string.확인), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						networkModule.JSONDOWN_MY_COUPON_RETURN(context, pos, classCouponList, asyncTaskCatch);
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

		// Same return flow as the first return button, with a title added to the dialog.
		mViewHolder.couponReturn2_Ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
				alt_bld.setMessage(context.getString(R.string.해당쿠폰을반환하시겠습니까반환된쿠폰은선물또는사용할수없습니다)).setCancelable(false).setPositiveButton(context.getString(R.string.확인), new DialogInterface.OnClickListener() {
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

		// Starts the gift screen with the coupon stored under the extra "c_cl"; putExtra needs
		// Class_CouponList to be Serializable or Parcelable.
		mViewHolder.couponGift1_Ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShareDialogActivity.class);
				intent.setAction("SEND_GIFT_COUPON");
				intent.putExtra("c_cl", c_cl);
				context.startActivity(intent);
			}
		});

		// Same as the first gift button.
		mViewHolder.couponGift2_Ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShareDialogActivity.class);
				intent.setAction("SEND_GIFT_COUPON");
				intent.putExtra("c_cl", c_cl);
				context.startActivity(intent);
			}
		});


		return v;
	}

	/**
	 * Per-row cache of looked-up child views, stored as the row's tag and read back when the view
	 * is recycled.
	 */
	protected class mViewHolder {
		public ImageView thumb_image;
		public TextView couponName_Tv;
		public TextView couponUntil_Tv;
		public ImageButton couponExpand_Ib;
		public TextView couponUntilDetail_Tv;
		public TextView couponShopName_Tv;
		public TextView couponNumber_Tv;
		public RelativeLayout BarcodeYes_Rl;
		public RelativeLayout BarcodeNo_Rl;
		public ImageView couponCode;
		public ImageView couponBarcode;
		public ImageButton couponReturn1_Ib;
		public ImageButton couponReturn2_Ib;
		public ImageButton couponGift1_Ib;
		public ImageButton couponGift2_Ib;
		public TextView couponDesc_Tv;
		public TextView shoplist_barcode_text;
	}

}

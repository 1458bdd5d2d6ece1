/*
 * Static helpers for an Android app: device and network queries, string and URL parsing,
 * conversions between Date and a tick count, keyboard, toast and clipboard actions, and builders
 * for CustomAlertDialog popups. The only shared fields are a logger and two date formatters, which
 * the tick-to-string conversions use. Every dialog helper follows the same order: construct a
 * CustomAlertDialog, attach listeners, call createDialog, then show. That order matters because
 * createDialog is what copies the listeners onto the buttons. Methods that take a Context or View
 * call Android system services directly, so they need a live UI context.
 */
package com.calnolix.push.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calnolix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {
	private static final YWMLog logger = new YWMLog(Common.class);
	/**
	 * Shared by fromDotNetTickString; no time zone is set, so output is in the device's default
	 * zone.
	 */
	private static final SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
	/**
	 * Shared by fromDotNetTickTimeString; it formats the time of day only, also in the default
	 * zone.
	 */
	private static final SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm:ss");
	
	/**
	 * Reads the default display's metrics and returns their heightPixels value.
	 */
	public static int getStatusBarHeight(Context context){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getHeight();
		
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		return dm.heightPixels;
    }
	
	/**
	 * 단말기의 IMEI
	 * */
	public static String getDeviceId(Context context){
		// TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission.
		TelephonyManager telephonyMgr=(TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE);   
		return telephonyMgr.getDeviceId();
	}
	
	/**
	 * 단말기 전화번호 구하기
	 */
	public static String getPhoneNumber(Context context){
		TelephonyManager telephonyMgr=(TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE);   
		// A null number skips the rewrite below and is returned as null.
		String phone_number = telephonyMgr.getLine1Number();
		
		String korea_code = "+82";
		// Rewrites an international number to local form by dropping the first three characters
		// and prefixing 0, e.g. "+821012345678" becomes "01012345678". The slice always starts at
		// index 3, so the code assumes the country code leads the string.
		if(phone_number!=null && phone_number.indexOf(korea_code)>-1){
			phone_number = "0" + phone_number.substring(korea_code.length(), phone_number.length());
		}
		
		return phone_number;
	}
	
	/**
	 * 파일 이름 구하기 (.을 기준으로 자른다)
	 * */
	public static String getFileName(String fileName){
		// Returns the text between the last "/" and the last ".", e.g. "a/b/photo.jpg" gives
		// "photo". Null input or a path without "/" gives null. A path whose last "." is missing
		// or comes before the last "/" makes substring throw.
		return fileName!=null? ((fileName.indexOf("/")!=-1? 
								fileName.substring(fileName.lastIndexOf("/")+1, fileName.lastIndexOf(".")):null)):null;
	}
	
	/**
	 * Url 에서 파일 이름만 가져 오기 (/ 기준)
	 * */
	public static String getFileNameFromUrl(String aUrl){
		// With no "/" lastIndexOf gives -1, so the whole string is returned; "x/y/a.png" gives
		// "a.png". A null URL throws.
		return aUrl.substring(aUrl.lastIndexOf("/")+1, aUrl.length());
	}
	
	/**
	 * skin 파일 Url 체크
	 * */
	public static boolean isSkinUrl(String aUrl){
		// Plain case-sensitive substring test anywhere in the URL.
		return aUrl.indexOf("/images/skin")>-1;
	}
	
	/**
	 * <![CDATA[ 와 ]]>를 삭제 하여 JSON 을 파싱 할 수 있도록 변경
	 * */
	public static String removeCDATA(String aStr){
		// Replaces each CDATA wrapper with its inner text ($1). The lookahead stops each body at
		// the first "]]>", so "<![CDATA[a]]>x<![CDATA[b]]>" becomes "axb". "." does not match line
		// breaks by default, so a section spanning lines is left as is.
		return aStr.replaceAll("<!\\[CDATA\\[(((?!\\]\\]>).)*)\\]\\]>", "$1");
	}
	
	/**
	 * Show soft keyboard in the UI
	 * */
	public static void showKeyboard(Context aContext){
		InputMethodManager mgr = (InputMethodManager)aContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so calling this while the keyboard is open
		// hides it.
		mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	/**
	 * Show soft keyboard in the UI
	 * */
	public static void showKeyboard(Context aContext, View aView){
		InputMethodManager mgr = (InputMethodManager)aContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard for aView specifically; the view normally needs focus for the request
		// to take effect.
		mgr.showSoftInput(aView, InputMethodManager.SHOW_FORCED);
	}
	
	/**
	 * Hide soft keyboard in the UI
	 * */
	public static void hideKeyboard(Context aContext, TextView aEditor){
		InputMethodManager imm = (InputMethodManager) aContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the editor's window token, so the editor must be attached to a window when this
		// runs.
		imm.hideSoftInputFromWindow(aEditor.getWindowToken(), 0);
	}

	/**
	 * 인터넷 연결 상태를 체크 한다.
	 * */
	public static boolean isNetworkAvailable(Context aContext){
		ConnectivityManager manager = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		    // Only the active network is checked. No active network gives false, and so does a
		    // network that is still connecting, unlike isOnline.
		    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		    boolean isAvailable = false;
		    if (networkInfo == null) {
		        return isAvailable;
		    }
		    if (networkInfo.isConnected()) {
		        isAvailable = true;
		    }
		    return isAvailable;
	}
	
	/**
	 * Cookie 에서 원하는 부분만 잘라서 가져 오기
	 * */
	public static String getCookieInfo(String aValueName, String aCookieString){
		String messageProgressValue = null;
		if(aCookieString!=null){
			// Only the whole string is trimmed, so names after the first keep their leading space.
			// In "a=1; b=2" the second name is " b", and a lookup of "b" returns null.
			String []valueList = aCookieString.trim().split(";");
			for(int i=0; i<valueList.length; i++){
				if(valueList[i]!=null){
					// Splitting on every "=" keeps only the text up to a second "=", so "t=x=y"
					// yields "x". "t=" splits to one part and yields the empty string.
					String []eachValue = valueList[i].split("=");
					// The first matching name wins; no match or a null cookie string returns null.
					if(aValueName.equals(eachValue[0])){
						messageProgressValue = eachValue.length>1? eachValue[1] : "";
						break;
					}
				}
			}
		}
		return messageProgressValue;
	}
	
	/**
	 * 메시지 띄어 주기 확인 버튼만 있는 메시지 박스 보여 주기 
	 * */
	public static void showMessageDialog(Context aContext, String aTitle, String aMessage){
		// Single button labelled from the 확인 string resource with no listener, so pressing it only
		// dismisses the dialog.
		CustomAlertDialog DefaultDialog = new CustomAlertDialog(aContext, aTitle, aMessage, aContext.getString(R.string.확인));
		DefaultDialog.createDialog();
		DefaultDialog.show();
	}
	
	/**
	 * 메시지 띄어 주기 확인 버튼만 있는 메시지 박스 보여 주기+ Activity 종료 하기 
	 * */
	public static void showMessageDialogAndFinish(final Activity aActivity, Context aContext, String aTitle, String aMessage){
		CustomAlertDialog DefaultDialog = new CustomAlertDialog(aContext, aTitle, aMessage, aContext.getString(R.string.확인));
		// The listener must be set before createDialog, because that is where it is copied onto
		// the button.
		DefaultDialog.setPositiveListener_(new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				aActivity.finish();
			}
		});
		DefaultDialog.createDialog();
		DefaultDialog.show();
	}
	
	/**
	 * 메시지 띄어 주기 확인 버튼만 있는 메시지 박스 보여 주기+ Click 리스너 만들기.
	 */
	public static void showMessageDialog(Context aContext, String aTitle, String aMessage, String aPositiveString, OnClickListener aPositiveclickListener, boolean aCancelable){
		CustomAlertDialog DefaultDialog = new CustomAlertDialog(aContext, aTitle, aMessage, aPositiveString);
		// A null listener is allowed; the button then only dismisses the dialog.
		DefaultDialog.setPositiveListener_(aPositiveclickListener);
		DefaultDialog.createDialog();
		// Applied after createDialog yet still effective, because Builder.show builds the dialog
		// it shows from the builder's current settings.
		DefaultDialog.setCancelable(aCancelable);
		DefaultDialog.show();
	}
	
	/**
	 * 메시지 띄어 주기 확인 버튼만 있는 메시지 박스 보여 주기+ Click 리스너 만들기.
	 */
	public static void showMessageDialog(Context aContext, String aTitle, String aMessage, String aPositiveString, OnClickListener aPositiveclickListener){
		CustomAlertDialog DefaultDialog = new CustomAlertDialog(aContext, aTitle, aMessage, aPositiveString);
		DefaultDialog.setPositiveListener_(aPositiveclickListener);
		DefaultDialog.createDialog();
		DefaultDialog.show();
	}
	
	/**
	 * 메시지 띄어 주기 확인/취소 버튼이 있는 메시지 박스 보여 주기+ Click 리스너 만들기.
	 */
	public static void showMessageDialog(Context aContext, String aTitle, String aMessage, String aPositiveString, String aNegativeString, OnClickListener aPositiveclickListener, OnClickListener aNegativeClickListener){
		CustomAlertDialog DefaultDialog = new CustomAlertDialog(aContext, aTitle, aMessage, aPositiveString, aNegativeString);
		DefaultDialog.setPositiveListener_(aPositiveclickListener);
		DefaultDialog.setNegativeListener_(aNegativeClickListener);
		DefaultDialog.createDialog();
		DefaultDialog.show();
	}
	
	/**
	 * 메시지 띄어 주기 확인/취소 버튼이 있는 메시지 박스 보여 주기+ Click, Cancel 리스너 만들기.
	 */
	public static void showMessageDialog(Context aContext, String aTitle, String aMessage, String aPositiveString, String aNegativeString, OnClickListener aPositiveclickListener, OnClickListener aNegativeClickListener, OnCancelListener aCancelListener){
		CustomAlertDialog DefaultDialog = new CustomAlertDialog(aContext, aTitle, aMessage, aPositiveString, aNegativeString);
		DefaultDialog.setPositiveListener_(aPositiveclickListener);
		DefaultDialog.setNegativeListener_(aNegativeClickListener);
		// The cancel listener fires when the dialog is cancelled, e.g. by the back key, not when a
		// button is pressed.
		DefaultDialog.setOnCancelListener(aCancelListener);
		DefaultDialog.createDialog();
		DefaultDialog.show();
	}
	
	/**
	 * 메시지 띄어 주기 확인 버튼만 있는 메시지 박스 보여 주기+ Activity 종료 하기(Activity 삭제하기 위함) 
	 * */
	public static void showMessageDialogAndFinish(final Activity aActivity, Context aContext, String aTitle, String aMessage, final int aResultCode){
		CustomAlertDialog DefaultDialog = new CustomAlertDialog(aContext, aTitle, aMessage, aContext.getString(R.string.확인));
		DefaultDialog.setPositiveListener_(new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The result code is set before finish so the calling activity receives it in
				// onActivityResult.
				aActivity.setResult(aResultCode);
				aActivity.finish();
			}
		});
		DefaultDialog.createDialog();
		DefaultDialog.show();
	}
	
	/**
	 * 메시지 띄어 주기 확인 버튼만 있는 메시지 박스 보여 주기+ Activity 종료 하기, Intent 처리 가능(Activity 삭제하기 위함) 
	 * */
	public static void showMessageDialogAndFinish(final Activity aActivity, Context aContext, String aTitle, String aMessage, final int aResultCode, final Intent aData){
		CustomAlertDialog DefaultDialog = new CustomAlertDialog(aContext, aTitle, aMessage, aContext.getString(R.string.확인));
		DefaultDialog.setPositiveListener_(new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Result code and data reach the caller only because they are set before finish.
				aActivity.setResult(aResultCode, aData);
				aActivity.finish();
			}
		});
		DefaultDialog.createDialog();
		DefaultDialog.show();
	}
	
	/**
	 * 메시지 띄어 주기 확인/취소 버튼이 있는 메시지 박스 보여 주기+ 액티비티 전환
	 * */
	public static void showMessageDialogAndMove(final Activity aActivity, Context aContext, String aTitle, String aMessage, final Intent aIntent){
		CustomAlertDialog DefaultDialog = new CustomAlertDialog(aContext, aTitle, aMessage, aContext.getString(R.string.확인), aContext.getString(R.string.취소));
		DefaultDialog.setPositiveListener_(new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Both buttons close this activity. OK first starts aIntent, so the next screen is
				// launched before this one finishes.
				aActivity.startActivity(aIntent);
				aActivity.finish();
			}
		});
		DefaultDialog.setNegativeListener_(new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				aActivity.finish();
			}
		});
		DefaultDialog.createDialog();
		DefaultDialog.show();
	}
	
	/**
	 * Toast 출력(Activity)
	 * */
	public static void toast(final Activity activity, final Context context, final String msg, final int duration) {
	    // Posting through runOnUiThread lets background threads call this; the toast itself is
	    // then built on the UI thread.
	    activity.runOnUiThread(new Runnable() {
	        public void run() {
	        	Toast.makeText(context, msg, duration).show();
	        }
	    });
	}
	
	/**
	 * Toast 출력(Context)
	 * */
	public static void toast(final Context aContext, final String aMsg, final int aDuration) {
			// Shows immediately on the calling thread, so call it from the main thread;
			// copyToClipboard uses this overload.
			Toast.makeText(aContext, aMsg, aDuration).show();
	}
	
	/**
	 * 간편하게 토스트 띄우기(string 리소스 형식)
	 * */
	public static void toast(Context aContext, int aMsg){
			// aMsg is a string resource id resolved by Toast.makeText; the duration is always
			// short.
			Toast.makeText(aContext, aMsg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Intent 처리 하기
	 * */
	public static void launchIntent(Activity activity, String action, String url){
		// The target activity is found by action alone, with the URL carried in the "url" extra.
		// If no activity matches, startActivity throws.
		Intent intent = new Intent(action);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
	
	/**
	 * 접속 네트워트 종류 알아 내기
	 * @return 0 : No Network, 1 : MOBILE, 2: WIFI
	 * */
	public static int getConnectedNetworkType(Context aContext){
	   ConnectivityManager manager = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	   NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	   // Network type 6 is queried into wimax and grouped with mobile below.
	   NetworkInfo wimax = manager.getNetworkInfo(6);	 
	   NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	  
	   int connectionType = 0;
	  
	   // Mobile is tested first, so with mobile and Wi-Fi both connected the result is 1. A null
	   // NetworkInfo counts as not connected.
	   if( (mobile!=null && mobile.isConnected()) || (wimax!=null && wimax.isConnected())){
		   connectionType=1; //TARGET_MOBILE	  
	   } else if (wifi!=null && wifi.isConnected()){
		   connectionType=2; //TARGET_WIFI
	   }
	  
	   return connectionType;
	}
	
	/**
	 * Url 의 쿼리 스트링을 이름/값 Map 으로 변환
	 * */
	public static Map getParameterMap(String aUrl) {
		// Raw Map of String keys to String values; the method returns null instead when the URL
		// has no query.
		Map parameterMap = new HashMap();
		
		// An empty string returns null either way, since it would also split into fewer than two
		// parts below.
		if(aUrl == null || aUrl == "") {
			return null;
		}
		// Only the text between the first and second "?" is read.
		String[] urls = aUrl.split("\\?");

		if(urls == null || urls.length < 2) {
			parameterMap = null;
		}else {
			String queryStringList[] = urls[1].split("&");
			for(int i=0; i < queryStringList.length; i++) {
				// Pairs without a value are skipped: "p?a=1&b&c=" gives {a=1}, because "c=" splits
				// to one part. Values are not URL-decoded, a value containing "=" is cut there,
				// and a repeated name keeps its last value.
				String unitString[] = queryStringList[i].split("=");
				String paramValue = "";
				if(unitString.length > 1) {
					if(unitString[1] != null){
						paramValue = unitString[1];					
					}
					parameterMap.put(unitString[0], paramValue);
				}
			}
		}
		return parameterMap;
	}
	
	public static boolean checkEmail(String email) {
		Pattern p2 = Pattern.compile(".+@.+\\.[a-z]+");
		Matcher m2 = p2.matcher(email);
		return m2.matches();
	}
	
	public static final boolean isEmailValidate(String aEmail) {
	    // Wrapping in new String makes a null address throw before matching. The check itself is a
	    // whole-string match against the platform's Patterns.EMAIL_ADDRESS.
	    CharSequence emailStr = new String(aEmail);
	    Pattern pattern = Patterns.EMAIL_ADDRESS;
	    return pattern.matcher(emailStr).matches();
	}
	
	 /**
     * 네트워크 연결 상태를 알아낸다. 
     * @return 연결 상태 ture : 연결상태  false : 미연결상태
     * */
    public static final boolean isOnline(Context aContext) {
           ConnectivityManager cm = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
           NetworkInfo netInfo = cm.getActiveNetworkInfo();
           // Counts a connecting network as online, so this can return true where
           // isNetworkAvailable returns false.
           if (netInfo != null && netInfo.isAvailable() && netInfo.isConnectedOrConnecting()) {
               return true;
           }
           return false;
     } 
	
	 /**
     * Ticks 를 HH:mm:ss 형식의 String 으로 변환
     * @param aTicks
     * @return
     */
    public static final String fromDotNetTickTimeString(long aTicks)
    {
    	// Subtracts the fixed offset and divides by 10000 to get milliseconds for Date. Ticks
    	// equal to the offset give 0 ms, and integer division drops the remainder, so offset plus
    	// 12345 gives 1 ms.
    	long ms = (aTicks - Long.parseLong("621355968000000000")) / 10000L;
    	Date date = new Date(ms);
        return formatter1.format(date);
    }
    
    /**
     * Ticks 를 yyy-MM-dd HH:mm:ss 형식의 String 으로 변환
     * @param aTicks
     * @return
     */
	public static final String fromDotNetTickString(long aTicks)
    {
    	// Same arithmetic as fromDotNetTickTimeString, but formatted with date and time by the
    	// shared formatter.
    	long ms = (aTicks - Long.parseLong("621355968000000000")) / 10000L;
    	Date date = new Date(ms);
        return formatter.format(date);
    }
    
    /**
     * Ticks Long을 Date로 변환
     * @param aTicks
     * @return
     */
    public static final Date fromDotNetTicks(long aTicks)
    {
    	long ms = (aTicks - Long.parseLong("621355968000000000")) / 10000L;
        return new Date(ms);
    }
    
    public static Date utc2Gmt(String utc) {

        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The calendar's zero-offset GMT zone makes the parser read the text as UTC, so the same
        // text gives the same instant on any device.
        Calendar cal = Calendar.getInstance(new SimpleTimeZone(0,"GMT"));
        oldFormat.setCalendar(cal);
        Date date = null;
        try {
            date = oldFormat.parse(utc);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

	/**
     * Date를 Ticks로 변환
     * @param aDate
     * @return
     */
    public static final long toDotNetTicks(Date aDate)
    {
        // Inverse of fromDotNetTicks: milliseconds times 10000 plus the offset. A getTime() of 1
        // gives the offset plus 10000.
        return Long.parseLong("621355968000000000")
                     + aDate.getTime() * 10000L;
    }
    
    public static String getJsonString(String aValue){
    	// Wraps the value in double quotes with no escaping; a null value becomes the quoted text
    	// null.
    	return "\"" + aValue + "\"";
    }
    
    public static String getJsonString(int aValue){
    	// Numbers are quoted as strings too, so 5 becomes "5" including the quotes.
    	return "\"" + aValue + "\"";
    }
	
	/**
	 * Spinner 기본 형식 가져오기
	 * */
	public static Spinner getSpinner(final Activity aActivity, final int aId, final int aStrArrayId){
		// The spinner must already be in the activity's layout, i.e. after setContentView. The
		// adapter fills it from the string-array resource aStrArrayId using the platform's stock
		// spinner layouts.
		Spinner photo_interval_spinner = (Spinner)aActivity.findViewById(aId);

		ArrayAdapter photo_interval_adapter = ArrayAdapter.createFromResource(
		        aActivity, aStrArrayId, android.R.layout.simple_spinner_item);
		photo_interval_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		photo_interval_spinner.setAdapter(photo_interval_adapter);
		
		return photo_interval_spinner;
	}
	
	/**
	 * 사용자 정의 Toast(Activity)
	 * */
	public static void showCustomToast(Activity activity, final Context context, final String msg, final int duration) {
	    activity.runOnUiThread(new Runnable() {
	        public void run() {
	        	Toast toast = Toast.makeText(context, msg, duration);
	        	// Placed 150 pixels below the top edge instead of the default position.
	        	toast.setGravity(Gravity.TOP, 0, 150);
	        	toast.show();
	        }
	    });
	}
	
	/**
	 * String Array => String(aStringArray = {"1234", "5678"} => ",1234,5678") 
	 * */
	public static String getStringArray2String(String[] aStringArray){
		String stringArrayString = "";
		
		// A null or empty array returns null, not an empty string.
		if(aStringArray==null || aStringArray.length==0) return null;
		
		// Each element gets a leading comma, so {"1234","5678"} builds ",1234,5678"; a null
		// element is appended as "null".
		for(int i=0; i<aStringArray.length; i++){
			stringArrayString += "," + aStringArray[i];
		}
		if(stringArrayString.indexOf(",")>0){
			stringArrayString = stringArrayString.substring(0, stringArrayString.lastIndexOf(","));
		}
		
		return stringArrayString;
	}
	
	/**
	 * String => String Array(aString = 1234,5678 => String[] {"1234", "5678"}) 
	 * */
	public static String[] getString2StringArray(String aString){
		String[] stringAarry = null;
		
		if(aString!=null){
			// Splitting keeps the leading empty entry from getStringArray2String's output, so
			// ",1234,5678" gives {"", "1234", "5678"}. Trailing empty entries are dropped.
			stringAarry = aString.split(",");
		}
		
		return stringAarry;
	}
	
    /**
     * 클립보드에 내용을 복사한다.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void copyToClipboard(Context aContext, String aText, String aShowMessage) {
    	// Below API 11 the older android.text clipboard takes plain text; from API 11 the text is
    	// wrapped in a labelled ClipData.
    	if(Build.VERSION.SDK_INT<11){
    		ClipboardManager clipboard = null;
    		clipboard = (ClipboardManager)aContext.getSystemService(aContext.CLIPBOARD_SERVICE);
    		clipboard.setText(aText);
    	}else{
    		 android.content.ClipboardManager clipboard = null;
    		 clipboard = (android.content.ClipboardManager)aContext.getSystemService(aContext.CLIPBOARD_SERVICE);
    		 android.content.ClipData clip = android.content.ClipData.newPlainText("SocioStation Cliped Data", aText);
    		 clipboard.setPrimaryClip(clip);
    	}
    	
    	// A null message copies silently; otherwise a short toast confirms the copy, which must
    	// then run on the main thread.
    	if(aShowMessage!=null){
    		toast(aContext, aShowMessage, Toast.LENGTH_SHORT);
    	}
	}
    
    
    /**
     * servive에서 boolean형을 받아 올때 null값때문에 에러 발생하기 때문에 만듬
     * */
    public static Boolean getBoolean(String aStrBool){
    	// The literal "null" maps to a null Boolean. Any other text is true only if it equals
    	// "true" ignoring case, so "yes" and null both give false.
    	return "null".equals(aStrBool)?null:new Boolean(aStrBool);
    }

	/**
	 * 주어진 파라미터들을 "/X/Y/" 형태의 URI 경로 문자열로 만든다.
	 * @param params 파라미터 목록
	 * @return URI형태까지 만들어진 파라미터 문자열.
	 */
	private static String getParamString(String[] params) {
		// Builds "/x/y/" from {"x","y"}. An empty array gives the empty string, because the
		// closing slash is added only after something was appended.
		StringBuffer param = new StringBuffer();

		for (int i = 0; i < params.length; i++) {
			param.append("/" + params[i]);
		}

		if (param.length() > 0) {
			param.append("/");
		}

		return param.toString();
	}

	public static String cutString(String aContent, int aCutNum){
		// YWMTools.isNull decides which values are returned untouched. Otherwise text longer than
		// aCutNum is cut, e.g. "abcdef" with 3 gives "abc"; a negative aCutNum makes substring
		// throw.
		if(!YWMTools.isNull(aContent)){
			if(aContent.length()>aCutNum){
				aContent = aContent.substring(0, aCutNum);
			}
		}
		return aContent;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setBackground(View aView, Drawable aDrawable){
	    // setBackground is used from API 18 upward, and setBackgroundDrawable below it.
	    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
	    	aView.setBackgroundDrawable(aDrawable);
	    } else {
	        aView.setBackground(aDrawable);
	    }
	}
	
	/**
	 * 비트맵 회전하기
	 * */
	public static Bitmap rotateBitmap(Bitmap bitmapOrg, int aRotate, int aNewWidth, int aNewheight){
		 int width = bitmapOrg.getWidth();
		 int height = bitmapOrg.getHeight();
		 int newWidth = aNewWidth;
		 int newHeight = aNewheight;

		 // Scale factors map the source size onto the requested size. Because postScale comes
		 // before postRotate, scaling applies first, so aNewWidth and aNewheight describe the
		 // unrotated image: 400x200 scaled to 200x100 and rotated 90 gives a 100x200 bitmap.
		 float scaleWidth = ((float) newWidth) / width;
		 float scaleHeight = ((float) newHeight) / height;
		 Matrix matrix = new Matrix();
		 matrix.postScale(scaleWidth, scaleHeight);
		 matrix.postRotate(aRotate);

		 // Filtering is on for smoother scaling.
		 return Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
	}
	
	/**
	 * 이름에서 성 가져오기
	 * */
	public static String getSecondName(String aName){
		String firstName = "";
		
		// Null or empty names give an empty string.
		if(aName==null || "".equals(aName)){
			return "";
		}
		
		// With a comma, the surname is everything before the first comma ("AB,CDE" gives "AB");
		// without one, it is the first character ("ABC" gives "A").
		if(aName.indexOf(",")>-1){
			String []nameArry = aName.split(",");
			if(nameArry!=null && nameArry.length>0){
				firstName = nameArry[0];
			}
		}else{
			firstName = aName.substring(0, 1);
		}
		
		return firstName;
	}
	
	/**
	 * 이름에서 이름 가져오기
	 * */
	public static String getFirstName(String aName){
		String secondName = "";
		
		if(aName==null || "".equals(aName)){
			return "";
		}
		
		// With a comma, the given name is the second comma field ("AB,CDE" gives "CDE"; "AB,"
		// gives empty because split drops the trailing empty field). Without a comma it is all but
		// the first character, so "ABC" gives "BC".
		if(aName.indexOf(",")>-1){
			String []nameArry = aName.split(",");
			if(nameArry.length>1){
				secondName = nameArry[1];
			}
		}else{
			secondName = aName.substring(1, aName.length());
		}
		
		return secondName;
	}
	
	/**
	 * 전화걸기
	 * */
	public static void phoneCall(Context aContext, String aNum){
		// ACTION_CALL dials at once without showing the dialer, and it needs the CALL_PHONE
		// permission.
		aContext.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+aNum)));
	}
	
	/**
	 * 이메일 보내기
	 * */
	public static void sendEmail(Context aContext, String aEmailAddr){
		 //sendIntent 객체를 생성한다 
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		 
		//데이터 타입을 plain text 로 한다.    
		emailIntent.setType("plain/text");
		 
		//EXTRA 정보에는 보낼 정보를 설정한다.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{aEmailAddr});
		 
		//선택 창을 띄워 액티비티를 실행한다.
		aContext.startActivity(Intent.createChooser(emailIntent, "Send mail"));
	}

	public static String nullCheck(String s) {
		// Both null and the literal text "null" become an empty string; any other value is
		// returned unchanged.
		if( "null".equals(s) || s == null ){
			s = "";
		}
		return s;
	}
}

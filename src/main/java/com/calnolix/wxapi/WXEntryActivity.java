/*
 * Receives callbacks from the WeChat app and, for login authorization responses, turns the
 * returned code into a user profile that is sent to the app's own server. onCreate and onNewIntent
 * both pass the incoming intent to the WeChat API object, which calls back onReq or onResp on this
 * activity. auth chains three steps: exchange the code for an access token and openid, fetch the
 * user info with them, then upload it through the network module. The outcome of each step is
 * relayed to the static callback held by AdminActivity, and the progress dialog is dismissed
 * there. The buttons only register the app, launch WeChat or report the installed API level.
 */
package com.calnolix.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.AdminActivity;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements IWXAPIEventHandler so that handleIntent can deliver WeChat requests and responses to
 * onReq and onResp.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	/**
	 * Threshold that the check button compares with getWXAppSupportAPI(); values at or above it
	 * are reported as supporting the timeline.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * WeChat API handle created in onCreate with the app id resource; every button and both intent
	 * handlers go through it.
	 */
	private IWXAPI api;

    private Button regBtn;
    private Button launchBtn;
    private Button gotoBtn;
    private Button checkBtn;
    /**
     * The activity itself, kept so the anonymous interceptors and callbacks in auth can reach
     * resources and can pass a Context to the network module.
     */
    private Context context;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry);
		
    	// The false argument is the factory's signature-check flag; the same app id resource is
    	// used again for registerApp and for the token request.
    	api = WXAPIFactory.createWXAPI(this, getString(R.string.WECHAT_APP_ID), false);
        context = this;

        regBtn = (Button) findViewById(R.id.reg_btn);
        gotoBtn = (Button) findViewById(R.id.goto_send_btn);
        launchBtn = (Button) findViewById(R.id.launch_wx_btn);
        checkBtn = (Button) findViewById(R.id.check_timeline_supported_btn);
    	
        regBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		api.registerApp(getString(R.string.WECHAT_APP_ID));
        	}
        });

        launchBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// Shows the boolean that openWXApp returns directly in a toast.
        		Toast.makeText(WXEntryActivity.this, "launch result = " + api.openWXApp(), Toast.LENGTH_LONG).show();
        	}
        });

    	checkBtn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// Both branches print the reported level in hex; only the trailing text depends on
        		// the comparison with the threshold.
        		int wxSdkVersion = api.getWXAppSupportAPI();
        		if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
        			Toast.makeText(WXEntryActivity.this,
        					"wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline supported", Toast.LENGTH_LONG).show();
        		} else {
        			Toast.makeText(WXEntryActivity.this,
        					"wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline not supported", Toast.LENGTH_LONG).show();
        		} 
        	}
        });
    	
    	Utils.log("WXEntryOnCreate");
        // Dispatch runs last, so that api and context are already set when onReq or onResp is
        // called back.
        api.handleIntent(getIntent(), this);
    }	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Utils.log("WXEntryNewIntent");
        // Stores the new intent so later getIntent calls see it, then dispatches it the same way
        // onCreate does.
        setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        Utils.log( "WXEntry On Req");
		// Only request types 3 and 4 are acted on; any other type is ignored.
		switch (req.getType()) {
		case 3: // get message from WeChat
			goToGetMsg();		
			break;
		case 4: // show message from WeChat
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}		
	}

	@Override
	public void onResp(BaseResp resp) {
        Utils.log("WXEntry On Resp");

        // errCode becomes text only for the closing log line.
        String code = Integer.toString(resp.errCode);

        // OK, user cancel and auth denied all route type 1 responses into auth in the same way;
        // every other error code is only logged.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // auth casts the response to SendAuth.Resp, so only type 1 responses are passed to
                // it.
                if (resp.getType() == 1) {
                    auth(resp);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp.getType() == 1) {
                    auth(resp);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (resp.getType() == 1) {
                    auth(resp);
                }
                break;
            default:
                break;
        }
        Utils.log("[WXEntryActivity] onResp >> "+code+"(resp : "+resp.getType() +")");

		// The activity closes right after dispatch; the requests started by auth keep running and
		// report through AdminActivity's static callback, not through this screen.
		finish();
	}

	private void goToGetMsg() {
	}

	/**
	 * Expects the media object of the shown message to be a WXAppExtendObject; the cast fails for
	 * any other media type.
	 */
	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer();
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);

		finish();
	}

	/**
	 * Exchanges a SendAuth authorization code for a token and profile, then uploads the profile;
	 * each completion or error path of the three requests dismisses the dialog.
	 */
	private void auth(BaseResp resp){
        final ProgressDialog mPd = new ProgressDialog(context);
        // Not cancelable, so it stays until one of the callbacks below dismisses it.
        mPd.setCancelable(false);
        mPd.setMessage(getResources().getString(R.string.잠시만기다려주세요));

        Utils.log("token = "+resp.toString());

        // code may be null, as the next log line checks; it is sent unchanged as the code query
        // parameter.
        final String code = ((SendAuth.Resp) resp).code;

        Utils.log("[WXEntryActivity] >> auth1 : " + (code != null ? "code received" : "null")) ;

        // Without the static callback on AdminActivity there is nowhere to report results, so no
        // request is made.
        if (AdminActivity.mAsyncTaskCatch == null) {
            return;
        }

        // 1단계 accessToken 을 발급 받는다
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addQueryParam("appid", context.getString(R.string.WECHAT_APP_ID));
                request.addQueryParam("secret", context.getString(R.string.WECHAT_APP_SECRET));
                request.addQueryParam("code" , code);
                request.addQueryParam("grant_type", "authorization_code");
            }
        };

        // Results are delivered on the main thread, where the dialog and the callbacks are used.
        getApiService(requestInterceptor)
            .getAccessToken()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RetrofitSubscriber<Response>() {
                @Override
                public void onError(Throwable e) {
                    //resource 콜백 호출
                    AdminActivity.mAsyncTaskCatch.onError(R.string.JSONDOWN_WECHAT_UPLOAD_USER_INFO, "");
                    // Failures at any step are reported with the upload resource id and an empty
                    // result string.
                    mPd.dismiss();
                }

                @Override
                public void onNext(Response response) {
                    try {
                        // The body bytes are decoded with the platform default charset; the cast
                        // assumes Retrofit returned a TypedByteArray body.
                        String json_string = new String(((TypedByteArray) response.getBody()).getBytes());
                        Utils.log("[WXEntryActivity] >> auth2 : " + json_string.length() + " chars") ;

                        // getString throws when access_token or openid is missing, and the catch
                        // below turns that into onError.
                        JSONObject jsonObject = new JSONObject(json_string);

                        // 2단계 accessToken 으로 유저정보를 요청한다
                        final String accessToken = jsonObject.getString("access_token");
                        final String openId = jsonObject.getString("openid");

                        // A second adapter carries only the token and openid, so none of the step
                        // 1 parameters reach the userinfo endpoint.
                        RequestInterceptor requestInterceptor = new RequestInterceptor() {
                            @Override
                            public void intercept(RequestFacade request) {
                                request.addQueryParam("access_token" , accessToken);
                                request.addQueryParam("openid" , openId);
                            }
                        };

                        // This request is subscribed on the io scheduler and observed back on the
                        // main thread.
                        getApiService(requestInterceptor)
                                .getWechatUserInfo()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RetrofitSubscriber<Response>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        //resource 콜백 호출
                                        AdminActivity.mAsyncTaskCatch.onError(R.string.JSONDOWN_WECHAT_UPLOAD_USER_INFO, "");
                                        mPd.dismiss();
                                    }

                                    @Override
                                    public void onNext(Response response) {
                                        try {

                                            String json_string = new String(((TypedByteArray) response.getBody()).getBytes());
                                            Utils.log("[WXEntryActivity] >> auth3 : "+json_string) ;

                                            JSONObject jsonObject = new JSONObject(json_string);

                                            Map<String, String> options = new HashMap<String, String>();

                                            Utils.log("jsonObject = "+jsonObject);
                                            // Only nickname, sex and headimgurl are filled; the
                                            // other profile fields stay null, and openid travels
                                            // as a separate argument.
                                            Class_Wechat_UserInfo class_wechat_userInfo = new Class_Wechat_UserInfo();
                                            class_wechat_userInfo.nickname = jsonObject.getString("nickname");
                                            // Sex is reduced to one letter: a value of 2 becomes
                                            // "f", and anything else, for example 1 or 0, becomes
                                            // "m"; a missing or non-numeric sex throws and ends in
                                            // onError.
                                            if (jsonObject.getInt("sex") == 2) {
                                                class_wechat_userInfo.sex = "f";
                                            } else {
                                                class_wechat_userInfo.sex = "m";
                                            }
                                            class_wechat_userInfo.headimgurl = jsonObject.getString("headimgurl");


                                            Utils.log("WNWNWNWN");
                                            Utils.log("context = "+context);
                                            Utils.log("token = " + (accessToken.isEmpty() ? "empty" : "***"));
                                            Utils.log("openId = " + openId);
                                            Utils.log("class_wechat_userInfo = " + class_wechat_userInfo);

                                            //3 단계 사용자의 정보를 우리 서버로 보낸다
                                            AppApplication.networkModule.JSONDOWN_WECHAT_UPLOAD_USER_INFO(context, accessToken, openId, class_wechat_userInfo, new asyncTaskCatch(){
                                                // Relays the upload result and its resource id
                                                // unchanged to AdminActivity's callback.
                                                @Override
                                                public void processFinish(int resourceId, String result) {
                                                    Utils.log("FInish");
                                                    AdminActivity.mAsyncTaskCatch.processFinish(resourceId, result);
                                                    mPd.dismiss();
                                                }

                                                @Override
                                                public void onError(int resourceId, String result) {
                                                    Utils.log("Error");
                                                    AdminActivity.mAsyncTaskCatch.onError(resourceId, result);
                                                    mPd.dismiss();
                                                }
                                            });
                                        } catch (Exception e){
                                            e.printStackTrace();
                                            // Parse or cast failures in step 2 go through this
                                            // subscriber's onError, with the same resource id as a
                                            // network failure.
                                            onError(e);
                                        }
                                    }
                                });

                    } catch (Exception e){
                        e.printStackTrace();
                        // The same applies to step 1: a malformed token response is reported like
                        // a failed request.
                        onError(e);
                    }
                }
            });

	}

    /**
     * Base endpoint for both WeChat calls; the paths come from WechatApiService.
     */
    private static final String API_URL = "https://api.weixin.qq.com";
    /**
     * Builds a new RestAdapter for each call, so each request gets its own interceptor, and that
     * interceptor supplies every query parameter.
     */
    private WechatApiService getApiService(RequestInterceptor requestInterceptor) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(API_URL)
                .setRequestInterceptor(requestInterceptor)
                .build();
        return restAdapter.create(WechatApiService.class);
    }
}

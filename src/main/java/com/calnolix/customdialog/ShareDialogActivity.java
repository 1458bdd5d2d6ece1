/*
 * onCreate builds a title, text and image URL from the intent's action and extras, and onClick
 * hands them to one messenger's SDK. The WeChat and Weibo paths send their request and close at
 * once. The QQ path leaves the screen open, because the QQ SDK reports back through
 * onActivityResult, which forwards to qqListener, and each of that listener's callbacks closes the
 * screen. link is set before the action is checked, so every action fills it, including an unknown
 * one, which leaves title, text and imageUrl empty.
 */
package com.calnolix.customdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calnolix.R;
import com.calnolix.object.Class_CouponList;
import com.calnolix.object.Class_ShopList;
import com.calnolix.utils.Const;
import com.calnolix.utils.Utils;

/**
 * Shares a shop (SHARE_SNS_SHOPDETAIL), a goods item (SHARE_SNS_GOODSDETAIL) or a coupon
 * (SEND_GIFT_COUPON) through WeChat, QQ or Weibo. A coupon is gifted by sharing its text; the
 * server has no gift request. The shared link is the app's store page.
 */
public class ShareDialogActivity extends Activity implements View.OnClickListener {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * These start as "" so that an unrecognised action still shows and shares empty strings, not
     * null.
     */
    private String title = "";
    private String text = "";
    private String imageUrl = "";
    private String link;

    // QQ answers through onActivityResult; the screen closes once it has.
    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            finish();
        }

        @Override
        public void onError(UiError e) {
            // An error also closes the screen, after a short toast.
            Toast.makeText(getApplicationContext(), R.string.오류가발생했습니다, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_dialog);

        Intent intent = getIntent();
        link = Const.marketWebUrl + getPackageName();
        // Calling equals on the constant means a null action matches no branch instead of
        // throwing.
        if ("SHARE_SNS_SHOPDETAIL".equals(intent.getAction())) {
            // This branch needs a Class_ShopList under "c_sl"; its fields are read with no null
            // check.
            Class_ShopList c_sl = (Class_ShopList) intent.getSerializableExtra("c_sl");
            title = c_sl.name;
            // The shared text is the shop comment, a newline, then its address.
            text = c_sl.comment + "\n" + c_sl.addressOld;
            imageUrl = c_sl.thumbnail;
        } else if ("SHARE_SNS_GOODSDETAIL".equals(intent.getAction())) {
            title = intent.getStringExtra("name");
            text = intent.getStringExtra("content");
            // "photo" may hold several URLs joined with '|'.
            imageUrl = intent.getStringExtra("photo") == null ? "" : intent.getStringExtra("photo").split("[|]")[0];
        } else if ("SEND_GIFT_COUPON".equals(intent.getAction())) {
            Class_CouponList c_cl = (Class_CouponList) intent.getSerializableExtra("c_cl");
            title = c_cl.name;
            // The second line is the usage-period label, " : ", then year-month-day, with month
            // and day passed through Utils.dayFormat first.
            text = c_cl.shopName + "\n" + getString(R.string.사용기한) + " : " + c_cl.untilYear + "-" + Utils.dayFormat(c_cl.untilMonth) + "-" + Utils.dayFormat(c_cl.untilDay);
            imageUrl = c_cl.photo;
        }

        ((TextView) findViewById(R.id.share_title)).setText("SEND_GIFT_COUPON".equals(intent.getAction()) ? R.string.share_gift_title : R.string.share_title);
        ((TextView) findViewById(R.id.share_name)).setText(title);
        // One listener serves all four buttons; onClick tells them apart by view id.
        for (int id : new int[]{R.id.share_wechat, R.id.share_qq, R.id.share_weibo, R.id.share_cancel})
            findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wechat:
                IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.WECHAT_APP_ID), true);
                // When WeChat is missing, only a toast is shown and the screen stays open, so the
                // user can still pick QQ or Weibo.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(this, R.string.위챗이설치되어있지않습니다, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The app is registered before sendReq on every press, because a new IWXAPI is
                // created each time.
                api.registerApp(getString(R.string.WECHAT_APP_ID));
                // An app message: opening it in WeChat brings the link back to WXEntryActivity.
                WXAppExtendObject appObject = new WXAppExtendObject();
                appObject.extInfo = link;
                WXMediaMessage wxMessage = new WXMediaMessage();
                // WeChat gets title and text in one description. imageUrl is used only by the QQ
                // branch.
                wxMessage.description = title + "\n" + text;
                wxMessage.mediaObject = appObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = wxMessage;
                api.sendReq(req);
                // The screen closes right after sending; no reply from WeChat is awaited here.
                finish();
                break;
            case R.id.share_qq:
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, text);
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, link);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
                // A new Tencent instance is made on each press. There is no finish here:
                // qqListener closes the screen once QQ reports a result.
                Tencent.createInstance(QQ_APP_ID, this).shareToQQ(this, params, qqListener);
                break;
            case R.id.share_weibo:
                IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, WEIBO_APP_KEY);
                // Same handling as WeChat: a toast, and the screen stays open.
                if (!weiboShareAPI.isWeiboAppInstalled()) {
                    Toast.makeText(this, R.string.Weibo를설치해주세요, Toast.LENGTH_SHORT).show();
                    break;
                }
                weiboShareAPI.registerApp();
                TextObject textObject = new TextObject();
                // Weibo gets a plain text object, so the link is added inline after title and
                // text.
                textObject.text = title + "\n" + text + "\n" + link;
                WeiboMessage weiboMessage = new WeiboMessage();
                weiboMessage.mediaObject = textObject;
                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                // The current time in milliseconds serves as the request's transaction id.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = weiboMessage;
                weiboShareAPI.sendRequest(request);
                finish();
                break;
            case R.id.share_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the QQ result never reaches qqListener, and the screen would stay
        // open after sharing.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }
}

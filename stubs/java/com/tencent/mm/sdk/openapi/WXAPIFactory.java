// Stand-in for the WeChat SDK (libammsdk), which no registry serves: only the members this app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public final class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context, appId);
	}

	// Plays the WeChat app's part in sign-in: an auth request is answered by starting the app's
	// <package>.wxapi.WXEntryActivity with a code, which handleIntent there turns into a SendAuth.Resp.
	private static final class Api implements IWXAPI {
		private static final String EXTRA_AUTH_CODE = "com.tencent.mm.sdk.openapi.AUTH_CODE";

		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return 0x21020001;
		}

		@Override
		public boolean openWXApp() {
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// A share is taken as sent.
			if (req instanceof SendMessageToWX.Req) {
				return true;
			}
			if (!(req instanceof SendAuth.Req)) {
				return false;
			}
			SendAuth.Req auth = (SendAuth.Req) req;
			String code = UUID.nameUUIDFromBytes((appId + "|" + auth.scope + "|" + auth.state).getBytes()).toString().replace("-", "");
			context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_AUTH_CODE, code));
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			String code = intent == null ? null : intent.getStringExtra(EXTRA_AUTH_CODE);
			if (code == null) {
				return false;
			}
			SendAuth.Resp resp = new SendAuth.Resp();
			resp.errCode = BaseResp.ErrCode.ERR_OK;
			resp.code = code;
			handler.onResp(resp);
			return true;
		}
	}
}

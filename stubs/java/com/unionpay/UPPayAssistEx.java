// Stand-in for the UnionPay payment plug-in, which no registry serves: only the members this app calls. It answers unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	// Request code the callers' onActivityResult expects (their REQ_CODE_UNIONPAY).
	private static final int REQUEST_CODE = 10;

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String serverMode) {
		activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", serverMode), REQUEST_CODE);
		return 0;
	}
}

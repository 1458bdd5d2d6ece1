// Stand-in for the UrQA crash-report client, which no registry serves: only the members this app calls. It reports nothing.
package com.urqa.clientinterface;

import android.content.Context;

public class URQAController {
	public static void InitializeAndStartSession(Context context, String apiKey) {
	}
}

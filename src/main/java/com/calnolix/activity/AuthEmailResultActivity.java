package com.calnolix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnolix.AppApplication;
import com.calnolix.R;

/**
 * Tells the user what became of the e-mail request, from what AuthEmailActivity stored: the
 * address in "auth_email", and in "auth_userIdx" the account that already owns it, if any.
 */
public class AuthEmailResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_email_result);

        String email = AppApplication.appSharedPreferences.getString("auth_email", "");
        boolean exists = AppApplication.appSharedPreferences.getString("auth_userIdx", "").length() > 0;
        ((TextView) findViewById(R.id.auth_email_result_title)).setText(R.string.인증필요);
        ((TextView) findViewById(R.id.auth_email_result_text)).setText(getString(exists ? R.string.auth_email_result_exists : R.string.auth_email_result_sent, email));
        findViewById(R.id.auth_email_result_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}

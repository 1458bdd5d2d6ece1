/*
 * Entry screen that routes the user by whether a login token is saved. With a token, it forwards
 * the push extras to MainActivity at once. Without one, it asks the server for a new account,
 * stores the returned identity in shared preferences, then opens MainActivity. It relies on
 * AppApplication.onCreate having already set appSharedPreferences and the application context.
 */
package com.calnolix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.Toast;

import com.urqa.clientinterface.URQAController;
import com.calnolix.activity.MainActivity;
import com.calnolix.utils.HttpHandler;
import com.calnolix.utils.Utils;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {
    private final String TAG = SplashScreen.class.getSimpleName();

    private Utils utils;

    public SplashScreen() {
        utils = new Utils();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀 없앰

        setContentView(R.layout.splashscreen);

        URQAController.InitializeAndStartSession(getApplicationContext(), "YOUR_URQA_API_KEY");

        // 외부 저장소에 앱 폴더가 없으면 만든다.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.main_path);
        // mkdir creates only the final directory, not any missing parent directories.
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        // A non-empty token means an account already exists on this device.
        String token = AppApplication.appSharedPreferences.getString("token", "");
        if (token != null && !token.equals("")) {
            // -1 marks an extra that was not supplied.
            int pageType = getIntent().getIntExtra("pageType", -1);
            int shopIdx = getIntent().getIntExtra("shopIdx", -1);
            int reserveIdx = getIntent().getIntExtra("reserveIdx", -1);

            Intent intent = new Intent(SplashScreen.this, MainActivity.class);

            // Geofence pushes are signalled by an action string instead of extras; every other
            // page type, including -1, is passed on as extras.
            if (pageType == AppApplication.PUSH_TYPE_GEO_FENCING) {
                intent.setAction("NOTIFICATION_ACTION_GEO_FENCING");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.putExtra("pageType", pageType);
                intent.putExtra("shopIdx", shopIdx);
                intent.putExtra("reserveIdx", reserveIdx);
            }

            startActivity(intent);
            finish();
        } else {
            AppApplication.createNewAccount(this, new HttpHandler.RequestListener() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        JSONObject objRep = new JSONObject(response.toString());

                        // Only resultCode 0 counts as success. commit writes the preferences
                        // synchronously before MainActivity starts.
                        if (objRep.has("resultCode") && objRep.getInt("resultCode") == 0) {

                            JSONObject user = objRep.getJSONObject("data");

                            SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();
                            ed.putString("userIdx", "" + user.get("idx"));
                            ed.putString("userId", "" + user.get("userid"));
                            ed.putString("token", "" + user.get("token"));
                            ed.putString("wechatId", user.getString("wechatId"));
                            ed.putString("phone", user.getString("phone"));
                            // userIdx is kept both in preferences as text and in
                            // AppApplication.userIdx as an int.
                            AppApplication.userIdx = user.getInt("idx");
                            ed.commit();

                            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                            startActivity(intent);

                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, JSONObject errorResponse, Throwable e) {
                    // On network failure the user sees a toast and the splash closes.
                    e.printStackTrace();
                    Toast.makeText(SplashScreen.this, getString(R.string.네트워크연결에실패했습니다다시시도해주세요), Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }
    }
}

/*
 * Shows the installed app's version, asks the server for the newest version code, and lists terms
 * entries that open SettingAppClauseActivity. The version check reply arrives through an
 * asyncTaskCatch callback into clearNetwork. clearNetwork compares the reply's number with
 * nowVersion, which is set in onCreate before the request starts. When the reply's number is
 * higher, it reveals the new-version image and changes the download button.
 */
package com.calnolix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.SettingListAdapter;
import com.calnolix.interfacemodule.asyncTaskCatch;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingAppActivity extends AppCompatActivity {
    // XML Objects
    @Bind(R.id.setting_app_listView) ListView mSettingAppListView;
    @Bind(R.id.setting_app_newversion) ImageView setting_app_newversion;
    @Bind(R.id.setting_app_version) TextView setting_app_version;
    @Bind(R.id.setting_app_download) ImageButton setting_app_download;
    // Variables
    int nowVersion;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_app);
        ButterKnife.bind(this);

        try {
            // Looks up this app's own package. On failure the empty catch skips both the version
            // text and the network request.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName() , 0);
            nowVersion = packageInfo.versionCode;
            setting_app_version.setText(packageInfo.versionName);
            AppApplication.networkModule.JSONDOWN_VERSION_CHECK(
                    context,
                    new asyncTaskCatch() {
                        @Override
                        public void processFinish(int taskId, String query) {
                            clearNetwork(taskId, query);
                        }

                        @Override
                        public void onError(int taskId, String query) {

                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {  }

        mSettingAppListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row index becomes the "position" extra that SettingAppClauseActivity
                // uses to pick its title and page.
                Intent intent = new Intent(context, SettingAppClauseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("position", i);
                startActivity(intent);
            }
        });

        // Only one row is listed, so 0 is the only position this screen sends.
        ArrayList<String> asData = new ArrayList<>();
        asData.add(getString(R.string.서비스이용약관));
        SettingListAdapter settingListAdapter = new SettingListAdapter(context, R.layout.setting_child_menu, asData);
        mSettingAppListView.setAdapter(settingListAdapter);
        mSettingAppListView.setItemChecked(0, true);
    }

    public void clearNetwork(int _taskId, String query) {
        switch (_taskId) {
            case R.string.JSONDOWN_VERSION_CHECK:
                try {
                    // Expects an object holding a "data" object. If it is absent or the reply is
                    // malformed, a JSONException is printed and the screen is left unchanged.
                    JSONObject asJson = new JSONObject(query);
                    JSONObject result = asJson.getJSONObject("data");
                    // A missing or non-numeric newversion reads as 0, so no update shows for a
                    // positive installed code. For example, installed 5 with newversion 7 shows
                    // the update, while 5 with 5 does not.
                    int newVersion = result.optInt("newversion", 0);
                    if(nowVersion < newVersion){
                        setting_app_newversion.setVisibility(View.VISIBLE);
                        setting_app_download.setImageResource(R.drawable.update);
                        setting_app_download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(getApplicationContext(), "App Download Url = ???", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @OnClick({R.id.actionbar_back})
    void onClick(View v){
        switch (v.getId()){
            case R.id.actionbar_back:
                finish();
                break;
        }
    }
}

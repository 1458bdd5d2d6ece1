/*
 * Shows a Korean arrival form filled in from the passport profile stored on the device. onCreate
 * inflates the layout and binds the view fields. It then has getPassportData read every profile
 * value from the UserProfile shared preferences into a Class_PassportData, and passes that to
 * settingView. settingView writes names, birth date, passport number, job, nationality and check
 * marks into the form's TextViews. Binding has to run before settingView, since the fields are
 * null until ButterKnife.bind assigns them.
 */
package com.calnolix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.R;
import com.calnolix.object.Class_PassportData;

import java.util.ArrayList;

public class Immigration_Kor_Activity extends AppCompatActivity {

    @Bind(R.id.kor_paper_birth_year) TextView kor_paper_birth_year;
    @Bind(R.id.kor_paper_birth_month) TextView kor_paper_birth_month;
    @Bind(R.id.kor_paper_birth_day) TextView kor_paper_birth_day;

    @Bind(R.id.kor_paper_chn_name) TextView kor_paper_chn_name;
    @Bind(R.id.kor_paper_eng_name) TextView kor_paper_eng_name;
    @Bind(R.id.kor_paper_passport_num) TextView kor_paper_passport_num;
    @Bind(R.id.kor_paper_sign) TextView kor_paper_sign;
    @Bind(R.id.kor_paper_state) TextView kor_paper_state;

    @Bind(R.id.kor_paper_man) TextView kor_paper_man;
    @Bind(R.id.kor_paper_woman) TextView kor_paper_woman;
    @Bind(R.id.kor_paper_job) TextView kor_paper_job;
    @Bind(R.id.kor_paper_purpose_00) TextView kor_paper_purpose_00;
    @Bind(R.id.kor_paper_purpose_01) TextView kor_paper_purpose_01;
    @Bind(R.id.kor_paper_purpose_02) TextView kor_paper_purpose_02;
    @Bind(R.id.kor_paper_purpose_03) TextView kor_paper_purpose_03;
    @Bind(R.id.kor_paper_purpose_04) TextView kor_paper_purpose_04;
    @Bind(R.id.actionbar_back) ImageButton actionbar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immigration_kor);
        ButterKnife.bind(this);

        // Close when recreated from saved state
        if (savedInstanceState != null) {
            // Returning right after finish skips reading preferences and filling the form, so a
            // restored instance is torn down without ever showing data.
            finish();
            return;
        }

        // Setting View
        Class_PassportData c_pd = getPassportData();
        settingView(c_pd);
    }

    /**
     * Invoked through the binder's listener. Only the back button id is handled; any other id
     * falls through the switch with no effect.
     */
    @OnClick(R.id.actionbar_back) void onClick(View button) {
        switch (button.getId()) {
            case R.id.actionbar_back: finish(); break;
        }
    }

    /**
     * A check mark is drawn by putting the text V into the TextView for the chosen box, and boxes
     * not chosen keep the text the layout gives them. Gender 0 marks the man box and every other
     * value marks the woman box. Names are joined first then last with one space, so an empty
     * profile shows a lone space.
     */
    private void settingView(Class_PassportData c_pd) {

        // 適用表單欄位之部分資料
        if (c_pd.gender == 0) kor_paper_man.setText("V");
        else kor_paper_woman.setText("V");

        // 生日(年)
        kor_paper_birth_year.setText( c_pd.birthYear);

        // 生日(月)
        kor_paper_birth_month.setText( c_pd.birthMonth);

        // 生日(日)
        kor_paper_birth_day.setText( c_pd.birthDate);

        // 中文姓名
        kor_paper_chn_name.setText( c_pd.firstName_chn + " " + c_pd.lastName_chn);

        // 英文姓名
        kor_paper_eng_name.setText(c_pd.firstName_eng + " " + c_pd.lastName_eng );

        // 護照號碼
        kor_paper_passport_num.setText(c_pd.passport_num);

        ArrayList<String> countryList = new ArrayList<String>();
        // typeList maps the stored country index to the code printed in the nationality field: 0
        // gives CHN, 1 KOR, 2 JPN, 3 THA. The order of these adds must match how the country index
        // was saved.
        ArrayList<String> typeList = new ArrayList<String>();
        typeList.add("CHN");
        typeList.add("KOR");
        typeList.add("JPN");
        typeList.add("THA");

        // 職業
        kor_paper_job.setText(c_pd.job);

        // 訪韓目的
        switch (c_pd.purpose) {
            // purpose selects one of five boxes. For example, a stored purpose of 2 puts V in
            // kor_paper_purpose_02, and a value outside 0 to 4 leaves every box empty.
            case 0: kor_paper_purpose_00.setText("V"); break;
            case 1: kor_paper_purpose_01.setText("V"); break;
            case 2: kor_paper_purpose_02.setText("V"); break;
            case 3: kor_paper_purpose_03.setText("V"); break;
            case 4: kor_paper_purpose_04.setText("V"); break;
        }

        // 國籍
        kor_paper_state.setText(typeList.get(c_pd.country));
    }

    /**
     * Reads from the private UserProfile preferences (mode 0). Missing keys fall back to empty
     * strings, and to 0 for country, gender and purpose. A profile never saved therefore shows
     * blank text, the man box, the first purpose box and CHN.
     */
    private Class_PassportData getPassportData() {
        SharedPreferences passportSharedPreferences = getSharedPreferences("UserProfile", 0);
        Class_PassportData c_pd = new Class_PassportData();

        c_pd.lastName_chn = passportSharedPreferences.getString("lastName_chn", "");
        c_pd.lastName_eng = passportSharedPreferences.getString("lastName_eng", "");
        c_pd.firstName_chn = passportSharedPreferences.getString("firstName_chn", "");
        c_pd.firstName_eng = passportSharedPreferences.getString("firstName_eng", "");
        c_pd.country = passportSharedPreferences.getInt("country", 0);
        c_pd.birthDate = passportSharedPreferences.getString("birthDate", "");
        c_pd.birthMonth = passportSharedPreferences.getString("birthMonth", "");
        c_pd.birthYear = passportSharedPreferences.getString("birthYear", "");
        c_pd.gender = passportSharedPreferences.getInt("gender", 0);
        c_pd.passport_num = passportSharedPreferences.getString("passport_num", "");
        c_pd.visa_num = passportSharedPreferences.getString("visa_num", "");
        c_pd.job = passportSharedPreferences.getString("job", "");
        c_pd.purpose = passportSharedPreferences.getInt("purpose", 0);

        return c_pd;
    }
}

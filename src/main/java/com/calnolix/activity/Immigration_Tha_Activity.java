/*
 * Shows a two-tab Thailand immigration screen, with an arrival card and a departure card both
 * filled from the passport profile in shared preferences. onCreate binds the views, wires the two
 * tab buttons to checkTab and opens on the arrival tab. It then reads the profile in
 * getPassportData and hands it to settingView. checkTab keeps three things in step for the chosen
 * tab: the selected state of both buttons, their images, and which of the two containers is
 * visible. Both forms are filled once at start, so switching tabs only changes visibility and
 * never rereads the profile.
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

public class Immigration_Tha_Activity extends AppCompatActivity {

    /**
     * Tab buttons. After checkTab runs, exactly one of them is selected.
     */
    @Bind(R.id.tha_entry) ImageButton btnEntry;
    @Bind(R.id.tha_leave) ImageButton btnLeave;


    // in
    @Bind(R.id.tha_in_birth_year) TextView tha_in_birth_year;
    @Bind(R.id.tha_in_birth_month) TextView tha_in_birth_month;
    @Bind(R.id.tha_in_birth_day) TextView tha_in_birth_day;

    @Bind(R.id.tha_in_man) TextView tha_in_man;
    @Bind(R.id.tha_in_woman) TextView tha_in_woman;


    @Bind(R.id.tha_in_lastname) TextView tha_in_lastName;
    @Bind(R.id.tha_in_firstname) TextView tha_in_firstName;

    @Bind(R.id.tha_in_passport_num) TextView tha_in_passport_num;

    @Bind(R.id.tha_in_state) TextView tha_in_state;

    @Bind(R.id.tha_in_visa_num) TextView tha_in_visa_num;

    // out
    @Bind(R.id.tha_out_man) TextView tha_out_man;
    @Bind(R.id.tha_out_woman) TextView tha_out_woman;


    @Bind(R.id.tha_out_sign) TextView tha_out_sign;

    @Bind(R.id.tha_out_lastname) TextView tha_out_lastname;
    @Bind(R.id.tha_out_firstname) TextView tha_out_firstname;

    @Bind(R.id.tha_out_passport_num) TextView tha_out_passport_num;

    /**
     * Containers for the arrival form and the departure form. checkTab shows one and sets the
     * other to GONE, so the hidden one also takes no layout space.
     */
    @Bind(R.id.ic_tha_part_1) View ic_tha_part_1;
    @Bind(R.id.ic_tha_part_2) View ic_tha_part_2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immigration_tha);
        ButterKnife.bind(this);

        // Close when recreated from saved state
        if (savedInstanceState != null) {
            // Finishing here also skips the tab listeners and data loading, so a restored instance
            // never shows the form.
            finish();
            return;
        }

        btnEntry.setSelected(true);
        btnLeave.setSelected(false);

        btnEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTab(true);
            }
        });

        btnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTab(false);
            }
        });

        // Beyond the selection state set just above, checkTab(true) applies the arrival tab's
        // images and container visibility, so the screen always opens on the arrival form.
        checkTab(true);

        // Setting View
        Class_PassportData c_pd = getPassportData();
        settingView(c_pd);
    }

    /**
     * Reached through the binder's listener on actionbar_back, a view that has no field in this
     * class. Any other id does nothing.
     */
    @OnClick(R.id.actionbar_back) void onClick(View button) {
        switch (button.getId()) {
            case R.id.actionbar_back: finish(); break;
        }
    }

    /**
     * _bLink true shows the arrival form and false shows the departure form. Each branch sets both
     * buttons' selection and images and both containers' visibility, so repeated calls with the
     * same value leave the screen unchanged and no earlier tab state leaks through.
     */
    public void checkTab(boolean _bLink) {
        //param true -> 出入國泰資料卡 / false -> 出境資訊提供


        // 出入國泰資料表格
        if(_bLink) {
            btnEntry.setSelected(true);
            btnLeave.setSelected(false);

            btnEntry.setImageResource(R.drawable.tab_tai_01_p);
            btnLeave.setImageResource(R.drawable.tab_tai_02_n);

            ic_tha_part_1.setVisibility(View.VISIBLE);
            ic_tha_part_2.setVisibility(View.GONE);
        }
        // 出境資訊提供表格
        else {


            btnEntry.setSelected(false);
            btnLeave.setSelected(true);

            btnEntry.setImageResource(R.drawable.tab_tai_01_n);
            btnLeave.setImageResource(R.drawable.tab_tai_02_p);

            ic_tha_part_1.setVisibility(View.GONE);
            ic_tha_part_2.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Gender 0 puts V in the man box on both forms and any other value puts it in both woman
     * boxes, so the two forms always agree. Names come from the English fields only, with last and
     * first name in separate boxes.
     */
    private void settingView(Class_PassportData c_pd) {

        // 適用表單欄位之部分資料
        if (c_pd.gender == 0) {
            tha_in_man.setText("V");
            tha_out_man.setText("V");
        }
        else {
            tha_in_woman.setText("V");
            tha_out_woman.setText("V");
        }

        // The arrival form takes birth date, visa number and nationality. The departure form gets
        // only names, passport number and the gender mark.
        tha_in_birth_day.setText(c_pd.birthDate);
        tha_in_birth_month.setText(c_pd.birthMonth);
        tha_in_birth_year.setText(c_pd.birthYear);

        tha_in_lastName.setText(c_pd.lastName_eng);
        tha_in_firstName.setText(c_pd.firstName_eng);

        tha_in_passport_num.setText(c_pd.passport_num);

        tha_in_visa_num.setText(c_pd.visa_num);

        tha_out_lastname.setText(c_pd.lastName_eng);
        tha_out_firstname.setText(c_pd.firstName_eng);

        tha_out_passport_num.setText(c_pd.passport_num);

        ArrayList<String> countryList = new ArrayList<String>();
        // Index order decides the nationality code. A stored country of 3 prints THA, and an
        // unsaved profile, read as 0, prints CHN.
        ArrayList<String> typeList = new ArrayList<String>();
        typeList.add("CHN");
        typeList.add("KOR");
        typeList.add("JPN");
        typeList.add("THA");

        tha_in_state.setText(typeList.get(c_pd.country));
    }

    /**
     * Makes the same reads as the Korean screen from the private UserProfile preferences, using
     * empty strings or 0 for any key never written. When nothing was saved, gender 0 gives the man
     * boxes and country 0 gives CHN.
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

/*
 * Shows a traveller's stored profile filled into Japan entry and departure forms, with two tab
 * buttons that switch which form is visible. onCreate binds the views, wires the tabs to checkTab
 * and opens on the entry tab. It then has getPassportData read the "UserProfile" preferences into
 * a Class_PassportData, and settingView writes those values into both forms. The forms are filled
 * once; switching tabs only changes images, selection and visibility.
 */
package com.calnolix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.R;
import com.calnolix.object.Class_PassportData;

import java.util.ArrayList;

public class Immigration_Jpn_Activity extends AppCompatActivity {

    /**
     * The selected state and image of these tab buttons follow the active section, as set by
     * checkTab.
     */
    @Bind(R.id.jpn_entry)ImageButton btnEntry;
    @Bind(R.id.jpn_leave)ImageButton btnLeave;

    /**
     * After checkTab runs, exactly one of these two containers is visible.
     */
    @Bind(R.id.ic_jpn_part_1)LinearLayout ic_jpn_part_1;
    @Bind(R.id.ic_jpn_part_2)LinearLayout ic_jpn_part_2;

    @Bind(R.id.jpn_in_chn_name)TextView jpn_in_chn_name;
    @Bind(R.id.jpn_in_eng_name)TextView jpn_in_eng_name;
    @Bind(R.id.jpn_in_state)TextView jpn_in_state;
    @Bind(R.id.jpn_in_birth_day)TextView jpn_in_birth_day;
    @Bind(R.id.jpn_in_birth_month)TextView jpn_in_birth_month;
    @Bind(R.id.jpn_in_birth_year)TextView jpn_in_birth_year;
    @Bind(R.id.jpn_in_city_name)TextView jpn_in_city_name;
    @Bind(R.id.jpn_in_woman)TextView jpn_in_woman;
    @Bind(R.id.jpn_in_man)TextView jpn_in_man;
    @Bind(R.id.jpn_in_country_name)TextView jpn_in_country_name;
    @Bind(R.id.jpn_in_job)TextView jpn_in_job;

    /**
     * settingView marks at most one of these five cells.
     */
    @Bind(R.id.jpn_in_purpose_00)TextView jpn_in_purpose_00;
    @Bind(R.id.jpn_in_purpose_01)TextView jpn_in_purpose_01;
    @Bind(R.id.jpn_in_purpose_02)TextView jpn_in_purpose_02;
    @Bind(R.id.jpn_in_purpose_03)TextView jpn_in_purpose_03;
    @Bind(R.id.jpn_in_purpose_04)TextView jpn_in_purpose_04;

    @Bind(R.id.jpn_out_birth)TextView jpn_out_birth;
    @Bind(R.id.jpn_out_flight_no)TextView jpn_out_flight_no;
    @Bind(R.id.jpn_out_chn_name)TextView jpn_out_chn_name;
    @Bind(R.id.jpn_out_eng_name)TextView jpn_out_eng_name;
    @Bind(R.id.jpn_out_sign)TextView jpn_out_sign;
    @Bind(R.id.jpn_out_state)TextView jpn_out_state;

    @Bind(R.id.actionbar_back)ImageButton actionbar_back;

    /**
     * The binder calls this method, which is why it is not private. Only the back button is routed
     * here, and it closes the activity.
     */
    @OnClick({R.id.actionbar_back})
    void onClick(View v){
        switch (v.getId()){
            case R.id.actionbar_back:
                finish();
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or every required lookup fails.
        setContentView(R.layout.activity_immigration_jpn);
        // A non-null bundle means the activity is being recreated. It finishes here, so no views
        // are bound and no tab or data setup runs.
        if(savedInstanceState!=null){
            finish();
        }else{
            ButterKnife.bind(this);

            btnEntry.setSelected(true);
            btnLeave.setSelected(false);
            btnEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkTab(true);
                }
            });

            btnLeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkTab(false);
                }
            });

            // Opens on the entry tab: the entry section shows and the leave section is GONE before
            // any data is written.
            checkTab(true);
            settingView(getPassportData());
        }
    }

    /**
     * true selects entry: the entry button is selected with its _p image, leave is unselected with
     * its _n image, part 1 is visible and part 2 is GONE. false mirrors this. Using GONE rather
     * than INVISIBLE frees the hidden section's space.
     */
    public void checkTab(boolean _bLink){
        if(_bLink){
            btnEntry.setSelected(true);
            btnLeave.setSelected(false);

            btnEntry.setImageResource(R.drawable.tab_jp_01_p);
            btnLeave.setImageResource(R.drawable.tab_jp_02_n);

            ic_jpn_part_1.setVisibility(View.VISIBLE);
            ic_jpn_part_2.setVisibility(View.GONE);

        }else{
            btnEntry.setSelected(false);
            btnLeave.setSelected(true);

            btnEntry.setImageResource(R.drawable.tab_jp_01_n);
            btnLeave.setImageResource(R.drawable.tab_jp_02_p);

            ic_jpn_part_1.setVisibility(View.GONE);
            ic_jpn_part_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only sets text and never clears a cell, so it depends on being called once on freshly
     * inflated views.
     */
    private void settingView(Class_PassportData c_pd){
        // gender 0 marks the man cell; any other value, for example 1, marks the woman cell.
        // Because the stored default is 0, a missing gender marks man.
        if (c_pd.gender==0){
            jpn_in_man.setText("V");
        }else{
            jpn_in_woman.setText("V");
        }

        // The name is first and last joined by one space, so empty stored names show a single
        // space.
        jpn_in_chn_name.setText(c_pd.firstName_chn+" "+c_pd.lastName_chn);
        jpn_in_eng_name.setText(c_pd.firstName_eng+" "+c_pd.lastName_eng);
        jpn_in_birth_day.setText(c_pd.birthDate);
        jpn_in_birth_month.setText(c_pd.birthMonth);
        jpn_in_birth_year.setText(c_pd.birthYear);

        // The departure form joins year, month and day with hyphens and no padding: "1990", "5",
        // "3" gives "1990-5-3".
        jpn_out_birth.setText(c_pd.birthYear+"-"+c_pd.birthMonth+"-"+c_pd.birthDate);
        jpn_out_chn_name.setText(c_pd.firstName_chn+" "+c_pd.lastName_chn);
        jpn_out_eng_name.setText(c_pd.firstName_eng+" "+c_pd.lastName_eng);

        jpn_in_job.setText(c_pd.job);

        // A purpose outside 0 to 4 leaves every purpose cell blank.
        switch (c_pd.purpose){
            case 0:
                jpn_in_purpose_00.setText("V");
                break;
            case 1:
                jpn_in_purpose_01.setText("V");
                break;
            case 2:
                jpn_in_purpose_02.setText("V");
                break;
            case 3:
                jpn_in_purpose_03.setText("V");
                break;
            case 4:
                jpn_in_purpose_04.setText("V");
                break;
        }

        ArrayList<String> countryList = new ArrayList<String>();
        ArrayList<String> typeList = new ArrayList<String>();

        // Country codes indexed by the stored country value
        typeList.add("CHN");typeList.add("KOR");typeList.add("JPN");typeList.add("THA");
        // country must be 0 to 3: 0 gives "CHN" and 3 gives "THA". Any other stored value makes
        // get throw IndexOutOfBoundsException, and onCreate fails. Both forms show the same code.
        jpn_in_state.setText(typeList.get(c_pd.country));
        jpn_out_state.setText(typeList.get(c_pd.country));
    }

    /**
     * Reads each field from the "UserProfile" preferences in private mode (0). A missing string
     * key becomes "" and a missing int key becomes 0, so an unsaved profile gives empty names,
     * country "CHN", gender 0 and purpose 0.
     */
    private Class_PassportData getPassportData(){
        SharedPreferences passportSharedPreferences = getSharedPreferences("UserProfile",0);
        Class_PassportData c_pd = new Class_PassportData();
        c_pd.lastName_chn = passportSharedPreferences.getString("lastName_chn","");
        c_pd.lastName_eng = passportSharedPreferences.getString("lastName_eng","");
        c_pd.firstName_chn = passportSharedPreferences.getString("firstName_chn","");
        c_pd.firstName_eng = passportSharedPreferences.getString("firstName_eng","");
        c_pd.country = passportSharedPreferences.getInt("country",0);
        c_pd.birthDate = passportSharedPreferences.getString("birthDate","");
        c_pd.birthMonth = passportSharedPreferences.getString("birthMonth","");
        c_pd.birthYear = passportSharedPreferences.getString("birthYear","");
        c_pd.gender = passportSharedPreferences.getInt("gender",0);
        c_pd.passport_num = passportSharedPreferences.getString("passport_num","");
        c_pd.visa_num = passportSharedPreferences.getString("visa_num","");
        c_pd.job = passportSharedPreferences.getString("job","");
        c_pd.purpose = passportSharedPreferences.getInt("purpose",0);
        return c_pd;
    }
}

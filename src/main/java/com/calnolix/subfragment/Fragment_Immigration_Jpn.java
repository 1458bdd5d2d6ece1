/*
 * Shows a two-tab, read-only form filled from the profile stored in the UserProfile shared
 * preferences. onCreateView inflates the layout and binds the views with ButterKnife. It then
 * opens on the first tab, reads the profile through getPassportData and writes it into the views
 * through settingView. The tab buttons switch panels through checkTab. Both the action-bar back
 * button and the hardware back key replace this fragment in R.id.container with a Fragment_Admin
 * built with false.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.R;
import com.calnolix.fragment.Fragment_Admin;
import com.calnolix.object.Class_PassportData;
import com.calnolix.utils.BaseFragment;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
@Deprecated
public class Fragment_Immigration_Jpn extends BaseFragment {

    /**
     * Kept after inflation so backKeySetting can give it focus and a key listener.
     */
    View rootView;

    @Bind(R.id.actionbar_back) ImageButton actionbar_back;

    @Bind(R.id.jpn_entry) ImageButton btnEntry;
    @Bind(R.id.jpn_leave) ImageButton btnLeave;

    /**
     * Entry and leave panels; checkTab keeps exactly one of them visible.
     */
    @Bind(R.id.ic_jpn_part_1) LinearLayout ic_jpn_part_1;
    @Bind(R.id.ic_jpn_part_2) LinearLayout ic_jpn_part_2;

    @Bind(R.id.jpn_in_chn_name) TextView jpn_in_chn_name;
    @Bind(R.id.jpn_in_eng_name) TextView jpn_in_eng_name;
    @Bind(R.id.jpn_in_state) TextView jpn_in_state;

    @Bind(R.id.jpn_in_birth_day) TextView jpn_in_birth_day;
    @Bind(R.id.jpn_in_birth_month) TextView jpn_in_birth_month;
    @Bind(R.id.jpn_in_birth_year) TextView jpn_in_birth_year;

    @Bind(R.id.jpn_in_city_name) TextView jpn_in_city_name;

    @Bind(R.id.jpn_in_woman) TextView jpn_in_woman;
    @Bind(R.id.jpn_in_man) TextView jpn_in_man;

    @Bind(R.id.jpn_in_country_name) TextView jpn_in_country_name;
    @Bind(R.id.jpn_in_job) TextView jpn_in_job;

    @Bind(R.id.jpn_in_purpose_00) TextView jpn_in_purpose_00;
    @Bind(R.id.jpn_in_purpose_01) TextView jpn_in_purpose_01;
    @Bind(R.id.jpn_in_purpose_02) TextView jpn_in_purpose_02;
    @Bind(R.id.jpn_in_purpose_03) TextView jpn_in_purpose_03;
    @Bind(R.id.jpn_in_purpose_04) TextView jpn_in_purpose_04;

    /** Part - 2*/
    @Bind(R.id.jpn_out_birth) TextView jpn_out_birth;
    @Bind(R.id.jpn_out_flight_no) TextView jpn_out_flight_no;
    @Bind(R.id.jpn_out_chn_name) TextView jpn_out_chn_name;
    @Bind(R.id.jpn_out_eng_name) TextView jpn_out_eng_name;
    @Bind(R.id.jpn_out_sign) TextView jpn_out_sign;
    @Bind(R.id.jpn_out_state) TextView jpn_out_state;



    /**
     * Called through the binder's listener; the switch acts only on the back button id, so any
     * other view passed in does nothing.
     */
    @OnClick(R.id.actionbar_back)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // commit schedules the replacement instead of running it at once.
                ft.replace(R.id.container, new Fragment_Admin(false), "Fragment_Admin").commit();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.admin_immigration_jpn, container, false);
        // Must run before any bound field is touched, since every @Bind field is null until then.
        ButterKnife.bind(this, rootView);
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
        checkTab(true);


        // Reads the profile fresh each time the view is created, so saved changes appear the next
        // time it is built.
        settingView(getPassportData());

        backKeySetting();

        return rootView;
    }

    /**
     * Routes the hardware back key to the same Fragment_Admin replacement as the action-bar
     * button.
     */
    private void backKeySetting() {
        // A view gets key events only while focused, so the root is made focusable in touch mode
        // and given focus; if another view takes focus, this listener stops firing.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Acting only on ACTION_DOWN gives one replacement per press, not one for the
                    // down event and one for the up event.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.container, new Fragment_Admin(false), "Fragment_Admin").commit();
                    }
                    // Consuming both the down and the up event of back keeps the activity from
                    // handling the key as well.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * true selects the entry tab and false the leave tab; each branch sets the selected flags,
     * swaps the _p and _n image variants, and shows one panel while making the other GONE so it
     * takes no space.
     */
    public void checkTab(boolean _bLink){
        if (_bLink){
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
     * Marks choices by setting the text V on the matching slot and leaves the other slots
     * untouched.
     */
    private void settingView(Class_PassportData c_pd) {
        // gender 0 marks the man slot; every other value, including a negative one, marks woman.
        if(c_pd.gender == 0){
            jpn_in_man.setText("V");
        }else{
            jpn_in_woman.setText("V");
        }
        // The first name comes before the last name; if both names are empty, the field shows a
        // single space.
        jpn_in_chn_name.setText(c_pd.firstName_chn + " " + c_pd.lastName_chn);
        jpn_in_eng_name.setText(c_pd.firstName_eng + " " +c_pd.lastName_eng);

        jpn_in_birth_day.setText(c_pd.birthDate);
        jpn_in_birth_month.setText(c_pd.birthMonth);
        jpn_in_birth_year.setText(c_pd.birthYear);

        // Year-month-date order: for example, 1990, 05 and 12 give 1990-05-12; an empty profile
        // gives --.
        jpn_out_birth.setText(c_pd.birthYear + "-" + c_pd.birthMonth + "-" + c_pd.birthDate);
        jpn_out_chn_name.setText(c_pd.firstName_chn + " " + c_pd.lastName_chn);
        jpn_out_eng_name.setText(c_pd.firstName_eng + " " +c_pd.lastName_eng);

        jpn_in_job.setText(c_pd.job);

        // Values outside 0 to 4 match no case and leave every purpose slot unmarked.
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

        // The index in this list is the stored country code: 0 CHN, 1 KOR, 2 JPN, 3 THA.
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add("CHN");
        typeList.add("KOR");
        typeList.add("JPN");
        typeList.add("THA");

        // country must be 0 to 3; any other stored value makes get throw
        // IndexOutOfBoundsException, and view creation fails.
        jpn_in_state.setText(typeList.get(c_pd.country));
        jpn_out_state.setText(typeList.get(c_pd.country));
    }

    /**
     * Builds a Class_PassportData from UserProfile; an absent key falls back to an empty string
     * for text and to 0 for numbers.
     */
    private Class_PassportData getPassportData() {

        SharedPreferences sf_Profile = getActivity().getSharedPreferences("UserProfile", 0);
        Class_PassportData c_pd = new Class_PassportData();

        c_pd.lastName_chn = sf_Profile.getString("lastName_chn", "");
        c_pd.lastName_eng = sf_Profile.getString("lastName_eng", "");
        c_pd.firstName_chn = sf_Profile.getString("firstName_chn", "");
        c_pd.firstName_eng = sf_Profile.getString("firstName_eng", "");

        // An absent country defaults to 0, which settingView shows as CHN; an absent gender
        // likewise marks man, and an absent purpose marks jpn_in_purpose_00.
        c_pd.country = sf_Profile.getInt("country", 0);
        c_pd.birthDate = sf_Profile.getString("birthDate", "");
        c_pd.birthMonth = sf_Profile.getString("birthMonth", "");
        c_pd.birthYear = sf_Profile.getString("birthYear", "");

        c_pd.gender = sf_Profile.getInt("gender", 0);

        c_pd.passport_num = sf_Profile.getString("passport_num", "");
        c_pd.visa_num = sf_Profile.getString("visa_num", "");
        c_pd.job = sf_Profile.getString("job", "");
        c_pd.purpose = sf_Profile.getInt("purpose", 0);

        return c_pd;
    }

}

/*
 * Fills an immigration form layout from values saved in SharedPreferences and returns to the admin
 * screen on either the back arrow or the hardware back key. onCreateView inflates the layout,
 * binds the view fields, reads the saved values into a Class_PassportData, writes them into the
 * views and then installs a key listener. This order matters: settingView writes through fields
 * that exist only after binding, and backKeySetting needs rootView. Both exit paths replace the
 * content of R.id.container with a new Fragment_Admin built with false.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.R;
import com.calnolix.fragment.Fragment_Admin;
import com.calnolix.object.Class_PassportData;
import com.calnolix.utils.BaseFragment;

import java.util.ArrayList;

@Deprecated
@SuppressLint("ValidFragment")
public class Fragment_Immigration_Kor extends BaseFragment {
    /**
     * Kept as a field so backKeySetting can make it focusable and attach its key listener after
     * inflation.
     */
    View rootView;

    /**
     * These fields are null until ButterKnife.bind runs in onCreateView, and null again after the
     * binder's unbind.
     */
    @Bind(R.id.kor_paper_birth_year)
    TextView kor_paper_birth_year;
    @Bind(R.id.kor_paper_birth_month)
    TextView kor_paper_birth_month;
    @Bind(R.id.kor_paper_birth_day)
    TextView kor_paper_birth_day;
    @Bind(R.id.kor_paper_chn_name)
    TextView kor_paper_chn_name;
    @Bind(R.id.kor_paper_eng_name)
    TextView kor_paper_eng_name;
    @Bind(R.id.kor_paper_passport_num)
    TextView kor_paper_passport_num;
    @Bind(R.id.kor_paper_sign)
    TextView kor_paper_sign;
    @Bind(R.id.kor_paper_state)
    TextView kor_paper_state;
    @Bind(R.id.kor_paper_man)
    TextView kor_paper_man;
    @Bind(R.id.kor_paper_woman)
    TextView kor_paper_woman;
    @Bind(R.id.kor_paper_job)
    TextView kor_paper_job;
    @Bind(R.id.kor_paper_purpose_00)
    TextView kor_paper_purpose_00;
    @Bind(R.id.kor_paper_purpose_01)
    TextView kor_paper_purpose_01;
    @Bind(R.id.kor_paper_purpose_02)
    TextView kor_paper_purpose_02;
    @Bind(R.id.kor_paper_purpose_03)
    TextView kor_paper_purpose_03;
    @Bind(R.id.kor_paper_purpose_04)
    TextView kor_paper_purpose_04;

    @Bind(R.id.actionbar_back)
    ImageButton actionbar_back;

    /**
     * Only the back arrow is routed here; any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.actionbar_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                // The replacement is tagged Fragment_Admin so it can be found by tag, and no
                // back-stack entry is added, so this fragment is not restored by a later back
                // press.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = new Fragment_Admin(false);
                ft.replace(R.id.container, fragment, "Fragment_Admin").commit();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.admin_immigration_kor, container, false);
        // Binding must come before settingView, which writes into the bound fields.
        ButterKnife.bind(this, rootView);

        Class_PassportData c_pd = getPassportData();
        settingView(c_pd);

        backKeySetting();

        return rootView;
    }

    private void backKeySetting() {
        // The root has to be focusable in touch mode and hold focus for its OnKeyListener to
        // receive key events such as back.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // True is returned for both the down and up events, so the back key is consumed
                // and not handled again elsewhere; navigation runs only on ACTION_DOWN, so one
                // press navigates once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // back button
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment fragment = new Fragment_Admin(false);
                        ft.replace(R.id.container, fragment, "Fragment_Admin").commit();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void settingView(Class_PassportData c_pd) {

        // Gender 0, which is also the default when the key is missing, puts a V in kor_paper_man;
        // any other value marks kor_paper_woman, and only one of the two boxes is written.
        if (c_pd.gender == 0) {
            kor_paper_man.setText("V");
        } else {
            kor_paper_woman.setText("V");
        }

        kor_paper_birth_year.setText(c_pd.birthYear);
        kor_paper_birth_month.setText(c_pd.birthMonth);
        kor_paper_birth_day.setText(c_pd.birthDate);

        // First and last names are joined with a single space, so if both are missing the view
        // shows just one space.
        kor_paper_chn_name.setText(c_pd.firstName_chn + " " + c_pd.lastName_chn);
        kor_paper_eng_name.setText(c_pd.firstName_eng + " " + c_pd.lastName_eng);

        kor_paper_passport_num.setText(c_pd.passport_num);

        ArrayList<String> array_llanguages = new ArrayList<>();
        ArrayList<String> array_countries = new ArrayList<>();

        // The list index is the stored country code: 0 shows CHN, 1 KOR, 2 JPN, 3 THA.
        array_countries.add("CHN");
        array_countries.add("KOR");
        array_countries.add("JPN");
        array_countries.add("THA");

        kor_paper_job.setText(c_pd.job);

        // Purposes 0 to 4 each mark one box with a V; any other value marks none.
        switch (c_pd.purpose) {
            case 0:
                kor_paper_purpose_00.setText("V");
                break;
            case 1:
                kor_paper_purpose_01.setText("V");
                break;
            case 2:
                kor_paper_purpose_02.setText("V");
                break;
            case 3:
                kor_paper_purpose_03.setText("V");
                break;
            case 4:
                kor_paper_purpose_04.setText("V");
                break;
        }


        // A country outside 0..3 makes get throw IndexOutOfBoundsException, so this line only
        // succeeds for the four codes listed above.
        kor_paper_state.setText(array_countries.get(c_pd.country));

    }


    private Class_PassportData getPassportData() {
        // Mode 0 is MODE_PRIVATE; each getString or getInt returns its default, "" or 0, when the
        // key has never been saved.
        SharedPreferences sp = getActivity().getSharedPreferences("UserProfile", 0);
        Class_PassportData c_pd = new Class_PassportData();
        c_pd.lastName_chn = sp.getString("lastName_chn", "");
        c_pd.lastName_eng = sp.getString("lastName_eng", "");
        c_pd.firstName_chn = sp.getString("firstName_chn", "");
        c_pd.firstName_eng = sp.getString("firstName_eng", "");
        // With nothing saved, country, gender and purpose all default to 0, which shows CHN, marks
        // kor_paper_man and marks kor_paper_purpose_00.
        c_pd.country = sp.getInt("country", 0);
        c_pd.birthDate = sp.getString("birthDate", "");
        c_pd.birthMonth = sp.getString("birthMonth", "");
        c_pd.birthYear = sp.getString("birthYear", "");
        c_pd.gender = sp.getInt("gender", 0);
        c_pd.passport_num = sp.getString("passport_num", "");
        c_pd.visa_num = sp.getString("visa_num", "");
        c_pd.job = sp.getString("job", "");
        c_pd.purpose = sp.getInt("purpose", 0);
        return c_pd;
    }
}

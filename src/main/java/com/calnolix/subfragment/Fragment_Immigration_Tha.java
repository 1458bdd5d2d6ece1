/*
 * Fills a two-tab immigration form, with an entry part and a leave part, from the passport profile
 * stored in the "UserProfile" shared preferences. onCreateView inflates the layout, binds the
 * fields through ButterKnife and wires the two tab buttons to checkTab. It then opens on the entry
 * tab, fills both parts with settingView(getPassportData()) and installs the back-key handler. The
 * action-bar back button and the hardware back key both replace the fragment in R.id.container
 * with Fragment_Admin(false).
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
public class Fragment_Immigration_Tha extends BaseFragment
{
	/**
	 * Holds the inflated layout; checkTab and backKeySetting read it, so they only work after
	 * onCreateView has assigned it.
	 */
	View rootView;

    @Bind(R.id.tha_entry)
    ImageButton btnEntry;
    @Bind(R.id.tha_leave)
    ImageButton btnLeave;

	@Bind(R.id.tha_in_birth_day)
    TextView tha_in_birth_day;
	@Bind(R.id.tha_in_birth_month)
    TextView tha_in_birth_month;
	@Bind(R.id.tha_in_birth_year)
    TextView tha_in_birth_year;
	@Bind(R.id.tha_in_man)
	TextView tha_in_man;
	@Bind(R.id.tha_in_woman)
	TextView tha_in_woman;
	@Bind(R.id.tha_in_lastname)
	TextView tha_in_lastName;
	@Bind(R.id.tha_in_firstname)
	TextView tha_in_firstName;
	@Bind(R.id.tha_in_passport_num)
	TextView tha_in_passport_num;
	@Bind(R.id.tha_in_state)
	TextView tha_in_state;
	@Bind(R.id.tha_in_visa_num)
	TextView tha_in_visa_num;

	@Bind(R.id.tha_out_man)
	TextView tha_out_man;
	@Bind(R.id.tha_out_woman)
	TextView tha_out_woman;
	@Bind(R.id.tha_out_sign)
	TextView tha_out_sign;
	@Bind(R.id.tha_out_lastname)
	TextView tha_out_lastname;
	@Bind(R.id.tha_out_firstname)
	TextView tha_out_firstname;
	@Bind(R.id.tha_out_passport_num)
	TextView tha_out_passport_num;

    /**
     * Reached through the binder's debounced listener on actionbar_back; the switch has just that
     * one case.
     */
    @OnClick(value={R.id.actionbar_back})
    void onClick(View view) {
        switch (view.getId()) {
		    case R.id.actionbar_back:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Admin(false), "Fragment_Admin").commit();
                break;
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.admin_immigration_tha, container, false);

        // Binding must come before the lines below, which dereference btnEntry, btnLeave and the
        // text fields.
        ButterKnife.bind(this, rootView);
		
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

		// The setSelected calls above only set selection state; this call also sets the tab images
		// and which part is visible.
		checkTab(true);
		settingView(getPassportData());
		backKeySetting();
		
		return rootView;
	}

	/**
	 * true shows ic_tha_part_1 and gives btnEntry its _p image while btnLeave gets its _n image;
	 * false does the mirror for btnLeave and ic_tha_part_2. Exactly one part is visible after each
	 * call.
	 */
	public void checkTab(boolean _bLink)
	{
		if(_bLink){
			btnEntry.setSelected(true);
			btnLeave.setSelected(false);

			btnEntry.setImageResource(R.drawable.tab_tai_01_p);
			btnLeave.setImageResource(R.drawable.tab_tai_02_n);

			rootView.findViewById(R.id.ic_tha_part_1).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ic_tha_part_2).setVisibility(View.GONE);
		}
		else{
			btnEntry.setSelected(false);
			btnLeave.setSelected(true);

			btnEntry.setImageResource(R.drawable.tab_tai_01_n);
			btnLeave.setImageResource(R.drawable.tab_tai_02_p);

			rootView.findViewById(R.id.ic_tha_part_1).setVisibility(View.GONE);
			rootView.findViewById(R.id.ic_tha_part_2).setVisibility(View.VISIBLE);
		}
	}

	private void settingView(Class_PassportData c_pd)
	{
		// Gender 0 puts a V in both man boxes, and every other value marks the woman boxes, so a
		// stored 1 or 2 both read as woman. The boxes not chosen keep whatever text the layout
		// gives them.
		if (c_pd.gender == 0){
			tha_in_man.setText("V");
			tha_out_man.setText("V");
		}
		else{
			tha_in_woman.setText("V");
			tha_out_woman.setText("V");
		}
		tha_in_birth_day.setText(c_pd.birthDate);
		tha_in_birth_month.setText(c_pd.birthMonth);
		tha_in_birth_year.setText(c_pd.birthYear);
		tha_in_lastName.setText(c_pd.lastName_eng);
		tha_in_firstName.setText(c_pd.firstName_eng);
		tha_in_passport_num.setText(c_pd.passport_num);
		tha_in_visa_num.setText(c_pd.visa_num);

		// The leave part repeats only the names and the passport number; birth date, visa and
		// country appear on the entry part alone.
		tha_out_lastname.setText(c_pd.lastName_eng);
		tha_out_firstname.setText(c_pd.firstName_eng);
		tha_out_passport_num.setText(c_pd.passport_num);

		ArrayList<String> typeList = new ArrayList<String>();
		typeList.add("CHN");
		typeList.add("KOR");
		typeList.add("JPN");
		typeList.add("THA");
		// country indexes this four-item list, so it must be 0 to 3. A stored 2 shows "JPN", while
		// 4 or a negative value makes get throw IndexOutOfBoundsException out of onCreateView.
		tha_in_state.setText(typeList.get(c_pd.country));
	}

	private Class_PassportData getPassportData()
	{
		// Every key has a default, so a profile that was never saved yields empty strings and
		// zeros. Gender 0 and country 0 then show as the man boxes and the first code, "CHN".
		SharedPreferences passportSharedPreferences = getActivity().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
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

	private void backKeySetting()
	{
		// The root view must be focusable and hold focus to receive key events; otherwise the
		// listener below never sees the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean bReturn = false;
				// Back is consumed on both ACTION_DOWN and ACTION_UP by returning true, but the
				// replace runs only on ACTION_DOWN, so one press makes one transaction. Other keys
				// return false and pass on.
				if(keyCode == KeyEvent.KEYCODE_BACK)
				{
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        FragmentManager fragmentManager = Fragment_Immigration_Tha.this.getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Admin(false), "Fragment_Admin").commit();
                    }
					bReturn = true;
				}
				return bReturn;
			}
		});
	}

}

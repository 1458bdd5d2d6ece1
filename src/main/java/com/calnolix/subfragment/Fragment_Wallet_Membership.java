/*
 * Lists the memberships the user already holds and links to two register screens. onCreateView
 * binds the views, clears the newMembership preference and creates a list task for the progress
 * machinery inherited from BaseFragment. startProgress runs that task against the user's list URL.
 * clearNetwork turns the reply's data array into rows, shows the add button and ends the progress.
 * The back button and the hardware back key both replace this fragment with Fragment_Wallet.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.MembershipListAdapter;
import com.calnolix.fragment.Fragment_Wallet;
import com.calnolix.object.Class_MembershipList;
import com.calnolix.utils.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Wallet_Membership extends BaseFragment {
    private View rootView;
    @Bind(R.id.actionbar_back) ImageButton actionbar_back;
    @Bind(R.id.actionbar_register) ImageButton actionbar_register;
    @Bind(R.id.wallet_membership_listView) ListView mMembershipListView;
    @Bind(R.id.wallet_membership_add) ImageButton wallet_membership_add;
    /**
     * Rebuilt on each list reply, holding only each entry's name.
     */
    private ArrayList<Class_MembershipList> membershipList;


    /**
     * Handles the back, register and add buttons.
     */
    @OnClick({R.id.actionbar_back, R.id.actionbar_register, R.id.wallet_membership_add})
    void OnClick(View v) {
        // The manager is fetched before the switch, so getActivity must return an activity for any
        // of the three clicks.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        switch (v.getId()) {
            case R.id.actionbar_back:
                fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Wallet(), "Fragment_Wallet").commit();
                break;
            case R.id.actionbar_register:
                fragmentManager.beginTransaction().replace(
                        R.id.container,
                        new Fragment_ShopDetail_Membership_Register("",
                                "",
                                0, -1),
                        "Fragment_ShopDetail_Membership_Register").commit();

                break;
            case R.id.wallet_membership_add:
                fragmentManager.beginTransaction().replace(
                        R.id.container,
                        new Fragment_Wallet_Membership_Register(), "Fragment_Wallet_Membership_Register").commit();
                break;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wallet_membership, container, false);
        // Binding comes first so the fields exist when the reply arrives, and rootView must
        // already be set because OnMembershipListRefresh looks up the progress bar inside it.
        ButterKnife.bind(this, rootView);

        initialize();
        OnMembershipListRefresh();
        backKeySetting();
        return rootView;
    }


    private void initialize() {
        //SharedPreference 에서 newMembership 을 false 로 변경한다.
        SharedPreferences.Editor ed = AppApplication.appSharedPreferences.edit();
        ed.putBoolean("newMembership", false);
        // commit writes the preference synchronously on the calling thread.
        ed.commit();


    }

    private void backKeySetting() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the down event replaces the fragment, but down and up both return true,
                    // so the back key never reaches the activity while this view holds focus.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Wallet(), "Fragment_Wallet").commit();
                    }
                    return true;
                }
                return false;
            }
        });
    }


    public void OnMembershipListRefresh() {

        progressBar = (ProgressBar) rootView.findViewById(R.id.membershiplist_progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        progressBar.setMax(100);
        // The string resource id doubles as the task id that clearNetwork matches on; process must
        // exist before startProgress runs, since startProgress calls execute on it.
        process = new ProcessNetworkTask(R.string.JSONDOWN_MY_MEMBERSHIPLIST);

        startProgressBarThread();
    }

    @Override
    public void startProgress() {
        // userIdx goes in as the user_idx query parameter, so a userIdx of 42 requests
        // /users/memberships/list?user_idx=42 under the prefix.
        process.execute(getString(R.string.JSONDOWN_PREFIX) + "/users/memberships/list?user_idx=" + AppApplication.userIdx);
    }

    @Override
    public void stopProgress() {

    }

    @Override
    public void clearNetwork(int taskId, String query) {
        try {
            switch (taskId) {
                case R.string.JSONDOWN_MY_MEMBERSHIPLIST:

                    JSONObject rootObj = new JSONObject(query);
                    JSONArray jArray = rootObj.getJSONArray("data");
                    membershipList = new ArrayList<>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jo = jArray.getJSONObject(i);
                        Log.i("jiyugou","No." + i + "=" + jo);
                        Class_MembershipList c_ml = new Class_MembershipList();
                        // Entries without a name are shown as "no name" rather than throwing.
                        c_ml.name = jo.optString("name", "no name");
                        membershipList.add(c_ml);
                    }

                    MembershipListAdapter membershipListAdapter = new MembershipListAdapter(
                            getActivity(),
                            R.layout.wallet_membership_child_menu, membershipList);
                    mMembershipListView.setAdapter(membershipListAdapter);
                    mMembershipListView.setItemChecked(0, true);
                    // The add button is shown only after a reply parses; a JSONException skips
                    // this and it keeps the visibility set by the layout.
                    ImageButton addMembership = (ImageButton)rootView.findViewById(R.id.wallet_membership_add);
                    addMembership.setVisibility(View.VISIBLE);

                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so progress ends after a failed parse too, and for any task id.
        setCurrentPosition(PROGRESS_END);
    }
}

/*
 * Shows the catalogue of memberships the user can add and sends an add request for one of them.
 * onCreateView wires the back button and back key to return to Fragment_Wallet_Membership. It
 * starts loading through OnMembershipListRefresh, which sets the inherited process and post fields
 * and the static urls that startProgress reads. clearNetwork fills membershipList and a
 * RegisterListAdapter that receives this fragment. OnMembershipListAdd posts the entry at an index
 * of that list, and its reply is only logged.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.RegisterListAdapter;
import com.calnolix.object.Class_MembershipList;
import com.calnolix.utils.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Wallet_Membership_Register extends BaseFragment {
    View rootView;
    ArrayList<Class_MembershipList> membershipList;
    ListView mRegisterListView;
    /**
     * Static, so every instance of this class shares one value; OnMembershipListRefresh sets it
     * just before starting the progress.
     */
    static String urls;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wallet_membership_register, container, false);
        ImageButton actionbar_back = (ImageButton)rootView.findViewById(R.id.actionbar_back);
        actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(
                        R.id.container,
                        new Fragment_Wallet_Membership(), "Fragment_Wallet_Membership").commit();
            }
        });
        mRegisterListView = (ListView)rootView.findViewById(R.id.wallet_membership_register_listView);
        // The item click listener is empty, so tapping a row does nothing through this listener.
        mRegisterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        OnMembershipListRefresh();


        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener(){

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )  {
                if( keyCode == KeyEvent.KEYCODE_BACK )   {
                    if( event.getAction() == KeyEvent.ACTION_DOWN ) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction().replace(
                                R.id.container,
                                new Fragment_Wallet_Membership(), "Fragment_Wallet_Membership").commit();
                    }
                    return true;
                }
                return false;
            }
        } );

        return rootView;
    }

    public void OnMembershipListRefresh() {
        progressBar = (ProgressBar)rootView.findViewById(R.id.membershiplist_progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        progressBar.setMax(100);
        process = new ProcessNetworkTask(R.string.JSONDOWN_MEMBERSHIPLIST);
        // post is cleared so startProgress, which runs process when it is non-null and post
        // otherwise, takes the process path with urls.
        post = null;
        urls = getString(R.string.JSONDOWN_PREFIX) + "/base/memberships/list";
        startProgressBarThread();
    }
    /**
     * Adds the membership at idx of the listed ones to the user, with the same form as a card
     * registered by hand.
     */
    public void OnMembershipListAdd(int idx) {
        // membershipList is set only in clearNetwork once the catalogue has loaded, so this must
        // run after that, and idx must be within its size or get throws IndexOutOfBoundsException.
        Class_MembershipList c_ml = membershipList.get(idx);
        ProcessPostRequest mpost = new ProcessPostRequest(R.string.JSONDOWN_MY_MEMBERSHIP_ADD);
        // Name and code are escaped with Uri.encode so spaces and ampersands cannot split the
        // parameter string: a name of "A&B C" is sent as name=A%26B%20C. The base URL ending in
        // "?" is passed separately from it.
        mpost.execute(getString(R.string.JSONDOWN_PREFIX) + "/base/memberships/add?",
                "user_idx=" + AppApplication.userIdx + "&name=" + Uri.encode(c_ml.name) + "&code=" + Uri.encode(c_ml.code));
    }



    @Override
    public void startProgress() {
        if (process != null) {
            process.execute(urls);
        } else {
            post.execute(urls);
        }

    }

    @Override
    public void stopProgress() {

    }

    @Override
    public void clearNetwork(int taskId, String query) {
        try{
            if(taskId == R.string.JSONDOWN_MEMBERSHIPLIST) {
                JSONObject rootObj = new JSONObject(query);
                JSONArray jArray = rootObj.getJSONArray("data");
                ArrayList<Class_MembershipList> registerList = new ArrayList<>();
                for(int i=0; i<jArray.length(); i++) {
                    JSONObject jo = jArray.getJSONObject(i);
                    Class_MembershipList c_ml = new Class_MembershipList();

                    // Name and code are both required; a missing one throws JSONException and
                    // leaves the previous list and adapter in place.
                    c_ml.name = jo.getString("name");
                    c_ml.code = jo.getString("code");
                    registerList.add(c_ml);
                }
                // Assigned only after the whole array parses, so OnMembershipListAdd indexes the
                // same list the adapter shows.
                membershipList = registerList;
                RegisterListAdapter registerListAdapter = new RegisterListAdapter(
                        getActivity(),
                        this,
                        R.layout.wallet_membership_register_child_menu, registerList);
                mRegisterListView.setAdapter(registerListAdapter);
                mRegisterListView.setItemChecked(0, true);
            } else if (taskId == R.string.JSONDOWN_MY_MEMBERSHIP_ADD) {
                // The add reply is only logged; the catalogue is not reloaded.
                Log.d("test", "" + query);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after either branch and after a parse failure, ending the progress whatever the
        // task id.
        setCurrentPosition(PROGRESS_END);

    }

}

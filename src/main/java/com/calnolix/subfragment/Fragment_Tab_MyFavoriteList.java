/*
 * Shows the user's favorite shops as a list. Creating the view starts an asynchronous favorites
 * request through the app's network module, and the response comes back into clearNetwork.
 * clearNetwork turns each entry of the "data" array into a shop object, or shows the no-data
 * layout when the array is empty. A tap on a row opens shop details for that shop. When the
 * adapter reports a favorite change, the fragment reloads the list from the network. The back key
 * finishes the host activity.
 */
package com.calnolix.subfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.SearchActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.adapter.ShopListAdapter;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_ShopList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Tab_MyFavoriteList extends Fragment {

    private View rootView;

    /**
     * Replaced on every refresh and filled by clearNetwork; the adapter is built on this same
     * list.
     */
    private ArrayList<Class_ShopList> classShopList;
    @Bind(R.id.searchselected_listView)
    ListView mListView;
    private ShopListAdapter shopListAdapter;

    @Bind(R.id.noDataLayout)
    protected RelativeLayout mNoDataLayout;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_my_favorite_list,container,false);

        // Must run after inflation and before the request, because clearNetwork dereferences
        // mNoDataLayout and mListView.
        ButterKnife.bind(this,rootView);

        // The root must be focusable and focused, or its key listener never receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener(new View.OnKeyListener() {
                                      @Override
                                      public boolean onKey(View v, int keyCode, KeyEvent event) {
                                          // Both the down and up events of back are consumed so
                                          // default back handling never runs; finishing only on
                                          // ACTION_DOWN avoids finishing twice per press.
                                          if (keyCode == KeyEvent.KEYCODE_BACK) {
                                              if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                                  getActivity().finish();
                                              }
                                              return true;
                                          }
                                          return false;
                                      }
                                  }

        );


        OnRefreshData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Depends on SearchActivity having already set this static layout field.
        SearchActivity.RelativeLayout_Module1.setVisibility(View.VISIBLE);
    }


    public void OnRefreshData(){
        // A fresh list per refresh keeps a reload from appending to the previous entries.
        classShopList = new ArrayList<Class_ShopList>();
        classShopList.clear();

        netWorkExecute(R.string.JSONDOWN_MY_FAVORITE_LIST);
    }


    /**
     * Only the favorites-list id is handled; other ids are ignored. Malformed JSON or a missing
     * "data" key is printed and leaves the views as they were.
     */
    public void  clearNetwork(int _taskId, String query){
        switch (_taskId) {
            case R.string.JSONDOWN_MY_FAVORITE_LIST:
                try {
                    JSONObject joo = new JSONObject(query);
                    JSONArray data = joo.getJSONArray("data");

                    // For example, a data array of 3 objects yields 3 shop rows and a visible
                    // list, while an empty array hides the list and shows the no-data layout.
                    if(data.length() > 0) {
                        mNoDataLayout.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jo = data.getJSONObject(i);
                            classShopList.add(AppApplication.setJSONtoClassShopList(jo));
                        }

                        // A new adapter is built on each response; its callback reloads everything
                        // when it reports JSONDOWN_MY_FAVORITE_CHANGE, so a changed favorite is
                        // reflected after the refetch.
                        shopListAdapter = new ShopListAdapter(getActivity(), R.layout.location_child_menu, classShopList, "FragmentSearch", new asyncTaskCatch() {
                            @Override
                            public void onError(int _taskId, String query) {

                            }

                            @Override
                            public void processFinish(int _taskId, String query) {
                                switch (_taskId){
                                    case R.string.JSONDOWN_MY_FAVORITE_CHANGE:
                                        OnRefreshData();
                                        break;
                                }
                            }
                        });

                        mListView.setAdapter(shopListAdapter);
                        mListView.setItemChecked(0, true);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                                // The row's shop is read back from the adapter by position; status
                                // is always sent as 0.
                                intent.putExtra("category", ((Class_ShopList) shopListAdapter.getItem(position)).category);
                                intent.putExtra("status", 0);
                                intent.putExtra("shop_idx", ((Class_ShopList) shopListAdapter.getItem(position)).idx);

                                getActivity().startActivity(intent);
                            }
                        });

                    } else{
                        mNoDataLayout.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Only the favorites id issues a request; onError is empty, so a failed request changes
     * nothing on screen.
     */
    private void netWorkExecute(int _taskId) {
        switch (_taskId) {
            case R.string.JSONDOWN_MY_FAVORITE_LIST:
                AppApplication.networkModule.JSONDOWN_MY_FAVORITE_LIST(getActivity(), new asyncTaskCatch() {
                    @Override
                    public void onError(int _taskId, String query) {

                    }

                    @Override
                    public void processFinish(int _taskId, String query) {
                        // Passes on the id reported by the network module, so clearNetwork acts
                        // only if that id is the favorites one.
                        clearNetwork(_taskId, query);
                    }
                });

                break;
        }
    }
}

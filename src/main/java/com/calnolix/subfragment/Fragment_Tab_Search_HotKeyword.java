/*
 * Lists popular search keywords. Each time the fragment resumes, it requests the keywords
 * asynchronously, and the response is handled in clearNetwork. There, the "keyword" of each "data"
 * entry becomes a row in a SearchPopularAdapter. Tapping a row takes the store name stored on the
 * row view and writes it into the activity's search field. It then replaces the container with a
 * shop list fragment for that name, placed on the back stack. The back key finishes the host
 * activity.
 */
package com.calnolix.subfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.SearchActivity;
import com.calnolix.adapter.SearchPopularAdapter;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.interfacemodule.asyncTaskCatch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Tab_Search_HotKeyword extends Fragment {
    private View rootView;
    @Bind(R.id.searchpopular_listView)
    ListView mSearchListView;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_search_hot_keyword,container,false);

        ButterKnife.bind(this,rootView);

        // Focus is required so the root's key listener receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener(new View.OnKeyListener() {
                                      @Override
                                      public boolean onKey(View v, int keyCode, KeyEvent event) {
                                          // Back is consumed on both events, and the activity is
                                          // finished only on ACTION_DOWN.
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

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        SearchActivity.RelativeLayout_Module1.setVisibility(View.VISIBLE);

        // Fetching in onResume rather than onCreateView means the keywords are reloaded each time
        // the fragment comes back, for example after returning from the shop list.
        OnRefreshData();
    }

    public void OnRefreshData(){
        netWorkExecute(R.string.JSONDOWN_SEARCH_KEYWORD);
    }


    public void  clearNetwork(int _taskId, String query){
        switch (_taskId) {
            case R.string.JSONDOWN_SEARCH_KEYWORD:
                try {
                    JSONObject joo = new JSONObject(query);
                    JSONArray ja = joo.getJSONArray("data");

                    ArrayList<String> menuList = new ArrayList<>();

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        // The empty default means an entry without "keyword" still yields a row,
                        // with an empty string.
                        menuList.add("" + jo.optString("keyword",""));
                    }

                    // When the array is empty no adapter is set, so the list keeps whatever it
                    // showed before.
                    if(menuList != null && menuList.size() > 0) {

                        final SearchPopularAdapter searchPopularAdapter = new SearchPopularAdapter(getActivity(), R.layout.searchpopular_child_menu, menuList);

                        // The response arrives asynchronously, so binding is skipped if the list
                        // field is null at that moment.
                        if (mSearchListView != null) {
                            mSearchListView.setAdapter(searchPopularAdapter);
                            mSearchListView.setItemChecked(0,true);
                            mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                                    // The name comes from a tag stored on the row view under that
                                    // resource key, not from menuList.
                                    String storeName = (String) view.getTag(R.string.상점명);

                                    // Requires the host activity's layout to contain
                                    // actionbar_text as an ExtensionEditText.
                                    ExtensionEditText searchET = (ExtensionEditText) getActivity().findViewById(R.id.actionbar_text);
                                    searchET.setText(storeName);
                                    // Because of addToBackStack, pressing back from the shop list
                                    // returns to this keyword list, which resume then reloads.
                                    getFragmentManager().beginTransaction().replace(R.id.container, new Fragment_Tab_ShopList("all", storeName), "Fragment_Tab_ShopList")
                                            .addToBackStack(null).commit();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Only the keyword id issues a request; onError is empty, so a failure leaves the list
     * unchanged.
     */
    private void netWorkExecute(int _taskId) {
        switch (_taskId) {
            case R.string.JSONDOWN_SEARCH_KEYWORD:
                AppApplication.networkModule.JSONDOWN_SEARCH_KEYWORD(getActivity(), new asyncTaskCatch() {
                    @Override
                    public void onError(int _taskId, String query) {

                    }

                    @Override
                    public void processFinish(int _taskId, String query) {
                        // clearNetwork receives the id reported by the network module and acts
                        // only when it is JSONDOWN_SEARCH_KEYWORD.
                        clearNetwork(_taskId, query);
                    }
                });

                break;
        }
    }
}

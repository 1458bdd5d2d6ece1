/*
 * Builds a search screen: it inflates the layout, binds views, and wires the toolbar back button,
 * a two-tab switch between a keyword list and a favorite-shop list, and the hardware back key,
 * then requests both lists from the server. OnSearchRefresh starts two network tasks whose results
 * arrive in clearNetwork, keyed by the string resource id each task was created with. Each branch
 * there parses the data array of a JSON object into a new list adapter. The static bFocused flag
 * links the edit text's handler to the root view's key listener, so that one back press after the
 * handler has run is swallowed.
 */
package com.calnolix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.adapter.SearchPopularAdapter;
import com.calnolix.adapter.ShopListAdapter;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_ShopList;
import com.calnolix.utils.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Search extends BaseFragment
{
    /**
     * Inflated layout, kept for the lookups done by the listeners and by clearNetwork, all of
     * which run after onCreateView returns.
     */
    private View rootView;

    @Bind(R.id.actionbar_back) ImageButton actionbar_back;
    @Bind(R.id.actionbar_search) ImageButton actionbar_search;
    @Bind(R.id.actionbar_text) ExtensionEditText actionbar_text;

    @Bind(R.id.RelativeLayout_Module1) RelativeLayout RelativeLayout_Module1;
    @Bind(R.id.RelativeLayout_Module2) RelativeLayout RelativeLayout_Module2;
    @Bind(R.id.RelativeLayout_Segment1) RelativeLayout RelativeLayout_Segment1;
    @Bind(R.id.RelativeLayout_Segment2) RelativeLayout RelativeLayout_Segment2;

    @Bind(R.id.search_updatetime)
    TextView search_updatetime;

    private ShopListAdapter shopListAdapter;
    /**
     * Assigned only in clearNetwork when the matching response arrives, and null until then.
     */
    private ListView mLocationListView,mSearchListView;
    private ArrayList<Class_ShopList> classShopList;

    /**
     * Static, so it is shared by every instance of this fragment; the edit text's handler sets it
     * and the root view's key listener clears it.
     */
    static boolean bFocused=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, rootView);

        actionbar_back.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  // Replaces whatever fills R.id.container with a new
                                                  // home fragment without adding a back-stack entry,
                                                  // so this screen is discarded rather than kept to
                                                  // return to.
                                                  FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                                                  fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Home(),"Fragment_Home").commit();
                                              }
                                          }
        );

        actionbar_search.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                }
                                            }
        );

        // Created without a looper argument, so it delivers on the thread running onCreateView,
        // the main thread, where touching views is allowed. When it runs, it hides the soft
        // keyboard, raises bFocused and moves focus back to the root view so that the key listener
        // receives the following keys.
        Handler handler = new Handler(){
            public void handleMessage(Message msg) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

                bFocused =true;

                rootView.requestFocus();
            }
        };
        actionbar_text.setOnBackPressedHandler(handler);

        java.util.Date today=new Date();
        // Shows the time this view was created, to the minute, in the device's default time zone;
        // the text is not updated afterwards.
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        search_updatetime.setText(df.format(today));

        final Button btnPopular=(Button)rootView.findViewById(R.id.search_popular);
        final Button btnSelected=(Button)rootView.findViewById(R.id.search_selected);
        // This initial state matches what the popular tab's click handler sets: popular is
        // selected with white text, and the other button is grey (109, 109, 109).
        btnPopular.setSelected(true);
        btnPopular.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
        btnSelected.setSelected(false);
        btnSelected.setTextColor(Color.rgb(109, 109, 109));

        // Popular tab: shows Segment1 and hides Segment2. Module1 stays visible and Module2 hidden
        // in both tabs, so only the segment differs.
        btnPopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                ((Button)rootView.findViewById(R.id.search_popular)).setSelected(true);
                ((Button)rootView.findViewById(R.id.search_popular)).setTextColor(Color.rgb(255, 255, 255));

                ((Button)rootView.findViewById(R.id.search_selected)).setSelected(false);
                ((Button)rootView.findViewById(R.id.search_selected)).setTextColor(Color.rgb(109, 109, 109));

                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Module1)).setVisibility(View.VISIBLE);
                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Module2)).setVisibility(View.GONE);

                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Segment1)).setVisibility(View.VISIBLE);
                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Segment2)).setVisibility(View.GONE);
            }
        });

        // Mirror of the popular handler, with the button selection and the visible segment
        // swapped.
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Button)rootView.findViewById(R.id.search_popular)).setSelected(false);
                ((Button)rootView.findViewById(R.id.search_popular)).setTextColor(Color.rgb(109, 109, 109));

                ((Button)rootView.findViewById(R.id.search_selected)).setSelected(true);
                ((Button)rootView.findViewById(R.id.search_selected)).setTextColor(Color.rgb(255, 255, 255));

                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Module1)).setVisibility(View.VISIBLE);
                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Module2)).setVisibility(View.GONE);

                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Segment1)).setVisibility(View.GONE);
                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Segment2)).setVisibility(View.VISIBLE);
            }
        });

        // Runs after every view that clearNetwork reaches through rootView has been inflated.
        OnSearchRefresh();

        // The root view must be focusable in touch mode and hold focus to receive key events
        // through its OnKeyListener.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the back key is consumed. Returning true for both its down and up events
                // keeps the activity from also handling back.
                boolean bExecution = false;
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if( event.getAction() == KeyEvent.ACTION_DOWN )
                    {
                        // A back press right after the edit text's handler has run only clears the
                        // flag and leaves the screen as it is.
                        if (bFocused) {
                            bFocused = false;
                        }else{
                            // isShown is true only when Module1 and all its ancestors are visible
                            // and attached. In that case back returns to home; otherwise it
                            // restores the popular-tab state.
                            if(((android.widget.RelativeLayout) rootView.findViewById(R.id.RelativeLayout_Module1)).isShown()){
                                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                                fragmentManager.beginTransaction().replace(R.id.container, new Fragment_Home(),"Fragment_Home").commit();
                            }else{
                                ((Button)rootView.findViewById(R.id.search_popular)).setSelected(true);
                                ((Button)rootView.findViewById(R.id.search_popular)).setTextColor(Color.rgb(255, 255, 255));

                                ((Button)rootView.findViewById(R.id.search_selected)).setSelected(false);
                                ((Button)rootView.findViewById(R.id.search_selected)).setTextColor(Color.rgb(109, 109, 109));

                                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Module1)).setVisibility(View.VISIBLE);
                                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Module2)).setVisibility(View.GONE);

                                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Segment1)).setVisibility(View.VISIBLE);
                                ((RelativeLayout)rootView.findViewById(R.id.RelativeLayout_Segment2)).setVisibility(View.GONE);
                            }
                        }
                    }
                    bExecution = true;
                }else{
                    // Any other key event, including a key up, also clears the flag, so the
                    // swallow applies only when back is the next key.
                    if (bFocused) {
                        bFocused = false;
                    }
                }
                return bExecution;
            }
        });

        return rootView;
    }

    /**
     * Both requests start together, and their responses are handled independently in clearNetwork.
     * The keyword request always asks for page 1, and the favorite request carries the current
     * AppApplication.userIdx. The inherited process field is reassigned, so afterwards it refers
     * only to the second task.
     */
    public void OnSearchRefresh(){
        process=new ProcessNetworkTask(R.string.JSONDOWN_SEARCH_KEYWORD);
        process.execute(getString(R.string.JSONDOWN_PREFIX) + "/shops/keyword/list?page=" + "1");

        process=new ProcessNetworkTask(R.string.JSONDOWN_MY_FAVORITE_LIST);
        process.execute(getString(R.string.JSONDOWN_PREFIX)+"/shops/favorite/list?user_idx="+AppApplication.userIdx);

    }

    /**
     * Dispatches on taskId, the resource id given to ProcessNetworkTask. Both branches expect an
     * object whose data member is an array. If parsing fails, the exception is printed before
     * setAdapter runs, so the list keeps its previous adapter.
     */
    @Override
    public void clearNetwork(final int taskId,final String result){
        try{

            if(R.string.JSONDOWN_SEARCH_KEYWORD==taskId){
                classShopList = new ArrayList<Class_ShopList>();
                classShopList.clear();
                JSONObject root = new JSONObject(result);

                JSONArray ja=root.getJSONArray("data");

                ArrayList<String> menuList=new ArrayList<String>();
                for(int i=0;i<ja.length();i++){
                    JSONObject jo=ja.getJSONObject(i);
                    // optString falls back to an empty string, so an element without a keyword
                    // still yields a row and list positions stay aligned with the response array.
                    menuList.add("" + jo.optString("keyword", ""));
                }

                SearchPopularAdapter searchPopularAdapter = new SearchPopularAdapter(getActivity(), R.layout.searchpopular_child_menu, menuList);
                mSearchListView = (ListView)rootView.findViewById(R.id.searchpopular_listView);
                mSearchListView.setAdapter(searchPopularAdapter);
                mSearchListView.setItemChecked(0, true);
            }else if(R.string.JSONDOWN_MY_FAVORITE_LIST==taskId){
                classShopList = new ArrayList<Class_ShopList>();
                classShopList.clear();
                JSONObject root = new JSONObject(result);
                JSONArray data=root.getJSONArray("data");
                for(int i=0;i<data.length();i++){
                    JSONObject jo=data.getJSONObject(i);
                    // Each array element becomes one Class_ShopList through AppApplication's
                    // converter, and each response builds a fresh list rather than appending to
                    // the old one.
                    classShopList.add(AppApplication.setJSONtoClassShopList(jo));
                }

                shopListAdapter = new ShopListAdapter(getActivity(), R.layout.location_child_menu, classShopList,"FragmentSearch",new asyncTaskCatch()
                {
                    @Override
                    public void processFinish(final int taskId,final String result){
                        // When the adapter reports a finished favorite change, both lists are
                        // fetched again, so the favorite tab reflects the change after the reload.
                        // Other task ids and errors are ignored.
                        switch (taskId){
                            case R.string.JSONDOWN_MY_FAVORITE_CHANGE:
                                OnSearchRefresh();
                                break;
                            default:
                                break;
                        }
                    }
                    @Override
                    public void onError(final int taskId,final String result){
                    }
                });
                mLocationListView = (ListView)rootView.findViewById(R.id.searchselected_listView);
                mLocationListView.setAdapter(shopListAdapter);
                mLocationListView.setItemChecked(0, true);
            }

        }catch(JSONException e){
            e.printStackTrace();
        }
    }

}

/*
 * Lists search keywords inside the search activity, either as popular keywords (type 0) or as the
 * user's recent keywords (type 1), chosen by the "type" argument. Each onResume requests the
 * matching list and updates the activity's heading labels, and processFinish turns the reply into
 * an adapter for the list view. Tapping a row copies its text into the activity's search box and
 * starts the activity's search. In the recent list, the adapter calls back onRemoveKeyword to
 * remove an entry locally and send a remove request. The host is cast to ShopSearchActivity
 * throughout, so any other host fails with ClassCastException.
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
import com.calnolix.activity.ShopSearchActivity;
import com.calnolix.adapter.SearchMyListAdapter;
import com.calnolix.adapter.SearchPopularAdapter;
import com.calnolix.custom.ExtensionEditText;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.interfacemodule.keywordListener;
import com.calnolix.object.Class_ShopSearch;
import com.calnolix.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Tab_Shop_Search_HotKeyword extends Fragment implements asyncTaskCatch, keywordListener
{
    @Bind(R.id.searchpopular_listView) 		ListView mSearchListView;

    private View rootView;

    private int mFragmentType = 0; // 0 is Popular 1 is Recent
    /**
     * Set only when a non-empty recent list arrives; that adapter gets this fragment as its
     * keywordListener, so onRemoveKeyword runs only once it exists.
     */
    SearchMyListAdapter myListAdapter;
    /**
     * The count shown for the recent list; each remove reply lowers it by one rather than reading
     * it again.
     */
    private int mListSize = 0;

    /**
     * Implemented by the host activity; the item click handlers cast ShopSearchActivity to this
     * type to start a search.
     */
    public interface OnKeywordSearch
    {
        public void keywordSearch();
    }

    @Override
    public void onRemoveKeyword(int position, String keyword) {
        // The row leaves the list before the server replies; mListSize and the total drop only
        // when the remove reply arrives, for example Total : 5 becoming Total : 4.
        myListAdapter.removeList(position);
        myListAdapter.notifyDataSetChanged();

        try
        {
            // The keyword is URL-encoded as UTF-8, so "red shoes" is sent as "red+shoes"; UTF-8 is
            // a standard charset, so the catch is not reached in practice.
            AppApplication.networkModule.JSONDOWN_SHOP_SEARCH_MY_KEYWORD_REMOVE(getActivity(), URLEncoder.encode(keyword, "utf-8"), this);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_tab_search_hot_keyword, container, false);
        ButterKnife.bind(this, rootView);

        try
        {
            // Missing arguments throw NullPointerException, which is caught, leaving the popular
            // type 0.
            mFragmentType = getArguments().getInt("type", 0);
        }
        catch (NullPointerException ne)
        {
            ne.printStackTrace();
        }

        // The root view must be focusable and hold focus to receive key events; without this the
        // back listener never fires.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Back finishes the whole host activity on key down and consumes both down and up,
                // so the default back handling never runs.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        getActivity().finish();
                    }
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Data is requested on every resume, so returning to this tab reloads the list.
        OnRefreshData();

        ((ShopSearchActivity) getActivity()).sTabsLayout.setVisibility(View.VISIBLE);

        // The popular list shows the ranking title and today's date as yyyy-MM-dd; the recent list
        // shows its own title and clears the date field, which setTotalCount later fills with the
        // count.
        if(mFragmentType == 0)
        {
            ((ShopSearchActivity) getActivity()).sRankingTV.setText(getString(R.string.search_ranking));
            ((ShopSearchActivity) getActivity()).sUpdateTimeTV.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        else
        {
            ((ShopSearchActivity) getActivity()).sRankingTV.setText(getString(R.string.최근검색어));
            ((ShopSearchActivity) getActivity()).sUpdateTimeTV.setText("");
        }
    }

    public void OnRefreshData()
    {
        if(mFragmentType == 0)
        {
            AppApplication.networkModule.JSONDOWN_SHOP_SEARCH_POPULAR_KEYWORD(getActivity(), this);
        }
        else
        {
            AppApplication.networkModule.JSONDOWN_SHOP_SEARCH_MY_KEYWORD_LIST(getActivity(), this);
        }
    }

    @Override
    public void processFinish(int taskId, String result)
    {
        try
        {
            // Both list replies share one parser; the data array holds one inner array per
            // keyword, with the keyword at index 1.
            if(taskId == R.string.JSONDOWN_SHOP_SEARCH_POPULAR_KEYWORD || taskId == R.string.JSONDOWN_SHOP_SEARCH_MY_KEYWORD_LIST)
            {
                JSONObject joDataObject = new JSONObject(result);
                JSONArray joa = joDataObject.getJSONArray("data");

                int joaSize = joa.length();

                // An empty array leaves any earlier adapter in place and sets the total to 0,
                // which is shown only for the recent list.
                if(joaSize > 0)
                {
                    if (mFragmentType == 0)
                    {
                        ArrayList<String> keywordList = new ArrayList<>();

                        for (int i = 0; i < joaSize; i++)
                        {
                            JSONArray jsonArray = joa.getJSONArray(i);

                            try
                            {
                                // A keyword that is not a String throws ClassCastException, and
                                // only that entry is skipped.
                                String keyword = (String) jsonArray.get(1);
                                keywordList.add(keyword);
                            } catch (ClassCastException ce)
                            {
                                ce.printStackTrace();
                            }
                        }

                        SearchPopularAdapter searchPopularAdapter = new SearchPopularAdapter(getActivity(), R.layout.searchpopular_child_menu, keywordList);
                        mSearchListView.setAdapter(searchPopularAdapter);

                        mSearchListView.setItemChecked(0, true);

                        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                // The search text comes from the clicked row's tag under key
                                // R.string.상점명, not from keywordList by position.
                                String storeName = (String) view.getTag(R.string.상점명);

                                ExtensionEditText searchET = (ExtensionEditText) getActivity().findViewById(R.id.actionbar_text);
                                // The text is put into the activity's search box before
                                // keywordSearch is called.
                                searchET.setText(storeName);

                                OnKeywordSearch listener = (ShopSearchActivity) getActivity();
                                listener.keywordSearch();
                            }
                        });
                    }
                    else if(mFragmentType == 1)
                    {
                        ArrayList<Class_ShopSearch> keywordList = new ArrayList<Class_ShopSearch>();

                        // Recent entries carry a millisecond timestamp at index 0, shown here as
                        // MM.dd.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");

                        for (int i = 0; i < joaSize; i++)
                        {
                            JSONArray tempJoa = joa.getJSONArray(i);

                            try
                            {
                                // The (long) cast needs a Long at index 0 and a String at index 1;
                                // anything else throws ClassCastException, which skips just that
                                // entry.
                                keywordList.add(new Class_ShopSearch((String)tempJoa.get(1), sdf.format(new Date((long) tempJoa.get(0)))));
                            }
                            catch (ClassCastException ce)
                            {
                                ce.printStackTrace();
                            }
                        }

                        Utils.log("KeywordLIst = " + keywordList);

                        // mListSize becomes the number of parsed entries, which is below joaSize
                        // when entries were skipped.
                        if(keywordList != null) mListSize = keywordList.size();
                        setTotalCount(mListSize);

                        // Passing this fragment as listener lets row delete actions reach
                        // onRemoveKeyword.
                        myListAdapter = new SearchMyListAdapter(getActivity(), R.layout.searchmylist_child_menu, keywordList, this);
                        mSearchListView.setAdapter(myListAdapter);

                        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                String storeName = (String) view.getTag(R.string.상점명);

                                ExtensionEditText searchET = (ExtensionEditText) getActivity().findViewById(R.id.actionbar_text);
                                searchET.setText(storeName);

                                OnKeywordSearch listener = (ShopSearchActivity) getActivity();
                                listener.keywordSearch();
                            }
                        });
                    }
                }
                else
                {
                    setTotalCount(0);
                }
            }
            else if(taskId == R.string.JSONDOWN_SHOP_SEARCH_MY_KEYWORD_REMOVE)
            {
                // Each remove reply lowers the count by one without its content being checked.
                mListSize--;
                setTotalCount(mListSize);
            }
        }
        catch (JSONException je)
        {
            // A reply that is not valid JSON, or that lacks "data", resets the total to 0.
            setTotalCount(0);
        }
    }

    private void setTotalCount(int listSize)
    {
        // Only the recent list shows a total; for the popular list the label keeps the date.
        if(mFragmentType == 1)
        {
            if(((ShopSearchActivity) getActivity()).sUpdateTimeTV != null)
            {
                ((ShopSearchActivity) getActivity()).sUpdateTimeTV.setText("Total : " + Integer.toString(listSize));
            }
        }
    }

    @Override
    public void onError(int taskId, String result)
    {

    }
}

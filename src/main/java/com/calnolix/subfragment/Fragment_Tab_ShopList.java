/*
 * Shows paged shop search results for one search key and category in a pull-to-refresh list. init
 * sets up item clicks and both refresh directions, then requests page 1. Every request goes
 * through GetShopList with this fragment as the callback, and results come back through
 * processFinish into clearNetwork. clearNetwork appends the parsed shops to mShopList and advances
 * mPage. The sort and category dialogs reset the list and the page, then reissue page 1 with the
 * new choice. Detail screens are opened for a result, so that a changed favorite count can be
 * written back into the row shown in the list.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.BrandActivity;
import com.calnolix.activity.SearchActivity;
import com.calnolix.activity.ShopDetailActivity;
import com.calnolix.adapter.ShopListAdapter;
import com.calnolix.interfacemodule.SelectSortDiaglogResponse;
import com.calnolix.interfacemodule.SelectSortDiaglogResponse2;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_ShopList;
import com.calnolix.utils.BaseFragment;
import com.calnolix.utils.PrivateUtils;
import com.calnolix.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Tab_ShopList extends BaseFragment implements asyncTaskCatch{
    private View rootView;
    /**
     * searchKey is set only by the two-argument constructor, and category by that constructor or
     * the category dialog; with the no-arg constructor both stay empty.
     */
    private String category = "", searchKey = "";
    /**
     * mPage is the next page to request, starting at 1. mAllRefreshCnt holds the page depth to
     * reload after a pull-down, and it is 0 when no such reload is running.
     */
    private int mPage =1,mAllRefreshCnt=0;
    private ArrayList<Class_ShopList> mShopList = new ArrayList<>();
    /**
     * These are static, so the chosen sort options are shared by every instance and carry over to
     * a new fragment in the same process.
     */
    private static int sort_position_1=0, sort_position_2=2;
    @Bind(R.id.shoplist_sort_text)              TextView shoplist_sort_text;
    @Bind(R.id.shoplist_category_text)          TextView shoplist_category_text;
    @Bind(R.id.shoplist_listview)               PullToRefreshListView mShopListView;
    @Bind(R.id.shoplist_progressBar)            ProgressBar progressBar;
    private ShopListAdapter mShopListAdapter;

    public Fragment_Tab_ShopList(){}

    @SuppressLint("ValidFragment")
    public Fragment_Tab_ShopList(String _category, String searchKey) {
        this.category = _category;
        this.searchKey = searchKey;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_shop_list, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }
    private void init(){
        mPage =1;
        mShopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                // The pull-to-refresh list counts its header row, so list position 1 is adapter
                // item 0; the raw position is sent along as well and comes back in
                // onActivityResult.
                Utils.log("Name = "+((Class_ShopList) mShopListAdapter.getItem(position-1)).name);
                intent.putExtra("shop_idx", ((Class_ShopList) mShopListAdapter.getItem(position-1)).idx);
                intent.putExtra("showTarget", ((Class_ShopList) mShopListAdapter.getItem(position-1)).showTarget);
                intent.putExtra("position", position);
                startActivityForResult(intent, 100);
            }
        });
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        mShopListView.setMode(PullToRefreshBase.Mode.BOTH);
        mShopListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mShopList.clear();
                if (mShopListAdapter != null) mShopListAdapter.notifyDataSetChanged();
                // Records how far the list had been paged before restarting at page 1, so
                // clearNetwork can reload the same depth.
                mAllRefreshCnt = mPage;
                mPage=1;
                OnShopListRefresh(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests mPage, which clearNetwork has already moved past the last loaded page.
                OnShopListRefresh(mPage);
            }
        });
        progressBarInit();
        OnShopListRefresh(mPage);
    }
    private void progressBarInit(){
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
    }
    private void progressBarStop(){
        if(progressBar.isShown())progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides a layout held statically by SearchActivity. The adapter refresh shows any like
        // count changed in onActivityResult, which runs before onResume when returning from the
        // detail screen.
        SearchActivity.RelativeLayout_Module1.setVisibility(View.GONE);
        if(mShopListAdapter!=null) mShopListAdapter.notifyDataSetChanged();
    }

    public void OnShopListRefresh(int page) {
        // The toast for a key shorter than two characters does not stop the request below.
        if (searchKey.length() < 2) Toast.makeText(getActivity(), getActivity().getString(R.string.검색어를2자리이상입력해주세요), Toast.LENGTH_SHORT).show();
        try {
            // The key is URL-encoded as UTF-8, and the current sort options, category and page are
            // sent with it; this fragment receives the result.
            AppApplication.privateUtils.GetShopList(getActivity(), "ACTION_SEARCH_SHOPLIST",
                    URLEncoder.encode(searchKey, "utf-8"), 0, sort_position_1,  sort_position_2, category, 0, page, this,shoplist_sort_text,shoplist_category_text);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearNetwork(int _taskId,String query) {
        // The spinner and the refresh indicator are stopped for any task id, before the id is
        // checked.
        progressBarStop();
        mShopListView.onRefreshComplete();
        switch (_taskId) {
            case R.string.JSONDOWN_SHOPLIST:
                try {
                    JSONObject root = new JSONObject(query);
                    // thisPage is read only for the log line; paging follows mPage.
                    int thisPage = root.optInt("page", 0);
                    JSONArray data = root.getJSONArray("data");
                    Utils.log("dataSize = " +data.length()+"  thisPage = "+thisPage);
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jo = data.getJSONObject(i);
                        mShopList.add(AppApplication.setJSONtoClassShopList(jo));
                    }
                    // The adapter is created once, on the first response, over the same mShopList
                    // that later responses append to.
                    if (mShopListAdapter == null) {
                        mShopListAdapter = new ShopListAdapter(getActivity(), R.layout.location_child_menu, mShopList, "FragmentShopList",new asyncTaskCatch() {
                            @Override
                            public void processFinish(int taskId, String result) {
                            }
                            @Override
                            public void onError(int taskId, String result) {
                            }
                        });
                        mShopListView.setAdapter(mShopListAdapter);
                    }
                    // When the list is still empty after this response has been appended, the
                    // no-shops toast is shown.
                    if(mShopList.size()==0){
                        Toast.makeText(getActivity(),R.string.해당매장이없습니다,Toast.LENGTH_SHORT).show();
                        mShopListAdapter.notifyDataSetChanged();
                    }
                    // mPage advances even for an empty page. For example, with pages 1 to 3
                    // loaded, mPage is 4. A pull-down sets mAllRefreshCnt to 4 and mPage to 1.
                    // Responses then raise mPage to 2 and to 3, each below 4, so the next page is
                    // fetched each time. The final response raises mPage to 4, which ends the
                    // chain and resets mAllRefreshCnt to 0.
                    mPage++;
                    if (data.length() > 0) {
                        mShopListAdapter.setList(mShopList);
                        mShopListAdapter.notifyDataSetChanged();
                    }
                    // after a pull-down, reload pages until the previous page count is reached
                    if (mAllRefreshCnt != 0 && mPage < mAllRefreshCnt) {
                        OnShopListRefresh(mPage);
                    } else {
                        mAllRefreshCnt = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }




    @OnClick({R.id.shoplist_sort_text,R.id.shoplist_category_text})
    void onClick(View v){
        switch (v.getId()) {
            case R.id.shoplist_sort_text:
                // The dialog receives the current sort options. On a choice, the list and page are
                // reset, the new options are stored, and page 1 is requested.
                AppApplication.privateUtils.shopList_SortDialog_1(getActivity(),sort_position_1,sort_position_2,new SelectSortDiaglogResponse() {
                    @Override
                    public void selectRdioButton(int position_1, int position_2) {
                        mShopList.clear();mPage =1;
                        if (mShopListAdapter != null) mShopListAdapter.notifyDataSetChanged();
                        sort_position_1 = position_1;
                        sort_position_2 = position_2;
                        try {
                            AppApplication.privateUtils.GetShopList(getActivity(), "ACTION_SEARCH_SHOPLIST",
                                    URLEncoder.encode(searchKey, "utf-8"), 0, sort_position_1,  sort_position_2, category, 0, mPage, Fragment_Tab_ShopList.this,shoplist_sort_text,shoplist_category_text);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;


            case R.id.shoplist_category_text:
                AppApplication.privateUtils.shopList_SortDialog_2(getActivity(),category,new SelectSortDiaglogResponse2() {
                    @Override
                    public void selectRdioButton(String _category) {
                        // Category 9 leaves the list unchanged and opens BrandActivity instead of
                        // reloading.
                        if(_category.equals("9")){//브랜드
                            startActivity(new Intent(getActivity(),BrandActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        }
                        else{
                            // Any other category restarts paging from page 1 with the new value.
                            mShopList.clear();mPage =1;
                            if (mShopListAdapter != null) mShopListAdapter.notifyDataSetChanged();
                            category = _category;
                            try {
                                AppApplication.privateUtils.GetShopList(getActivity(), "ACTION_SEARCH_SHOPLIST",
                                        URLEncoder.encode(searchKey, "utf-8"), 0, sort_position_1,  sort_position_2, category, 0, mPage, Fragment_Tab_ShopList.this,shoplist_sort_text,shoplist_category_text);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void processFinish(int taskId, String result) {
        clearNetwork(taskId, result);
        mShopListView.onRefreshComplete();
    }
    @Override
    public void onError(int taskId, String result) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 101 with data carries a new favorite count; the list is redrawn later
        // in onResume.
        if(requestCode==100){
            if(resultCode==101 && data!=null){
                // position is the raw list position sent with the intent, so removing the header
                // offset of one again finds the same row.
                int position = data.getIntExtra("position",0);
                int favoriteCnt = data.getIntExtra("favoriteCnt",0);
                mShopList.get(position-1).like = favoriteCnt; //즐겨찾기 On,Off 에따른 리스트상 Cnt 표시 수정
            }
        }
    }


}

/*
 * Shows up to five reviews of one shop and links to writing a review and to the full review list.
 * The view reads category, status and shop index from the fragment arguments. Each onResume
 * requests the review list, and clearNetwork parses the result into a new list, switches between
 * the list and the no-review text, and installs a new adapter. The adapter reports a removal
 * through a callback that repeats the request, so the list reloads after a delete as well as after
 * returning from another screen.
 */
package com.calnolix.subfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.activity.ReviewDetailActivity;
import com.calnolix.activity.WriteReviewActivity;
import com.calnolix.adapter.ShopDetailReviewListAdapter;
import com.calnolix.custom.ExpandableHeightListView;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_ShopReviewList;
import com.calnolix.utils.BaseFragment;
import com.calnolix.utils.Utils;

import java.sql.Date;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment_Tab_ShopDetail_Review extends BaseFragment {
	private String myIdx;
	private View view;
	private Utils utils = new Utils();

	private ExpandableHeightListView mListView;
	private ArrayList<Class_ShopReviewList> menuList;
	private ShopDetailReviewListAdapter shopDetailReviewListAdapter;
	
	private TextView shop_review_no_review;
	private TextView writeReview_Btn;
	
	private String category;
	private int shop_idx;
	private int status;

    private String urls;

    //리뷰 더 읽기 버튼
	private TextView reviewMore_Tv;
	
    public Fragment_Tab_ShopDetail_Review() {  }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.shopdetail_review, container, false);

        Bundle extras = getArguments();
		
		// The arguments bundle must be set, or this line throws.
		category = extras.getString("category");
		status = extras.getInt("status");
		shop_idx = extras.getInt("shop_idx");


        /*리뷰 더 읽기 버튼 */
        reviewMore_Tv = (TextView)view.findViewById(R.id.shopdetail_review_more);
        
        mListView = (ExpandableHeightListView)view.findViewById(R.id.shopdetail_review_listView);
        writeReview_Btn = (TextView)view.findViewById(R.id.shopdetail_review_btn);
        shop_review_no_review = (TextView) view.findViewById(R.id.shop_review_no_review);
         
        // Tapping a row does nothing.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    }
			});
        
        writeReview_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(Fragment_Tab_ShopDetail_Review.this.getActivity(), WriteReviewActivity.class);
				// The action carries the text of the send-review string resource, and the shop is
				// identified by the category and shop_idx extras.
				intent.setAction(getString(R.string.JSONDOWN_SHOP_REVIEW_SEND));
				intent.putExtra("category",category);
				intent.putExtra("shop_idx",shop_idx);
				
				startActivity(intent);
		}
	});
        

        //리뷰 더 읽기 버튼 클릭 했을시 (리뷰 더 보기로 넘어감)
        reviewMore_Tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View p1)
            {
                Intent intent = new Intent(Fragment_Tab_ShopDetail_Review.this.getActivity(), ReviewDetailActivity.class);
                intent.setAction(getString(R.string.JSONDOWN_SHOP_REVIEWSLIST));
				intent.putExtra("category",category);
				intent.putExtra("shop_idx",shop_idx);
               
                startActivity(intent);
                
            }
            });
        return view;
    }
    
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, not only at creation, so coming back from the write or
		// more-reviews screen reloads the list.
		OnShopListDetailRefresh();
	}
    
	public void OnShopListDetailRefresh() {
		AppApplication.networkModule.JSONDOWN_SHOP_REVIEWSLIST(getActivity(), shop_idx, new asyncTaskCatch() {
			@Override
			public void processFinish(int taskId, String result) {
				clearNetwork(taskId, result);
			}

			@Override
			public void onError(int _taskId, String _ex) {
			}
		});
	}
	
	@Override
	public void clearNetwork(int _taskId, String query) {
		try {
		// Each response rebuilds the list from scratch, so repeated refreshes do not pile up
		// duplicate reviews.
		if(menuList != null)
			menuList.clear();
		
		menuList = new ArrayList<Class_ShopReviewList>(); // 파싱한 데이터 리스트 객체 생성
		try
		{
		JSONObject root = new JSONObject(query);
		JSONArray data = root.getJSONArray("data");
			if(data.length() > 0)
			{
				// show at most five reviews here
				int minSize;
				// For example, 8 reviews give minSize 5, and 3 reviews give 3.
				if(5 < data.length()){
					minSize = 5;
				}else{
					minSize = data.length();
				}
				
			    for(int i = 0; i < minSize; i++)
			    {
				JSONObject jsonData = data.getJSONObject(i);
                    String userId = "";
                    int userIdx = 0;

                    // A JSON null user comes back from get as an object whose string form is
                    // "null", so such a review keeps userIdx 0 and an empty userId. A missing user
                    // key makes get throw instead, which ends the loop with the reviews parsed so
                    // far.
                    if (jsonData.get("user") != null && !(""+jsonData.get("user")).equals("null")) {
                        userIdx = jsonData.getJSONObject("user") == null ? 0 : jsonData.getJSONObject("user").getInt("idx");
                        userId = jsonData.getJSONObject("user") == null ? "" : jsonData.getJSONObject("user").getString("userid");
                    }

				// regdate is read as epoch milliseconds with getLong, and content with getString,
				// so both are required.
				menuList.add(new Class_ShopReviewList(
                        jsonData.getInt("shopIdx"),
                        jsonData.getInt("idx"),
                        userIdx, //유저 아이디
                        jsonData.getString("content"), //코멘트
                        userId,
                        "",
                        new Date(jsonData.getLong("regdate")), //날짜
                        jsonData.isNull("photos") ? "" : jsonData.optString("photos", "")
                ));
			    }
                // The visibility switch runs only when parsing succeeds; after a failure the
                // previous visibility stays.
                mListView.setVisibility(View.VISIBLE);
				shop_review_no_review.setVisibility(View.GONE);
			}
			else
			{
                mListView.setVisibility(View.GONE);
				shop_review_no_review.setVisibility(View.VISIBLE);
			}
		}catch (JSONException e){
                    e.printStackTrace();
                } 
		
		// Runs even after a parse error, so the adapter gets whatever reviews were parsed before
		// the failure.
		mListView.setExpanded(true);
		shopDetailReviewListAdapter = new ShopDetailReviewListAdapter(getActivity(), R.layout.review_child_menu, menuList, new asyncTaskCatch() {
            @Override
            public void processFinish(int _taskId, String _result) {
                switch (_taskId) {
                    // When the adapter reports a removal, the review list is fetched again.
                    case R.string.JSONDOWN_SHOP_REVIEW_REMOVE:
                        OnShopListDetailRefresh();
                        break;
                }
            }

            @Override
            public void onError(int _taskId, String _ex) {
            }
        });
			
		mListView.setAdapter(shopDetailReviewListAdapter);//adapter 적용
		}catch(Exception e) {
            e.printStackTrace();
        } 
	}
}

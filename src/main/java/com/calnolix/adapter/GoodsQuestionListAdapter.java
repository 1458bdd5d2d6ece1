/*
 * Shows product questions, each with its answer when one exists. getView inflates a row only when
 * none is recycled, then looks up the views by id on every call. It writes the question text and
 * date, and shows or hides the answer block depending on whether the answer text is empty.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.R;
import com.calnolix.object.Class_GoodsQuestionList;

import java.util.ArrayList;

public class GoodsQuestionListAdapter extends ArrayAdapter<Class_GoodsQuestionList> {
	
	private int layout;
 	private LayoutInflater inflater = null;
 	private ArrayList<Class_GoodsQuestionList> classGoodsQuestionList;
	ImageLoader imageLoader;

	public GoodsQuestionListAdapter(Context context, 
			int textViewResourceId, 
			ArrayList<Class_GoodsQuestionList> arrays) {
		super(context, textViewResourceId, arrays);
		this.layout = textViewResourceId;
		this.inflater = LayoutInflater.from(context);
		this.classGoodsQuestionList = arrays;
		
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		Class_GoodsQuestionList c_gql = classGoodsQuestionList.get(position);
		
		// No holder is kept, so each call repeats the findViewById lookups. The ""+ in each
		// setText turns a null field into the text "null" instead of failing.
		if(convertview == null){
			convertview = inflater.inflate(layout, null);
		}
		((TextView)convertview.findViewById(R.id.shop_question_content_q)).setText(""+c_gql.content);
		((TextView)convertview.findViewById(R.id.shop_question_regdate_q)).setText(""+c_gql.regdate);
		
		// answer must not be null, since length() is called on it directly. In the answer block,
		// both the content and the date come from the item, and the date shown there is the same
		// regdate field as the question's.
		if(c_gql.answer.length()>0){
			((RelativeLayout)convertview.findViewById(R.id.RelativeLayout_Answer)).setVisibility(View.VISIBLE);
			((TextView)convertview.findViewById(R.id.shop_question_content_a)).setText(""+c_gql.answer);
			((TextView)convertview.findViewById(R.id.shop_question_regdate_a)).setText(""+c_gql.regdate);
		} else {
			// Recycled rows may still show a previous answer
			((RelativeLayout)convertview.findViewById(R.id.RelativeLayout_Answer)).setVisibility(View.GONE);
		}
		return convertview;
	}
	
}

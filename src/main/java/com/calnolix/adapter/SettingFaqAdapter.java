/*
 * Lists FAQ entries by title, using the row layout id given to the constructor. A row is inflated
 * only when none is offered for reuse. Its holder binds the title TextView through ButterKnife and
 * is stored as the row's tag, so recycled rows skip the lookup.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnolix.R;
import com.calnolix.object.Class_FaqList;

import java.util.ArrayList;

public class SettingFaqAdapter extends ArrayAdapter<Class_FaqList>{
	private LayoutInflater inflater = null;
	private Context context = null;
	private ArrayList<Class_FaqList> groupList;
	private int layout;
	/**
	 * Holds the holder of the row most recently bound, not per-row state.
	 */
	private mViewHolder mViewHolder;
	
	public SettingFaqAdapter( Context context, int textViewResourceId, ArrayList<Class_FaqList> groupList){ 
		super( context, textViewResourceId, groupList);
		this.context = context;
		this.layout = textViewResourceId;
		this.groupList = groupList;
		inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		final Class_FaqList data = groupList.get(position);
		if(v != null)
		{
			// A reused row was tagged with its holder when it was first inflated, so this cast
			// returns that holder.
			mViewHolder = (mViewHolder)convertView.getTag();
		}
		else
		{
			v = inflater.inflate(layout, null);
			try
			{
							
				mViewHolder = new mViewHolder(v);
				v.setTag(mViewHolder);
			}catch(Exception e)
			{
				e.printStackTrace();
				mViewHolder = null;
			}
		}
		mViewHolder.tv_groupName.setText(data.title);
		
		return v;
	}
	
	/**
	 * Constructing the holder performs the view lookup, so it must be given a view inflated from a
	 * layout that contains tv_group.
	 */
	static class mViewHolder {
		@Bind(R.id.tv_group) TextView tv_groupName;
		
		public mViewHolder(View v)
		{
			ButterKnife.bind(this, v);
		}
	}
}

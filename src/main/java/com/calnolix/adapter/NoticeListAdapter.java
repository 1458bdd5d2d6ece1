/*
 * Lists notices, each with a thumbnail, title, description, date text and send date, plus a remove
 * button. getView fills a new or recycled row through a ButterKnife-bound holder kept as the row's
 * tag. It also stores the notice's ids on the row and the button as keyed tags. The remove button
 * sends its stored index to the network module with the callback given to the constructor.
 */
package com.calnolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.AppApplication;
import com.calnolix.R;
import com.calnolix.interfacemodule.asyncTaskCatch;
import com.calnolix.object.Class_NoticeList;

import java.util.ArrayList;

public class NoticeListAdapter extends ArrayAdapter<Class_NoticeList> {
	private LayoutInflater inflater = null;
	private ArrayList<Class_NoticeList> classNoticeList;
	/**
	 * Reassigned on every getView call, so it refers only to the row being filled at that moment.
	 */
	private NoticeListViewHolder mViewHolder;
	private asyncTaskCatch mAsyncTaskCatch;
	private Context context;
	private int layout;
	private ImageLoader imageLoader;

	public NoticeListAdapter(Context _context, int textViewResourceId, ArrayList<Class_NoticeList> objects, asyncTaskCatch asyncTaskCatch) {
		super(_context, textViewResourceId, objects);
		context = _context;
		layout = textViewResourceId;
		inflater = LayoutInflater.from(context);
		mAsyncTaskCatch = asyncTaskCatch;

		classNoticeList = objects;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		Class_NoticeList c_nl = classNoticeList.get(position);
		View v = convertview;
		if (v == null) {
			v = inflater.inflate(layout, null);
			mViewHolder = new NoticeListViewHolder(v);
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (NoticeListViewHolder) v.getTag();
		}

		// The ImageLoader taken in the constructor loads the thumbnail asynchronously with the
		// app-wide options.
		imageLoader.displayImage(c_nl.thumbnail, mViewHolder.imageView, AppApplication.options, AppApplication.animateFirstListener);
		mViewHolder.title.setText(c_nl.title);
		mViewHolder.description.setText(c_nl.description);
		mViewHolder.content.setText(c_nl.content);
		mViewHolder.sendDate.setText(c_nl.sendDate);

		// Keyed tags take resource ids as keys, which View.setTag(int, Object) requires. These
		// values sit alongside the holder kept in the plain tag.
		v.setTag(R.string.상점명, c_nl.shopIdx);
		v.setTag(R.string.타입, c_nl.page);
		v.setTag(R.string.업종, c_nl.idx);
		mViewHolder.removeIV.setTag(R.string.shopIdx, c_nl.sendIdx);
		mViewHolder.removeIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is read back from the clicked view's tag rather than from a captured
				// variable. The cast unboxes it, so sendIdx must be stored as an int.
				int idx = (Integer) v.getTag(R.string.shopIdx);
				AppApplication.networkModule.JSONDOWN_NOTICE_REMOVE(context, Integer.toString(idx), mAsyncTaskCatch);
			}
		});

		return v;
	}

	public class NoticeListViewHolder {
		@Bind(R.id.notice_list_item_imageView)
		ImageView imageView;
		@Bind(R.id.notice_list_item_title)
		TextView title;
		@Bind(R.id.notice_list_item_description)
		TextView description;
		@Bind(R.id.notice_list_item_date)
		TextView content;
		@Bind(R.id.notice_list_item_sendDate)
		TextView sendDate;
		@Bind(R.id.notice_list_item_remove)
		ImageView removeIV;
		
		public NoticeListViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}

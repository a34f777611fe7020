/*
 * Lists news items, showing each title and its CREATE_TIME formatted as yyyy-MM-dd. setData swaps
 * the list and refreshes the view. getView inflates through the context cast to Activity, so the
 * adapter must be built with an Activity.
 */
package com.neusoft.dongda.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.NewsEntity;
import com.neusoft.dongda.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewsEntity.ListBean> mDataList;
	
	public NewsAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		if(mDataList!=null&&mDataList.size()>0){
			return mDataList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Only reached when getCount is positive, which means the list is set and non-empty.
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setData(List<NewsEntity.ListBean> mlist) {
		mDataList = mlist;
		notifyDataSetChanged();
	}

	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call and the passed view is ignored, so no old text
		// carries over. With no data, the incoming view is returned unchanged.
		if (mDataList != null && mDataList.size() > 0) {
			view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.news_list_item, null);
			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);
			
			holder.title_tv.setText(mDataList.get(position).getPIM_TITLE());
			// A new format object is built per row. The result keeps only the year, month and day
			// in the yyyy-MM-dd pattern.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String time = TimeUtils.getTime(mDataList.get(position).getCREATE_TIME(), format);
			holder.time_tv.setText(time);
		}
		return view;
	}


	private class ViewHolder {
		TextView title_tv;
		TextView time_tv;
		
		public ViewHolder(View view) {
			title_tv = view.findViewById(R.id.news_title_tv);
			time_tv = view.findViewById(R.id.news_time_tv);
		}
		
	}
}

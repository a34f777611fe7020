/*
 * Lists news type names and highlights the row at selectedPosition with a white background, while
 * all other rows are transparent. setSelectedPosition only stores the index, so callers must call
 * setData or notifyDataSetChanged for the highlight to move. Rows are inflated through the context
 * cast to Activity on every getView call.
 */
package com.neusoft.dongda.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.NewsTypeEntity;

import java.util.List;

public class NewsTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewsTypeEntity> mDataList;
	/**
	 * Starting at 0 highlights the first type before any selection is made.
	 */
	private int selectedPosition = 0;// 选中的位置
	public NewsTypeAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		if(mDataList!=null&&mDataList.size()>0){
			return mDataList.size();
		}
		return 0;
	}
	public void setSelectedPosition(int position) {
		// There is no range check, so an index outside the list simply highlights no row.
		selectedPosition = position;
	}
	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setData(List<NewsTypeEntity> mlist) {
		mDataList = mlist;
		notifyDataSetChanged();
	}

	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// A null or empty list returns the passed view without filling it.
		if (mDataList != null && mDataList.size() > 0) {
			view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.news_typelist_item, null);
			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);
			
			holder.title_tv.setText(mDataList.get(position).getCODENAME());
			// Each fresh row is set to either white or transparent. For example, with
			// selectedPosition 2, row 2 is white and rows 0, 1 and 3 are transparent.
			if(selectedPosition==position){
				// 选中的类型，设置背景为白色
				holder.news_type_rl.setBackgroundColor(Color.WHITE);
			}else{
				holder.news_type_rl.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		return view;
	}


	private class ViewHolder {
		TextView title_tv;
		RelativeLayout news_type_rl;

		public ViewHolder(View view) {
			title_tv = view.findViewById(R.id.news_title_tv);
			news_type_rl = view.findViewById(R.id.news_type_rl);
		}
		
	}

}

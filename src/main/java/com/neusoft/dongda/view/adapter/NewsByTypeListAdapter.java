/*
 * Binds news items into rows of a LoadMoreBaseAdapter, showing the title and CREATE_TIME formatted
 * as yyyy-MM-dd. The base class supplies the context and calls onCreateViewHolder_ and
 * bindDataForView_. Taps and long presses are forwarded to optional listeners as the item's
 * position. Listeners can be set at any time, because they are read only when an event fires.
 */
package com.neusoft.dongda.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.NewsEntity;
import com.neusoft.dongda.util.TimeUtils;
import com.neusoft.dongda.view.adapter.base.LoadMoreBaseAdapter;
import com.neusoft.dongda.view.adapter.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsByTypeListAdapter  extends LoadMoreBaseAdapter<NewsEntity.ListBean> {

	private List<NewsEntity.ListBean> mDataList;
	private OnItemClickListener listener;
	private OnItemLongClickListener longClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	public NewsByTypeListAdapter(@NonNull Context context, @NonNull List<NewsEntity.ListBean> data) {
		super(context, data);
		// This is the same list reference given to the base class.
		mDataList = data;
	}

	@Override
	protected void bindDataForView_(ViewHolder holder, NewsEntity.ListBean data, final int position) {
		// Marking the holder not recyclable keeps its view out of the reuse pool while the flag is
		// set.
		holder.setIsRecyclable(false);

		TextView title_tv = holder.getView(R.id.news_title_tv);
		TextView time_tv = holder.getView(R.id.news_time_tv);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = TimeUtils.getTime(data.getCREATE_TIME(), format);
		title_tv.setText(data.getPIM_TITLE());
		time_tv.setText(time);

		// A new listener is attached on every bind and captures the bound position. A null
		// listener makes the tap do nothing.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(position);
				}
			}
		});

		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (longClickListener != null) {
					longClickListener.onClick(position);
				}
				// Returns true even when no listener is set, so a long press is always consumed
				// and never falls through to the click.
				return true;
			}
		});

	}

	@Override
	public ViewHolder onCreateViewHolder_(ViewGroup parent, int viewType) {
		// Inflating against the parent without attaching gives the row the parent's layout params,
		// and RecyclerView attaches it later.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.news_list_item, parent, false);
		return new ViewHolder(view);
	}

	public interface OnItemClickListener {
		void onClick(int position);
	}
	/**
	 * The long-press interface reuses the method name onClick, so implementers tell the two apart
	 * by the interface type.
	 */
	public interface OnItemLongClickListener {
		void onClick(int position);
	}
}

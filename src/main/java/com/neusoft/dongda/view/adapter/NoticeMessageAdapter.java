/*
 * Backs a list of notice messages: a caller passes rows to setData, which stores the list and
 * triggers notifyDataSetChanged, after which the list view calls getCount and then getView for
 * each row. getView inflates a row through the hosting Activity, binds the title, an indented body
 * and a cleaned creation time, and stores a holder in the row's tag. The context given to the
 * constructor must be an Activity, because getView casts it.
 */
package com.neusoft.dongda.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.NoticeMessageEntity;

import java.util.List;

public class NoticeMessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<NoticeMessageEntity.ListBean> mDataList;

    public NoticeMessageAdapter(Context context ) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // With no list set, or an empty one, the count is zero, so getView is never asked for a
        // row before setData.
        if (mDataList != null && mDataList.size() > 0) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    public void setData(List<NoticeMessageEntity.ListBean> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public List<NoticeMessageEntity.ListBean> getData() {
        return mDataList;
    }

    @Override
    public long getItemId(int position) { return 0; }

    @Override
    @SuppressLint({"ResourceAsColor", "InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (mDataList != null && mDataList.size() > 0) {
            // A new row is inflated on every call instead of reusing convertView.
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.activity_notice_message_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            NoticeMessageEntity.ListBean noticeMessageEntity = mDataList.get(position);

            // A null or empty title leaves whatever text the layout already shows.
            if (noticeMessageEntity.getMSGC_TITLE() != null && noticeMessageEntity.getMSGC_TITLE().length() > 0) {
                viewHolder.title_tv.setText(noticeMessageEntity.getMSGC_TITLE());
            }

            //正文
            String content = "    " + (noticeMessageEntity.getNO_LABEL_MSGC_CONTENT() == null ? "" : noticeMessageEntity.getNO_LABEL_MSGC_CONTENT());
            // Four spaces indent the body; a null body still yields those four spaces.
            viewHolder.content_tv.setText(content);

            //消息创建时间
            String time = "";

            if (noticeMessageEntity.getCREATE_TIME() != null) {
                time = noticeMessageEntity.getCREATE_TIME();
                // This removes every ".0" in the string, not only a trailing one: "12:30:00.0"
                // becomes "12:30:00".
                time = time.replace(".0","");
            }

            viewHolder.time_tv.setText(time);

        }

        // With no data, the incoming convertView (possibly null) is returned unchanged.
        return convertView;

    }

    private class ViewHolder {
        ImageView isRead_iv;
        TextView title_tv, time_tv, content_tv;

        public ViewHolder(View view) {
            isRead_iv = view.findViewById(R.id.no_read_iv);
            title_tv = view.findViewById(R.id.notice_message_list_title);
            time_tv = view.findViewById(R.id.notice_message_list_time);
            content_tv = view.findViewById(R.id.notice_message_list_content);
        }

    }


}

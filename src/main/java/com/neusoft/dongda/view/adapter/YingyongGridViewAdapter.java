/*
 * Fills a grid of app cells from the list given to the constructor, showing each app's name and a
 * logo that Glide loads from a fixed base address plus the entry's LOGO path. Each cell is
 * inflated once, its two child views are kept in a holder stored in the view's tag, and recycled
 * cells reuse that holder.
 */
package com.neusoft.dongda.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.AppEntity;

import java.util.List;

public class YingyongGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<AppEntity> mList;

    public YingyongGridViewAdapter(Context context, List<AppEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null?0:mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList == null?null:mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and findViewById run only when no recycled cell is offered; later calls read
        // the holder back from the tag.
        if(view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.yingyong_grid_item,null,false);
            viewHolder.yingyongLogo_imageview = view.findViewById(R.id.local_app_logo);
            viewHolder.yingyongName_textview = view.findViewById(R.id.local_app_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if(mList != null) {
            AppEntity appEntity = mList.get(i);
            // Binding is skipped when the layout lacks the logo view, leaving the cell unbound.
            if(viewHolder.yingyongLogo_imageview != null) {
                viewHolder.yingyongName_textview.setText(appEntity.getSERVICE_NAME());
                // LOGO is appended as a relative path, so "img/a.png" yields the base address
                // followed by "img/a.png".
                String logoUrl = "https://wp.portal.example/tp_wp/" + appEntity.getLOGO();
                Glide.with(mContext).load(logoUrl).into(viewHolder.yingyongLogo_imageview);
            }
        }
        return view;
    }

    private class ViewHolder {
        ImageView yingyongLogo_imageview;
        TextView yingyongName_textview;
    }
}

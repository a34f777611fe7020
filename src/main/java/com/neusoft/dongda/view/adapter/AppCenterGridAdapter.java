/*
 * Feeds a grid of HomeAppEntity items, showing each item's trimmed SERVICE_NAME under an icon
 * chosen by its SERVICE_ID. getView inflates a fresh app_item view on every call rather than
 * reusing the passed one. setData swaps the backing list and asks the grid to redraw.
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
import com.neusoft.dongda.model.entity.HomeAppEntity;

import java.util.ArrayList;
import java.util.List;

public class AppCenterGridAdapter extends BaseAdapter {

    private  Context mContext;

    private List<HomeAppEntity> appList = new ArrayList<>();
    private LayoutInflater inflater;

    public AppCenterGridAdapter(Context context, List<HomeAppEntity> mList) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        // The caller's list is held by reference, so later changes to it show up once
        // notifyDataSetChanged runs.
        appList = mList;
    }


    @Override
    public int getCount() {
        // A null list yields zero cells, so getItem and getView are never asked for a position.
        if(appList != null){
            return appList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View viewGV = inflater.inflate(R.layout.app_item, null);
        TextView tv = viewGV.findViewById(R.id.local_app_name); //根据布局文件中的控件ID，初始化控件
        String serviceName = appList.get(i).getSERVICE_NAME();
        // SERVICE_NAME must be non-null here because it is trimmed before display.
        tv.setText(serviceName.trim()); //传入数据进行显示

        ImageView imgAppIcon = viewGV.findViewById(R.id.local_app_logo);
        mContext.getResources().getColorStateList(R.color.yingyong_color);

        // SERVICE_ID "-100" marks an entry that uses the bundled app_more image as its background.
        // Any other entry has its LOGO path appended to a fixed portal base URL and loaded by
        // Glide.
        if (appList.get(i).getSERVICE_ID().equals("-100")) {
            imgAppIcon.setBackgroundResource(R.mipmap.app_more);
        } else {
            Glide.with(mContext)
                    .load("https://portal.example/tp_wp/"+appList.get(i).getLOGO()).into(imgAppIcon);
        }

        return viewGV;
    }
    public void setData(List<HomeAppEntity> mList) {
        // Passing null empties the grid, because getCount then returns 0.
        appList = mList;
        notifyDataSetChanged();
    }

}

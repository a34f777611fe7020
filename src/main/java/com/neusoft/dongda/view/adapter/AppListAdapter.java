/*
 * Shows app groups as rows, each with a title and a nested GridView of AppEntity items driven by
 * its own YingyongGridViewAdapter. Tapping a grid item either shows a toast or opens
 * ZipAppDetailActivity with the item's name and URL. Which happens depends on its SERVICE_ID, its
 * OUT_OF_SCHOOL flag and the stored is_intranet preference. A long press passes the item's name
 * and id to the fragment callback. In the group named 常用应用 the row shows a hint, and a delayed
 * Handler message hides it through the holder saved in holder1.
 */
package com.neusoft.dongda.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.neusoft.dongda.R;
import com.neusoft.dongda.model.entity.AppEntity;
import com.neusoft.dongda.model.entity.NewAppInfoList;
import com.neusoft.dongda.util.PreferenceUtil;
import com.neusoft.dongda.util.ToastUtil;
import com.neusoft.dongda.view.activity.ZipAppDetailActivity;
import com.neusoft.dongda.view.fragment.AppCenterFragment;
import com.neusoft.dongda.view.widget.AlwaysMarqueeTextView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
    private List<NewAppInfoList> mList;
    private Context mContext;
    /**
     * This callback is called on every long press without a null check, so it must be supplied.
     */
    AppCenterFragment.IcallBack mIcallBack;

    public AppListAdapter(List<NewAppInfoList> list, Context mContext, AppCenterFragment.IcallBack mIcallBack) {
        this.mList = list;
        this.mContext = mContext;
        this.mIcallBack = mIcallBack;
    }

    @Override
    public int getCount() {
        if (this.mList == null)
            return 0;
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.mList == null)
            return null;
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * These are adapter fields, not locals. holder is overwritten on each getView call, and
     * holder1 keeps the last row that showed the 常用应用 hint so the Handler can reach it later.
     */
    ViewHolder holder = null;
    ViewHolder holder1 = null;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view gets a new row with a ViewHolder stored as its tag. A recycled view reuses
        // its tag, so the three child lookups happen once per inflated row.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.yingyong_list_item, null, false);

            //组名
            holder.textView = view.findViewById(R.id.yingyongType_title);

            //gridView
            holder.gridView = view.findViewById(R.id.yingyong_gridView);

            //移除
            holder.tishishanchu_tv = view.findViewById(R.id.tishishanchu_tv);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();

        }

        // Without a list, the inflated or recycled view is returned unfilled.
        if (mList == null)
            return view;

        if (holder.textView != null) {
            holder.textView.setText((mList.get(i).getAppTypeName()));
            // Only the group titled 常用应用 shows the hint. Other rows set it to GONE, which also
            // clears it from a recycled row that showed it before. Each bind of that row queues
            // another message with what 10086, delayed 31 * 1000 = 31000 ms.
            if (mList.get(i).getAppTypeName().equals("常用应用")) {
                holder1 = holder;
                holder.tishishanchu_tv.setVisibility(View.VISIBLE);
                holder.tishishanchu_tv.setText("提示:可长按添加移除       ");

                handler.sendEmptyMessageDelayed(10086, 31 * 1000);

            } else {
                holder.tishishanchu_tv.setVisibility(View.GONE);
            }
        }


        if (holder.gridView != null) {
            // The list is final so the listeners below can read it. Each bind creates a new grid
            // adapter and replaces both listeners, so a recycled row never acts on the previous
            // group's items.
            final List<AppEntity> arrayListForEveryGridView = mList.get(i).getAppEntities();
            YingyongGridViewAdapter adapter = new YingyongGridViewAdapter(mContext, arrayListForEveryGridView);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int which, long id) {

                    // This fixed SERVICE_ID only shows a toast and opens nothing.
                    if (arrayListForEveryGridView.get(which).getSERVICE_ID()
                            .equals("212943520047104")) {
                        ToastUtil.show( "陆续建设中");
                    } else {
                        // The preference is re-read on every tap, so a change takes effect at
                        // once. A missing value reads as an empty string.
                        is_intranetstring = PreferenceUtil.getString(mContext, "is_intranet", "");
                        // An item with no OUT_OF_SCHOOL value always opens, whatever the network
                        // preference says.
                        if (arrayListForEveryGridView.get(which).getOUT_OF_SCHOOL() == null
                                || arrayListForEveryGridView.get(which).getOUT_OF_SCHOOL().isEmpty()) {
                            // The entry named "缴费服务大厅" opens in ZipAppDetailActivity and every other entry
                            // in ZipAppDetailActivity. Both get the "name" and "url" extras.
                            if (arrayListForEveryGridView.get(which).getSERVICE_NAME().equals("缴费服务大厅")) {
                                Intent intentWebView = new Intent(AppListAdapter.this.mContext, ZipAppDetailActivity.class);
                                intentWebView.putExtra("name", arrayListForEveryGridView.get(which)
                                        .getSERVICE_NAME());
                                intentWebView.putExtra("url", arrayListForEveryGridView.get(which).getSERVICE_URL());
                                AppListAdapter.this.mContext.startActivity(intentWebView);

                            } else {
                                Intent intentWebView = new Intent(AppListAdapter.this.mContext, ZipAppDetailActivity.class);
                                intentWebView.putExtra("name", arrayListForEveryGridView.get(which)
                                        .getSERVICE_NAME());
                                intentWebView.putExtra("url", arrayListForEveryGridView.get(which).getSERVICE_URL());
                                AppListAdapter.this.mContext.startActivity(intentWebView);
                            }

                        } else if (arrayListForEveryGridView.get(which).getOUT_OF_SCHOOL().equals("1")) {
                            if (is_intranetstring.equals("false")) {
                                Intent intentWebView = new Intent(AppListAdapter.this.mContext, ZipAppDetailActivity.class);
                                intentWebView.putExtra("name", arrayListForEveryGridView.get(which)
                                        .getSERVICE_NAME());
                                intentWebView.putExtra("url", arrayListForEveryGridView.get(which).getSERVICE_URL());
                                AppListAdapter.this.mContext.startActivity(intentWebView);
                            } else if (is_intranetstring.equals("true")) {
                                ToastUtil.show("此应用暂未开通公网访问，请在校园网环境访问！");
                            }
                        } else if (arrayListForEveryGridView.get(which).getOUT_OF_SCHOOL().equals("0")) {
                            Intent intentWebView = new Intent(AppListAdapter.this.mContext, ZipAppDetailActivity.class);
                            intentWebView.putExtra("name", arrayListForEveryGridView.get(which)
                                    .getSERVICE_NAME());
                            intentWebView.putExtra("url", arrayListForEveryGridView.get(which).getSERVICE_URL());
                            AppListAdapter.this.mContext.startActivity(intentWebView);
                        }
                    }
                }
            });

            holder.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int which, long id) {
                    mIcallBack.appLongClick(arrayListForEveryGridView.get(which).getSERVICE_NAME(), arrayListForEveryGridView.get(which).getSERVICE_ID());

                    // Returning true consumes the long press, so the normal item click does not
                    // also fire.
                    return true;
                }
            });
        }
        return view;
    }


    private class ViewHolder {

        TextView textView;
        GridView gridView;
        AlwaysMarqueeTextView tishishanchu_tv;
    }

    /**
     * Holds the last is_intranet value read, shared by the click listeners of all rows.
     */
    private String is_intranetstring = "";

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so the hint is
     * hidden on the thread that created the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10086) {
                holder1.tishishanchu_tv.setVisibility(View.GONE);
            }
            super.handleMessage(msg);
        }
    };
}

/*
 * List adapter that renders each RegionInfo as a row with its name and number. Rows flagged
 * isDisplayLetter get a letter header above them, and the rest get a divider. It also meets the
 * pinned-header list contract, but reports state 0 for every position and does nothing when asked
 * to configure the header.
 */
package com.alipay.user.mobile.register.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.user.mobile.security.ui.R;
import com.alipay.user.mobile.ui.widget.APPinnedHeaderListView;

import java.util.List;

public class RegionAdapter extends BaseAdapter implements APPinnedHeaderListView.PinnedHeaderAdapter{

    private final List<RegionInfo> regions;
    private final Context context;

    public RegionAdapter(Context context, List<RegionInfo> regions) {
        this.context = context;
        this.regions = regions;

    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they shift if the list is modified.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        ViewHolder holder;
        // New row views are inflated without a parent, and their child views are cached in a
        // ViewHolder tag. Recycled views reuse that holder, so each visibility below is set in
        // both branches to clear state left by the previous row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.alipay_region, null);
            holder = new ViewHolder();
            holder.headerLayout = convertView.findViewById(R.id.contact_item_head);
            holder.headerText = convertView.findViewById(R.id.contact_item_header_text);
            holder.divider = convertView.findViewById(R.id.region_divider);
            holder.nameText = convertView.findViewById(R.id.region_name);
            holder.numberText = convertView.findViewById(R.id.region_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RegionInfo info = regions.get(position);
        if (info.isDisplayLetter) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.headerText.setText(info.mCharacter);
            // -1 as an ARGB int is opaque white; both branches set it.
            convertView.setBackgroundColor(-1);
        } else {
            holder.headerLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(-1);
        }

        holder.nameText.setText(info.mRegionName);
        holder.numberText.setText(info.mRegionNumber);
        return convertView;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        return 0;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
    }

    class ViewHolder {
        protected LinearLayout headerLayout;
        protected TextView headerText;
        protected View divider;
        protected TextView nameText;
        protected TextView numberText;
    }
}

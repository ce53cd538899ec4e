/*
 * Renders each promotion record into a row, reusing recycled rows through a ViewHolder kept in the
 * view's tag. The numeric status of each record chooses which texts are filled and which views are
 * made visible. Statuses 0, -2, 11, 12 and 13 each have a branch, and any other value sets only
 * the image and the title. The edit button opens HelpPromoteContentActivity with the record's id.
 */
package com.zalnetor.android.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.util.Utils;

import java.util.ArrayList;

public class HelpPromoteListApater extends ArrayAdapter<HelpPromoteEntiy> {
    /**
     * Row layout inflated for each new row.
     */
    private int resourceId;
    private ArrayList<HelpPromoteEntiy> mData;
    /**
     * Context used to start the detail activity from the button.
     */
    private Context mContext;

    public HelpPromoteListApater(Context context, int resource, ArrayList<HelpPromoteEntiy> data) {
        super(context, resource, data);
        resourceId = resource;
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HelpPromoteEntiy helpPromoteEntiy = getItem(position);
        View view;
        final ViewHolder viewHolder;
        // Child views are looked up once per inflated row. Recycled rows read them back from the
        // tag instead.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img_pic = (ImageView) view.findViewById(R.id.img_pic);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_numer = view.findViewById(R.id.tv_numer);
            viewHolder.tv_price = view.findViewById(R.id.tv_price);
            viewHolder.tv_status = view.findViewById(R.id.tv_status);
            viewHolder.tv_fank = view.findViewById(R.id.tv_fank);
            viewHolder.bt_edit = view.findViewById(R.id.bt_edit);
            viewHolder.tv_tuiq = view.findViewById(R.id.tv_tuiq);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only the first photo is shown. get(0) requires the array to hold at least one entry when
        // it is non-null.
        if (helpPromoteEntiy.getPPhotoArr() != null) {
            viewHolder.img_pic.setVisibility(View.VISIBLE);
            Utils.setImgUrl(getContext(), helpPromoteEntiy.getPPhotoArr().get(0), viewHolder.img_pic);
        } else {
            viewHolder.img_pic.setVisibility(View.GONE);
        }
        viewHolder.tv_title.setText(helpPromoteEntiy.getTitle());
        // Status 0 shows the predicted count with a trailing "+" and the amount. Example: a
        // predicted count of 500 shows as "500+".
        if (helpPromoteEntiy.getStatus() == 0) {
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_numer.setText("预计展示量:" + helpPromoteEntiy.getPredictBrowseNumber() + "+");
            viewHolder.tv_price.setText("投放金额:￥" + helpPromoteEntiy.getMoney());
        } else if (helpPromoteEntiy.getStatus() == -2) {
            viewHolder.tv_tuiq.setVisibility(View.VISIBLE);
            viewHolder.tv_numer.setText("预计展示量:" + helpPromoteEntiy.getPredictBrowseNumber() + "+");
            viewHolder.tv_tuiq.setText("￥" + helpPromoteEntiy.getMoney() + "已退至账户余额");
            viewHolder.bt_edit.setVisibility(View.VISIBLE);
            viewHolder.tv_fank.setVisibility(View.VISIBLE);
            viewHolder.tv_fank.setText("未通过原因：" + helpPromoteEntiy.getReason());
        } else if (helpPromoteEntiy.getStatus() == 11) {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setText("投放中");
            viewHolder.tv_status.setTextColor(Color.parseColor("#FF2525"));
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_numer.setText("展示量:" + helpPromoteEntiy.getBrowseNumber());
            viewHolder.tv_price.setText("投放金额:￥" + helpPromoteEntiy.getMoney());
        } else if (helpPromoteEntiy.getStatus() == 12) {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setText("投放结束");
            viewHolder.tv_status.setTextColor(Color.parseColor("#999999"));
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_numer.setText("展示量:" + helpPromoteEntiy.getBrowseNumber());
            viewHolder.tv_price.setText("投放金额:￥" + helpPromoteEntiy.getMoney());
        } else if (helpPromoteEntiy.getStatus() == 13) {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setText("排队中");
            viewHolder.tv_status.setTextColor(Color.parseColor("#FFC000"));
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_numer.setText("展示量:" + helpPromoteEntiy.getBrowseNumber());
            viewHolder.tv_price.setText("投放金额:￥" + helpPromoteEntiy.getMoney());
        }
        // The listener is rebound on every call and captures this position's record. A recycled
        // row therefore opens the record it currently shows.
        viewHolder.bt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, HelpPromoteContentActivity.class);
                intent.putExtra("promote", helpPromoteEntiy.getId());
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches a row's child views so getView skips repeated findViewById calls.
     */
    class ViewHolder {
        ImageView img_pic;
        TextView tv_title, tv_numer, tv_price, tv_status, tv_fank, tv_tuiq;
        Button bt_edit;
    }
}

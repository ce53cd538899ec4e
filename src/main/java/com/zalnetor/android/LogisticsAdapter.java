/*
 * Binds each logistics tracking entry to a list row for BaseQuickAdapter, showing its station text
 * and time. The type chosen at construction applies to every row, picking the text color and which
 * status icon is visible.
 */
package com.zalnetor.android;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Lists logistics tracking entries. type 0 draws text green and shows iv_status, while type 1
 * draws it gray and shows iv_status2.
 */
public class LogisticsAdapter extends BaseQuickAdapter<LogisticsInfoBean, BaseViewHolder> {

    private Context context;
    private int type;
    private List<LogisticsInfoBean> data;

    public LogisticsAdapter(Context context, int layoutResId, @Nullable List<LogisticsInfoBean> data, int type) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsInfoBean item) {


        // type 0 selects green; any other value, not only 1, selects gray.
        int color = context.getResources().getColor(type == 0 ? R.color.green : R.color.gray);
        RecyclerView recyclerView = helper.getView(R.id.logistics_rlv);

        // With a type other than 0 or 1 both icons stay visible, since neither setGone call hides
        // one.
        helper.setGone(R.id.iv_status, type == 1);
        helper.setGone(R.id.iv_status2, type == 0);

        helper.setTextColor(R.id.tv_status, color);
        helper.setTextColor(R.id.tv_time, color);
        helper.setText(R.id.tv_status, item.getAcceptstation());
        helper.setText(R.id.tv_time, item.getAccepttime());
    }
}

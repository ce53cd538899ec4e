/*
 * Lists category names and marks one of them, the row at mCurrentItem, with a white background and
 * red text. A new row view is inflated on every getView call, so rows that are not selected keep
 * the layout's own look without being reset. setCurrentItem moves the mark, and it shows once the
 * list redraws.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.pojo.GoodsClassEntiy;

import java.util.List;

public class GoodsCategoryAdapter extends BaseAdapter {

    /**
     * Backs getCount, getItem and getView directly, so rows follow whatever this list holds when
     * the view asks.
     */
    List<GoodsClassEntiy> list;

    Context context;

    /**
     * Only mCurrentItem drives the highlight; setCurrentItem moves it, and row 0 is the default.
     */
    private int mCurrentItem = 0;//item游标
    private int location;//记录选中的条目
    private int location1;
    /**
     * Writes location and mCurrentItem, so it moves the highlight.
     */
    public void setCurrentItem(int currentItem) {
        this.location = currentItem;
        this.mCurrentItem = currentItem;
    }
    private boolean isClick = false;

    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }
    private MyGridView myGridView;

    public void setSeclection(int position) {
        this.location = position;
    }

    public GoodsCategoryAdapter(Context context, List<GoodsClassEntiy> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a fresh view is inflated with no parent. This is why rows
        // that are not selected need no colour reset.
        View view = LayoutInflater.from(context).inflate(
                R.layout.goods_list_view, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position).getName());

        // For example, after setCurrentItem(2) and a redraw, only row 2 gets the white background
        // and red text.
        if (mCurrentItem == position) {
            view.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            tv_name.setTextColor(Color.parseColor("#FFFF0000"));
        }
        return view;
    }
}

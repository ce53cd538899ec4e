/*
 * Feeds a list that seems endless from a finite list of Supply items. The count is
 * Integer.MAX_VALUE whenever the list has items, and every position is mapped back with position %
 * size. Rows are recycled through a ViewHolder tag, and each one shows the item's two text fields.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.pojo.Supply;

import java.util.ArrayList;

/**
 *      服务的  自选广告  的适配器
 */
public class ListBannerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Supply > arr;
    LayoutInflater inflater = null;


    /**
     * Leaves arr and inflater null, so getCount gives 0 and no rows are asked for.
     */
    public ListBannerAdapter () {

    }

    public ListBannerAdapter(Context context,
                             ArrayList<Supply> arr) {
        this.context = context;
        this.arr = arr;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * For example, with 3 items, positions 0, 3 and 6 all show the first item.
     */
    public int getCount() {
        //两个元素也能实现item滚动加载
        return (arr == null || arr.isEmpty()) ? 0 : Integer.MAX_VALUE;
    }

    public Object getItem(int position) {
        // An empty arr gives a count of 0, so no row asks for an item and the modulo never
        // divides by zero.
        return arr.get(position % arr.size());
    }

    /**
     * The id repeats with the item, so position 7 with 3 items gives id 1.
     */
    public long getItemId(int position) {
        return (position % arr.size());
    }

    /**
     * A new row is inflated only when there is no convertView to reuse, and the views are then
     * looked up through the tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.index_baner_zixu, null);

            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }


        // The same modulo as in getItem picks the item. For example, with 2 items, position 5
        // shows the second item.
        holder.tv_title.setText(arr.get(position % arr.size()).getfName());
        holder.tv_content.setText(arr.get(position % arr.size()).getpTitle());

        return view;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_content;
    }
}

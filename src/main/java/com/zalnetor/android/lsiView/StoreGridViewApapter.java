/*
 * Builds one row per goods category, showing its name in red when the row's position equals the
 * stored selection and dark grey otherwise. setSeclection only records the index and does not
 * notify the adapter, so the caller has to refresh the view before the highlight moves.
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
import com.zalnetor.android.pojo.GoodsCategoryEntiy;

import java.util.List;

public class StoreGridViewApapter extends BaseAdapter {

    Context context;
    /**
     * Starts at -1, which matches no position, so no row is red until a selection is set.
     */
    private int location = -1;
    private int location1;
    List<GoodsCategoryEntiy> list;

    public StoreGridViewApapter(Context context, List<GoodsCategoryEntiy> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no reused row can
        // carry over the colour of an earlier position.
        convertView = LayoutInflater.from(context)
                .inflate(R.layout.catergory_two_list_view, null);
        TextView txt_icon = (TextView) convertView
                .findViewById(R.id.tv_name);
        txt_icon.setText(list.get(position).getName());

        // The selected item is highlighted in red
        if (location == position) {
            txt_icon.setTextColor(Color.parseColor("#FFFF0000"));

        } else {
            txt_icon.setTextColor(Color.parseColor("#FF333333"));

        }

        return convertView;

    }
    public void setSeclection(int position) {
        location = position;
    }

}

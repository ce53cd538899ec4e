/*
 * Feeds a ListView with GoodsList items, building each row from the jin_ping_list layout and
 * filling its picture, name, market price, group-buy size and retail price. The list is held by
 * reference, so changes to it show after the caller notifies the adapter.
 */
package com.zalnetor.android.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.pojo.GoodsList;

import java.util.List;

public class SupplyListAdapter extends BaseAdapter {
    private int location1;

    private  int location;
    List<GoodsList> list;
    Context context;

    public SupplyListAdapter(Context context,List<GoodsList> list){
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
        // Row ids are simply positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflator = LayoutInflater.from(context);
        // A new row view is inflated on each call; the convertView passed in is replaced.
        convertView = inflator.inflate(R.layout.jin_ping_list, null);

        ImageView img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
        TextView txt_icon = (TextView) convertView.findViewById(R.id.txt_icon);
        TextView price_yuan = (TextView) convertView.findViewById(R.id.price_yuan);
        TextView zhuang_price = (TextView) convertView.findViewById(R.id.zhuang_price);
        TextView price_re = (TextView) convertView.findViewById(R.id.price_re);


        final GoodsList groupList= list.get(position);

        // Loads the main picture through GlideImageLoader into the row's image view.
        new GlideImageLoader().displayImage(context,groupList.getPrimaryPicUrl(),img_icon);

        txt_icon.setText(groupList.getName());
        price_yuan.setText(groupList.getMarketPrice());
        // Shows the group size with a suffix, e.g. 3 becomes "3人团", on the group-buy badge
        // background.
        zhuang_price.setText(groupList.getBuyGroupNumber()+"人团");
        zhuang_price.setBackgroundResource(R.drawable.ping_tuan_bk);
        // Prefixes the retail price with "原价￥", e.g. 99 becomes "原价￥99".
        price_re.setText("原价￥"+groupList.getRetailPrice());


        return convertView;
    }
}

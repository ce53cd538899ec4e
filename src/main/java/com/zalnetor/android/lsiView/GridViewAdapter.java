/*
 * Fills a grid of goods cards with a picture, a name and three price texts. A new view is inflated
 * on every call, and convertView is ignored. getPriceIsVisible decides whether the real prices
 * appear or a members-only mask does.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.pojo.GoodsList;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    List<GoodsList> list;

    Context context;

    private int location;//记录选中的条目
    private int location1;

    public void setSeclection(int position) {
        this.location = position;
    }

    public GridViewAdapter(Context context, List<GoodsList> list) {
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

        // A fresh view is inflated with no parent on each call, so no value from an earlier row
        // can be left behind.
        View view = LayoutInflater.from(context).inflate(
                R.layout.jin_ping_list, null);
        ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
        TextView txt_icon = (TextView) view.findViewById(R.id.txt_icon);
        TextView price_yuan = (TextView) view.findViewById(R.id.price_yuan);//零售价格
        TextView zhuang_price = (TextView) view.findViewById(R.id.zhuang_price);//佣金
        TextView price_re = (TextView) view.findViewById(R.id.price_re);//市场价
        GoodsList t = list.get(position);
        GlideImageLoader imageLoader = new GlideImageLoader();
        imageLoader.displayImage(context, t.getPrimaryPicUrl(), img_icon);
        txt_icon.setText(t.getName());
        // A value of 0 masks all three prices, and any other value shows them. For example, retail
        // 99, brokerage 5 and market 120 show "99", "赚￥5" and "原价￥120".
        if (t.getPriceIsVisible() == 0) {
            price_yuan.setText("***");//零售价格
            zhuang_price.setText("/仅会员可见");//佣金
            price_re.setText("原价￥***");//市场价
        } else {
            price_yuan.setText("" + t.getRetailPrice());//零售价格
            zhuang_price.setText("赚￥" + t.getBrokerage());//佣金
            price_re.setText("原价￥" + t.getMarketPrice());//市场价
        }

        return view;
    }
}

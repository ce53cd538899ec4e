/*
 * Builds one grid cell per goods item, showing its picture, name and brief, then either its market
 * price and brokerage or a masked price. The choice depends on the item's price visibility flag.
 * Each cell is inflated fresh and filled from the list entry at that position, and the list is
 * read directly, so changes to it appear once the view is refreshed.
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

public class UserGridViewAdapter extends BaseAdapter {

    Context context;
    private int location;
    private int location1;
    List<GoodsList> list;

    public UserGridViewAdapter(Context context, List<GoodsList> list) {
        this.list = list;
        this.context = context;
    }
    /**
     * Only records the index and does not refresh the view.
     */
    public void setSeclection(int position) {
        location = position;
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
        // Inflates a new cell on every call and ignores convertView, so nothing from a previously
        // shown item is reused.
        convertView = LayoutInflater.from(context)
                .inflate(R.layout.weini_tui, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_icon);
        TextView txt_icon = (TextView) convertView
                .findViewById(R.id.txt_icon);
        TextView priceYuanTextView = (TextView) convertView
                .findViewById(R.id.price_yuan);
        TextView zhuangPriceTextView = (TextView) convertView
                .findViewById(R.id.zhuang_price);
        TextView  priceReTextView=(TextView) convertView
                .findViewById(R.id.price_re);
        TextView txtGuigeView=(TextView) convertView
                .findViewById(R.id.txt_guige);
        // The position is used directly as a list index, so it must stay below getCount.
        GoodsList dataBean = list.get(position);
        // Hands the primary picture URL and this cell's ImageView to GlideImageLoader, which fills
        // in the image.
        new GlideImageLoader().displayImage(context, dataBean.getPrimaryPicUrl(), imageView);
        txt_icon.setText(dataBean.getName());
        txtGuigeView.setText(dataBean.getGoodsBrief());
        // Prices are hidden unless the goods allow showing them
        if (dataBean.getPriceIsVisible()==0){
            // Only a flag of exactly 0 masks the price as "***" with the note "visible to members
            // only".
            priceYuanTextView.setText("***");
            zhuangPriceTextView.setText("/仅会员可见");
        }else {
            // Any other flag value, such as 1, shows the market price as returned, and the
            // brokerage gets the "/赚￥" prefix, so a brokerage of 5 reads "/赚￥5".
            priceYuanTextView.setText(dataBean.getMarketPrice());
            zhuangPriceTextView.setText("/赚￥" + dataBean.getBrokerage());
        }
        return convertView;

    }

}

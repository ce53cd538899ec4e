/*
 * Turns each OrderGoodsList item into one goods row of an order. getView either inflates the row
 * layout given to the constructor or reuses a recycled row whose ViewHolder is kept in the view
 * tag. It then fills the picture, name, specification text, price and quantity from the item. The
 * holder caches the five child views, so findViewById runs only when a row is first inflated.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.pojo.OrderGoodsList;

import java.util.List;

public class OrderDetailGoodsListAdapter extends ArrayAdapter<OrderGoodsList> {

    /**
     * Layout id passed to the constructor; every row inflated in getView uses it.
     */
    private int resourceId;
    private Context mContext;
    private List<OrderGoodsList> mData;
    private OrderDetailGoodsListAdapter cartGoodsAdapter;

    public OrderDetailGoodsListAdapter(Context context, int textViewResource, List<OrderGoodsList> objects) {
        super(context, textViewResource, objects);
        resourceId = textViewResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodsList orderList = getItem(position);
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the list view attaches the returned row itself;
            // passing parent still lets the layout's root parameters be resolved.
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.goods_img = (ImageView) view.findViewById(R.id.goods_img);
            viewHolder.cart_goods_name = (TextView) view.findViewById(R.id.cart_goods_name);
            viewHolder.cart_goods_detail =(TextView)view.findViewById(R.id.cart_goods_detail);
            viewHolder.cart_goods_price =(TextView)view.findViewById(R.id.cart_goods_price);
            viewHolder.order_number =(TextView)view.findViewById(R.id.order_number);
            view.setTag(viewHolder);
        } else {
            // A recycled row keeps its holder in the tag, and every field below is overwritten, so
            // nothing from the row's previous item stays visible.
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        GlideImageLoader imageLoader=new GlideImageLoader();
        imageLoader.displayImage(getContext(), orderList.getListPicUrl(), viewHolder.goods_img);
        viewHolder.cart_goods_name.setText(orderList.getGoodsName());
        viewHolder.cart_goods_detail.setText(orderList.getGoodsSpecifitionNameValue());
        // The price is the currency sign joined to the string form of getRetailPrice, so a price
        // of 12.5 shows as ￥12.5; the quantity below gets the 数量: prefix.
        viewHolder.cart_goods_price.setText("￥"+String.valueOf(orderList.getRetailPrice()));
        viewHolder.order_number.setText("数量:"+orderList.getNumber());
        return view;
    }

    class ViewHolder {
        ImageView goods_img; //商品图片
        TextView cart_goods_name;//商品名称
        TextView cart_goods_detail;//商品详情
        TextView cart_goods_price;//商品价格
        TextView order_number;//商品数量

    }
}

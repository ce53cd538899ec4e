/*
 * Draws one row per OrderGoodsList item, and it serves as the nested goods list inside each order
 * card. getView inflates the constructor's layout or reuses a recycled row through the ViewHolder
 * in its tag, then fills the picture, name, specification name, price and quantity. The picture is
 * handed to GetImageByUrl together with the image view and URL.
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

//订单商品列表
public class OrderGoodsListAdapter extends ArrayAdapter<OrderGoodsList> {

    private int resourceId;
    private Context mContext;
    private List<OrderGoodsList> mData;
    private OrderGoodsListAdapter cartGoodsAdapter;

    /**
     * textViewResource is used as the whole row layout, which getView inflates, not as a text view
     * id.
     */
    public OrderGoodsListAdapter(Context context, int textViewResource, List<OrderGoodsList> objects) {
        super(context, textViewResource, objects);
        resourceId = textViewResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodsList orderList = getItem(position);
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.goods_img = (ImageView) view.findViewById(R.id.goods_img);
            viewHolder.cart_goods_name = (TextView) view.findViewById(R.id.cart_goods_name);
            viewHolder.cart_goods_detail =(TextView)view.findViewById(R.id.cart_goods_detail);
            viewHolder.cart_goods_price =(TextView)view.findViewById(R.id.cart_goods_price);
            viewHolder.order_number =(TextView)view.findViewById(R.id.order_number);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // A new helper is created for each bind; the image view and URL of this row are passed to
        // it.
        GetImageByUrl getImageByUrl=new GetImageByUrl();
        getImageByUrl.setImage(viewHolder.goods_img, orderList.getListPicUrl());
        viewHolder.cart_goods_name.setText(orderList.getGoodsName());
        viewHolder.cart_goods_detail.setText(orderList.getSpecificationName());
        // Price text is ￥ followed by the string form of getRetailPrice; the quantity below uses
        // an x prefix, so 2 items read x2.
        viewHolder.cart_goods_price.setText("￥"+String.valueOf(orderList.getRetailPrice()));
        viewHolder.order_number.setText("x"+orderList.getNumber());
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

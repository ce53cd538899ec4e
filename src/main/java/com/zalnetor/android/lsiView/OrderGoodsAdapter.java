/*
 * Builds rows for a list of CheckedGoodsList items. A new row is inflated from the constructor's
 * layout and its child views are cached in a ViewHolder stored as the view tag, while a recycled
 * row reuses that holder. Each call then sets the picture, name, specification name, price and an
 * x-prefixed quantity.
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
import com.zalnetor.android.pojo.CheckedGoodsList;

import java.util.List;

public class OrderGoodsAdapter extends ArrayAdapter<CheckedGoodsList> {

    private int resourceId;
    private Context mContext;
    private List<CheckedGoodsList> mData;
    private OrderGoodsAdapter cartGoodsAdapter;

    public OrderGoodsAdapter(Context context, int textViewResource, List<CheckedGoodsList> objects) {
        super(context, textViewResource, objects);
        resourceId = textViewResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedGoodsList orderList = getItem(position);
        View view;
        ViewHolder viewHolder;
        // Only a fresh row pays for inflation and the five lookups; the holder set as tag is what
        // the else branch reads back, so both must come from this same layout.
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
        // A new loader is made on every bind and given the context, picture URL and image view of
        // this row.
        GlideImageLoader imageLoader=new GlideImageLoader();
                imageLoader.displayImage(getContext(), orderList.getListPicUrl(), viewHolder.goods_img);
        viewHolder.cart_goods_name.setText(orderList.getGoodsName());
        viewHolder.cart_goods_detail.setText(orderList.getSpecificationName());
        viewHolder.cart_goods_price.setText("￥"+String.valueOf(orderList.getRetailPrice()));
        // Quantity shows as x followed by getNumber, so 3 gives x3.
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

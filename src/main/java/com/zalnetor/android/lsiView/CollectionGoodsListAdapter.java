/*
 * Shows one row per goods item with its picture, name, brief, a price line and a cancel button.
 * New rows are inflated from the layout given to the constructor, and their views are cached in a
 * ViewHolder stored as the view's tag. Recycled rows reuse those cached views. A tap on a row's
 * button is passed to the listener set through setmOnIteAddListener, along with that row's
 * position. Set the listener before any row is shown and tapped.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.pojo.GoodsList;

import java.util.List;

public class CollectionGoodsListAdapter extends ArrayAdapter<GoodsList> {

    /**
     * Layout id inflated for each new row, taken from the constructor's textViewResourceId.
     */
    private int resourceId;
    private CollectionGoodsListAdapter cartGoodsAdapter;
    private List<GoodsList> mData;
    private Context mContext;
    public CollectionGoodsListAdapter(Context context, int textViewResourceId, List<GoodsList> objects){
        super(context,textViewResourceId,objects);
        resourceId = textViewResourceId;
    }
//取消收藏
    private onItemCollectionListener mOnIteAddListener;
    /**
     * The owner implements this to receive the position of the row whose button was tapped.
     */
    public interface onItemCollectionListener {
        void onDeleteClick(int position);
    }
    /**
     * Register this before rows can be tapped, because the button's click handler calls the
     * listener with no check.
     */
    public void setmOnIteAddListener(onItemCollectionListener listener) {
        this.mOnIteAddListener = listener;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        final GoodsList goods = getItem(position);
        View view;
        final CollectionGoodsListAdapter.ViewHolder viewHolder;
        // Views are looked up only when a row is first inflated, and recycled rows get them back
        // from the tag.
        if(convertView == null){
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new CollectionGoodsListAdapter.ViewHolder();
            viewHolder.goods_img = (ImageView)view.findViewById(R.id.goods_img);
            viewHolder.cart_goods_name = (TextView)view.findViewById(R.id.cart_goods_name);
            viewHolder.cart_goods_detail = (TextView)view.findViewById(R.id.cart_goods_detail);
            viewHolder.cart_goods_price = (TextView)view.findViewById(R.id.cart_goods_price);
            viewHolder.zhuan_goods_price = (TextView)view.findViewById(R.id.zhuan_goods_price);
            // The colours are read from the freshly inflated layout before any bind changes them,
            // so they are the layout's own defaults.
            viewHolder.zhuan_default_colors = viewHolder.zhuan_goods_price.getTextColors();
            viewHolder.button=(Button)view.findViewById(R.id.cacel_collerction);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (CollectionGoodsListAdapter.ViewHolder) view.getTag();
        }
        GlideImageLoader imageLoader1 = new GlideImageLoader();
        imageLoader1.displayImage(getContext(),goods.getPrimaryPicUrl(),viewHolder.goods_img);
        viewHolder.cart_goods_name.setText(goods.getName());
        viewHolder.cart_goods_detail.setText(goods.getGoodsBrief());
        viewHolder.zhuan_goods_price.setTextColor(viewHolder.zhuan_default_colors);
        // A credit flag of null, 0 or 2 shows the real prices, and any other value hides them. For
        // example, retail 99 with brokerage 5 gives "￥99" and "/赚￥5".
        if(goods.getIsCredit()==null||goods.getIsCredit()==0){
            viewHolder.cart_goods_price.setText("￥"+goods.getRetailPrice());
            viewHolder.zhuan_goods_price.setText("/赚￥"+goods.getBrokerage());
        }else if(goods.getIsCredit()==2){
            viewHolder.cart_goods_price.setText("￥"+goods.getRetailPrice());
            viewHolder.zhuan_goods_price.setText("/赚￥"+goods.getBrokerage());
        }else{
            viewHolder.cart_goods_price.setText("￥***");
            viewHolder.zhuan_goods_price.setText("/仅赊欠用户可见");
            // Only this branch sets the red text colour; every bind first restores the row's
            // original colours.
            viewHolder.zhuan_goods_price.setTextColor(Color.parseColor("#FFFF1919"));
        }
        // The listener is replaced on every bind, so a recycled view reports the position it is
        // showing now.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnIteAddListener.onDeleteClick(position);
            }
        });
        return view;
    }
    /**
     * Holds the row's looked-up views so recycled rows skip findViewById.
     */
    class ViewHolder{
        ImageView goods_img;
        TextView cart_goods_name, cart_goods_detail, cart_goods_price, zhuan_goods_price;
        ColorStateList zhuan_default_colors;
        Button button;
    }

}

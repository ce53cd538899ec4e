/*
 * Binds each collected store's Supplier to a list row and wires the row's two buttons. getView
 * reuses a recycled row's ViewHolder from its tag, so the id lookups happen once per row, but it
 * refills the image, name and count on every bind. Entering starts the Store activity with the
 * supplier id under "id". Cancelling only calls the listener; the adapter removes nothing itself.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.store.Store;

import java.util.List;

/**
 * List row for a collected store (店铺): avatar, name and the number of goods on sale. The enter
 * button opens the store; the cancel button reports its row position through
 * onItemCollectionListener.
 */
public class CollectionDianGoodsListAdapter extends ArrayAdapter<Supplier> {

    private int resourceId;

    /**
     * textViewResourceId is used as the row layout to inflate, not as a text view id.
     */
    public CollectionDianGoodsListAdapter(Context context, int textViewResourceId, List<Supplier> objects) {
        super(context, textViewResourceId, objects);
        // Kept so that getView can inflate the row layout itself.
        resourceId = textViewResourceId;
    }

    //取消收藏
    private onItemCollectionListener mOnIteAddListener;

    /**
     * Callback for the cancel button; position is the adapter index the row was bound to.
     */
    public interface onItemCollectionListener {
        void onDeleteClick(int position);
    }

    /**
     * Null is allowed; the cancel button then does nothing.
     */
    public void setmOnIteAddListener(onItemCollectionListener listener) {
        this.mOnIteAddListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Supplier supplier = getItem(position);
        View view;
        final ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.goods_img = (ImageView) view.findViewById(R.id.goods_img);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.number = (TextView) view.findViewById(R.id.number);
            viewHolder.enter_dianpu = view.findViewById(R.id.enter_dianpu);
            viewHolder.cancel_dianpu = view.findViewById(R.id.cancel_dianpu);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every field is set again even on a recycled row, so it never keeps the previous store's
        // data; the image load also starts anew on each bind.
        new GetImageByUrl().setImage(viewHolder.goods_img, supplier.getAvatar());
        viewHolder.name.setText(supplier.getName());
        viewHolder.number.setText("在售商品" + supplier.getGoodsCount() + "个");
        //进入店铺
        viewHolder.enter_dianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Store.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", supplier.getId());
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        viewHolder.cancel_dianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnIteAddListener != null) {
                    // This is the position from the last bind, so it matches the list only while
                    // changes are followed by notifyDataSetChanged.
                    mOnIteAddListener.onDeleteClick(position);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView goods_img;
        TextView name, number;
        View enter_dianpu, cancel_dianpu;
    }
}

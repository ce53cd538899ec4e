/*
 * A RecyclerView adapter that shows one tag name per row. The tag's flag chooses a red, chosen
 * style or a grey style. A click on a row passes its position to the listener set through
 * setOnItemClickListener, if one is set. The adapter keeps the caller's list, so the caller can
 * change the flags there and notify the adapter to redraw.
 */
package com.zalnetor.android.lsiView;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.android.R;
import com.zalnetor.android.supply.SelectAllEntiy;

import java.util.ArrayList;
import java.util.List;

public class ItemListSupplyAdapyer extends RecyclerView.Adapter<ItemListSupplyAdapyer.ViewHolder> {

    /**
     * The caller's list, shared without a copy.
     */
    private List<SelectAllEntiy.ChildTagVosBean> mTagList;

    private OnItemClickListener listener;

    private OnItemLongClickListener longClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Only stores the listener, and nothing in this class calls it.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    //回调接口
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onClick(int position);
    }


    /**
     * Looks up the tag's TextView once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;


        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.bt_name);
        }
    }


    /**
     * The given list is kept as is, so later changes to it show up after a notify call.
     */
    public ItemListSupplyAdapyer(ArrayList<SelectAllEntiy.ChildTagVosBean> tagList) {
        mTagList = tagList;
    }

    //绑定布局文件
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_index_supply_list, parent, false);
        return new ViewHolder(view);
    }

    //设置item的数据
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        SelectAllEntiy.ChildTagVosBean tag = mTagList.get(position);
        holder.name.setText(tag.getName());


        // Both branches set the colour and the background, because holders are reused across rows
        // with different flags.
        if (tag.isFlag()) {
            holder.name.setTextColor(Color.parseColor("#FFFD403E"));
            holder.name.setBackgroundResource(R.drawable.item_releare_list_c8);
        } else {
            holder.name.setTextColor(Color.parseColor("#999999"));
            holder.name.setBackgroundResource(R.drawable.releae_no);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no listener set, a click does nothing.
                if (listener != null) {
                    listener.onClick(position);

                }
            }

        });
    }

    //得到item的总数
    @Override
    public int getItemCount() {
        return mTagList.size();
    }
}

/*
 * Renders each SelectAllEntiy as a text button whose colours and background follow its flag, and
 * passes taps to one optional OnItemClickListener as adapter positions; the adapter itself never
 * changes a flag.
 */
package com.zalnetor.android.supply;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the forum row of the supply list (全部 first); the flagged forum is
 * drawn highlighted. The list is held by reference: the caller changes the flags and notifies.
 */
public class ItemListMoreAdapyer extends RecyclerView.Adapter<ItemListMoreAdapyer.ViewHolder> {

    private List<SelectAllEntiy> mList;

    /**
     * Checked only when a row is tapped, so it may be set before or after rows are bound.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //回调接口
    public interface OnItemClickListener {
        void onClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.bt_name);
        }
    }

    public ItemListMoreAdapyer(ArrayList<SelectAllEntiy> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_more_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both branches set the colour and the background because a recycled holder still carries
        // the styling of the row it showed before.
        SelectAllEntiy item = mList.get(position);
        holder.name.setText(item.getFName());
        if (item.isFlag()) {
            holder.name.setTextColor(Color.parseColor("#FFFD403E"));
            holder.name.setBackgroundResource(R.drawable.item_releare_list_c8);
        } else {
            holder.name.setTextColor(Color.parseColor("#999999"));
            holder.name.setBackgroundResource(R.drawable.releae_no);
        }
        // The position is read when the row is tapped, not taken from the bind. A row that has
        // moved since binding therefore reports where it is now. During a pending layout the
        // position can be RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

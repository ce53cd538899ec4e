package com.zalnetor.android.lsiView;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.android.R;
import com.zalnetor.android.pojo.NameTEext;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the news category row; the first tag is 推荐 and the flagged tag is
 * drawn highlighted.
 * The list is held by reference: the caller changes the flags and calls notifyDataSetChanged.
 */
public class RecomedAdapyer extends RecyclerView.Adapter<RecomedAdapyer.ViewHolder> {

    private List<NameTEext> mList;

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

    public RecomedAdapyer(ArrayList<NameTEext> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsi_tag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NameTEext item = mList.get(position);
        holder.name.setText(item.getfName());
        // Both branches set colour and background, so a recycled holder never keeps a stale style.
        if (item.isFlag()) {
            holder.name.setTextColor(Color.parseColor("#E5393F"));
            holder.name.setBackgroundResource(R.drawable.item_releare_list_c8);
        } else {
            holder.name.setTextColor(Color.parseColor("#999999"));
            holder.name.setBackgroundResource(R.drawable.releae_no);
        }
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

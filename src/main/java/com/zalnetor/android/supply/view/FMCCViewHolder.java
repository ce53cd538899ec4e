/*
 * Caches the seven child views of one comment row, looked up once at creation, so
 * FMCCommentAdapter can bind data to each recycled row without repeated lookups.
 */
package com.zalnetor.android.supply.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.android.R;

class FMCCViewHolder extends RecyclerView.ViewHolder {
    ImageView iv_fmc_like_icon;
    LinearLayout ll_fmc_like_wrap;
    ImageView iv_fmc_icon;
    TextView tv_fmc_name;
    TextView tv_fmc_time;
    TextView tv_fmc_like;
    TextView tv_fmc_content;
    /**
     * findViewById returns null for any id the row view lacks, and the adapter then fails the
     * first time it uses that field.
     */
    public FMCCViewHolder(@NonNull View itemView) {
        super(itemView);
        iv_fmc_like_icon=itemView.findViewById(R.id.iv_fmc_like_icon);
        ll_fmc_like_wrap=itemView.findViewById(R.id.ll_fmc_like_wrap);
        iv_fmc_icon=itemView.findViewById(R.id.iv_fmc_icon);
        tv_fmc_name=itemView.findViewById(R.id.tv_fmc_name);
        tv_fmc_time=itemView.findViewById(R.id.tv_fmc_time);
        tv_fmc_like=itemView.findViewById(R.id.tv_fmc_like);
        tv_fmc_content=itemView.findViewById(R.id.tv_fmc_content);
    }
}

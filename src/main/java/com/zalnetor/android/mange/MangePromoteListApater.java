/*
 * Turns a list of HelpPromoteEntiy promotion entries into rows inflated from the layout id given
 * to the constructor. getView reuses recycled rows and keeps their child views in a ViewHolder
 * stored as the row's tag. It then fills in the picture, the title and the texts that depend on
 * status, using the entry at that position.
 */
package com.zalnetor.android.mange;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.ad.HelpPromoteEntiy;
import com.zalnetor.android.util.Utils;

import java.util.ArrayList;

/**
 * Renders promotion entries. Only entries with status 0 get their number, price and status texts
 * set; other statuses clear the number text and hide the price and status texts.
 */
public class MangePromoteListApater extends ArrayAdapter<HelpPromoteEntiy> {
    /**
     * The layout inflated for each new row; the same id is also passed to ArrayAdapter.
     */
    private int resourceId;
    private Context mContext;
    private ArrayList<HelpPromoteEntiy> mData;

    public MangePromoteListApater(Context context,
                                   int textViewResourceId, ArrayList<HelpPromoteEntiy> objects){
        super(context,textViewResourceId,objects);
        resourceId=textViewResourceId;
        mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        HelpPromoteEntiy helpPromoteEntiy = getItem(position);
        View view;
        ViewHolder viewHolder;
        // A new row is inflated and its child views are found once. A recycled row gets its cached
        // holder back from the tag, so every row's tag must hold a ViewHolder.
        if (convertView==null) {
            view= LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder=new ViewHolder();
            viewHolder.img_pic=(ImageView) view.findViewById(R.id.img_pic);
            viewHolder.tv_title=(TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_numer=(TextView) view.findViewById(R.id.tv_numer);
            viewHolder.tv_price=(TextView) view.findViewById(R.id.tv_price);
            viewHolder.tv_status=(TextView) view.findViewById(R.id.tv_status);
            viewHolder.tv_fank=(TextView) view.findViewById(R.id.tv_fank);
            viewHolder.bt_edit=(Button) view.findViewById(R.id.bt_edit);
            viewHolder.tv_tuiq=(TextView) view.findViewById(R.id.tv_tuiq);
            view.setTag(viewHolder);
        }else {
            view=convertView;
            viewHolder=(ViewHolder) view.getTag();
        }
        // A missing or empty photo list hides the picture.
        if (helpPromoteEntiy.getPPhotoArr()==null||helpPromoteEntiy.getPPhotoArr().isEmpty()){
            viewHolder.img_pic.setVisibility(View.GONE);
        }else {
            viewHolder.img_pic.setVisibility(View.VISIBLE);
            // Only the first photo in the list is loaded, through Utils.setImgUrl.
            Utils.setImgUrl(getContext(),helpPromoteEntiy.getPPhotoArr().get(0),viewHolder.img_pic);
        }
        viewHolder.tv_title.setText(helpPromoteEntiy.getTitle());
        // Rows are recycled, so both branches set the visibility of tv_price and tv_status, and a
        // reused row keeps no stale state from an entry with another status. For example, a status
        // 0 entry with 500 predicted views shows "预计展示量:500+".
        if (helpPromoteEntiy.getStatus()==0){
            viewHolder.tv_price.setVisibility(View.VISIBLE);
            viewHolder.tv_numer.setText("预计展示量:"+ helpPromoteEntiy.getPredictBrowseNumber()+"+");
            viewHolder.tv_price.setText("投放金额:￥"+helpPromoteEntiy.getMoney());
            viewHolder.tv_status.setText("等待审核中");
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            // The status colour is set only in this branch, because the status text is hidden in
            // every other case.
            viewHolder.tv_status.setTextColor(Color.parseColor("#19B6FF"));
        }else {
            viewHolder.tv_numer.setText("");
            viewHolder.tv_price.setVisibility(View.GONE);
            viewHolder.tv_status.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Holds a row's child views so that findViewById runs only once for each inflated row.
     */
    class ViewHolder{
        ImageView img_pic;
        TextView tv_title,tv_numer,tv_price,tv_status;
        TextView tv_fank,tv_tuiq;
        Button bt_edit;
    }
}

/*
 * Binds Supply items into list rows. getView inflates the row layout only when no recycled view is
 * offered, and caches the row's child views in a ViewHolder stored as the view's tag. It then
 * fills in the source text, the first photo, an advertising marker and a title whose category
 * prefix is colored by name(). Tapping a row starts SupplyDetail with the item's pId under the
 * extra "id". addAll inserts a batch of items at a position and redraws the list.
 */
package com.zalnetor.android.supply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.util.Utils;

import java.util.ArrayList;

public class SupplyDemandListAdApater extends ArrayAdapter<Supply> {

    /**
     * Layout id inflated for each new row. It is the same value handed to the superclass as
     * textViewResourceId, so here it names a whole row layout, not a TextView.
     */
    private int resourceId;


    /**
     * Holds the list given to the constructor; addAll inserts into this reference.
     */
    private ArrayList<Supply> mData;
    private Context mContext;

    public SupplyDemandListAdApater(Context context, int textViewResourceId,
                                   ArrayList<Supply> data) {
        super(context, textViewResourceId, data);
        resourceId = textViewResourceId;
        mData = data;
    }





    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Supply supply = getItem(position);
        View view;
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse. Inflating with attachToRoot
        // false leaves adding the row to the list view itself.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rl_enter = (RelativeLayout) view.findViewById(R.id.rl_enter);


            viewHolder.ly_show = (LinearLayout) view.findViewById(R.id.ly_show1);
            viewHolder.img_pic = (ImageView) view.findViewById(R.id.img_pic1);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name1);
            viewHolder.tv_ad_name = (TextView) view.findViewById(R.id.tv_ad_name1);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups; the
            // else branch depends on every row having been created here.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();

        }
        // A recycled view keeps whatever the previous item set, so each field below is set on
        // every call, and each visibility branch sets both states.
        viewHolder.tv_ad_name.setText(supply.getSource());

        // A null or empty photo list hides the image. Otherwise only the first photo is loaded.
        if(supply.getpPhotoArr()==null || supply.getpPhotoArr().isEmpty()){
            viewHolder.img_pic.setVisibility(View.GONE);
        }else {
            viewHolder.img_pic.setVisibility(View.VISIBLE);
            GlideImageLoader imageLoader = new GlideImageLoader();
            imageLoader.displayImage(getContext(), supply.getpPhotoArr().get(0), viewHolder.img_pic);
        }

        // Only the value 1 shows the marker; 0 or any other value hides it.
        if(supply.getIsAdvertising()==1){
            viewHolder.ly_show.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ly_show.setVisibility(View.GONE);
        }
        // When checkFalseEmpty on fName returns false, the plain title is shown with no colored
        // prefix.
        if(!Utils.checkFalseEmpty(supply.getfName())){
            viewHolder.tv_name.setText(supply.getpTitle());
        }else {
            String Cname=null;
            // The category text is fName alone, or fName and the child tag joined by a dash. For
            // example, fName "A" with child tag "B" gives "A-B", which name() turns into "【A-B】"
            // before the title.
            if(!Utils.checkFalseEmpty(supply.getChildTagName())){
                Cname=""+supply.getfName();
            }else {
                Cname=supply.getfName()+"-"+supply.getChildTagName();
            }
            // Eight fixed fName values each pick a prefix color, and some of them share a color.
            // Any other value falls back to the plain title. Color strings with six hex digits are
            // read as opaque RGB, and those with eight as ARGB.
            if(supply.getfName().equals("购买")) {
                viewHolder.tv_name.setText(SupplyDemandListAdApater.name(Cname,supply.getpTitle(),"#FFFF3B06"));
            }else if(supply.getfName().equals("出售")){
                viewHolder.tv_name.setText(SupplyDemandListAdApater.name(Cname,supply.getpTitle(),"#ffff7800"));
            }else if(supply.getfName().equals("找工人")) {
                viewHolder.tv_name.setText(SupplyDemandListAdApater.name(Cname,supply.getpTitle(),"#FFFF3B06"));
            }else if(supply.getfName().equals("求工作")) {
                viewHolder.tv_name.setText(SupplyDemandListAdApater.name(Cname,supply.getpTitle(),"#FF13AEFF"));
            }else  if(supply.getfName().equals("出租")){
                viewHolder.tv_name.setText(SupplyDemandListAdApater.name(Cname,supply.getpTitle(),"#FF4200"));
            }else if(supply.getfName().equals("求租")){
                viewHolder.tv_name.setText(SupplyDemandListAdApater.name(Cname,supply.getpTitle(),"#FF2290EC"));
            }else if(supply.getfName().equals("求合作")) {
                viewHolder.tv_name.setText(SupplyDemandListAdApater.name(Cname,supply.getpTitle(),"#FF13AEFF"));
            }else if(supply.getfName().equals("转让")) {
                viewHolder.tv_name.setText(SupplyDemandListAdApater.name(Cname,supply.getpTitle(),"#FF9600FF"));
            }else {
                viewHolder.tv_name.setText(supply.getpTitle());
            }
        }

        // The listener is attached again on every bind so that it captures this call's supply. A
        // recycled row would otherwise open the item it showed first.
        viewHolder.rl_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SupplyDetail.class);//跳转同个包名
                Bundle bundle = new Bundle();
                bundle.putInt("id", supply.getpId());
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });



        return view;
    }


    /**
     * Builds "【Cname】title" and colors the bracketed tag. For example, Cname "AB" and title "xyz"
     * give "【AB】xyz", with the color on characters 0 to 4. The span ends after the closing
     * bracket. Color.parseColor throws IllegalArgumentException for a malformed color string.
     */
    public static SpannableString name(String Cname,String title,String color) {
        SpannableString ss = new SpannableString("【"+Cname+"】"+title);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), ("【"+Cname+"】").indexOf("【"), ("【"+Cname+"】").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
        return ss;
    }


    /**
     * Adds to the list the adapter shows (mData, created only if none was given). position must be
     * between 0 and mData's size, otherwise ArrayList throws IndexOutOfBoundsException.
     */
    public void addAll(int position, ArrayList<Supply> resultMap) {
        if (mData == null) {
            mData = new ArrayList<Supply>();
        }
        mData.addAll(position, resultMap);
        notifyDataSetChanged();
    }



    /**
     * Caches one row's child views, looked up once when the row is inflated.
     */
    class ViewHolder {
        ImageView img_pic;
        TextView tv_name;
        TextView tv_ad_name;
        LinearLayout ly_show;
        RelativeLayout rl_enter;
    }
}

/*
 * Binds Supply items to list rows for an ArrayAdapter-backed list view. Each row takes one of
 * three forms: an ad (isAdvertising 1), a promoted item (isPromote 1) or a normal item whose photo
 * layout depends on how many photos it has. Independently, a badge area is picked from
 * childTagInfoType and rate, and the title gets a colored bracketed category prefix built by
 * name(). Row view lookups are cached in a ViewHolder stored as the view's tag. A click listener
 * attached at bind time either sends a logged-out user to Login or opens a destination screen for
 * the item. addAll inserts into mData and asks the list to redraw.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.ad.AdPreviewActivity;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.question.QuestionDetailActivity;
import com.zalnetor.android.store.Store;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SupplyIndexDemandListAdApater extends ArrayAdapter<Supply> {
    /**
     * Layout resource inflated for every new row.
     */
    private int resourceId;
    private Context mContext;
    /**
     * The list that ArrayAdapter shows, so that addAll grows what getItem and getCount read.
     */
    private ArrayList<Supply> mData;

    /**
     * The objects list goes to ArrayAdapter, which backs getItem and getCount.
     */
    public SupplyIndexDemandListAdApater(Context context, int textViewResourceId, ArrayList<Supply> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        mContext = context;
        mData = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Supply supply = getItem(position); // 获取当前项的Supply实例
        View view;
        ViewHolder viewHolder;
        // A new row is inflated with attachToRoot false because the list view attaches it itself.
        // All child lookups are done once and cached in the tag. A recycled row keeps its old
        // visibility and text, so the code below sets each view it controls in every branch it
        // reaches.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ly_enter = (LinearLayout) view.findViewById(R.id.ly_enter);
            viewHolder.img_head = (ImageView) view.findViewById(R.id.img_head);
            viewHolder.img_1 = (ImageView) view.findViewById(R.id.img_1);
            viewHolder.img_right = (ImageView) view.findViewById(R.id.img_right);
            viewHolder.img_4 = (ImageView) view.findViewById(R.id.img_4);
            viewHolder.img_5 = (ImageView) view.findViewById(R.id.img_5);
            viewHolder.img_6 = (ImageView) view.findViewById(R.id.img_6);
            viewHolder.ly_1 = (LinearLayout) view.findViewById(R.id.ly_1);
            viewHolder.ly_2 = (LinearLayout) view.findViewById(R.id.ly_2);
            viewHolder.ll_img = (LinearLayout) view.findViewById(R.id.ll_img);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_put=(TextView) view.findViewById(R.id.tv_put);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.tv_mian = (TextView) view.findViewById(R.id.tv_mian);
            viewHolder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.rl_show = view.findViewById(R.id.rl_show);
            viewHolder.bt_tui = view.findViewById(R.id.bt_tui);
            viewHolder.img_tuig = view.findViewById(R.id.img_tuig);
            viewHolder.tv_show = view.findViewById(R.id.tv_show);
            //广告
            viewHolder.rl_ad = view.findViewById(R.id.rl_ad);
            viewHolder.ly_show = view.findViewById(R.id.ly_show);
            viewHolder.rl_ad = view.findViewById(R.id.rl_ad);
            viewHolder.tv_ad = view.findViewById(R.id.tv_ad);
            viewHolder.img_pic = view.findViewById(R.id.img_pic);
            viewHolder.img_da_pic = view.findViewById(R.id.img_da_pic);
            viewHolder.tv_ad_name = view.findViewById(R.id.tv_ad_name);
            view.setTag(viewHolder); // 将ViewHolder存储在View中
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag(); // 重新获取ViewHolder
        }

        // May be null; this is checked before choosing a photo layout for normal rows.
        List<String> pPhotoArr = supply.getpPhotoArr();
        final GlideImageLoader glideImageLoader = new GlideImageLoader();

        // childTagInfoType 1 shows tv_put and hides all rate indicators. Otherwise rate picks
        // exactly one indicator: 1 shows img_1, 5 shows ly_2, and any other value, for example 3,
        // shows ly_1.
        if(supply.getChildTagInfoType()==1){
            viewHolder.tv_put.setVisibility(View.VISIBLE);
            viewHolder.img_1.setVisibility(View.GONE);
            viewHolder.ly_2.setVisibility(View.GONE);
            viewHolder.ly_1.setVisibility(View.GONE);
        }else {
            viewHolder.tv_put.setVisibility(View.GONE);
            if(supply.getRate()==1){
                viewHolder.img_1.setVisibility(View.VISIBLE);
                viewHolder.ly_2.setVisibility(View.GONE);
                viewHolder.ly_1.setVisibility(View.GONE);
            }else if(supply.getRate()==5){
                viewHolder.ly_2.setVisibility(View.VISIBLE);
                viewHolder.img_1.setVisibility(View.GONE);
                viewHolder.ly_1.setVisibility(View.GONE);
            }else{
                viewHolder.ly_2.setVisibility(View.GONE);
                viewHolder.img_1.setVisibility(View.GONE);
                viewHolder.ly_1.setVisibility(View.VISIBLE);
            }
        }

        // A null or empty avatar URL falls back to the bundled head image, so recycled rows never
        // keep another user's avatar.
        if (supply.getuHeadimgurl()!=null && !supply.getuHeadimgurl().isEmpty()) {
            glideImageLoader.displayImage(getContext(),supply.getuHeadimgurl(), viewHolder.img_head);
        }else {
            viewHolder.img_head.setImageResource(R.mipmap.head);
        }
        // getPrice is boxed, so it is null-checked before the -1 comparison unboxes it. Both null
        // and -1 show the fixed label; otherwise, for example, price 12 with unit "kg" shows
        // "12/kg".
        if(supply.getPrice()==null || supply.getPrice()==-1){
            viewHolder.tv_mian.setText("面议");
        }else {
            viewHolder.tv_mian.setText(supply.getPrice()+"/"+supply.getUnitName());
        }

        viewHolder.tv_name.setText(supply.getuName());
        viewHolder.tv_address.setText(supply.getArea());
        // A null creation stamp shows a fixed placeholder instead of being formatted.
        if(supply.getpCreateDate()!=null){
            viewHolder.tv_time.setText(Utils.stampToDate1(supply.getpCreateDate()));
        }else {
            viewHolder.tv_time.setText("无");
        }

        // When the category check fails, only the plain title is shown. Otherwise the label is
        // fName alone, or fName joined to childTagName with a hyphen, for example "A" and "B" give
        // "A-B".
        if(!Utils.checkFalseEmpty(supply.getfName())){
            viewHolder.tv_content.setText(supply.getpTitle());
        }else {
            String sinfoType;
            if(!Utils.checkFalseEmpty(supply.getChildTagName())){
                sinfoType = ""+supply.getfName();
            }else {
                sinfoType = supply.getfName()+"-"+supply.getChildTagName();
            }
            // Each known category value picks the color for its bracketed prefix. Color.parseColor
            // accepts both the eight-digit #AARRGGBB forms and the six-digit #RRGGBB form used
            // below.
            if(supply.getfName().equals("购买")){
                viewHolder.tv_content.setText(name(sinfoType,supply.getpTitle(),"#FFFF3B06"));
            }else if(supply.getfName().equals("出售")){
                viewHolder.tv_content.setText(name(sinfoType,supply.getpTitle(),"#ffff7800"));
            }else if(supply.getfName().equals("找工人")){
                viewHolder.tv_content.setText(name(sinfoType,supply.getpTitle(),"#FFFF3B06"));
            }else if(supply.getfName().equals("求工作")){
                viewHolder.tv_content.setText(name(sinfoType,supply.getpTitle(),"#FF13AEFF"));
            }else if(supply.getfName().equals("出租")){
                viewHolder.tv_content.setText(name(sinfoType,supply.getpTitle(),"#FF4200"));
            }else if(supply.getfName().equals("求租")){
                viewHolder.tv_content.setText(name(sinfoType,supply.getpTitle(),"#FF2290EC"));
            }else if(supply.getfName().equals("求合作")){
                viewHolder.tv_content.setText(name(sinfoType,supply.getpTitle(),"#FF13AEFF"));
            }else if(supply.getfName().equals("转让")){
                viewHolder.tv_content.setText(name(sinfoType,supply.getpTitle(),"#FF9600FF"));
            }
        }
        // Ad rows hide the normal block and show rl_ad with title and source. Only the first
        // comma-separated entry of the photo string is loaded, for example "a.jpg,b.jpg" loads
        // "a.jpg".
        if(supply.getIsAdvertising()==1){
            viewHolder.ly_show.setVisibility(View.GONE);
            viewHolder.rl_ad.setVisibility(View.VISIBLE);
            viewHolder.tv_ad.setText(supply.getpTitle());
            viewHolder.tv_ad_name.setText(supply.getSource());
            if(supply.getPPhoto()!=null){
                String[] cSplit = supply.getPPhoto().split(",");
                Utils.setImgUrl(mContext,cSplit[0],viewHolder.img_da_pic);
            }
            viewHolder.img_da_pic.setVisibility(View.VISIBLE);

        }else {
            // Promoted rows show the normal block, but swap rl_show for the promotion button,
            // banner image and tv_show, and hide both photo areas. Like ads, they use the first
            // comma-separated photo.
            if(supply.getIsPromote()==1){
                viewHolder.ly_show.setVisibility(View.VISIBLE);
                viewHolder.rl_ad.setVisibility(View.GONE);
                viewHolder.rl_show.setVisibility(View.GONE);
                viewHolder.bt_tui.setVisibility(View.VISIBLE);
                viewHolder.img_tuig.setVisibility(View.VISIBLE);
                if(supply.getPPhoto()!=null){
                    String[] cSplit = supply.getPPhoto().split(",");
                    Utils.setImgUrl(mContext,cSplit[0],viewHolder.img_tuig);
                }
                viewHolder.ll_img.setVisibility(View.GONE);
                viewHolder.img_right.setVisibility(View.GONE);
                viewHolder.tv_show.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ly_show.setVisibility(View.VISIBLE);
                viewHolder.rl_ad.setVisibility(View.GONE);
                viewHolder.rl_show.setVisibility(View.VISIBLE);
                viewHolder.bt_tui.setVisibility(View.GONE);
                viewHolder.img_tuig.setVisibility(View.GONE);
                viewHolder.tv_show.setVisibility(View.GONE);
                // For normal rows the photo count decides the layout: three or more fill the strip
                // img_4 to img_6 with the first three, two fill img_4 and img_5, and one goes to
                // img_right with the strip hidden.
                if(pPhotoArr==null){
                    viewHolder.ll_img.setVisibility(View.GONE);
                    viewHolder.img_right.setVisibility(View.GONE);
                }else {
                    if(pPhotoArr.size()>=3){
                        viewHolder.ll_img.setVisibility(View.VISIBLE);
                        viewHolder.img_right.setVisibility(View.GONE);
                        glideImageLoader.displayImage(getContext(),pPhotoArr.get(0), viewHolder.img_4);
                        glideImageLoader.displayImage(getContext(),pPhotoArr.get(1), viewHolder.img_5);
                        viewHolder.img_6.setVisibility(View.VISIBLE);
                        glideImageLoader.displayImage(getContext(),pPhotoArr.get(2), viewHolder.img_6);
                    }else if(pPhotoArr.size()==2){
                        viewHolder.ll_img.setVisibility(View.VISIBLE);
                        viewHolder.img_right.setVisibility(View.GONE);
                        // A recycled row may still hold a third photo there.
                        viewHolder.img_6.setVisibility(View.INVISIBLE);
                        glideImageLoader.displayImage(getContext(),pPhotoArr.get(0), viewHolder.img_4);
                        glideImageLoader.displayImage(getContext(),pPhotoArr.get(1), viewHolder.img_5);
                    }else if(pPhotoArr.size()==1){
                        viewHolder.ll_img.setVisibility(View.GONE);
                        viewHolder.img_right.setVisibility(View.VISIBLE);
                        glideImageLoader.displayImage(getContext(),pPhotoArr.get(0), viewHolder.img_right);
                    }

                }
            }

        }

        // Set on every bind so the listener captures this position's final supply; a recycled
        // row's old listener is replaced.
        viewHolder.ly_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null Data.userName counts as logged out. FLAG_ACTIVITY_NEW_TASK is needed
                // because getContext() may not be an Activity, and starting an activity from a
                // non-Activity context requires it.
                if (Data.userName==null){
                    ToastUtil.makeText(getContext(),"请先登录");
                    Intent intent = new Intent(getContext(), Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }else{
                    // Ads route by objectType to the matching screen and pass objectId as "id";
                    // non-ad rows always open SupplyDetail with pId instead. getObjectType must be
                    // non-null for ad rows, since equals is called on it.
                    if(supply.getIsAdvertising()==1){
                        if(supply.getObjectType().equals("文章")){
                            Intent intent = new Intent(mContext,InformationDetails.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id",supply.getObjectId());//传递id值
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }else if(supply.getObjectType().equals("问答")){
                            Intent intent = new Intent();
                            intent.setClass(mContext,QuestionDetailActivity.class);
                            intent.putExtra("id",supply.getObjectId());
                            mContext.startActivity(intent);
                        }else if(supply.getObjectType().equals("供求")){
                            Intent intent = new Intent(mContext,SupplyDetail.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id",supply.getObjectId());//传递id值
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }else if(supply.getObjectType().equals("商品")){
                            Intent intent = new Intent(mContext, GoodsDetail.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id",supply.getObjectId());//传递id值
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }else if(supply.getObjectType().equals("店铺")){
                            Intent intent = new Intent(mContext,Store.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id",supply.getObjectId());//传递id值
                            bundle.putInt("id",supply.getObjectId());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }else if(supply.getObjectType().equals("网点组")){
                            Intent intent = new Intent();
                            intent.setClass(mContext, AdPreviewActivity.class);
                            intent.putExtra("id",supply.getObjectId());
                            mContext.startActivity(intent);
                        }else if(supply.getObjectType().equals("其他")){
                            Intent intent = new Intent();
                            intent.setClass(mContext, AdPreviewActivity.class);
                            intent.putExtra("id",supply.getObjectId());
                            mContext.startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(getContext(),SupplyDetail.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id",supply.getpId());//传递id值
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                }

            }
        });
        return view;
    }

    /**
     * Holds the row's child views so recycled rows skip findViewById; fields are filled only when
     * a row is first inflated.
     */
    class ViewHolder {
        LinearLayout  ly_enter;
        LinearLayout ly_1;
        LinearLayout ly_2;
        LinearLayout ll_img;
        ImageView img_head;
        ImageView img_1;
        ImageView img_4;
        ImageView img_5;
        ImageView img_right;
        ImageView img_6;
        TextView tv_name;
        TextView tv_content;
        TextView  tv_mian;
        TextView  tv_put;
        TextView  tv_address;
        TextView  tv_time;
        RelativeLayout rl_show;
        Button bt_tui;
        ImageView img_tuig;
        TextView tv_show;
        RelativeLayout rl_ad;
        LinearLayout ly_show;
        TextView tv_ad;
        ImageView img_pic;
        ImageView img_da_pic;
        TextView tv_ad_name;
    }


    /**
     * Builds "【type】title" and colors from the opening bracket up to the first occurrence of
     * pTitle. For example "X" and "Y" give "【X】Y" with characters 0 to 3 colored. If the title
     * text also appears inside the label, the colored span ends at that earlier match. An
     * unparseable color makes Color.parseColor throw IllegalArgumentException.
     */
    public static SpannableString name(String sinfoType,String pTitle,String color){
        String content = "【"+sinfoType+"】"+pTitle;
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
        spannableString.setSpan(foregroundColorSpan, content.indexOf("【"), content.indexOf(pTitle), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 将datas中的元素插入到集合的index位置并通知UI刷新
     * @param index 插入位置
     * @param datas 要插入的元素集合
     */
    public void addAll(int index, ArrayList<Supply> datas) {
        // mData is null only when the adapter was given no list.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // index must be between 0 and mData's current size, or ArrayList.addAll throws
        // IndexOutOfBoundsException.
        mData.addAll(index, datas);
        notifyDataSetChanged();
    }

}

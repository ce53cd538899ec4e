/*
 * Binds a list of Supply records to reusable list rows and wires each row's taps back to the
 * caller. getView inflates a row only when none is recycled and keeps its view lookups in a
 * ViewHolder stored as the row's tag. It then sets badge visibility from the child tag type and
 * rate, lays out photos by how many there are, and colours a bracketed category tag through the
 * static name() helper. It also picks a status label from the usable and delete flags. A row tap
 * opens the login or detail screen depending on Data.userName, and the two action texts report the
 * row position to listeners set through the overloaded setmOnIteAddListener.
 */
package com.zalnetor.android.supply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SupplyIndexDemandListReleseAdApater extends ArrayAdapter<Supply> {
    private ArrayList<Supply> mData;
    private int resourceId;
    private Context mContext;
    /**
     * Receives the position whose tv_shuax text was tapped; the handler in getView calls it
     * directly, so it must be set before that text can be tapped.
     */
    private onItemCollectionListener mOnIteAddListener;
    /**
     * Receives the position whose tv_shang text was tapped; it likewise has to be set before that
     * text is tapped.
     */
    private onItemShantionListener onItemShantionListener;
    /**
     * Java picks between the two same-named setters by the argument's interface type, so a caller
     * sets both listeners by calling this name twice.
     */
    public void setmOnIteAddListener(onItemCollectionListener mOnIteAddListener){
        this.mOnIteAddListener=mOnIteAddListener;
    }
    public void setmOnIteAddListener(onItemShantionListener onItemShantionListener){
        this.onItemShantionListener=onItemShantionListener;
    }

    /**
     * Rows are built from the list given here through ArrayAdapter. The mData field refers to
     * that same list.
     */
    public SupplyIndexDemandListReleseAdApater(Context context, int resource, ArrayList<Supply> data) {
        super(context, resource,data);
        mData = data;

        resourceId = resource;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads from the list passed to the constructor, so position must be within its
        // current size.
        final Supply supply = getItem(position); // 获取当前项的Supply实例
        View view;
        ViewHolder viewHolder;
        // Only a fresh row pays for inflation and the findViewById lookups; passing parent with
        // false lets the list view attach the row itself while layout params still come from
        // parent.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ly_enter = (LinearLayout) view.findViewById(R.id.ly_enter);
            viewHolder.img_head=(ImageView)view.findViewById(R.id.img_head);
            viewHolder.img_1=(ImageView)view.findViewById(R.id.img_1);
            viewHolder.img_right=view.findViewById(R.id.img_right);
            viewHolder.img_4=(ImageView)view.findViewById(R.id.img_4);
            viewHolder.img_5=(ImageView)view.findViewById(R.id.img_5);
            viewHolder.img_6=(ImageView)view.findViewById(R.id.img_6);
            viewHolder.ly_1=(LinearLayout) view.findViewById(R.id.ly_1);
            viewHolder.ly_2=(LinearLayout) view.findViewById(R.id.ly_2);

            viewHolder.ll_img=(LinearLayout) view.findViewById(R.id.ll_img);
            viewHolder.tv_name=(TextView)view.findViewById(R.id.tv_name);
            viewHolder.tv_put=(TextView)view.findViewById(R.id.tv_put);
            viewHolder.tv_content=(TextView)view.findViewById(R.id.tv_content);
            viewHolder.tv_mian=(TextView)view.findViewById(R.id.tv_mian);
            viewHolder.tv_address=(TextView)view.findViewById(R.id.tv_address);
            viewHolder.tv_time=(TextView)view.findViewById(R.id.tv_time);
            viewHolder.tv_status=(TextView)view.findViewById(R.id.tv_status);
            viewHolder.tv_shuax=(TextView)view.findViewById(R.id.tv_shuax);
            viewHolder.tv_bk=(TextView) view.findViewById(R.id.tv_bk);
            viewHolder.tv_shang=view.findViewById(R.id.tv_shang);
            view.setTag(viewHolder); // 将ViewHolder存储在View中
        } else {
            // A recycled row still shows the previous item's state, which is why every branch
            // below sets the visibility of each view it touches instead of relying on defaults.
            view = convertView;
            viewHolder = (ViewHolder) view.getTag(); // 重新获取ViewHolder
        }

        List<String> iamges = supply.getpPhotoArr();
        // A new loader is created on each bind; it only forwards the context, URL and target view.
        GlideImageLoader imageLoader = new GlideImageLoader();
        // Child tag type 1 shows tv_put and hides all three rate views. Otherwise rate 1 shows
        // img_1, rate 5 shows ly_2, and any other rate shows ly_1.
        if (supply.getChildTagInfoType() == 1) {
            viewHolder.tv_put.setVisibility(View.VISIBLE);
            viewHolder.img_1.setVisibility(View.GONE);
            viewHolder.ly_2.setVisibility(View.GONE);
            viewHolder.ly_1.setVisibility(View.GONE);
        } else {
            viewHolder.tv_put.setVisibility(View.GONE);
            if (supply.getRate() == 1) {
                viewHolder.img_1.setVisibility(View.VISIBLE);
                viewHolder.ly_2.setVisibility(View.GONE);
                viewHolder.ly_1.setVisibility(View.GONE);

            } else if (supply.getRate() == 5) {
                viewHolder.ly_2.setVisibility(View.VISIBLE);
                viewHolder.img_1.setVisibility(View.GONE);
                viewHolder.ly_1.setVisibility(View.GONE);
            } else {
                viewHolder.ly_2.setVisibility(View.GONE);
                viewHolder.img_1.setVisibility(View.GONE);
                viewHolder.ly_1.setVisibility(View.VISIBLE);
            }
        }
        // With no photo list, both the strip and the single right image are hidden. Three or more
        // photos fill the strip with the first three, two fill img_4 and img_5, and exactly one
        // goes to img_right instead of the strip. An empty list is treated like no list.
        if(iamges==null || iamges.isEmpty()){
            viewHolder.ll_img.setVisibility(View.GONE);
            viewHolder.img_right.setVisibility(View.GONE);
        }else {
            if (iamges.size() >= 3) {
                viewHolder.ll_img.setVisibility(View.VISIBLE);
                viewHolder.img_right.setVisibility(View.GONE);
                imageLoader.displayImage(getContext(), iamges.get(0), viewHolder.img_4);
                imageLoader.displayImage(getContext(), iamges.get(1), viewHolder.img_5);
                // img_6 is made visible again here because the two-photo case may have left it
                // invisible on this recycled row.
                viewHolder.img_6.setVisibility(View.VISIBLE);
                imageLoader.displayImage(getContext(), iamges.get(2), viewHolder.img_6);
            } else if (iamges.size() == 2) {
                viewHolder.ll_img.setVisibility(View.VISIBLE);
                // INVISIBLE instead of GONE keeps img_6's slot in the strip, so img_4 and img_5
                // stay where they are in the three-photo case.
                viewHolder.img_6.setVisibility(View.INVISIBLE);
                viewHolder.img_right.setVisibility(View.GONE);
                imageLoader.displayImage(getContext(), iamges.get(0), viewHolder.img_4);
                imageLoader.displayImage(getContext(), iamges.get(1), viewHolder.img_5);
            } else if (iamges.size() == 1) {
                viewHolder.ll_img.setVisibility(View.GONE);
                viewHolder.img_right.setVisibility(View.VISIBLE);
                imageLoader.displayImage(getContext(), iamges.get(0), viewHolder.img_right);
            }

        }
            // A null or empty avatar URL falls back to the bundled head mipmap, so a recycled row
            // never keeps another user's avatar.
            if (supply.getuHeadimgurl() != null && !supply.getuHeadimgurl().isEmpty()) {
                imageLoader.displayImage(getContext(), supply.getuHeadimgurl(), viewHolder.img_head);
            } else {
                viewHolder.img_head.setImageResource(R.mipmap.head);
            }
            // A price of -1 counts as no price. A price of 12.5 with unit "kg" shows "12.5/kg",
            // while null or -1 shows the fixed negotiable-price literal.
            if (supply.getPrice() != null&&supply.getPrice().doubleValue()!=-1) {
                viewHolder.tv_mian.setText(supply.getPrice() + "/" + supply.getUnitName());
            } else {
                viewHolder.tv_mian.setText("面议");
            }

            viewHolder.tv_name.setText(supply.getuName());
            viewHolder.tv_address.setText(supply.getArea());
            viewHolder.tv_time.setText(Utils.stampToDate1(supply.getpCreateDate()));

            // When Utils.checkFalseEmpty returns false for the parent name, the title is shown
            // without any tag.
            if (!Utils.checkFalseEmpty(supply.getfName())) {
                viewHolder.tv_content.setText(supply.getpTitle());
            } else {
                String tagNane;
                // The tag is the parent name alone when checkFalseEmpty is false for the child tag
                // name; otherwise the two are joined with a hyphen, so parent A and child B give
                // "A-B".
                if (!Utils.checkFalseEmpty(supply.getChildTagName())) {
                    tagNane = "" + supply.getfName();
                } else {
                    tagNane = supply.getfName() + "-" + supply.getChildTagName();
                }

                // Only the listed parent names get a coloured tag. Any other name shows the title
                // plain.
                if (supply.getfName().equals("购买")) {
                    viewHolder.tv_content.setText(name(tagNane,supply.getpTitle(),"#FFFF3B06"));
                } else if (supply.getfName().equals("出售")) {
                    viewHolder.tv_content.setText(name(tagNane,supply.getpTitle(),"#ffff7800"));
                } else if (supply.getfName().equals("找工人")) {
                    viewHolder.tv_content.setText(name(tagNane,supply.getpTitle(),"#FFFF3B06"));
                } else if (supply.getfName().equals("求工作")) {
                    viewHolder.tv_content.setText(name(tagNane,supply.getpTitle(),"#FF13AEFF"));
                } else if (supply.getfName().equals("出租")) {
                    viewHolder.tv_content.setText(name(tagNane,supply.getpTitle(),"#FF4200"));
                } else if (supply.getfName().equals("求租")) {
                    viewHolder.tv_content.setText(name(tagNane,supply.getpTitle(),"#FF2290EC"));
                } else if (supply.getfName().equals("求合作")) {
                    viewHolder.tv_content.setText(name(tagNane,supply.getpTitle(),"#FF13AEFF"));
                }else if (supply.getfName().equals("转让")){
                    viewHolder.tv_content.setText(name(tagNane,supply.getpTitle(),"#FF9600FF"));
                } else {
                    viewHolder.tv_content.setText(supply.getpTitle());
                }
            }
            // A new listener is attached on every bind because the captured supply changes when
            // the row is recycled for another item.
            viewHolder.ly_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null Data.userName is treated as logged out: a toast is shown and the
                    // Login screen started. Otherwise Data.zixunFlag is set to 2 before
                    // SupplyDetail opens with the item's id under the "id" extra.
                    if (Data.userName == null) {
                        ToastUtil.makeText(getContext(), "请先登录");

                        Intent intent = new Intent(getContext(), Login.class);

                        getContext().startActivity(intent);

                    } else {
                        Data.zixunFlag=2;
                        Intent intent = new Intent(getContext(), SupplyDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", supply.getpId());
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                }
            });

            // pIsUsable is compared as the string "1". Within usable items, pIsDelete 0 means in
            // use, 1 means deleted, and any other value means expired. Only in-use rows show
            // tv_shuax, while expired and unusable rows show tv_shang.
            if (supply.getpIsUsable().equals("1")) {
                //信息是可用得
                if (supply.getpIsDelete() == 0) {
                    viewHolder.tv_status.setText("使用中");
                    viewHolder.tv_shuax.setVisibility(View.VISIBLE);
                    viewHolder.tv_shang.setVisibility(View.GONE);
                    viewHolder.tv_status.setTextColor(Color.parseColor("#FF23B4FF"));
                    viewHolder.tv_bk.setBackgroundResource(R.drawable.circle_3);

                } else if (supply.getpIsDelete() == 1) {
                    viewHolder.tv_status.setText("已删除");
                    viewHolder.tv_shuax.setVisibility(View.GONE);
                    viewHolder.tv_shang.setVisibility(View.GONE);
                    viewHolder.tv_status.setTextColor(Color.parseColor("#FF999999"));
                    viewHolder.tv_bk.setBackgroundResource(R.drawable.circle_2);
                } else {

                    viewHolder.tv_status.setText("已过期");
                    viewHolder.tv_shang.setVisibility(View.VISIBLE);
                    viewHolder.tv_shuax.setVisibility(View.GONE);
                    viewHolder.tv_status.setTextColor(Color.parseColor("#FF999999"));
                    viewHolder.tv_bk.setBackgroundResource(R.drawable.circle_2);
                }
            } else {

                viewHolder.tv_status.setText("已下架");
                viewHolder.tv_shuax.setVisibility(View.GONE);
                viewHolder.tv_shang.setVisibility(View.VISIBLE);
                viewHolder.tv_status.setTextColor(Color.parseColor("#FF999999"));
                viewHolder.tv_bk.setBackgroundResource(R.drawable.circle_2);
            }

            // These listeners are also reset on every bind so a recycled row reports its current
            // position rather than the one it was first built for.
            viewHolder.tv_shuax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnIteAddListener.onRefrese(position);
                }
            });
                viewHolder.tv_shang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemShantionListener.onshnag(position);
                    }
                });

                return view;
            }

    /**
     * Holds one row's view references so that rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        LinearLayout ly_enter;
        ImageView img_head;
        ImageView img_1;
        ImageView img_right;
        ImageView img_4;
        ImageView img_5;
        ImageView img_6;
        LinearLayout ly_1;
        LinearLayout ly_2;

        LinearLayout ll_img;
        TextView tv_name;
        TextView tv_put;
        TextView tv_content;
        TextView tv_mian;
        TextView tv_address;
        TextView tv_time;
        TextView tv_status;
        TextView tv_shuax;
        TextView tv_bk;
        TextView tv_shang;
    }


    //由于可见项背复用，在加载事件设置内部接口，用于把回调点击事件监听设置暴露出给外部使用时实现具体业务逻辑
    public interface onItemCollectionListener {
        /**
         * Called with the adapter position of the row whose tv_shuax text was tapped.
         */
        void onRefrese(int position);

    }

    public interface onItemShantionListener {
        /**
         * Called with the adapter position of the row whose tv_shang text was tapped.
         */
        void onshnag(int position);

    }

    /**
     * Builds "【tag】title" with only the bracketed part coloured. Color.parseColor accepts both the
     * 6-digit and 8-digit forms used by getView and throws IllegalArgumentException on a malformed
     * colour.
     */
    public static SpannableString name(String tagName,String str1,String color){
        String orginStr="【"+tagName+"】"+str1;
        SpannableString spanStr = new SpannableString(orginStr);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        // The built text always begins with the bracket, so startindex is 0 and endIndex is the
        // tag length plus 2, one past the closing bracket.
        int startindex = orginStr.indexOf("【");
        int endIndex = startindex + tagName.length() + 2;
        // The span covers the bracketed tag only, from the opening bracket through the closing
        // bracket. For tag "出售" and title "苹果" the text is "【出售】苹果" and characters 0 to 3 are
        // coloured.
        spanStr.setSpan(span, startindex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Inserts data into mData starting at index, which must be between 0 and the current size,
     * then notifies the adapter so the visible rows rebind.
     */
    public void addAll(int index,ArrayList<Supply> data){
        if(mData==null){
            mData=new ArrayList<Supply>();
        }
        mData.addAll( index,data);
        this.notifyDataSetChanged();
    }
}

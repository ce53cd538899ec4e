/*
 * Binds a comment row with an avatar, a name, the text and up to three pictures. The pictures come
 * from a comma-separated string, and its entry count decides which picture slots and which
 * container are visible. Rows are recycled through a ViewHolder kept in the view's tag. Because of
 * that, each branch sets the visibility of every slot it uses, so a reused row does not keep the
 * last row's layout. Each picture is loaded through GlideImageLoader.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.pojo.GoodsPingJia;

import java.util.List;

/**
 * 商品动态
 */
public class GoodsDongAdapter extends ArrayAdapter<GoodsPingJia> {

    /**
     * Layout id inflated for each new row.
     */
    private int resourceId;
    private List<GoodsPingJia> mData;
    private Context mContext;

    public GoodsDongAdapter(Context context, int textViewResourceId, List<GoodsPingJia> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsPingJia comment = getItem(position);
        View view;
        final ViewHolder viewHolder;
        // Views are looked up once per inflated row and then reused from the tag.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.headImg = view.findViewById(R.id.circleHeadImageView);
            viewHolder.image1 = view.findViewById(R.id.ping_image);
            viewHolder.image2 = view.findViewById(R.id.ping_image1);
            viewHolder.image3 = view.findViewById(R.id.ping_image2);
            viewHolder.ly_img = view.findViewById(R.id.ly_img);

            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.content = (TextView) view.findViewById(R.id.ping_content);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        GlideImageLoader imageLoader1 = new GlideImageLoader();
        GlideImageLoader imageLoader2 = new GlideImageLoader();
        GlideImageLoader imageLoader3 = new GlideImageLoader();
        GlideImageLoader headimg = new GlideImageLoader();
        headimg.displayImage(getContext(), comment.getuHeadimgurl(), viewHolder.headImg);
        String str = comment.getPictures();
        // getPictures must not be null. split never returns an empty array for an empty string: ""
        // gives one empty entry, so an empty string is mapped to an empty array here.
        String[] s = str.isEmpty() ? new String[0] : str.split(",");
        System.out.println("长度是多少+" + s.length);
        // Only the first three entries are shown. For example, "a,b,c,d" loads a, b and c, and d
        // is dropped.
        if (s.length >= 3) {
            imageLoader3.displayImage(getContext(), s[2], viewHolder.image3);
            imageLoader1.displayImage(getContext(), s[0], viewHolder.image1);
            imageLoader2.displayImage(getContext(), s[1], viewHolder.image2);
            viewHolder.ly_img.setVisibility(View.VISIBLE);
            viewHolder.image3.setVisibility(View.VISIBLE);
            viewHolder.image2.setVisibility(View.VISIBLE);
            viewHolder.image1.setVisibility(View.VISIBLE);
        } else if (s.length == 2) {
            imageLoader1.displayImage(getContext(), s[0], viewHolder.image1);
            imageLoader2.displayImage(getContext(), s[1], viewHolder.image2);
            viewHolder.image3.setVisibility(View.GONE);
            viewHolder.image2.setVisibility(View.VISIBLE);
            viewHolder.image1.setVisibility(View.VISIBLE);
            viewHolder.ly_img.setVisibility(View.VISIBLE);
        } else if (s.length == 1) {
            imageLoader1.displayImage(getContext(), s[0], viewHolder.image1);
            viewHolder.image1.setVisibility(View.VISIBLE);
            viewHolder.image2.setVisibility(View.GONE);
            viewHolder.image3.setVisibility(View.GONE);
            viewHolder.ly_img.setVisibility(View.VISIBLE);
        } else if (s.length == 0) {
            viewHolder.ly_img.setVisibility(View.GONE);
        }
        viewHolder.name.setText(comment.getuName());
        viewHolder.content.setText(comment.getContent());
        return view;
    }

    /**
     * Cached views of one row, looked up when the row is first inflated.
     */
    class ViewHolder {
        CircleImageView headImg;
        ImageView circleImg;
        TextView name, content;
        ImageView image1, image2, image3;
        LinearLayout ly_img;
    }
}

/*
 * Binds a comment row with an avatar, a name, the text and up to three pictures taken from a
 * comma-separated string. Unlike the visibility-based variant, every slot stays in the layout.
 * Slots that have no picture get a null load, so a recycled row's old image is replaced. Rows are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.pojo.GoodsPingJia;

import java.util.List;

/**
 * 商品详情里面的商品评价数据
 */
public class GoodsPinAdapter extends ArrayAdapter<GoodsPingJia> {

    /**
     * Layout id inflated for each new row.
     */
    private int resourceId;
    private List<GoodsPingJia> mData;
    private Context mContext;

    public GoodsPinAdapter(Context context, int textViewResourceId, List<GoodsPingJia> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsPingJia comment = getItem(position);
        View view;
        final ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.headImg = view.findViewById(R.id.circleHeadImageView);
            viewHolder.image1 = view.findViewById(R.id.ping_image);
            viewHolder.image2 = view.findViewById(R.id.ping_image1);
            viewHolder.image3 = view.findViewById(R.id.ping_image2);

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
        // An empty string splits into one empty entry, so it takes the one-image branch with an
        // empty path.
        String[] s = str.split(",");
        System.out.println("长度是多少+" + s.length);
        // Three or more images load all slots; images beyond the third are not shown.
        if (s.length >= 3) {
            String image1 = s[0];
            String image2 = s[1];
            String image3 = s[2];
            imageLoader3.displayImage(getContext(), s[2], viewHolder.image3);
            imageLoader1.displayImage(getContext(), s[0], viewHolder.image1);
            imageLoader2.displayImage(getContext(), s[1], viewHolder.image2);
        } else if (s.length == 2) {
            String image1 = s[0];
            String image2 = s[1];
            imageLoader1.displayImage(getContext(), s[0], viewHolder.image1);
            imageLoader2.displayImage(getContext(), s[1], viewHolder.image2);
            imageLoader3.displayImage(getContext(), null, viewHolder.image3);
        } else if (s.length == 1) {
            String image1 = s[0];
            imageLoader1.displayImage(getContext(), s[0], viewHolder.image1);
            imageLoader3.displayImage(getContext(), null, viewHolder.image3);
            imageLoader2.displayImage(getContext(), null, viewHolder.image2);
        } else {
            imageLoader3.displayImage(getContext(), null, viewHolder.image3);
            imageLoader1.displayImage(getContext(), null, viewHolder.image1);
            imageLoader2.displayImage(getContext(), null, viewHolder.image2);
        }
        viewHolder.name.setText(comment.getuName());
        viewHolder.content.setText(comment.getContent());
        return view;
    }

    /**
     * Cached views of one row, looked up once at inflation.
     */
    class ViewHolder {
        CircleImageView headImg;
        ImageView circleImg;
        TextView name, content;
        ImageView image1, image2, image3;
    }
}

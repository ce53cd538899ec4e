/*
 * Loads an image into an ImageView with Glide for the banner library's ImageLoader contract, and
 * the list adapters here also call it directly. The path must be a String, or the cast fails.
 * Images are drawn with corners rounded by 10 pixels.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // 注意：
        //返回的图片路径为Object类型，由于不能确定你到底使用的那种图片加载器，
        //传输的到的是什么格式，那么这种就使用Object接收和返回，你只需要强转成你传输的类型就行，
        // 切记不要胡乱强转！
        Glide.with(context).load((String) path).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(imageView);
    }

}

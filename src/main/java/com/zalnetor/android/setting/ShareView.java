/*
 * Custom FrameLayout that inflates the share picture layout into itself, fills in a name and
 * avatar through setInfo, and renders itself into a bitmap. createImage hides the save button and
 * forces an exact 1000 by 1600 measure and layout. It then draws the view tree into an ARGB_8888
 * bitmap of that size. setInfo should run before createImage so the name appears in the image.
 */
package com.zalnetor.android.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.GlideImageLoader;

public class ShareView extends FrameLayout {

    /**
     * Output size in pixels. At 4 bytes per ARGB_8888 pixel, one image takes 1000*1600*4 =
     * 6,400,000 bytes.
     */
    private final int IMAGE_WIDTH = 1000;
    private final int IMAGE_HEIGHT = 1600;

    private Button bt_save;
    private TextView tv_name;
    private ImageView circleHeadImageView;

    public ShareView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout as a child, so the returned view is
        // this FrameLayout itself.
        View view = View.inflate(getContext(), R.layout.share_picture_dialog, this);
        bt_save = view.findViewById(R.id.bt_save);
        tv_name =view.findViewById(R.id.tv_name);
        circleHeadImageView =view.findViewById(R.id.circleHeadImageView);

    }
    /**
     * The avatar goes through GlideImageLoader into the head image, and the name is set directly
     * on its text view.
     */
    public void setInfo (String name, String  memberImg){

        GlideImageLoader imageLoader =new GlideImageLoader();
        imageLoader.displayImage(getContext(), memberImg, circleHeadImageView);
        tv_name.setText(name);


    }

    public Bitmap createImage(){

        // The save button is hidden so it is not drawn into the image, and it stays GONE
        // afterwards.
        bt_save.setVisibility(GONE);    //hide按钮
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, MeasureSpec.EXACTLY);
        measure(widthMeasureSpec, heightMeasureSpec);   //测量大小
        // Measure and layout are done by hand here because draw needs sized children even when the
        // view is not in a window.
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }
    /**
     * Measures at width by height but still lays out and draws into a fixed 1000x1600 bitmap.
     */
    public Bitmap createImage1(int width, int height){

        bt_save.setVisibility(GONE);    //hide按钮
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        measure(widthMeasureSpec, heightMeasureSpec);   //测量大小
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }

}

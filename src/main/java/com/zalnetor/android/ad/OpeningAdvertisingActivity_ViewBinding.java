/*
 * ButterKnife binding for OpeningAdvertisingActivity. The constructor finds each annotated view by
 * id under a root view and assigns it to the activity's field. The five clickable views get
 * debouncing listeners that all call the same onViewClicked. unbind reverses all of this once: it
 * nulls the fields and detaches the listeners.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class OpeningAdvertisingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then refuses a second call.
   */
  private OpeningAdvertisingActivity target;

  /**
   * Each view7f… field keeps a clickable view so unbind can remove its listener; non-clickable
   * views are not kept.
   */
  private View view7f08018b;

  private View view7f080376;

  private View view7f080204;

  private View view7f080236;

  private View view7f0806ff;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView or the lookups
   * fail.
   */
  public OpeningAdvertisingActivity_ViewBinding(OpeningAdvertisingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpeningAdvertisingActivity_ViewBinding(final OpeningAdvertisingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view7f08018b = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap
    // cannot, for example, open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvFabu is not clickable, so it is only found and cast.
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yulang, "field 'tvYulang' and method 'onViewClicked'");
    target.tvYulang = Utils.castView(view, R.id.tv_yulang, "field 'tvYulang'", TextView.class);
    view7f0806ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    view7f080204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pic, "field 'imgPic' and method 'onViewClicked'");
    target.imgPic = Utils.castView(view, R.id.img_pic, "field 'imgPic'", ImageView.class);
    view7f080236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_submit, "field 'lySubmit' and method 'onViewClicked'");
    target.lySubmit = Utils.castView(view, R.id.ly_submit, "field 'lySubmit'", LinearLayout.class);
    view7f080376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    OpeningAdvertisingActivity target = this.target;
    // A second unbind fails fast instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.tvYulang = null;
    target.goodsDetail = null;
    target.imgAdd = null;
    target.imgPic = null;
    target.lySubmit = null;
    target.tv_content = null;

    // Listeners are detached so the views no longer reference the activity through the listener
    // closures.
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
    view7f0806ff.setOnClickListener(null);
    view7f0806ff = null;
    view7f080204.setOnClickListener(null);
    view7f080204 = null;
    view7f080236.setOnClickListener(null);
    view7f080236 = null;
    view7f080376.setOnClickListener(null);
    view7f080376 = null;
  }
}

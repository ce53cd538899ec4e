/*
 * Binds GoodsPT's views with ButterKnife: it finds the circleHeadImageView1 image and sends clicks
 * on bt_load and img_close to target.onViewClicked through debouncing listeners. unbind undoes
 * this once, clearing the field and both listeners; a second call throws IllegalStateException.
 */
package com.zalnetor.android.goodsDetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class GoodsPT_ViewBinding implements Unbinder {
  private GoodsPT target;

  private View view7f080210;

  private View view7f0800a8;

  public GoodsPT_ViewBinding(GoodsPT target) {
    // With only a target, views are looked up under the activity window's decor view, so the
    // content view must already be set; the findRequired calls throw if an id is absent.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsPT_ViewBinding(final GoodsPT target, View source) {
    this.target = target;

    View view;
    target.circleHeadImageView1 = Utils.findRequiredViewAsType(source, R.id.circleHeadImageView1, "field 'circleHeadImageView1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_load, "method 'onViewClicked'");
    view7f0800a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view7f080210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsPT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleHeadImageView1 = null;

    view7f0800a8.setOnClickListener(null);
    view7f0800a8 = null;
    view7f080210.setOnClickListener(null);
    view7f080210 = null;
  }
}

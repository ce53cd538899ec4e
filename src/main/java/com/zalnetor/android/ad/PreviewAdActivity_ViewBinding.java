/*
 * ButterKnife binding for PreviewAdActivity. It finds the four views by id and wires only the back
 * button, through a debouncing listener, to the parameterless onViewClicked. unbind clears the
 * fields and that single listener.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class PreviewAdActivity_ViewBinding implements Unbinder {
  private PreviewAdActivity target;

  private View view7f08018b;

  /**
   * Takes the window's decor view as the root, so it must run after setContentView.
   */
  public PreviewAdActivity_ViewBinding(PreviewAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewAdActivity_ViewBinding(final PreviewAdActivity target, View source) {
    this.target = target;

    View view;
    // Throws if fanhui_goods is missing from the layout; its view is kept so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view7f08018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.imgYulang = Utils.findRequiredViewAsType(source, R.id.img_yulang, "field 'imgYulang'", ImageView.class);
  }

  /**
   * Works only once: the target is nulled first, and any later call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    PreviewAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.goodsDetail = null;
    target.imgYulang = null;

    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
  }
}

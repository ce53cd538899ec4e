/*
 * Connects AdReleseSuccessActivity's annotated fields to the views of its window and sends their
 * clicks to its onViewClicked, then undoes both in unbind. The constructor finds each view by id
 * and casts it into the target field. For the three clickable views it also keeps the view and
 * installs a debouncing listener. unbind clears the target's fields, detaches those listeners and
 * may run only once.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class AdReleseSuccessActivity_ViewBinding implements Unbinder {
  private AdReleseSuccessActivity target;

  /**
   * Kept only so unbind can detach the listener set on the fanhui_goods view.
   */
  private View view7f08018b;

  private View view7f0800b5;

  private View view7f0800aa;

  public AdReleseSuccessActivity_ViewBinding(AdReleseSuccessActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AdReleseSuccessActivity_ViewBinding(final AdReleseSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view7f08018b = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views have no click handler, so each is found and cast in one call and nothing is kept
    // for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'onViewClicked'");
    target.btReturn = Utils.castView(view, R.id.bt_return, "field 'btReturn'", Button.class);
    view7f0800b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_look, "field 'btLook' and method 'onViewClicked'");
    target.btLook = Utils.castView(view, R.id.bt_look, "field 'btLook'", Button.class);
    view7f0800aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AdReleseSuccessActivity target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a second call
    // throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.tvTitle = null;
    target.goodsDetail = null;
    target.btReturn = null;
    target.btLook = null;

    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
    view7f0800b5.setOnClickListener(null);
    view7f0800b5 = null;
    view7f0800aa.setOnClickListener(null);
    view7f0800aa = null;
  }
}

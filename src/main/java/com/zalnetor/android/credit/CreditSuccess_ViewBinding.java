/*
 * Connects CreditSuccess's annotated fields and click method to its views, as the class that
 * ButterKnife.bind finds by the activity's class name. The constructor finds each required view in
 * the source, assigns it to the activity field and attaches a debouncing listener that forwards
 * the clicked view to onViewClicked. unbind reverses this by clearing the fields and the
 * listeners.
 */
package com.zalnetor.android.credit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class CreditSuccess_ViewBinding implements Unbinder {
  private CreditSuccess target;

  private View fanhuiGoodsView;
  private View btReturnView;

  public CreditSuccess_ViewBinding(CreditSuccess target) {
    // With no explicit source, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CreditSuccess_ViewBinding(final CreditSuccess target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent from the source, so a
    // mismatched layout shows up at bind time.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    fanhuiGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'onViewClicked'");
    target.btReturn = Utils.castView(view, R.id.bt_return, "field 'btReturn'", Button.class);
    btReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditSuccess target = this.target;
    // A null target marks a second unbind call, which is rejected before the already-nulled views
    // are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.btReturn = null;

    fanhuiGoodsView.setOnClickListener(null);
    fanhuiGoodsView = null;
    btReturnView.setOnClickListener(null);
    btReturnView = null;
  }
}

/*
 * Binds the OrderConfirm activity's mRefreshLayout field to the view with id scrollView1, found
 * under the window's decor view unless a source view is given. unbind() clears the field once.
 */
package com.zalnetor.android.cart;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OrderConfirm_ViewBinding implements Unbinder {
  private OrderConfirm target;

  public OrderConfirm_ViewBinding(OrderConfirm target) {
    // Looking views up under the decor view needs the layout in place, so this runs after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirm_ViewBinding(OrderConfirm target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderConfirm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}

/*
 * Binds the GroupOrderConfirm screen's mRefreshLayout field to the view with id scrollView1. The
 * view is found under the window's decor view unless a source view is given, and unbind() sets the
 * field back to null.
 */
package com.zalnetor.android.cart;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GroupOrderConfirm_ViewBinding implements Unbinder {
  private GroupOrderConfirm target;

  public GroupOrderConfirm_ViewBinding(GroupOrderConfirm target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupOrderConfirm_ViewBinding(GroupOrderConfirm target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    GroupOrderConfirm target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}

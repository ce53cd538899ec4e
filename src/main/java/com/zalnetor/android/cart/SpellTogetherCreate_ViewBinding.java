/*
 * Binds SpellTogetherCreate's mRefreshLayout to the required view scrollView1 when constructed,
 * searching the window's decor view when no root is given, and nulls the field on unbind. A second
 * unbind throws IllegalStateException because target is cleared.
 */
package com.zalnetor.android.cart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SpellTogetherCreate_ViewBinding implements Unbinder {
  private SpellTogetherCreate target;

  @UiThread
  public SpellTogetherCreate_ViewBinding(SpellTogetherCreate target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpellTogetherCreate_ViewBinding(SpellTogetherCreate target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpellTogetherCreate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}

/*
 * Binds the tv_phone TextView of a cancellation_warn into its tvPhone field and clears that field
 * on unbind. The one-argument constructor uses the activity window's decor view as the root for
 * the lookup.
 */
package com.zalnetor.android.cancellation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class cancellation_warn_ViewBinding implements Unbinder {
  private cancellation_warn target;

  public cancellation_warn_ViewBinding(cancellation_warn target) {
    this(target, target.getWindow().getDecorView());
  }

  public cancellation_warn_ViewBinding(cancellation_warn target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    cancellation_warn target = this.target;
    // Unbinding is allowed only once, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
  }
}

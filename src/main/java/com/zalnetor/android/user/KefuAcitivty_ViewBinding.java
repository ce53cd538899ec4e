/*
 * Connects a KefuAcitivty to its views. It finds tv_phone and fanhui_goods under the given root,
 * stores tv_phone in tvPhone, and sends clicks on both views to onViewClicked through debouncing
 * listeners. unbind clears these references and can run only once; a second call throws
 * IllegalStateException.
 */
package com.zalnetor.android.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class KefuAcitivty_ViewBinding implements Unbinder {
  private KefuAcitivty target;

  private View view2131232368;

  private View view2131231115;

  public KefuAcitivty_ViewBinding(KefuAcitivty target) {
    // Given only the activity, it searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public KefuAcitivty_ViewBinding(final KefuAcitivty target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view2131232368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fanhui_goods is not stored on the activity; it is only wired to the click handler.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "method 'onViewClicked'");
    view2131231115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KefuAcitivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;

    // Removing the listeners stops the views from holding on to the activity.
    view2131232368.setOnClickListener(null);
    view2131232368 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
  }
}

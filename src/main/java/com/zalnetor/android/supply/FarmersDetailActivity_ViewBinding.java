/*
 * Binds FarmersDetailActivity's listView, lyReturn and tvGuiz to views under a root. The two
 * clickable views are routed to onViewClicked through debounced listeners. The constructor fills
 * the target's fields and keeps the click views. unbind nulls those fields, removes both listeners
 * and drops its target, so it can run only once.
 */
package com.zalnetor.android.supply;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;

public class FarmersDetailActivity_ViewBinding implements Unbinder {
  private FarmersDetailActivity target;

  private View lyReturnClickView;
  private View tvGuizClickView;

  public FarmersDetailActivity_ViewBinding(FarmersDetailActivity target) {
    // Taking the decor view as the root requires the activity's content to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public FarmersDetailActivity_ViewBinding(final FarmersDetailActivity target, View source) {
    this.target = target;

    View view;
    // listView gets a field but no listener; the call throws if the id is missing or the view is
    // not a ListViewForScrollView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.ly_return, "field 'lyReturn' and method 'onViewClicked'");
    target.lyReturn = Utils.castView(view, R.id.ly_return, "field 'lyReturn'", LinearLayout.class);
    lyReturnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guiz, "field 'tvGuiz' and method 'onViewClicked'");
    target.tvGuiz = Utils.castView(view, R.id.tv_guiz, "field 'tvGuiz'", TextView.class);
    tvGuizClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FarmersDetailActivity target = this.target;
    // A second call throws, because target is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.lyReturn = null;
    target.tvGuiz = null;

    // Removing the listeners keeps these views from calling back into an activity that has been
    // unbound.
    lyReturnClickView.setOnClickListener(null);
    lyReturnClickView = null;
    tvGuizClickView.setOnClickListener(null);
    tvGuizClickView = null;
  }
}

/*
 * Connects the fragment's annotated fields and click method to views in an inflated layout and
 * undoes that on unbind. The constructor finds each required view by id, casts it and assigns it
 * to the target's field. sl_kai and tv_xieyi also get DebouncingOnClickListener instances that
 * forward to onViewClicked. The two clickable views are kept so unbind can remove their listeners.
 */
package com.zalnetor.android.member;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lijiankun24.shadowlayout.ShadowLayout;
import com.zalnetor.android.R;

public class MemberSupplyFragment_ViewBinding implements Unbinder {
  private MemberSupplyFragment target;

  private View slKaiClickView;

  private View tvXieyiClickView;

  @UiThread
  public MemberSupplyFragment_ViewBinding(final MemberSupplyFragment target, View source) {
    this.target = target;

    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sl_kai, "field 'slKai' and method 'onViewClicked'");
    target.slKai = Utils.castView(view, R.id.sl_kai, "field 'slKai'", ShadowLayout.class);
    // Kept only so unbind can detach this view's listener.
    slKaiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    tvXieyiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_kait = Utils.findRequiredViewAsType(source, R.id.tv_kait, "field 'tv_kait'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberSupplyFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myGridView = null;
    target.slKai = null;
    target.tvXieyi = null;
    target.tv_price = null;
    target.tv_kait = null;

    // Removing the listeners stops the cleared views from calling back into the fragment.
    slKaiClickView.setOnClickListener(null);
    slKaiClickView = null;
    tvXieyiClickView.setOnClickListener(null);
    tvXieyiClickView = null;
  }
}

/*
 * Binds BrowsingHistoryActivity's annotated fields to views found under a source view and sends
 * clicks on return_all and goods_detail to onViewClicked. The constructor looks up each required
 * view and casts it to its field type. It keeps the two clickable views so that unbind can detach
 * their listeners after clearing every bound field.
 */
package com.zalnetor.android.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalnetor.android.R;

public class BrowsingHistoryActivity_ViewBinding implements Unbinder {
  private BrowsingHistoryActivity target;

  private View view7f08048f;

  private View view7f0801b8;

  public BrowsingHistoryActivity_ViewBinding(BrowsingHistoryActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BrowsingHistoryActivity_ViewBinding(final BrowsingHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is absent, and the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.return_all, "field 'returnAll' and method 'onViewClicked'");
    target.returnAll = Utils.castView(view, R.id.return_all, "field 'returnAll'", ImageView.class);
    view7f08048f = view;
    // DebouncingOnClickListener filters repeated clicks arriving before the previous one is
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_detail, "field 'goodsDetail' and method 'onViewClicked'");
    target.goodsDetail = Utils.castView(view, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    view7f0801b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BrowsingHistoryActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnAll = null;
    target.goodsDetail = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners stops these views from keeping the old activity reachable.
    view7f08048f.setOnClickListener(null);
    view7f08048f = null;
    view7f0801b8.setOnClickListener(null);
    view7f0801b8 = null;
  }
}

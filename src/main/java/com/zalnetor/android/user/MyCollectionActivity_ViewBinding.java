/*
 * Connects a MyCollectionActivity to its layout. return_all and goods_detail are stored in
 * returnAll and goodsDetail and their clicks go to onViewClicked, while tabLayout and viewPager
 * are only assigned. Each lookup fails when its id is missing from the layout. unbind nulls all
 * four fields and removes the two click listeners, and it can run only once.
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

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  private View view2131231887;

  private View view2131231160;

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Given only the activity, it searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_all, "field 'returnAll' and method 'onViewClicked'");
    target.returnAll = Utils.castView(view, R.id.return_all, "field 'returnAll'", ImageView.class);
    view2131231887 = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_detail, "field 'goodsDetail' and method 'onViewClicked'");
    target.goodsDetail = Utils.castView(view, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two get no listeners, so unbind only needs to null their fields.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnAll = null;
    target.goodsDetail = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners stops the views from holding on to the activity.
    view2131231887.setOnClickListener(null);
    view2131231887 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
  }
}

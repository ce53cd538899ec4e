/*
 * ButterKnife binding for MyReleaseActivity. The constructor copies the four views into the
 * activity's fields and routes clicks on return_all and goods_detail to onViewClicked. unbind
 * undoes all of it once.
 */
package com.zalnetor.android.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalnetor.android.R;

public class MyReleaseActivity_ViewBinding implements Unbinder {
  private MyReleaseActivity target;

  private View returnAllView;
  private View goodsDetailView;

  @UiThread
  public MyReleaseActivity_ViewBinding(MyReleaseActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReleaseActivity_ViewBinding(final MyReleaseActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout has no view with that id.
    view = Utils.findRequiredView(source, R.id.return_all, "field 'returnAll' and method 'onViewClicked'");
    target.returnAll = Utils.castView(view, R.id.return_all, "field 'returnAll'", ImageView.class);
    returnAllView = view;
    // The debouncing listener drops a second click that arrives right after the first, so
    // onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_detail, "field 'goodsDetail' and method 'onViewClicked'");
    target.goodsDetail = Utils.castView(view, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    goodsDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are only found, cast and stored.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyReleaseActivity target = this.target;
    // target doubles as the bound flag: it is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnAll = null;
    target.goodsDetail = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Listeners are detached so the views no longer hold a reference to the activity through these
    // callbacks.
    returnAllView.setOnClickListener(null);
    returnAllView = null;
    goodsDetailView.setOnClickListener(null);
    goodsDetailView = null;
  }
}

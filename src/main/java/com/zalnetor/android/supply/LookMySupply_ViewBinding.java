/*
 * Binds the views of a LookMySupply to its fields and sends clicks on two of them to its
 * onViewClicked through debouncing listeners. The constructor must run before the fields are used,
 * and unbind reverses everything once.
 */
package com.zalnetor.android.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalnetor.android.R;

public class LookMySupply_ViewBinding implements Unbinder {
  private LookMySupply target;

  private View fanhuiGoodsClick;
  private View lyReleaseClick;

  /**
   * Uses the target's window decor view as the root to search.
   */
  @UiThread
  public LookMySupply_ViewBinding(LookMySupply target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookMySupply_ViewBinding(final LookMySupply target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the text passed in names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    fanhuiGoodsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_release, "field 'lyRelease' and method 'onViewClicked'");
    target.lyRelease = Utils.castView(view, R.id.ly_release, "field 'lyRelease'", LinearLayout.class);
    lyReleaseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSupply = Utils.findRequiredViewAsType(source, R.id.tv_supply, "field 'tvSupply'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookMySupply target = this.target;
    // A second call to unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.lyRelease = null;
    target.tvSupply = null;
    target.goodsDetail = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners releases their references to the target.
    fanhuiGoodsClick.setOnClickListener(null);
    fanhuiGoodsClick = null;
    lyReleaseClick.setOnClickListener(null);
    lyReleaseClick = null;
  }
}

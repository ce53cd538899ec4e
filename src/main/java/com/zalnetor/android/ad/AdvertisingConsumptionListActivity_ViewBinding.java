/*
 * Finds eight views under a root view and stores them in the fields of an
 * AdvertisingConsumptionListActivity; only the back image, fanhuiGoods, is given a click listener,
 * which forwards to onViewClicked. That image is also kept here so unbind can remove its listener
 * after the activity's fields are set to null.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class AdvertisingConsumptionListActivity_ViewBinding implements Unbinder {
  private AdvertisingConsumptionListActivity target;

  /**
   * Only view kept here, because it is the only one given a listener.
   */
  private View view2131231115;

  @UiThread
  public AdvertisingConsumptionListActivity_ViewBinding(AdvertisingConsumptionListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisingConsumptionListActivity_ViewBinding(final AdvertisingConsumptionListActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming this field and method if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view2131231115 = view;
    // Drops a repeat click that comes before the first is handled, so the activity is not asked to
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    // The radio buttons are bound one by one; the activity's buttons array is built from them
    // later and is not set here.
    target.rbProduct = Utils.findRequiredViewAsType(source, R.id.rb_product, "field 'rbProduct'", RadioButton.class);
    target.rbTug = Utils.findRequiredViewAsType(source, R.id.rb_tug, "field 'rbTug'", RadioButton.class);
    target.rgTabBar = Utils.findRequiredViewAsType(source, R.id.rg_tab_bar, "field 'rgTabBar'", RadioGroup.class);
    target.lyBu = Utils.findRequiredViewAsType(source, R.id.ly_bu, "field 'lyBu'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisingConsumptionListActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.goodsDetail = null;
    target.rbProduct = null;
    target.rbTug = null;
    target.rgTabBar = null;
    target.lyBu = null;
    target.viewPager = null;

    // Removing the listener releases the anonymous class that captures the activity.
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
  }
}

/*
 * Fills HelpPromoteActivity's view fields from a root view, wires the back image's clicks to
 * onViewClicked, and undoes both in unbind. The one-argument constructor uses the window's decor
 * view as the root. The clickable view is also kept in view7f08018b, so unbind can detach its
 * listener. unbind may run only once.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class HelpPromoteActivity_ViewBinding implements Unbinder {
  private HelpPromoteActivity target;

  private View view7f08018b;

  public HelpPromoteActivity_ViewBinding(HelpPromoteActivity target) {
    // The decor view holds the whole content set by setContentView, so every id in the activity
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public HelpPromoteActivity_ViewBinding(final HelpPromoteActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the message names both the field and the click method it serves.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view7f08018b = view;
    // Rapid repeated clicks are filtered before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.rbProduct = Utils.findRequiredViewAsType(source, R.id.rb_product, "field 'rbProduct'", RadioButton.class);
    target.rbTug = Utils.findRequiredViewAsType(source, R.id.rb_tug, "field 'rbTug'", RadioButton.class);
    target.rbFa = Utils.findRequiredViewAsType(source, R.id.rb_fa, "field 'rbFa'", RadioButton.class);
    target.rgTabBar = Utils.findRequiredViewAsType(source, R.id.rg_tab_bar, "field 'rgTabBar'", RadioGroup.class);
    target.lyBu = Utils.findRequiredViewAsType(source, R.id.ly_bu, "field 'lyBu'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HelpPromoteActivity target = this.target;
    // A second unbind throws instead of failing silently on already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as spent, even if a later step fails.
    this.target = null;

    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.goodsDetail = null;
    target.rbProduct = null;
    target.rbTug = null;
    target.rbFa = null;
    target.rgTabBar = null;
    target.lyBu = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class's hold on the activity, so the view no
    // longer keeps it reachable.
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
  }
}

/*
 * Connects AdvertingListActivity's annotated fields and click handler to the views in its layout,
 * and can undo that later. The constructor looks up each id under the given root view, stores the
 * views in the target's fields, and routes clicks on fanhui_goods and bt_credit to onViewClicked
 * through debouncing listeners. unbind nulls the fields and detaches those listeners.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.Button;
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

public class AdvertingListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AdvertingListActivity target;

  /**
   * Kept so unbind can remove the click listener from the fanhui_goods view.
   */
  private View view7f08018b;

  /**
   * Kept so unbind can remove the click listener from the bt_credit view.
   */
  private View view7f080092;

  public AdvertingListActivity_ViewBinding(AdvertingListActivity target) {
    // Searches the activity's whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public AdvertingListActivity_ViewBinding(final AdvertingListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view raises an error, and the text given here names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view7f08018b = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another one, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields have no click handler, so each is looked up and cast in one step.
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.rbShenhe = Utils.findRequiredViewAsType(source, R.id.rb_shenhe, "field 'rbShenhe'", RadioButton.class);
    target.rbWeiTong = Utils.findRequiredViewAsType(source, R.id.rb_wei_tong, "field 'rbWeiTong'", RadioButton.class);
    target.rbWeifabu = Utils.findRequiredViewAsType(source, R.id.rb_weifabu, "field 'rbWeifabu'", RadioButton.class);
    target.rbYifabu = Utils.findRequiredViewAsType(source, R.id.rb_yifabu, "field 'rbYifabu'", RadioButton.class);
    target.rgTabBar = Utils.findRequiredViewAsType(source, R.id.rg_tab_bar, "field 'rgTabBar'", RadioGroup.class);
    target.lyBu = Utils.findRequiredViewAsType(source, R.id.ly_bu, "field 'lyBu'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_credit, "field 'btCredit' and method 'onViewClicked'");
    target.btCredit = Utils.castView(view, R.id.bt_credit, "field 'btCredit'", Button.class);
    view7f080092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvertingListActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.goodsDetail = null;
    target.rbShenhe = null;
    target.rbWeiTong = null;
    target.rbWeifabu = null;
    target.rbYifabu = null;
    target.rgTabBar = null;
    target.lyBu = null;
    target.viewPager = null;
    target.btCredit = null;

    // The listeners are removed so the views no longer hold the target after unbinding.
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
    view7f080092.setOnClickListener(null);
    view7f080092 = null;
  }
}

/*
 * Binds AdvertisiogBalanceActivity's fields to views in its layout, looked up by id, and sends
 * clicks on the back, recharge and refund views to onViewClicked. The constructor finds and casts
 * each view and attaches a debouncing click listener to the clickable ones. unbind clears the
 * activity's fields and those listeners, and throws if called a second time.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class AdvertisiogBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks bindings already cleared.
   */
  private AdvertisiogBalanceActivity target;

  /**
   * Each clickable view is kept so that unbind can detach its listener.
   */
  private View fanhuiGoodsView;
  private View btChongzhiView;
  private View btTuikuanView;

  public AdvertisiogBalanceActivity_ViewBinding(AdvertisiogBalanceActivity target) {
    // Looks views up from the window's decor view, so this needs the activity's content view
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  public AdvertisiogBalanceActivity_ViewBinding(final AdvertisiogBalanceActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws right away if the id is missing from the layout, naming the field
    // and method that need it.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    fanhuiGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three plain fields are only found and cast, and get no listener.
    target.tvGuize = Utils.findRequiredViewAsType(source, R.id.tv_guize, "field 'tvGuize'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.tvYuer = Utils.findRequiredViewAsType(source, R.id.tv_yuer, "field 'tvYuer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_chongzhi, "field 'btChongzhi' and method 'onViewClicked'");
    target.btChongzhi = Utils.castView(view, R.id.bt_chongzhi, "field 'btChongzhi'", Button.class);
    btChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refund view's clicks reach onViewClicked, which has no case for this id.
    view = Utils.findRequiredView(source, R.id.bt_tuikuan, "field 'btTuikuan' and method 'onViewClicked'");
    target.btTuikuan = Utils.castView(view, R.id.bt_tuikuan, "field 'btTuikuan'", Button.class);
    btTuikuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvertisiogBalanceActivity target = this.target;
    // Guards against clearing twice; the target is read into a local first so that the field can
    // be nulled before the views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.tvGuize = null;
    target.goodsDetail = null;
    target.tvYuer = null;
    target.btChongzhi = null;
    target.btTuikuan = null;

    // Detaching the listeners breaks the views' references back to the activity through the
    // anonymous listener classes.
    fanhuiGoodsView.setOnClickListener(null);
    fanhuiGoodsView = null;
    btChongzhiView.setOnClickListener(null);
    btChongzhiView = null;
    btTuikuanView.setOnClickListener(null);
    btTuikuanView = null;
  }
}

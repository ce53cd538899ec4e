/*
 * Binds AdvertisingPriceActivity's fields to views in its layout, looked up by id, and sends
 * clicks on four of them to onViewClicked. The constructor finds each view, casts it to its
 * field's type, and for clickable ones keeps the view and attaches a debouncing listener. unbind
 * clears the activity's fields and detaches those listeners, and may run only once.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class AdvertisingPriceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private AdvertisingPriceActivity target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  private View fanhuiGoodsView;
  private View btPriceView;
  private View tvSumbitView;
  private View lyChooseCityView;

  public AdvertisingPriceActivity_ViewBinding(AdvertisingPriceActivity target) {
    // With no root given, the search starts at the window's decor view, so the content view must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AdvertisingPriceActivity_ViewBinding(final AdvertisingPriceActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when the id is not in the layout, so a missing view
    // fails at bind time and not at first use; the message names the field and method affected.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    fanhuiGoodsView = view;
    // DebouncingOnClickListener drops repeat clicks that come too fast, and passes the rest to
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.etTouJia = Utils.findRequiredViewAsType(source, R.id.et_tou_jia, "field 'etTouJia'", EditText.class);
    target.tvBorder = Utils.findRequiredViewAsType(source, R.id.tv_border, "field 'tvBorder'", TextView.class);
    // btPrice gets a click listener like the others, but onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.bt_price, "field 'btPrice' and method 'onViewClicked'");
    target.btPrice = Utils.castView(view, R.id.bt_price, "field 'btPrice'", Button.class);
    btPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onViewClicked'");
    target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    tvSumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_choose_city, "field 'ly_choose_city' and method 'onViewClicked'");
    target.ly_choose_city = Utils.castView(view, R.id.ly_choose_city, "field 'ly_choose_city'", LinearLayout.class);
    lyChooseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvertisingPriceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.goodsDetail = null;
    target.etTouJia = null;
    target.tvBorder = null;
    target.btPrice = null;
    target.etPrice = null;
    target.tvCity = null;
    target.tvSumbit = null;
    target.ly_choose_city = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    fanhuiGoodsView.setOnClickListener(null);
    fanhuiGoodsView = null;
    btPriceView.setOnClickListener(null);
    btPriceView = null;
    tvSumbitView.setOnClickListener(null);
    tvSumbitView = null;
    lyChooseCityView.setOnClickListener(null);
    lyChooseCityView = null;
  }
}

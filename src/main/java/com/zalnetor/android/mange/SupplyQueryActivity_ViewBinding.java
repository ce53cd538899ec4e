// Generated code from Butter Knife. Do not modify!
package com.zalnetor.android.mange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SupplyQueryActivity's views to its fields and sends every click of the bound buttons to
 * its one onViewClicked, which has to tell them apart by the view passed in.
 */
public class SupplyQueryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private SupplyQueryActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener.
   */
  private View view7f0a0262;

  private View view7f0a0263;

  private View view7f0a01a8;

  private View view7f0a0264;

  private View view7f0a0268;

  private View view7f0a0138;

  @UiThread
  public SupplyQueryActivity_ViewBinding(SupplyQueryActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyQueryActivity_ViewBinding(final SupplyQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is not found or the view has
    // another type; the quoted text names the field in that message.
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'myGridView'", ListViewForScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.fanhuiGoods = Utils.findRequiredViewAsType(source, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    // The view is found once, cast into the field and also held in view7f0a0262 for unbind; the
    // quoted text names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message' and method 'onViewClicked'");
    target.tv_send_message = Utils.castView(view, R.id.tv_send_message, "field 'tv_send_message'", TextView.class);
    view7f0a0262 = view;
    // DebouncingOnClickListener drops a second click that comes before the first has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_buy, "field 'tv_send_buy' and method 'onViewClicked'");
    target.tv_send_buy = Utils.castView(view, R.id.tv_send_buy, "field 'tv_send_buy'", TextView.class);
    view7f0a0263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The SmartRefreshLayout field is bound to the view whose id is scrollView; the cast fails if
    // that view is another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jilu, "field 'tv_jilu' and method 'onViewClicked'");
    target.tv_jilu = Utils.castView(view, R.id.tv_jilu, "field 'tv_jilu'", TextView.class);
    view7f0a01a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chu_message, "field 'tv_chu_message' and method 'onViewClicked'");
    target.tv_chu_message = Utils.castView(view, R.id.tv_chu_message, "field 'tv_chu_message'", TextView.class);
    view7f0a0264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_fankui = Utils.findRequiredViewAsType(source, R.id.tv_fankui, "field 'tv_fankui'", TextView.class);
    target.lyBottom = Utils.findRequiredViewAsType(source, R.id.ly_bottom, "field 'lyBottom'", LinearLayout.class);
    target.ly_show = Utils.findRequiredViewAsType(source, R.id.ly_show, "field 'ly_show'", RelativeLayout.class);
    target.ly_phone = Utils.findRequiredViewAsType(source, R.id.ly_phone, "field 'ly_phone'", LinearLayout.class);
    target.listview_message = Utils.findRequiredViewAsType(source, R.id.listview_message, "field 'listview_message'", ListViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_message, "field 'tv_look_message' and method 'onViewClicked'");
    target.tv_look_message = Utils.castView(view, R.id.tv_look_message, "field 'tv_look_message'", TextView.class);
    view7f0a0268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    // ly_enter has no field; it is bound only for its click and reached afterwards only through
    // view7f0a0138.
    view = Utils.findRequiredView(source, R.id.ly_enter, "method 'onViewClicked'");
    view7f0a0138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the check above catches any later call.
    this.target = null;

    // Every bound field is nulled, so the activity holds no views after unbinding and code running
    // later must not use them.
    target.myGridView = null;
    target.tvName = null;
    target.fanhuiGoods = null;
    target.tv_time = null;
    target.tv_login = null;
    target.tv_send_message = null;
    target.tv_send_buy = null;
    target.mRefreshLayout = null;
    target.tv_jilu = null;
    target.tv_chu_message = null;
    target.tv_fankui = null;
    target.lyBottom = null;
    target.ly_show = null;
    target.ly_phone = null;
    target.listview_message = null;
    target.tv_look_message = null;
    target.goodsDetail = null;

    // Listeners are removed first so the views stop referring to the target, then the references
    // are dropped.
    view7f0a0262.setOnClickListener(null);
    view7f0a0262 = null;
    view7f0a0263.setOnClickListener(null);
    view7f0a0263 = null;
    view7f0a01a8.setOnClickListener(null);
    view7f0a01a8 = null;
    view7f0a0264.setOnClickListener(null);
    view7f0a0264 = null;
    view7f0a0268.setOnClickListener(null);
    view7f0a0268 = null;
    view7f0a0138.setOnClickListener(null);
    view7f0a0138 = null;
  }
}

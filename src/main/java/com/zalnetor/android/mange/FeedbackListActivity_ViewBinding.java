/*
 * Connects the bound fields of FeedbackListActivity to views in its layout and sends clicks on
 * ly_enter and tv_jilu to onViewClicked. The constructor looks up each required view by id,
 * failing with the quoted field name if the view is missing or has the wrong type, and attaches
 * debounced click listeners. unbind undoes this by nulling the fields and removing the listeners,
 * and it can succeed only once.
 */
package com.zalnetor.android.mange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedbackListActivity_ViewBinding implements Unbinder {
  private FeedbackListActivity target;

  /**
   * Holds the ly_enter view so that unbind can remove its click listener.
   */
  private View view7f080321;

  /**
   * Holds the tv_jilu view so that unbind can remove its click listener.
   */
  private View view7f080612;

  @UiThread
  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does before it binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_enter, "field 'ly_enter' and method 'onViewClicked'");
    target.ly_enter = Utils.castView(view, R.id.ly_enter, "field 'ly_enter'", LinearLayout.class);
    view7f080321 = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a double tap
    // cannot close the screen or open the submit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jilu, "field 'tv_jilu' and method 'onViewClicked'");
    target.tv_jilu = Utils.castView(view, R.id.tv_jilu, "field 'tv_jilu'", TextView.class);
    view7f080612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fanhuiGoods = Utils.findRequiredViewAsType(source, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.lyBottom = Utils.findRequiredViewAsType(source, R.id.ly_bottom, "field 'lyBottom'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackListActivity target = this.target;
    // Because target is cleared first, a second unbind fails here instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ly_enter = null;
    target.tv_jilu = null;
    target.fanhuiGoods = null;
    target.goodsDetail = null;
    target.lyBottom = null;
    target.listView = null;
    target.mRefreshLayout = null;

    view7f080321.setOnClickListener(null);
    view7f080321 = null;
    view7f080612.setOnClickListener(null);
    view7f080612 = null;
  }
}

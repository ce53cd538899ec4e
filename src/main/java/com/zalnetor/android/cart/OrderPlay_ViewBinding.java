/*
 * Binds the view fields of an OrderPlay to views looked up by id under one root view, and routes
 * clicks on five of them to the target's single onViewClicked handler. The constructor does all
 * lookups and listener setup at once, so the layout must already contain every id. unbind reverses
 * this: it nulls the target's fields and removes the five click listeners, and it can run only
 * once per binding.
 */
package com.zalnetor.android.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;

public class OrderPlay_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as cleared.
   */
  private OrderPlay target;

  /**
   * The five clickable views are kept here so unbind can still detach their listeners after the
   * target's fields have been nulled.
   */
  private View imgChoose1View;
  private View imgChooseView;
  private View lyGoZhifuView;
  private View lyWeixView;
  private View tvGoPlayView;

  public OrderPlay_ViewBinding(OrderPlay target) {
    // Uses the window's decor view as the search root, so the content layout has to be in place
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPlay_ViewBinding(final OrderPlay target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted description is used only in that error message.
    target.listViewForScrollView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listViewForScrollView'", ListViewForScrollView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_chong_zhi = Utils.findRequiredViewAsType(source, R.id.tv_chong_zhi, "field 'tv_chong_zhi'", TextView.class);
    target.tv_yuer = Utils.findRequiredViewAsType(source, R.id.tv_yuer, "field 'tv_yuer'", TextView.class);
    target.tv_zhifu1 = Utils.findRequiredViewAsType(source, R.id.tv_zhifu1, "field 'tv_zhifu1'", TextView.class);
    target.tv_yue1 = Utils.findRequiredViewAsType(source, R.id.tv_yue1, "field 'tv_yue1'", TextView.class);
    target.tv_price_dai = Utils.findRequiredViewAsType(source, R.id.tv_price_dai, "field 'tv_price_dai'", TextView.class);
    // Lookup and cast are separate steps here because the same view is both stored in a field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.img_choose1, "field 'img_choose1' and method 'onViewClicked'");
    target.img_choose1 = Utils.castView(view, R.id.img_choose1, "field 'img_choose1'", ImageView.class);
    imgChoose1View = view;
    // All five listeners call the same handler, so onViewClicked must tell the views apart from
    // clickedView, for example by its id. The debouncing base class ignores further clicks until
    // its posted reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose, "field 'img_choose' and method 'onViewClicked'");
    target.img_choose = Utils.castView(view, R.id.img_choose, "field 'img_choose'", ImageView.class);
    imgChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_go_zhifu, "field 'ly_go_zhifu' and method 'onViewClicked'");
    target.ly_go_zhifu = Utils.castView(view, R.id.ly_go_zhifu, "field 'ly_go_zhifu'", LinearLayout.class);
    lyGoZhifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_weix, "field 'ly_weix' and method 'onViewClicked'");
    target.ly_weix = Utils.castView(view, R.id.ly_weix, "field 'ly_weix'", LinearLayout.class);
    lyWeixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two choice images get no listener; only their containing layouts and the other image
    // views above react to clicks.
    target.img_zhifu_choose = Utils.findRequiredViewAsType(source, R.id.img_zhifu_choose, "field 'img_zhifu_choose'", ImageView.class);
    target.img_wei_choose = Utils.findRequiredViewAsType(source, R.id.img_wei_choose, "field 'img_wei_choose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_play, "field 'tv_go_play' and method 'onViewClicked'");
    target.tv_go_play = Utils.castView(view, R.id.tv_go_play, "field 'tv_go_play'", TextView.class);
    tvGoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.ly_credit_show = Utils.findRequiredViewAsType(source, R.id.ly_credit_show, "field 'ly_credit_show'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderPlay target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call sees the binding as done even though the steps below still
    // run.
    this.target = null;

    target.listViewForScrollView = null;
    target.tv_order = null;
    target.tv_price = null;
    target.tv_chong_zhi = null;
    target.tv_yuer = null;
    target.tv_zhifu1 = null;
    target.tv_yue1 = null;
    target.tv_price_dai = null;
    target.img_choose1 = null;
    target.img_choose = null;
    target.ly_go_zhifu = null;
    target.ly_weix = null;
    target.img_zhifu_choose = null;
    target.img_wei_choose = null;
    target.tv_go_play = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.ly_credit_show = null;

    // The anonymous listeners capture target, so removing them drops the views' references to it.
    imgChoose1View.setOnClickListener(null);
    imgChoose1View = null;
    imgChooseView.setOnClickListener(null);
    imgChooseView = null;
    lyGoZhifuView.setOnClickListener(null);
    lyGoZhifuView = null;
    lyWeixView.setOnClickListener(null);
    lyWeixView = null;
    tvGoPlayView.setOnClickListener(null);
    tvGoPlayView = null;
  }
}

/*
 * Wires ChatXiao's annotated fields to views looked up by id and sends clicks on the back arrow to
 * onViewClicked. It must be built after setContentView, because each required lookup fails when
 * its id is missing from the layout. unbind reverses all of this once.
 */
package com.zalnetor.android.ui.kefu;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatXiao_ViewBinding implements Unbinder {
  private ChatXiao target;

  /**
   * Kept so that unbind can detach the click listener from this same view.
   */
  private View view7f08018c;

  public ChatXiao_ViewBinding(ChatXiao target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChatXiao_ViewBinding(final ChatXiao target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fanhui_index, "field 'fanhuiIndex' and method 'onViewClicked'");
    target.fanhuiIndex = Utils.castView(view, R.id.fanhui_index, "field 'fanhuiIndex'", ImageView.class);
    view7f08018c = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatXiao target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiIndex = null;
    target.goodsDetail = null;
    target.listView = null;
    target.mRefreshLayout = null;

    view7f08018c.setOnClickListener(null);
    view7f08018c = null;
  }
}

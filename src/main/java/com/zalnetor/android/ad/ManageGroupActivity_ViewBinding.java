/*
 * Connects ManageGroupActivity's fields to the views of its layout and routes four of those views'
 * clicks to its onViewClicked. The constructor looks up each required view by id, casts it to the
 * field's type, and for the clickable ones attaches a debouncing listener while also storing the
 * view in a private field. unbind reverses this once: it clears the target's fields and detaches
 * those listeners. The one-argument constructor searches the window's decor view, so the layout
 * must already be set by then.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManageGroupActivity_ViewBinding implements Unbinder {
  private ManageGroupActivity target;

  /**
   * These four fields keep the clickable views so unbind can detach their listeners after the
   * target's own fields are cleared.
   */
  private View view7f08018b;

  private View view7f0805c8;

  private View view7f0800e3;

  private View view7f08057f;

  public ManageGroupActivity_ViewBinding(ManageGroupActivity target) {
    // Uses the activity window's decor view as the root of all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ManageGroupActivity_ViewBinding(final ManageGroupActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view7f08018b = view;
    // The debouncing listener drops a click that closely follows another, then forwards the view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call and are not kept by the
    // binding.
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view7f0805c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view7f0800e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view7f08057f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lyAddress = Utils.findRequiredViewAsType(source, R.id.ly_address, "field 'lyAddress'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    ManageGroupActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer refers to these views.
    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.tvDelete = null;
    target.goodsDetail = null;
    target.listView = null;
    target.mRefreshLayout = null;
    target.btnSave = null;
    target.tvAddress = null;
    target.lyAddress = null;
    target.etName = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer
    // back to the activity.
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
    view7f0805c8.setOnClickListener(null);
    view7f0805c8 = null;
    view7f0800e3.setOnClickListener(null);
    view7f0800e3 = null;
    view7f08057f.setOnClickListener(null);
    view7f08057f = null;
  }
}

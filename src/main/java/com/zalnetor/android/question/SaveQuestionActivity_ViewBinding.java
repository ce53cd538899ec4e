/*
 * Connects SaveQuestionActivity's annotated fields to views from its layout and routes clicks on
 * the back arrow and submit button to onViewClicked. The constructor looks up each required view,
 * and unbind reverses it by clearing the fields and detaching the two click listeners.
 */
package com.zalnetor.android.question;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyGridView;

public class SaveQuestionActivity_ViewBinding implements Unbinder {
  private SaveQuestionActivity target;

  /**
   * Back arrow view, kept so unbind can remove its listener.
   */
  private View view7f08018b;

  /**
   * Submit button view, kept for the same reason.
   */
  private View view7f0800be;

  public SaveQuestionActivity_ViewBinding(SaveQuestionActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the view is missing, naming the field in its message.
   */
  public SaveQuestionActivity_ViewBinding(final SaveQuestionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view7f08018b = view;
    // DebouncingOnClickListener drops a rapid second tap before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.btEdit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'btEdit'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.myGridView1 = Utils.findRequiredViewAsType(source, R.id.myGridView1, "field 'myGridView1'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.bt_sumbit, "field 'btSumbit' and method 'onViewClicked'");
    target.btSumbit = Utils.castView(view, R.id.bt_sumbit, "field 'btSumbit'", Button.class);
    view7f0800be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SaveQuestionActivity target = this.target;
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.btEdit = null;
    target.goodsDetail = null;
    target.etContent = null;
    target.myGridView1 = null;
    target.btSumbit = null;

    // Detaching the listeners stops them from keeping the activity reachable after unbind.
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
    view7f0800be.setOnClickListener(null);
    view7f0800be = null;
  }
}

/*
 * Wires Chat's fields to views by id. Five clickable views (back arrow, tv_hulei, the text field,
 * the image button and the send button) all call the one onViewClicked, which must tell them apart
 * by view id. Each clickable view is kept in its own field, so unbind can remove exactly the
 * listeners it set. The remaining fields are bound without listeners.
 */
package com.zalnetor.android.ui.kefu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class Chat_ViewBinding implements Unbinder {
  private Chat target;

  /**
   * Each of these five fields pairs with one listener set in the constructor and removed in
   * unbind.
   */
  private View view7f08018c;

  private View view7f08060a;

  private View view7f080172;

  private View view7f08023f;

  private View view7f0800b7;

  public Chat_ViewBinding(Chat target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when its id is missing, so Chat's layout must contain every one of
   * these ids before binding.
   */
  public Chat_ViewBinding(final Chat target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fanhui_index, "field 'fanhuiIndex' and method 'onViewClicked'");
    target.fanhuiIndex = Utils.castView(view, R.id.fanhui_index, "field 'fanhuiIndex'", ImageView.class);
    view7f08018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hulei, "field 'tvHulei' and method 'onViewClicked'");
    target.tvHulei = Utils.castView(view, R.id.tv_hulei, "field 'tvHulei'", TextView.class);
    view7f08060a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    // The text field also has a click listener, so a tap on the input reaches onViewClicked like
    // any button.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onViewClicked'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    view7f080172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send, "field 'imgSend' and method 'onViewClicked'");
    target.imgSend = Utils.castView(view, R.id.img_send, "field 'imgSend'", ImageView.class);
    view7f08023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // The refresh view is bound through the RefreshLayout interface type, unlike ChatXiao, which
    // binds the concrete layout class.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mRefreshLayout'", RefreshLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'onViewClicked'");
    target.bt_send = Utils.castView(view, R.id.bt_send, "field 'bt_send'", Button.class);
    view7f0800b7 = view;
    // The send button goes through the same debounced route, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Chat target = this.target;
    // Guards against a second unbind call after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first so that Chat no longer holds the views; the listener removal below
    // uses only this binder's own references.
    target.fanhuiIndex = null;
    target.tvHulei = null;
    target.goodsDetail = null;
    target.etContent = null;
    target.imgSend = null;
    target.list = null;
    target.mRefreshLayout = null;
    target.tvName = null;
    target.bt_send = null;

    // Detaches every click listener so that none of the views can call back into Chat after
    // unbinding.
    view7f08018c.setOnClickListener(null);
    view7f08018c = null;
    view7f08060a.setOnClickListener(null);
    view7f08060a = null;
    view7f080172.setOnClickListener(null);
    view7f080172 = null;
    view7f08023f.setOnClickListener(null);
    view7f08023f = null;
    view7f0800b7.setOnClickListener(null);
    view7f0800b7 = null;
  }
}

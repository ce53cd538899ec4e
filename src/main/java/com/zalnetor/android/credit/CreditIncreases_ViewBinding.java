/*
 * Connects CreditIncreases to its layout. It finds the four required views in the source view,
 * stores them in the activity's fields, and routes taps on the back arrow and the submit button to
 * onViewClicked through debouncing listeners. unbind undoes all of this and may run only once.
 */
package com.zalnetor.android.credit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class CreditIncreases_ViewBinding implements Unbinder {
  private CreditIncreases target;

  private View fanhuiGoodsView;
  private View btSubmitView;

  public CreditIncreases_ViewBinding(CreditIncreases activity) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(activity, activity.getWindow().getDecorView());
  }

  public CreditIncreases_ViewBinding(final CreditIncreases target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    fanhuiGoodsView = view;
    // The debouncing listener ignores a tap that follows too closely on an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreditIncreases target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.etInput = null;
    target.etContent = null;
    target.btSubmit = null;

    // Listeners are detached so the views no longer call back into the activity.
    fanhuiGoodsView.setOnClickListener(null);
    fanhuiGoodsView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}

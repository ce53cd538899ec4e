/*
 * Connects AddBankCard's views to its field and click handler. It finds bt_getcode, the back view
 * and the submit button under the given root, stores the button in the activity, and routes all
 * three clicks to onViewClicked. Each view is kept so unbind can detach its listener and drop the
 * activity reference.
 */
package com.zalnetor.android.user;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class AddBankCard_ViewBinding implements Unbinder {
  private AddBankCard target;

  private View viewBtGetcode;

  private View viewFanhuiGoods;

  private View viewBtSumbit;

  @UiThread
  public AddBankCard_ViewBinding(AddBankCard target) {
    // Uses the window's decor view as the root, so the views must already be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCard_ViewBinding(final AddBankCard target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.bt_getcode, "field 'bt_getcode' and method 'onViewClicked'");
    target.bt_getcode = Utils.castView(view, R.id.bt_getcode, "field 'bt_getcode'", Button.class);
    viewBtGetcode = view;
    // DebouncingOnClickListener ignores further clicks until the pending one has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "method 'onViewClicked'");
    viewFanhuiGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sumbit, "method 'onViewClicked'");
    viewBtSumbit = view;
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
    AddBankCard target = this.target;
    // Unbinding twice throws instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_getcode = null;

    viewBtGetcode.setOnClickListener(null);
    viewBtGetcode = null;
    viewFanhuiGoods.setOnClickListener(null);
    viewFanhuiGoods = null;
    viewBtSumbit.setOnClickListener(null);
    viewBtSumbit = null;
  }
}

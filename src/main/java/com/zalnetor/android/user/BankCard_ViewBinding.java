/*
 * Connects BankCard's layout to its fields and click handler. It assigns the refresh layout, the
 * back icon, the two panels and the three text views, and sends clicks on the back icon and
 * img_card to onViewClicked. The two clickable views are kept so unbind can remove their
 * listeners, and unbind also nulls every bound field and the activity reference.
 */
package com.zalnetor.android.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BankCard_ViewBinding implements Unbinder {
  private BankCard target;

  private View viewFanhuiGoods;

  private View viewImgCard;

  @UiThread
  public BankCard_ViewBinding(BankCard target) {
    // Uses the activity's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCard_ViewBinding(final BankCard target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given type,
    // naming the field in its message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhui_goods' and method 'onViewClicked'");
    target.fanhui_goods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhui_goods'", ImageView.class);
    viewFanhuiGoods = view;
    // Debounced, so a second click that comes before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ly_add = Utils.findRequiredViewAsType(source, R.id.ly_add, "field 'ly_add'", LinearLayout.class);
    target.ly_get_card = Utils.findRequiredViewAsType(source, R.id.ly_get_card, "field 'ly_get_card'", LinearLayout.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    // img_card is only a click target, so no field holds it.
    view = Utils.findRequiredView(source, R.id.img_card, "method 'onViewClicked'");
    viewImgCard = view;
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
    BankCard target = this.target;
    // A second unbind throws rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.fanhui_goods = null;
    target.ly_add = null;
    target.ly_get_card = null;
    target.tv_bank = null;
    target.tv_name = null;
    target.tv_card = null;

    viewFanhuiGoods.setOnClickListener(null);
    viewFanhuiGoods = null;
    viewImgCard.setOnClickListener(null);
    viewImgCard = null;
  }
}

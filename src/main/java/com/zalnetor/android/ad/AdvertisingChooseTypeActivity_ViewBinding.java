/*
 * Looks up ten views under a root view, stores each in the matching field of an
 * AdvertisingChooseTypeActivity, and gives seven of them a click listener that calls the
 * activity's onViewClicked. Each view that gets a listener is also kept in a field here, because
 * unbind first sets the activity's fields to null and then needs these views to remove the
 * listeners. The constructor must run after the activity's layout is in place, and unbind may run
 * only once per binding.
 */
package com.zalnetor.android.ad;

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

import com.zalnetor.android.R;

public class AdvertisingChooseTypeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null means the bindings are already cleared.
   */
  private AdvertisingChooseTypeActivity target;

  /**
   * This field and the six after it keep only the views that were given a click listener; tvFabu,
   * goodsDetail and img1 get none, so no field keeps them.
   */
  private View view2131231115;

  private View view2131232250;

  private View view2131231910;

  private View view2131231462;

  private View view2131231464;

  private View view2131231465;

  private View view2131231466;

  @UiThread
  public AdvertisingChooseTypeActivity_ViewBinding(AdvertisingChooseTypeActivity target) {
    // Uses the window's decor view as the root, so the activity must have set its content view
    // first, or the lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisingChooseTypeActivity_ViewBinding(final AdvertisingChooseTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming this field and method if the layout has no view with this id;
    // the description string exists only for that message.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    // Checks the found view's type, so a layout element that is not an ImageView fails here
    // instead of at first use.
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view2131231115 = view;
    // The debouncing listener drops a repeat click that comes before the first one is handled, so
    // a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, and the activity tells them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // Looked up only for the field, with no listener.
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_guize, "field 'tvGuize' and method 'onViewClicked'");
    target.tvGuize = Utils.castView(view, R.id.tv_guize, "field 'tvGuize'", TextView.class);
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_other, "field 'rlOther' and method 'onViewClicked'");
    target.rlOther = Utils.castView(view, R.id.rl_other, "field 'rlOther'", RelativeLayout.class);
    view2131231910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_1, "field 'ly1' and method 'onViewClicked'");
    target.ly1 = Utils.castView(view, R.id.ly_1, "field 'ly1'", LinearLayout.class);
    view2131231462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_2, "field 'ly2' and method 'onViewClicked'");
    target.ly2 = Utils.castView(view, R.id.ly_2, "field 'ly2'", LinearLayout.class);
    view2131231464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_3, "field 'ly3' and method 'onViewClicked'");
    target.ly3 = Utils.castView(view, R.id.ly_3, "field 'ly3'", LinearLayout.class);
    view2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_4, "field 'ly4' and method 'onViewClicked'");
    target.ly4 = Utils.castView(view, R.id.ly_4, "field 'ly4'", LinearLayout.class);
    view2131231466 = view;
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
    AdvertisingChooseTypeActivity target = this.target;
    // A second unbind on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.tvGuize = null;
    target.goodsDetail = null;
    target.img1 = null;
    target.rlOther = null;
    target.ly1 = null;
    target.ly2 = null;
    target.ly3 = null;
    target.ly4 = null;

    // The activity's fields are already null, so listeners are removed through the views kept
    // here, and the anonymous listeners that capture the activity are released.
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
    view2131231910.setOnClickListener(null);
    view2131231910 = null;
    view2131231462.setOnClickListener(null);
    view2131231462 = null;
    view2131231464.setOnClickListener(null);
    view2131231464 = null;
    view2131231465.setOnClickListener(null);
    view2131231465 = null;
    view2131231466.setOnClickListener(null);
    view2131231466 = null;
  }
}

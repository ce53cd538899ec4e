/*
 * Wires MyQuestionAnserActivity's fields and click handler to its layout through ButterKnife. The
 * constructor looks up each required view by id and assigns it to the activity's package-visible
 * field. It hooks fanhui_goods and tv_guize to the same onViewClicked method, which tells them
 * apart by view id. unbind clears every field, detaches both listeners, and throws if it is called
 * a second time.
 */
package com.zalnetor.android.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class MyQuestionAnserActivity_ViewBinding implements Unbinder {
  private MyQuestionAnserActivity target;

  /**
   * Holds the fanhui_goods view so that unbind can detach its listener; view7f0805fa does the same
   * for tv_guize.
   */
  private View view7f08018b;

  private View view7f0805fa;

  public MyQuestionAnserActivity_ViewBinding(MyQuestionAnserActivity target) {
    // Takes the decor view as the search root, so setContentView must run before binding, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public MyQuestionAnserActivity_ViewBinding(final MyQuestionAnserActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view7f08018b = view;
    // The debouncing listener ignores rapid repeated taps before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    // Looked up as a plain view first, so the same reference serves both the field cast and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.tv_guize, "field 'tvGuize' and method 'onViewClicked'");
    target.tvGuize = Utils.castView(view, R.id.tv_guize, "field 'tvGuize'", TextView.class);
    view7f0805fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.lyTitle = Utils.findRequiredViewAsType(source, R.id.ly_title, "field 'lyTitle'", LinearLayout.class);
    target.rbTiwen = Utils.findRequiredViewAsType(source, R.id.rb_tiwen, "field 'rbTiwen'", RadioButton.class);
    target.rbWen = Utils.findRequiredViewAsType(source, R.id.rb_wen, "field 'rbWen'", RadioButton.class);
    target.rbPin = Utils.findRequiredViewAsType(source, R.id.rb_pin, "field 'rbPin'", RadioButton.class);
    target.rgTabBar = Utils.findRequiredViewAsType(source, R.id.rg_tab_bar, "field 'rgTabBar'", RadioGroup.class);
    // Every id in this constructor is required, so a layout missing any of them makes binding
    // throw.
    target.vpager = Utils.findRequiredViewAsType(source, R.id.vpager, "field 'vpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyQuestionAnserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.tvGuize = null;
    target.goodsDetail = null;
    target.lyTitle = null;
    target.rbTiwen = null;
    target.rbWen = null;
    target.rbPin = null;
    target.rgTabBar = null;
    target.vpager = null;

    // Listeners are detached after the fields are nulled, which works because the views are also
    // held in these separate fields.
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
    view7f0805fa.setOnClickListener(null);
    view7f0805fa = null;
  }
}

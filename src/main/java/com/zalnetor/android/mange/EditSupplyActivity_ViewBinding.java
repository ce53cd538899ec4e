// Generated code from Butter Knife. Do not modify!
package com.zalnetor.android.mange;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.zalnetor.android.lsiView.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills an EditSupplyActivity's view fields from a root view and routes the clicks of seven views
 * to its onViewClicked; unbind undoes both and works only once per binding.
 */
public class EditSupplyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private EditSupplyActivity target;

  /**
   * Each of these seven fields keeps one view that received a click listener, so unbind can remove
   * that listener again.
   */
  private View view7f0a0186;

  private View view7f0a0189;

  private View view7f0a0163;

  private View view7f0a018c;

  private View view7f0a018d;

  private View view7f0a0192;

  private View view7f0a0138;

  @UiThread
  public EditSupplyActivity_ViewBinding(EditSupplyActivity target) {
    // Binds against the window's decor view, so the content view must already be set; otherwise
    // the required lookups below fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSupplyActivity_ViewBinding(final EditSupplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.fanhuiGoods = Utils.findRequiredViewAsType(source, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    // Found once, then cast to the field's type and also kept for unbind, because this view both
    // fills a field and takes a click.
    view = Utils.findRequiredView(source, R.id.tv_selector_area, "field 'tv_selector_area' and method 'onViewClicked'");
    target.tv_selector_area = Utils.castView(view, R.id.tv_selector_area, "field 'tv_selector_area'", TextView.class);
    view7f0a0186 = view;
    // Butter Knife's debouncing listeners share one enabled flag, so a quick second tap on any of
    // these views is dropped until the first click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views call the same onViewClicked, which has to tell them apart by
        // the view it is passed.
        target.onViewClicked(p0);
      }
    });
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvPingzhong = Utils.findRequiredViewAsType(source, R.id.tv_pingzhong, "field 'tvPingzhong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_pin, "field 'rlChoosePin' and method 'onViewClicked'");
    target.rlChoosePin = Utils.castView(view, R.id.rl_choose_pin, "field 'rlChoosePin'", RelativeLayout.class);
    view7f0a0189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    target.myGridView1 = Utils.findRequiredViewAsType(source, R.id.myGridView1, "field 'myGridView1'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onViewClicked'");
    target.btSure = Utils.castView(view, R.id.bt_sure, "field 'btSure'", Button.class);
    view7f0a0163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at tv_phone must be a MyEditText, or the cast check throws while binding.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tvQuery' and method 'onViewClicked'");
    target.tvQuery = Utils.castView(view, R.id.tv_query, "field 'tvQuery'", TextView.class);
    view7f0a018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_query_phone, "field 'tvQueryPhone' and method 'onViewClicked'");
    target.tvQueryPhone = Utils.castView(view, R.id.tv_query_phone, "field 'tvQueryPhone'", TextView.class);
    view7f0a018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_detailInfo = Utils.findRequiredViewAsType(source, R.id.et_detailInfo, "field 'et_detailInfo'", EditText.class);
    target.gridTags = Utils.findRequiredViewAsType(source, R.id.grid_tags, "field 'gridTags'", MyGridView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    // This view and ly_enter only take a click; no field of the activity refers to them.
    view = Utils.findRequiredView(source, R.id.bt_xiajia, "method 'onViewClicked'");
    view7f0a0192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_enter, "method 'onViewClicked'");
    view7f0a0138 = view;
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
    EditSupplyActivity target = this.target;
    // Guards against unbinding twice, since the fields below would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any code reading them later gets
    // null instead of a view.
    target.fanhuiGoods = null;
    target.tv_selector_area = null;
    target.goodsDetail = null;
    target.tvName = null;
    target.tvRegister = null;
    target.tvPingzhong = null;
    target.rlChoosePin = null;
    target.etTitle = null;
    target.etContent = null;
    target.myGridView = null;
    target.myGridView1 = null;
    target.btSure = null;
    target.tvPhone = null;
    target.tvQuery = null;
    target.tvQueryPhone = null;
    target.et_detailInfo = null;
    target.gridTags = null;
    target.tv2 = null;
    target.llTags = null;

    // Each listener captures target, so it is cleared here to stop the views from still reaching
    // the activity after unbind.
    view7f0a0186.setOnClickListener(null);
    view7f0a0186 = null;
    view7f0a0189.setOnClickListener(null);
    view7f0a0189 = null;
    view7f0a0163.setOnClickListener(null);
    view7f0a0163 = null;
    view7f0a018c.setOnClickListener(null);
    view7f0a018c = null;
    view7f0a018d.setOnClickListener(null);
    view7f0a018d = null;
    view7f0a0192.setOnClickListener(null);
    view7f0a0192 = null;
    view7f0a0138.setOnClickListener(null);
    view7f0a0138 = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.zalnetor.android.question;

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
 * Finds the views of ReleaseQuestionActivity by id, stores them in the activity's fields, and
 * sends clicks on four of them to onViewClicked. unbind undoes both.
 */
public class ReleaseQuestionActivity_ViewBinding implements Unbinder {
  private ReleaseQuestionActivity target;

  /**
   * Kept only so unbind can remove the click listener from fanhui_goods.
   */
  private View view7f0a00f6;

  /**
   * Kept for unbinding the click listener on ly_choose_gui.
   */
  private View view7f0a024d;

  /**
   * Kept for unbinding the click listener on bt_sumbit.
   */
  private View view7f0a012b;

  /**
   * Kept for unbinding the click listener on tv_choose, which has no field of its own.
   */
  private View view7f0a015e;

  @UiThread
  public ReleaseQuestionActivity_ViewBinding(ReleaseQuestionActivity target) {
    // Binds against the window's decor view, so it must run after setContentView; otherwise the
    // required views are not found and binding throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseQuestionActivity_ViewBinding(final ReleaseQuestionActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view7f0a00f6 = view;
    // A debouncing listener ignores a second tap that arrives before the first one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast to their field type.
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    target.myGridView1 = Utils.findRequiredViewAsType(source, R.id.myGridView1, "field 'myGridView1'", MyGridView.class);
    target.btEdit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'btEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_choose_gui, "field 'lyChooseGui' and method 'onViewClicked'");
    target.lyChooseGui = Utils.castView(view, R.id.ly_choose_gui, "field 'lyChooseGui'", LinearLayout.class);
    view7f0a024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShan = Utils.findRequiredViewAsType(source, R.id.tv_shan, "field 'tvShan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sumbit, "field 'btSumbit' and method 'onViewClicked'");
    target.btSumbit = Utils.castView(view, R.id.bt_sumbit, "field 'btSumbit'", Button.class);
    view7f0a012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.lyBuy = Utils.findRequiredViewAsType(source, R.id.ly_buy, "field 'lyBuy'", LinearLayout.class);
    // tv_choose is bound only for its click, so no field of the activity is set here.
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onViewClicked'");
    view7f0a015e = view;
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
    ReleaseQuestionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.fanhuiGoods = null;
    target.goodsDetail = null;
    target.etContent = null;
    target.myGridView = null;
    target.myGridView1 = null;
    target.btEdit = null;
    target.lyChooseGui = null;
    target.tvShan = null;
    target.btSumbit = null;
    target.tvFabu = null;
    target.lyBuy = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    view7f0a00f6.setOnClickListener(null);
    view7f0a00f6 = null;
    view7f0a024d.setOnClickListener(null);
    view7f0a024d = null;
    view7f0a012b.setOnClickListener(null);
    view7f0a012b = null;
    view7f0a015e.setOnClickListener(null);
    view7f0a015e = null;
  }
}

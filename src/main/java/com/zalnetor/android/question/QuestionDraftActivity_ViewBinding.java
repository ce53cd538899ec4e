/*
 * Binds the back button and list view of a QuestionDraftActivity, routes back-button clicks to
 * onViewClicked, and undoes both in unbind.
 */
package com.zalnetor.android.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class QuestionDraftActivity_ViewBinding implements Unbinder {
  private QuestionDraftActivity target;

  private View fanhuiGoodsView;

  public QuestionDraftActivity_ViewBinding(QuestionDraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both lookups are required: a missing id or wrong view type aborts binding with an error naming
   * the field.
   */
  public QuestionDraftActivity_ViewBinding(final QuestionDraftActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    fanhuiGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    QuestionDraftActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.listView = null;

    // Removes the listener that captures the activity before dropping the view reference.
    fanhuiGoodsView.setOnClickListener(null);
    fanhuiGoodsView = null;
  }
}

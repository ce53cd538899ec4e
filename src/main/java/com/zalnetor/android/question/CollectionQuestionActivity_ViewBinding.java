/*
 * Connects CollectionQuestionActivity's annotated fields and click handler to the views of its
 * layout through ButterKnife. The constructor finds each required view by id, casts it and stores
 * it in the activity, and routes fanhui_goods clicks to onViewClicked. unbind reverses all of this
 * and may run only once.
 */
package com.zalnetor.android.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CollectionQuestionActivity_ViewBinding implements Unbinder {
  private CollectionQuestionActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view7f08018b;

  public CollectionQuestionActivity_ViewBinding(CollectionQuestionActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionQuestionActivity_ViewBinding(final CollectionQuestionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, if the id is not present in the layout.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view7f08018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.btEdit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'btEdit'", TextView.class);
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.lvListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lvListView'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mRefreshLayout'", RefreshLayout.class);
    target.tv_list_number = Utils.findRequiredViewAsType(source, R.id.tv_list_number, "field 'tv_list_number'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionQuestionActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.btEdit = null;
    target.goodsDetail = null;
    target.lvListView = null;
    target.mRefreshLayout = null;
    target.tv_list_number = null;

    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
  }
}

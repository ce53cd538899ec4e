/*
 * Connects the annotated fields of AdPreviewActivity to views in a layout and routes clicks on
 * seven views to its onViewClicked. The constructor finds each id in the source view, checks its
 * type and stores it in the activity's field. Five of the clickable views are also fields, while
 * ly_enter and ly_call1 get only a listener. Each clickable view is kept in a private field so
 * unbind can later detach its listener. unbind works once: it clears the target, nulls every view
 * field and removes every listener, and a second call throws.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AdPreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private AdPreviewActivity target;

  /**
   * Views that hold click listeners, kept only so unbind can remove those listeners.
   */
  private View sumbitClickView;
  private View llBodaClickView;
  private View lyCallClickView;
  private View tvBodaClickView;
  private View tvWangdianClickView;
  private View lyEnterClickView;
  private View lyCall1ClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; onCreate calls setContentView before ButterKnife.bind.
   */
  public AdPreviewActivity_ViewBinding(AdPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdPreviewActivity_ViewBinding(final AdPreviewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout lacking any of these views fails at bind time rather than later.
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etLiu = Utils.findRequiredViewAsType(source, R.id.et_liu, "field 'etLiu'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
    // A view that is both a field and a click target is found once, cast for the field and reused
    // for the listener; the description names both so a lookup failure mentions each.
    view = Utils.findRequiredView(source, R.id.bt_sumbit, "field 'btSumbit' and method 'onViewClicked'");
    target.btSumbit = Utils.castView(view, R.id.bt_sumbit, "field 'btSumbit'", Button.class);
    sumbitClickView = view;
    // DebouncingOnClickListener suppresses taps that follow too quickly, so a fast double tap on
    // submit reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_boda, "field 'llBoda' and method 'onViewClicked'");
    target.llBoda = Utils.castView(view, R.id.ll_boda, "field 'llBoda'", LinearLayout.class);
    llBodaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_call, "field 'lyCall' and method 'onViewClicked'");
    target.lyCall = Utils.castView(view, R.id.ly_call, "field 'lyCall'", LinearLayout.class);
    lyCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvGroup = Utils.findRequiredViewAsType(source, R.id.lv_group, "field 'lvGroup'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_boda, "field 'tvBoda' and method 'onViewClicked'");
    target.tvBoda = Utils.castView(view, R.id.tv_boda, "field 'tvBoda'", TextView.class);
    tvBodaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wangdian, "field 'tvWangdian' and method 'onViewClicked'");
    target.tvWangdian = Utils.castView(view, R.id.tv_wangdian, "field 'tvWangdian'", TextView.class);
    tvWangdianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
    target.ll_empty_group = Utils.findRequiredViewAsType(source, R.id.ll_empty_group, "field 'll_empty_group'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.ly_xians = Utils.findRequiredViewAsType(source, R.id.ly_xians, "field 'ly_xians'", LinearLayout.class);
    target.ly_wangdian = Utils.findRequiredViewAsType(source, R.id.ly_wangdian, "field 'ly_wangdian'", LinearLayout.class);
    target.tv_wangd = Utils.findRequiredViewAsType(source, R.id.tv_wangd, "field 'tv_wangd'", TextView.class);
    target.tv_fabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tv_fabu'", TextView.class);
    // ly_enter and ly_call1 have no field, so they are looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.ly_enter, "method 'onViewClicked'");
    lyEnterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_call1, "method 'onViewClicked'");
    lyCall1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdPreviewActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of touching fields
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPicture = null;
    target.etName = null;
    target.etPhone = null;
    target.etLiu = null;
    target.listView = null;
    target.btSumbit = null;
    target.llBoda = null;
    target.lyCall = null;
    target.lvGroup = null;
    target.tvBoda = null;
    target.tvWangdian = null;
    target.ll_show = null;
    target.ll_empty_group = null;
    target.ll_all = null;
    target.mRefreshLayout = null;
    target.ly_xians = null;
    target.ly_wangdian = null;
    target.tv_wangd = null;
    target.tv_fabu = null;

    // Removing the listeners stops these views from calling into the activity, and then the
    // references are dropped.
    sumbitClickView.setOnClickListener(null);
    sumbitClickView = null;
    llBodaClickView.setOnClickListener(null);
    llBodaClickView = null;
    lyCallClickView.setOnClickListener(null);
    lyCallClickView = null;
    tvBodaClickView.setOnClickListener(null);
    tvBodaClickView = null;
    tvWangdianClickView.setOnClickListener(null);
    tvWangdianClickView = null;
    lyEnterClickView.setOnClickListener(null);
    lyEnterClickView = null;
    lyCall1ClickView.setOnClickListener(null);
    lyCall1ClickView = null;
  }
}

/*
 * Binds QuestionMoreActivity's view fields from a root view and routes clicks on five views,
 * img_fanghui, img_guanzhu, img_share, ly_send and ly_add, to one onViewClicked through debouncing
 * listeners. The other seven fields are only looked up and cast, including the custom list and
 * grid views and the refresh layout. Each lookup is required, so a missing id or wrong type fails
 * at bind time. unbind clears all twelve fields and detaches the five listeners, and may run only
 * once.
 */
package com.zalnetor.android.question;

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
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyGridView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class QuestionMoreActivity_ViewBinding implements Unbinder {
  private QuestionMoreActivity target;

  /**
   * Each clickable view is stored in its own field so unbind can remove its listener after the
   * activity's references are gone.
   */
  private View imgFanghuiClickView;

  private View imgGuanzhuClickView;

  private View imgShareClickView;

  private View lySendClickView;

  private View lyAddClickView;

  /**
   * Searches under the window's decor view, so the activity's layout must be set before binding or
   * the required lookups fail.
   */
  @UiThread
  public QuestionMoreActivity_ViewBinding(QuestionMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionMoreActivity_ViewBinding(final QuestionMoreActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is found once, then cast for the field and
    // given the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.img_fanghui, "field 'imgFanghui' and method 'onViewClicked'");
    target.imgFanghui = Utils.castView(view, R.id.img_fanghui, "field 'imgFanghui'", ImageView.class);
    imgFanghuiClickView = view;
    // Every clickable view forwards to the same onViewClicked, which receives the clicked view and
    // must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_guanzhu, "field 'imgGuanzhu' and method 'onViewClicked'");
    target.imgGuanzhu = Utils.castView(view, R.id.img_guanzhu, "field 'imgGuanzhu'", ImageView.class);
    imgGuanzhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWenTi = Utils.findRequiredViewAsType(source, R.id.tv_wen_ti, "field 'tvWenTi'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListViewForScrollView.class);
    // The layout with id scrollView is bound as the refresh layout, so that view must implement
    // RefreshLayout or the cast fails here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_send, "field 'lySend' and method 'onViewClicked'");
    target.lySend = Utils.castView(view, R.id.ly_send, "field 'lySend'", LinearLayout.class);
    lySendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_add, "field 'lyAdd' and method 'onViewClicked'");
    target.lyAdd = Utils.castView(view, R.id.ly_add, "field 'lyAdd'", LinearLayout.class);
    lyAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining plain fields get no listener, so unbind only needs to null them.
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", MyGridView.class);
    target.tvShan = Utils.findRequiredViewAsType(source, R.id.tv_shan, "field 'tvShan'", TextView.class);
    target.tvHuida = Utils.findRequiredViewAsType(source, R.id.tv_huida, "field 'tvHuida'", TextView.class);
    target.tvShouc = Utils.findRequiredViewAsType(source, R.id.tv_shouc, "field 'tvShouc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionMoreActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared on the local copy of target, since this.target was already set to
    // null above.
    target.imgFanghui = null;
    target.imgGuanzhu = null;
    target.imgShare = null;
    target.tvWenTi = null;
    target.listView = null;
    target.mRefreshLayout = null;
    target.lySend = null;
    target.lyAdd = null;
    target.gvPic = null;
    target.tvShan = null;
    target.tvHuida = null;
    target.tvShouc = null;

    // Removing each listener drops the anonymous listener, which holds the activity as target.
    imgFanghuiClickView.setOnClickListener(null);
    imgFanghuiClickView = null;
    imgGuanzhuClickView.setOnClickListener(null);
    imgGuanzhuClickView = null;
    imgShareClickView.setOnClickListener(null);
    imgShareClickView = null;
    lySendClickView.setOnClickListener(null);
    lySendClickView = null;
    lyAddClickView.setOnClickListener(null);
    lyAddClickView = null;
  }
}

/*
 * Connects a QuestionDetailActivity to the views in its window and later disconnects it. The
 * constructor looks up each view by id under a root view and stores it in a field of the activity.
 * For the thirteen views that also take clicks, it attaches a debounced listener that forwards to
 * the activity's single onViewClicked method, and keeps that view in a private field of its own.
 * unbind reverses all of it: it clears the activity's view fields, removes every stored listener
 * and drops the target, so a binding can be cleared only once.
 */
package com.zalnetor.android.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.CircleImageView;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.util.LollipopFixedWebView;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private QuestionDetailActivity target;

  /**
   * This field and the twelve view fields below it exist only so unbind can remove the click
   * listener attached here; the activity never sees them.
   */
  private View fanghuiView;

  private View guanzhuView;

  private View shareView;

  private View shanJinView;

  private View lookQueView;

  private View lyGuanzhuView;

  private View lyDaShanView;

  private View jubaoView;

  private View lyZanView;

  private View pingluView;

  private View editView;

  private View lyDian1View;

  private View rvDianView;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole window;
   * setContentView must already have run or the required lookups fail.
   */
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id, or a view of another type, aborts the constructor with
   * an error whose text is the quoted description naming the field and method.
   */
  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    View view;
    // The untyped view is fetched first and cast separately because the same object is also kept
    // for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.img_fanghui, "field 'imgFanghui' and method 'onViewClicked'");
    target.imgFanghui = Utils.castView(view, R.id.img_fanghui, "field 'imgFanghui'", ImageView.class);
    fanghuiView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click's
    // reset has run on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same handler, so the activity must tell them apart by
        // p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_guanzhu, "field 'imgGuanzhu' and method 'onViewClicked'");
    target.imgGuanzhu = Utils.castView(view, R.id.img_guanzhu, "field 'imgGuanzhu'", ImageView.class);
    guanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step; nothing is kept here
    // because there is no listener to remove later.
    target.tvWenTi = Utils.findRequiredViewAsType(source, R.id.tv_wen_ti, "field 'tvWenTi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shan_jin, "field 'tvShanJin' and method 'onViewClicked'");
    target.tvShanJin = Utils.castView(view, R.id.tv_shan_jin, "field 'tvShanJin'", TextView.class);
    shanJinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_que, "field 'tvLookQue' and method 'onViewClicked'");
    target.tvLookQue = Utils.castView(view, R.id.tv_look_que, "field 'tvLookQue'", TextView.class);
    lookQueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'imgCircle'", CircleImageView.class);
    target.lyVip = Utils.findRequiredViewAsType(source, R.id.ly_vip, "field 'lyVip'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_guanzhu, "field 'lyGuanzhu' and method 'onViewClicked'");
    target.lyGuanzhu = Utils.castView(view, R.id.ly_guanzhu, "field 'lyGuanzhu'", LinearLayout.class);
    lyGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
    target.tvZanNumer = Utils.findRequiredViewAsType(source, R.id.tv_zan_numer, "field 'tvZanNumer'", TextView.class);
    target.tvDaShan = Utils.findRequiredViewAsType(source, R.id.tv_da_shan, "field 'tvDaShan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_da_shan, "field 'lyDaShan' and method 'onViewClicked'");
    target.lyDaShan = Utils.castView(view, R.id.ly_da_shan, "field 'lyDaShan'", LinearLayout.class);
    lyDaShanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jubao, "field 'tvJubao' and method 'onViewClicked'");
    target.tvJubao = Utils.castView(view, R.id.tv_jubao, "field 'tvJubao'", TextView.class);
    jubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHavaPing = Utils.findRequiredViewAsType(source, R.id.tv_hava_ping, "field 'tvHavaPing'", TextView.class);
    target.lvPinglun = Utils.findRequiredViewAsType(source, R.id.lv_pinglun, "field 'lvPinglun'", ListViewForScrollView.class);
    // The view with id ly_dian_zan must be an ImageView in the layout, otherwise this cast fails.
    target.lyDianZan = Utils.findRequiredViewAsType(source, R.id.ly_dian_zan, "field 'lyDianZan'", ImageView.class);
    target.tvDianZanNumer = Utils.findRequiredViewAsType(source, R.id.tv_dian_zan_numer, "field 'tvDianZanNumer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_zan, "field 'lyZan' and method 'onViewClicked'");
    target.lyZan = Utils.castView(view, R.id.ly_zan, "field 'lyZan'", LinearLayout.class);
    lyZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pinglu, "field 'tvPinglu' and method 'onViewClicked'");
    target.tvPinglu = Utils.castView(view, R.id.tv_pinglu, "field 'tvPinglu'", TextView.class);
    pingluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_is_guan = Utils.findRequiredViewAsType(source, R.id.tv_is_guan, "field 'tv_is_guan'", TextView.class);
    target.img_jia = Utils.findRequiredViewAsType(source, R.id.img_jia, "field 'img_jia'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", MyGridView.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    target.lyShowQuestion = Utils.findRequiredViewAsType(source, R.id.ly_show_question, "field 'lyShowQuestion'", LinearLayout.class);
    target.rlShowPinlu = Utils.findRequiredViewAsType(source, R.id.rl_show_pinlu, "field 'rlShowPinlu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The web view is only stored on the activity; no listener is attached, so unbind just nulls
    // the field.
    target.goods_detail_content = Utils.findRequiredViewAsType(source, R.id.goods_detail_content, "field 'goods_detail_content'", LollipopFixedWebView.class);
    // ly_dian1 and rv_dian are bound only for clicks: no activity field receives them, which is
    // why the description names only the method.
    view = Utils.findRequiredView(source, R.id.ly_dian1, "method 'onViewClicked'");
    lyDian1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_dian, "method 'onViewClicked'");
    rvDianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding; after it the activity's view fields are null and the
   * listed views no longer forward clicks.
   */
  @Override
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from referring to views it no longer shows; any later
    // use of them in the activity gets a NullPointerException.
    target.imgFanghui = null;
    target.imgGuanzhu = null;
    target.imgShare = null;
    target.tvWenTi = null;
    target.tvShanJin = null;
    target.tvLookQue = null;
    target.imgCircle = null;
    target.lyVip = null;
    target.tvName = null;
    target.tvLevel = null;
    target.lyGuanzhu = null;
    target.tvContent = null;
    target.imgZan = null;
    target.tvZanNumer = null;
    target.tvDaShan = null;
    target.lyDaShan = null;
    target.tvJubao = null;
    target.tvHavaPing = null;
    target.lvPinglun = null;
    target.lyDianZan = null;
    target.tvDianZanNumer = null;
    target.lyZan = null;
    target.tvPinglu = null;
    target.tv_is_guan = null;
    target.img_jia = null;
    target.tvTime = null;
    target.gvPic = null;
    target.myGridView = null;
    target.lyShowQuestion = null;
    target.rlShowPinlu = null;
    target.tv_edit = null;
    target.goods_detail_content = null;

    // The anonymous listeners capture target, so removing them lets these views stop referring to
    // the activity before the local references are dropped.
    fanghuiView.setOnClickListener(null);
    fanghuiView = null;
    guanzhuView.setOnClickListener(null);
    guanzhuView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shanJinView.setOnClickListener(null);
    shanJinView = null;
    lookQueView.setOnClickListener(null);
    lookQueView = null;
    lyGuanzhuView.setOnClickListener(null);
    lyGuanzhuView = null;
    lyDaShanView.setOnClickListener(null);
    lyDaShanView = null;
    jubaoView.setOnClickListener(null);
    jubaoView = null;
    lyZanView.setOnClickListener(null);
    lyZanView = null;
    pingluView.setOnClickListener(null);
    pingluView = null;
    editView.setOnClickListener(null);
    editView = null;
    lyDian1View.setOnClickListener(null);
    lyDian1View = null;
    rvDianView.setOnClickListener(null);
    rvDianView = null;
  }
}

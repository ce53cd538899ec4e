/*
 * Fills sixteen view fields of HelpPromoteContentActivity and routes clicks on five of them, from
 * ly_enter, bt_tui, tv_xieyi, tv_play and tv_delete, into the single onViewClicked method, which
 * must tell them apart by view id. Each clickable view is also kept in its own field, so unbind
 * can detach its listener later. unbind nulls every field and listener and throws if it is called
 * a second time.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyGridView;

public class HelpPromoteContentActivity_ViewBinding implements Unbinder {
  private HelpPromoteContentActivity target;

  /**
   * Holds the ly_enter view, so its click listener can be removed in unbind.
   */
  private View view7f080321;

  /**
   * Holds the bt_tui view for listener removal.
   */
  private View view7f0800c4;

  /**
   * Holds the tv_xieyi view for listener removal.
   */
  private View view7f0806f2;

  /**
   * Holds the tv_play view for listener removal.
   */
  private View view7f080677;

  /**
   * Holds the tv_delete view for listener removal.
   */
  private View view7f0805c8;

  public HelpPromoteContentActivity_ViewBinding(HelpPromoteContentActivity target) {
    // Uses the decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public HelpPromoteContentActivity_ViewBinding(final HelpPromoteContentActivity target,
      View source) {
    this.target = target;

    View view;
    // Clickable views are looked up untyped first, then cast, so one View reference serves for the
    // field, the stored copy and the listener.
    view = Utils.findRequiredView(source, R.id.ly_enter, "field 'lyEnter' and method 'onViewClicked'");
    target.lyEnter = Utils.castView(view, R.id.ly_enter, "field 'lyEnter'", LinearLayout.class);
    view7f080321 = view;
    // Every listener captures the same final target, so all five clicks land in one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that take no click are found and cast in one step; a missing id or a wrong type fails
    // with a message naming the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_tui, "field 'btTui' and method 'onViewClicked'");
    target.btTui = Utils.castView(view, R.id.bt_tui, "field 'btTui'", TextView.class);
    view7f0800c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.lyBottom = Utils.findRequiredViewAsType(source, R.id.ly_bottom, "field 'lyBottom'", LinearLayout.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Cast to the project's MyGridView type, which the layout must declare for this id.
    target.myGridView1 = Utils.findRequiredViewAsType(source, R.id.myGridView1, "field 'myGridView1'", MyGridView.class);
    target.myGridView2 = Utils.findRequiredViewAsType(source, R.id.myGridView2, "field 'myGridView2'", MyGridView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    view7f0806f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tvPlay' and method 'onViewClicked'");
    target.tvPlay = Utils.castView(view, R.id.tv_play, "field 'tvPlay'", TextView.class);
    view7f080677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view7f0805c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field names here must match the activity's own fields exactly, underscores included.
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpPromoteContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any further unbind call throw.
    this.target = null;

    target.lyEnter = null;
    target.tvName = null;
    target.btTui = null;
    target.goodsDetail = null;
    target.lyBottom = null;
    target.imgPic = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.myGridView1 = null;
    target.myGridView2 = null;
    target.etNumber = null;
    target.tvXieyi = null;
    target.tvPlay = null;
    target.tvDelete = null;
    target.tv_number = null;
    target.tv_time = null;

    // Each stored clickable view loses its listener and its reference, so nothing keeps the
    // activity reachable through these views.
    view7f080321.setOnClickListener(null);
    view7f080321 = null;
    view7f0800c4.setOnClickListener(null);
    view7f0800c4 = null;
    view7f0806f2.setOnClickListener(null);
    view7f0806f2 = null;
    view7f080677.setOnClickListener(null);
    view7f080677 = null;
    view7f0805c8.setOnClickListener(null);
    view7f0805c8 = null;
  }
}

/*
 * Connects FarmersBeanActivity's annotated fields and its onViewClicked handler to the views under
 * a root. The constructor finds each id, casts it to the field's type and stores it on the target.
 * For clickable ids it also keeps the view here and attaches a DebouncingOnClickListener that
 * forwards to target.onViewClicked. unbind reverses this by nulling the target's fields, removing
 * every stored listener and dropping the stored views. The target is held only from construction
 * until unbind, so unbind works once.
 */
package com.zalnetor.android.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lijiankun24.shadowlayout.ShadowLayout;
import com.zalnetor.android.R;

public class FarmersBeanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects this and throws.
   */
  private FarmersBeanActivity target;

  /**
   * Click views are kept apart from the target's fields so unbind can remove their listeners,
   * including rl_detail's, which has no field.
   */
  private View lyReturnClickView;
  private View tvGuizClickView;
  private View slSupplyClickView;
  private View slReleaseClickView;
  private View slQuestionClickView;
  private View slRedWenClickView;
  private View slYanClickView;
  private View rlDetailClickView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * as onCreate does before binding.
   */
  public FarmersBeanActivity_ViewBinding(FarmersBeanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FarmersBeanActivity_ViewBinding(final FarmersBeanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ly_return, "field 'lyReturn' and method 'onViewClicked'");
    // castView throws with the given description if the found view is not a LinearLayout.
    target.lyReturn = Utils.castView(view, R.id.ly_return, "field 'lyReturn'", LinearLayout.class);
    lyReturnClickView = view;
    // A debounced listener ignores a click that comes right after another one, before the main
    // thread has run again. A fast double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guiz, "field 'tvGuiz' and method 'onViewClicked'");
    target.tvGuiz = Utils.castView(view, R.id.tv_guiz, "field 'tvGuiz'", TextView.class);
    tvGuizClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are found and cast in one call and are not stored in this
    // object.
    target.tvDou = Utils.findRequiredViewAsType(source, R.id.tv_dou, "field 'tvDou'", TextView.class);
    target.imgDou = Utils.findRequiredViewAsType(source, R.id.img_dou, "field 'imgDou'", ImageView.class);
    target.imgHead1 = Utils.findRequiredViewAsType(source, R.id.img_head_1, "field 'imgHead1'", ImageView.class);
    target.lyText = Utils.findRequiredViewAsType(source, R.id.ly_text, "field 'lyText'", LinearLayout.class);
    target.slNew = Utils.findRequiredViewAsType(source, R.id.sl_new, "field 'slNew'", ShadowLayout.class);
    target.imgHead2 = Utils.findRequiredViewAsType(source, R.id.img_head_2, "field 'imgHead2'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sl_supply, "field 'slSupply' and method 'onViewClicked'");
    target.slSupply = Utils.castView(view, R.id.sl_supply, "field 'slSupply'", ShadowLayout.class);
    slSupplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead3 = Utils.findRequiredViewAsType(source, R.id.img_head_3, "field 'imgHead3'", ImageView.class);
    target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_number_1, "field 'tvNumber1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sl_release, "field 'slRelease' and method 'onViewClicked'");
    target.slRelease = Utils.castView(view, R.id.sl_release, "field 'slRelease'", ShadowLayout.class);
    slReleaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead4 = Utils.findRequiredViewAsType(source, R.id.img_head_4, "field 'imgHead4'", ImageView.class);
    target.tvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_number_3, "field 'tvNumber3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sl_question, "field 'slQuestion' and method 'onViewClicked'");
    target.slQuestion = Utils.castView(view, R.id.sl_question, "field 'slQuestion'", ShadowLayout.class);
    slQuestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead5 = Utils.findRequiredViewAsType(source, R.id.img_head_5, "field 'imgHead5'", ImageView.class);
    target.tvNumber5 = Utils.findRequiredViewAsType(source, R.id.tv_number_5, "field 'tvNumber5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sl_red_wen, "field 'slRedWen' and method 'onViewClicked'");
    target.slRedWen = Utils.castView(view, R.id.sl_red_wen, "field 'slRedWen'", ShadowLayout.class);
    slRedWenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead6 = Utils.findRequiredViewAsType(source, R.id.img_head_6, "field 'imgHead6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sl_yan, "field 'slYan' and method 'onViewClicked'");
    target.slYan = Utils.castView(view, R.id.sl_yan, "field 'slYan'", ShadowLayout.class);
    slYanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_detail must exist in the layout, but only its click is bound. No target field is set, so
    // unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.rl_detail, "method 'onViewClicked'");
    rlDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared before the target's own fields are nulled.
    FarmersBeanActivity target = this.target;
    // A repeated unbind throws here, before it touches any field or listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code in the activity must not use them
    // once unbound.
    target.lyReturn = null;
    target.tvGuiz = null;
    target.tvDou = null;
    target.imgDou = null;
    target.imgHead1 = null;
    target.lyText = null;
    target.slNew = null;
    target.imgHead2 = null;
    target.tvNumber = null;
    target.slSupply = null;
    target.imgHead3 = null;
    target.tvNumber1 = null;
    target.slRelease = null;
    target.imgHead4 = null;
    target.tvNumber3 = null;
    target.slQuestion = null;
    target.imgHead5 = null;
    target.tvNumber5 = null;
    target.slRedWen = null;
    target.imgHead6 = null;
    target.slYan = null;

    // Each listener holds the target, so removing them stops late clicks from calling
    // onViewClicked on an unbound activity.
    lyReturnClickView.setOnClickListener(null);
    lyReturnClickView = null;
    tvGuizClickView.setOnClickListener(null);
    tvGuizClickView = null;
    slSupplyClickView.setOnClickListener(null);
    slSupplyClickView = null;
    slReleaseClickView.setOnClickListener(null);
    slReleaseClickView = null;
    slQuestionClickView.setOnClickListener(null);
    slQuestionClickView = null;
    slRedWenClickView.setOnClickListener(null);
    slRedWenClickView = null;
    slYanClickView.setOnClickListener(null);
    slYanClickView = null;
    rlDetailClickView.setOnClickListener(null);
    rlDetailClickView = null;
  }
}

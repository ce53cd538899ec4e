// Generated code from Butter Knife. Do not modify!
package com.zalnetor.android.ui.user;

import android.view.View;
import android.widget.Button;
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
import com.zalnetor.android.lsiView.ObservableScrollView1;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a UserFragment to the views of its inflated layout. The constructor looks up each view
 * by id, stores it in the fragment's fields and routes twenty clickable views to the fragment's
 * single onViewClicked handler, and unbind reverses both steps.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, which treats null
   * here as the sign of a second call.
   */
  private UserFragment target;

  /**
   * Each view7f0a… field holds one clickable view so that unbind can detach its listener. There is
   * one such field per setOnClickListener call in the constructor, and unbind sets each back to
   * null.
   */
  private View view7f0a037d;

  private View view7f0a0382;

  private View view7f0a0386;

  private View view7f0a0387;

  private View view7f0a0391;

  private View view7f0a0392;

  private View view7f0a0393;

  private View view7f0a01d8;

  private View view7f0a0394;

  private View view7f0a0395;

  private View view7f0a01ce;

  private View view7f0a0396;

  private View view7f0a0397;

  private View view7f0a0398;

  private View view7f0a0399;

  private View view7f0a039a;

  private View view7f0a039b;

  private View view7f0a039c;

  private View view7f0a039d;

  private View view7f0a039e;

  /**
   * Must run on the main thread after the fragment's layout has been inflated into source. Every
   * lookup below is a required one and throws when its id is missing from that hierarchy.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // A scratch holder reused for each clickable view, so the view can be cast, stored in its
    // view7f0a… field and given a listener.
    View view;
    // Finds the id under source and casts the view to the given class. The quoted text only names
    // the field in the error raised when the view is missing or has another type.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_shopame = Utils.findRequiredViewAsType(source, R.id.tv_shopame, "field 'tv_shopame'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_border = Utils.findRequiredViewAsType(source, R.id.tv_border, "field 'tv_border'", TextView.class);
    target.tv_status_bar = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'tv_status_bar'", TextView.class);
    // Uses the untyped lookup because the same view serves both as a field and as a click source.
    // The description names both uses, so a failure points at either one.
    view = Utils.findRequiredView(source, R.id.rl_member, "field 'rl_member' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout. If the layout switches to another
    // view type, binding fails here instead of later inside the fragment.
    target.rl_member = Utils.castView(view, R.id.rl_member, "field 'rl_member'", RelativeLayout.class);
    // Kept on the binding rather than read back from the fragment, so unbind can still reach it
    // after it has nulled rl_member.
    view7f0a037d = view;
    // The debouncing listener drops a click that follows another before the main thread has moved
    // on, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method and passes itself, so onViewClicked has to
        // tell the views apart by the view it receives. A new clickable view needs matching
        // handling there.
        target.onViewClicked(p0);
      }
    });
    target.ly_set_show = Utils.findRequiredViewAsType(source, R.id.ly_set_show, "field 'ly_set_show'", LinearLayout.class);
    target.ly_user_xinxi = Utils.findRequiredViewAsType(source, R.id.ly_user_xinxi, "field 'ly_user_xinxi'", LinearLayout.class);
    target.circleHeadImageView1 = Utils.findRequiredViewAsType(source, R.id.circleHeadImageView1, "field 'circleHeadImageView1'", ImageView.class);
    target.tv_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // tv_setting is bound as an ImageView, not a TextView. The layout element with this id must be
    // an ImageView, or castView fails.
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_cope, "field 'bt_cope' and method 'onViewClicked'");
    target.bt_cope = Utils.castView(view, R.id.bt_cope, "field 'bt_cope'", Button.class);
    view7f0a0382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
    target.tv_outstandingAmount = Utils.findRequiredViewAsType(source, R.id.tv_outstandingAmount, "field 'tv_outstandingAmount'", TextView.class);
    target.tv_creditStatus = Utils.findRequiredViewAsType(source, R.id.tv_creditStatus, "field 'tv_creditStatus'", TextView.class);
    target.tv_finalRepaymentTime = Utils.findRequiredViewAsType(source, R.id.tv_finalRepaymentTime, "field 'tv_finalRepaymentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_kait, "field 'bt_kait' and method 'onViewClicked'");
    target.bt_kait = Utils.castView(view, R.id.bt_kait, "field 'bt_kait'", Button.class);
    view7f0a0386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_vip, "field 'bt_vip' and method 'onViewClicked'");
    target.bt_vip = Utils.castView(view, R.id.bt_vip, "field 'bt_vip'", Button.class);
    view7f0a0387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ly_changgui = Utils.findRequiredViewAsType(source, R.id.ly_changgui, "field 'ly_changgui'", LinearLayout.class);
    // The field is named tvFans while the id is tv_fans. Renaming either one means changing this
    // line too.
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tv_chong_price = Utils.findRequiredViewAsType(source, R.id.tv_chong_price, "field 'tv_chong_price'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.ly_xinxi_show = Utils.findRequiredViewAsType(source, R.id.ly_xinxi_show, "field 'ly_xinxi_show'", LinearLayout.class);
    target.ly_vip = Utils.findRequiredViewAsType(source, R.id.ly_vip, "field 'ly_vip'", LinearLayout.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_look = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tv_look'", TextView.class);
    target.tv_banerc_1 = Utils.findRequiredViewAsType(source, R.id.tv_banerc_1, "field 'tv_banerc_1'", TextView.class);
    target.tv_comingSoon = Utils.findRequiredViewAsType(source, R.id.tv_comingSoon, "field 'tv_comingSoon'", TextView.class);
    target.ly_zhg_show = Utils.findRequiredViewAsType(source, R.id.ly_zhg_show, "field 'ly_zhg_show'", LinearLayout.class);
    target.tv_zhang_name = Utils.findRequiredViewAsType(source, R.id.tv_zhang_name, "field 'tv_zhang_name'", TextView.class);
    // Bound with the app's own ObservableScrollView1 type, so the layout must use that class for
    // the cast to succeed.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView1.class);
    // From here on, views are bound only for clicks. The fragment has no field for them, so the
    // view7f0a… field is the only reference the binding keeps.
    view = Utils.findRequiredView(source, R.id.ly_zg_center, "method 'onViewClicked'");
    view7f0a0391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_my_shouc, "method 'onViewClicked'");
    view7f0a0392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_fensi, "method 'onViewClicked'");
    view7f0a0393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_address, "method 'onViewClicked'");
    view7f0a01d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_zuji, "method 'onViewClicked'");
    view7f0a0394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_my_vip, "method 'onViewClicked'");
    view7f0a0395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_credit, "method 'onViewClicked'");
    view7f0a01ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_my_user, "method 'onViewClicked'");
    view7f0a0396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_credit_pro, "method 'onViewClicked'");
    view7f0a0397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "method 'onViewClicked'");
    view7f0a0398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myCollection, "method 'onViewClicked'");
    view7f0a0399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_bank, "method 'onViewClicked'");
    view7f0a039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_member_ff, "method 'onViewClicked'");
    view7f0a039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_youhui, "method 'onViewClicked'");
    view7f0a039c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myRelease, "method 'onViewClicked'");
    view7f0a039d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last binding. The order of these lookups has no effect on behaviour, because each id is
    // found and wired independently.
    view = Utils.findRequiredView(source, R.id.ll_myFans, "method 'onViewClicked'");
    view7f0a039e = view;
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
    // Read into a local first so the field can be cleared at once; any later call then hits the
    // exception.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, so the fragment no longer holds views of a destroyed
    // layout. Code that reads these fields after unbind sees null.
    target.img_head = null;
    target.tv_shopame = null;
    target.tv_code = null;
    target.tv_border = null;
    target.tv_status_bar = null;
    target.rl_member = null;
    target.ly_set_show = null;
    target.ly_user_xinxi = null;
    target.circleHeadImageView1 = null;
    target.tv_name_1 = null;
    target.tv_name = null;
    target.tv_setting = null;
    target.bt_cope = null;
    target.tv_member = null;
    target.tv_outstandingAmount = null;
    target.tv_creditStatus = null;
    target.tv_finalRepaymentTime = null;
    target.bt_kait = null;
    target.bt_vip = null;
    target.ly_changgui = null;
    target.tvFans = null;
    target.tv_chong_price = null;
    target.tv_login = null;
    target.ly_xinxi_show = null;
    target.ly_vip = null;
    target.tv_balance = null;
    target.tv_look = null;
    target.tv_banerc_1 = null;
    target.tv_comingSoon = null;
    target.ly_zhg_show = null;
    target.tv_zhang_name = null;
    target.scrollView = null;

    // Each anonymous listener captured the fragment through the final constructor parameter, not
    // through this.target. A view that kept its listener would therefore keep the fragment
    // reachable and still forward clicks to it, so every listener is removed.
    view7f0a037d.setOnClickListener(null);
    view7f0a037d = null;
    view7f0a0382.setOnClickListener(null);
    view7f0a0382 = null;
    view7f0a0386.setOnClickListener(null);
    view7f0a0386 = null;
    view7f0a0387.setOnClickListener(null);
    view7f0a0387 = null;
    view7f0a0391.setOnClickListener(null);
    view7f0a0391 = null;
    view7f0a0392.setOnClickListener(null);
    view7f0a0392 = null;
    view7f0a0393.setOnClickListener(null);
    view7f0a0393 = null;
    view7f0a01d8.setOnClickListener(null);
    view7f0a01d8 = null;
    view7f0a0394.setOnClickListener(null);
    view7f0a0394 = null;
    view7f0a0395.setOnClickListener(null);
    view7f0a0395 = null;
    view7f0a01ce.setOnClickListener(null);
    view7f0a01ce = null;
    view7f0a0396.setOnClickListener(null);
    view7f0a0396 = null;
    view7f0a0397.setOnClickListener(null);
    view7f0a0397 = null;
    view7f0a0398.setOnClickListener(null);
    view7f0a0398 = null;
    view7f0a0399.setOnClickListener(null);
    view7f0a0399 = null;
    view7f0a039a.setOnClickListener(null);
    view7f0a039a = null;
    view7f0a039b.setOnClickListener(null);
    view7f0a039b = null;
    view7f0a039c.setOnClickListener(null);
    view7f0a039c = null;
    view7f0a039d.setOnClickListener(null);
    view7f0a039d = null;
    view7f0a039e.setOnClickListener(null);
    view7f0a039e = null;
  }
}

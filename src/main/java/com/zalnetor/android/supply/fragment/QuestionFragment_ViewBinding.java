/*
 * Wires QuestionFragment's view fields and click handler to an inflated layout: the constructor
 * looks up ly_1 to ly_4 and lv_listView in source, stores them in the fragment, and routes clicks
 * on the four layouts through DebouncingOnClickListener to onViewClicked. unbind reverses this by
 * clearing the fragment's fields and the click listeners, and it may run only once.
 */
package com.zalnetor.android.supply.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  /**
   * Kept only so unbind can remove the click listeners it set on these views.
   */
  private View ly1ClickView;
  private View ly2ClickView;
  private View ly3ClickView;
  private View ly4ClickView;

  @UiThread
  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is missing
    // from source, so a layout without ly_1 stops the bind at once.
    view = Utils.findRequiredView(source, R.id.ly_1, "field 'ly1' and method 'onViewClicked'");
    target.ly1 = Utils.castView(view, R.id.ly_1, "field 'ly1'", LinearLayout.class);
    ly1ClickView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one already being handled,
    // so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_2, "field 'ly2' and method 'onViewClicked'");
    target.ly2 = Utils.castView(view, R.id.ly_2, "field 'ly2'", LinearLayout.class);
    ly2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_3, "field 'ly3' and method 'onViewClicked'");
    target.ly3 = Utils.castView(view, R.id.ly_3, "field 'ly3'", LinearLayout.class);
    ly3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_4, "field 'ly4' and method 'onViewClicked'");
    target.ly4 = Utils.castView(view, R.id.ly_4, "field 'ly4'", LinearLayout.class);
    ly4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view only gets a field here; its item clicks are set by the fragment's setList.
    target.lvListView = Utils.findRequiredViewAsType(source, R.id.lv_listView, "field 'lvListView'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFragment target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly1 = null;
    target.ly2 = null;
    target.ly3 = null;
    target.ly4 = null;
    target.lvListView = null;

    // Listeners are removed so the views no longer reach the fragment through onViewClicked.
    ly1ClickView.setOnClickListener(null);
    ly1ClickView = null;
    ly2ClickView.setOnClickListener(null);
    ly2ClickView = null;
    ly3ClickView.setOnClickListener(null);
    ly3ClickView = null;
    ly4ClickView.setOnClickListener(null);
    ly4ClickView = null;
  }
}

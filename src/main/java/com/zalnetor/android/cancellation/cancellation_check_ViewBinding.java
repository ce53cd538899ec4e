/*
 * Looks up the four view fields of cancellation_check by id and assigns them, and unbind sets them
 * back to null. findRequiredViewAsType throws when a view is missing or has the wrong type.
 */
package com.zalnetor.android.cancellation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class cancellation_check_ViewBinding implements Unbinder {
  private cancellation_check target;

  public cancellation_check_ViewBinding(cancellation_check target) {
    // Searching from the window's decor view covers the whole content layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public cancellation_check_ViewBinding(cancellation_check target, View source) {
    this.target = target;

    target.btGetcode = Utils.findRequiredViewAsType(source, R.id.bt_getcode, "field 'btGetcode'", Button.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.btCancellation = Utils.findRequiredViewAsType(source, R.id.bt_cancellation, "field 'btCancellation'", Button.class);
  }

  @Override
  public void unbind() {
    cancellation_check target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btGetcode = null;
    target.etPhone = null;
    target.etCode = null;
    target.btCancellation = null;
  }
}

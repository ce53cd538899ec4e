/*
 * Binds AdvertisingActivity's annotated fields and routes its clicks. The constructor finds each
 * view by id under the source view, stores it in the activity's field and gives the three
 * clickable views a debounced listener that calls onViewClicked. unbind undoes this by clearing
 * the fields and detaching the listeners, and it may run only once.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class AdvertisingActivity_ViewBinding implements Unbinder {
    private AdvertisingActivity target;

    /**
     * Kept separately from the activity's fields so that unbind can still reach these views to
     * detach their listeners after clearing the fields.
     */
    private View imgShareView;
    private View imgCancelView;
    private View btShimView;

    public AdvertisingActivity_ViewBinding(AdvertisingActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public AdvertisingActivity_ViewBinding(final AdvertisingActivity target, View source) {
        this.target = target;

        // ButterKnife's required lookup fails with an exception naming this field if the id is
        // missing or the view has another type, rather than leaving the field null.
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
        target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
        imgShareView = view;
        // The debouncing listener ignores a second tap that arrives while the first one is still
        // being posted, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_cancel, "field 'imgCancel' and method 'onViewClicked'");
        target.imgCancel = Utils.castView(view, R.id.img_cancel, "field 'imgCancel'", ImageView.class);
        imgCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_shim, "field 'btShim' and method 'onViewClicked'");
        target.btShim = Utils.castView(view, R.id.bt_shim, "field 'btShim'", Button.class);
        btShimView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AdvertisingActivity target = this.target;
        // target is cleared first, so a second call to unbind hits this check and throws instead
        // of unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img1 = null;
        target.tvName = null;
        target.imgShare = null;
        target.imgCancel = null;
        target.btShim = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it alive.
        imgShareView.setOnClickListener(null);
        imgShareView = null;
        imgCancelView.setOnClickListener(null);
        imgCancelView = null;
        btShimView.setOnClickListener(null);
        btShimView = null;
    }
}

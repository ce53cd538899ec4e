/*
 * Connects the bt_load and img_close views of a GoodsDetail screen to that screen's onViewClicked
 * method, and disconnects them on unbind. The one-argument constructor searches the activity's
 * decor view, and the two-argument one searches the view it is given. Both listeners are
 * debounced, so several quick taps collapse into a single call.
 */
package com.zalnetor.android.goodsDetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class GoodsDetail_ViewBinding implements Unbinder {
    private GoodsDetail target;
    private View btLoadView;
    private View imgCloseView;

    public GoodsDetail_ViewBinding(GoodsDetail goodsDetail) {
        this(goodsDetail, goodsDetail.getWindow().getDecorView());
    }

    public GoodsDetail_ViewBinding(final GoodsDetail goodsDetail, View view) {
        target = goodsDetail;
        // findRequiredView throws when the id is not in the view tree, and the description string
        // is used in that error message.
        View view2 = Utils.findRequiredView(view, R.id.bt_load, "method 'onViewClicked'");
        btLoadView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetail.onViewClicked(v);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.img_close, "method 'onViewClicked'");
        imgCloseView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                goodsDetail.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks the bindings as already cleared, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners drops their references to the screen, and nulling the fields
        // releases the views.
        btLoadView.setOnClickListener(null);
        btLoadView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}

/*
 * Binds AdvertisingCenterActivity's annotated fields and routes its clicks. The constructor finds
 * each view by id under the source view. Views with an @BindView field are stored in that field,
 * and every clickable id gets a debounced listener that calls onViewClicked; bt_ad and ly_5 are
 * clickable without a field. unbind clears the fields and detaches every listener it attached, and
 * it may run only once.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class AdvertisingCenterActivity_ViewBinding implements Unbinder {
    private AdvertisingCenterActivity target;

    /**
     * One reference per clickable view, kept so that unbind can detach the listener even from
     * views that have no field in the activity.
     */
    private View fanhuiGoodsView;
    private View ly1View;
    private View ly2View;
    private View ly3View;
    private View ly4View;
    private View btAdView;
    private View ly5View;

    public AdvertisingCenterActivity_ViewBinding(AdvertisingCenterActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public AdvertisingCenterActivity_ViewBinding(final AdvertisingCenterActivity target, View source) {
        this.target = target;

        View view;
        // fanhui_goods is both a field and a click target, so it is found once, cast to ImageView
        // for the field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
        target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
        fanhuiGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four views are only stored in fields and get no listener, so unbind has nothing to
        // detach for them.
        target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
        target.tvGuize = Utils.findRequiredViewAsType(source, R.id.tv_guize, "field 'tvGuize'", TextView.class);
        target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
        target.tvYuer = Utils.findRequiredViewAsType(source, R.id.tv_yuer, "field 'tvYuer'", TextView.class);
        // ly_1 to ly_4 follow the same pattern: look up, cast to LinearLayout for the field,
        // remember the view, attach the listener.
        view = Utils.findRequiredView(source, R.id.ly_1, "field 'ly1' and method 'onViewClicked'");
        target.ly1 = Utils.castView(view, R.id.ly_1, "field 'ly1'", LinearLayout.class);
        ly1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_2, "field 'ly2' and method 'onViewClicked'");
        target.ly2 = Utils.castView(view, R.id.ly_2, "field 'ly2'", LinearLayout.class);
        ly2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_3, "field 'ly3' and method 'onViewClicked'");
        target.ly3 = Utils.castView(view, R.id.ly_3, "field 'ly3'", LinearLayout.class);
        ly3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_4, "field 'ly4' and method 'onViewClicked'");
        target.ly4 = Utils.castView(view, R.id.ly_4, "field 'ly4'", LinearLayout.class);
        ly4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // bt_ad has no field in the activity, so no cast is done; the description names only the
        // method, which is what a missing-view error message will show.
        view = Utils.findRequiredView(source, R.id.bt_ad, "method 'onViewClicked'");
        btAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ly_5 is handled the same way as bt_ad: listener only, no field.
        view = Utils.findRequiredView(source, R.id.ly_5, "method 'onViewClicked'");
        ly5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AdvertisingCenterActivity target = this.target;
        // target is cleared first, so a second call to unbind throws here instead of unbinding
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the nine @BindView fields are cleared; bt_ad and ly_5 have no field to clear.
        target.fanhuiGoods = null;
        target.tvFabu = null;
        target.tvGuize = null;
        target.goodsDetail = null;
        target.tvYuer = null;
        target.ly1 = null;
        target.ly2 = null;
        target.ly3 = null;
        target.ly4 = null;

        // All seven stored views lose their listeners, which drops the references from the views
        // to the activity.
        fanhuiGoodsView.setOnClickListener(null);
        fanhuiGoodsView = null;
        ly1View.setOnClickListener(null);
        ly1View = null;
        ly2View.setOnClickListener(null);
        ly2View = null;
        ly3View.setOnClickListener(null);
        ly3View = null;
        ly4View.setOnClickListener(null);
        ly4View = null;
        btAdView.setOnClickListener(null);
        btAdView = null;
        ly5View.setOnClickListener(null);
        ly5View = null;
    }
}

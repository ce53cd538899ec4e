/*
 * Connects ManageSalesActivity's annotated fields to views found under a root view and sends
 * clicks on the back image, tv_credit and the save button to onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that root. unbind clears the fields and
 * click listeners. It can run only once: a second call throws IllegalStateException.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ManageSalesActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind is detected.
     */
    private ManageSalesActivity target;
    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View fanhuiGoodsView;
    private View tvCreditView;
    private View btnSaveView;

    public ManageSalesActivity_ViewBinding(ManageSalesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ManageSalesActivity_ViewBinding(final ManageSalesActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not under source; the message names the field and
        // method bound to it. castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
        target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
        fanhuiGoodsView = view;
        // The debouncing listener lets a rapid double tap reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_credit, "field 'tvCredit' and method 'onViewClicked'");
        target.tvCredit = Utils.castView(view, R.id.tv_credit, "field 'tvCredit'", TextView.class);
        tvCreditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        // The view with id scrollView must be a SmartRefreshLayout, or the type check fails.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.ly_show = Utils.findRequiredViewAsType(source, R.id.ly_show, "field 'ly_show'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onViewClicked'");
        target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ManageSalesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a second unbind fails at the check
        // above.
        this.target = null;

        target.fanhuiGoods = null;
        target.tvFabu = null;
        target.tvCredit = null;
        target.goodsDetail = null;
        target.listView = null;
        target.mRefreshLayout = null;
        target.ly_show = null;
        target.btn_save = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // listeners after unbind.
        fanhuiGoodsView.setOnClickListener(null);
        fanhuiGoodsView = null;
        tvCreditView.setOnClickListener(null);
        tvCreditView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}

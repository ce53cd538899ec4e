/*
 * Binds the choose-content layout's views by id into the activity's fields. It also gives the back
 * image a click listener that forwards to onViewClicked. unbind later clears those fields and the
 * listener, and a second call throws.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;

public class AdChooseContentActivity_ViewBinding implements Unbinder {

    private AdChooseContentActivity target;

    private View viewFanhuiGoods;

    public AdChooseContentActivity_ViewBinding(AdChooseContentActivity target) {
        // The window's decor view is the search root, so every id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public AdChooseContentActivity_ViewBinding(final AdChooseContentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the message names the field and method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
        target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
        // Kept only so that unbind can detach the click listener.
        viewFanhuiGoods = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // findRequiredViewAsType throws if the view is missing or is not of the given class.
        target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
        target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
        target.rbStore = Utils.findRequiredViewAsType(source, R.id.rb_store, "field 'rbStore'", RadioButton.class);
        target.rbGoods = Utils.findRequiredViewAsType(source, R.id.rb_goods, "field 'rbGoods'", RadioButton.class);
        target.rbArticle = Utils.findRequiredViewAsType(source, R.id.rb_article, "field 'rbArticle'", RadioButton.class);
        target.rbQues = Utils.findRequiredViewAsType(source, R.id.rb_ques, "field 'rbQues'", RadioButton.class);
        target.rbSupply = Utils.findRequiredViewAsType(source, R.id.rb_supply, "field 'rbSupply'", RadioButton.class);
        target.rgTabBar = Utils.findRequiredViewAsType(source, R.id.rg_tab_bar, "field 'rgTabBar'", RadioGroup.class);
        target.lyBu = Utils.findRequiredViewAsType(source, R.id.ly_bu, "field 'lyBu'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AdChooseContentActivity target = this.target;
        // The target is cleared first, so calling unbind twice fails here instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fanhuiGoods = null;
        target.tvFabu = null;
        target.goodsDetail = null;
        target.rbStore = null;
        target.rbGoods = null;
        target.rbArticle = null;
        target.rbQues = null;
        target.rbSupply = null;
        target.rgTabBar = null;
        target.lyBu = null;
        target.viewPager = null;

        // Removing the listener stops the view's anonymous class from holding the activity after
        // unbind.
        viewFanhuiGoods.setOnClickListener(null);
        viewFanhuiGoods = null;
    }
}

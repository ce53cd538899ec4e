/*
 * Binds the ad detail layout's views by id into AdDetailActivity's fields. It attaches debounced
 * click listeners to six of those views, and every one forwards to the single onViewClicked
 * method, which must tell them apart by view id. Each clickable view is also kept in a private
 * field, so that unbind can remove its listener after nulling all bound fields. Calling unbind
 * again throws IllegalStateException.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyGridView;

public class AdDetailActivity_ViewBinding implements Unbinder {

    private AdDetailActivity target;

    /**
     * These six views are the clickable ones; they are held here only for unbind.
     */
    private View viewImgReturn;
    private View viewTvYulang;
    private View viewImgWangdian;
    private View viewLyAddW;
    private View viewBtDelete;
    private View viewBtEdit;

    /**
     * Uses the window's decor view as the root, so ids are looked up across the activity's whole
     * layout.
     */
    public AdDetailActivity_ViewBinding(AdDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdDetailActivity_ViewBinding(final AdDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if img_return is missing, and the message names the field and
        // its click method.
        view = Utils.findRequiredView(source, R.id.img_return, "field 'imgReturn' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView.
        target.imgReturn = Utils.castView(view, R.id.img_return, "field 'imgReturn'", ImageView.class);
        viewImgReturn = view;
        // The debouncing listener filters rapid repeated taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // findRequiredViewAsType finds and type-checks in one step and throws on a missing id or a
        // wrong class.
        target.tvTabblar = Utils.findRequiredViewAsType(source, R.id.tv_tabblar, "field 'tvTabblar'", TextView.class);
        // The second of six views whose clicks all go to the same onViewClicked method.
        view = Utils.findRequiredView(source, R.id.tv_yulang, "field 'tvYulang' and method 'onViewClicked'");
        target.tvYulang = Utils.castView(view, R.id.tv_yulang, "field 'tvYulang'", TextView.class);
        viewTvYulang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The view is bound as a TextView, so the layout's view at et_title must be a TextView or
        // a subclass of it.
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", TextView.class);
        target.tvXianzhi = Utils.findRequiredViewAsType(source, R.id.tv_xianzhi, "field 'tvXianzhi'", TextView.class);
        target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", ImageView.class);
        // MyGridView is the project's own grid type, and the view found at gv_list must be that
        // class.
        target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", MyGridView.class);
        target.lyFutu = Utils.findRequiredViewAsType(source, R.id.ly_futu, "field 'lyFutu'", LinearLayout.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
        target.tvOffer = Utils.findRequiredViewAsType(source, R.id.tv_offer, "field 'tvOffer'", TextView.class);
        target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.lyPass = Utils.findRequiredViewAsType(source, R.id.ly_pass, "field 'lyPass'", LinearLayout.class);
        // Like the other clickable views, this one shares onViewClicked, so that method must
        // branch on R.id.img_wangdian.
        view = Utils.findRequiredView(source, R.id.img_wangdian, "field 'imgWangdian' and method 'onViewClicked'");
        target.imgWangdian = Utils.castView(view, R.id.img_wangdian, "field 'imgWangdian'", ImageView.class);
        viewImgWangdian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The bound type is LinearLayout, so the whole row receives the click, not a single child.
        view = Utils.findRequiredView(source, R.id.ly_add_w, "field 'lyAddW' and method 'onViewClicked'");
        target.lyAddW = Utils.castView(view, R.id.ly_add_w, "field 'lyAddW'", LinearLayout.class);
        viewLyAddW = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.lyShowWand = Utils.findRequiredViewAsType(source, R.id.ly_show_wand, "field 'lyShowWand'", LinearLayout.class);
        target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
        target.tvOldCost = Utils.findRequiredViewAsType(source, R.id.tv_old_cost, "field 'tvOldCost'", TextView.class);
        target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
        target.llPublished = Utils.findRequiredViewAsType(source, R.id.ll_published, "field 'llPublished'", LinearLayout.class);
        // The delete and edit buttons also go through onViewClicked; the activity decides the
        // action from the id.
        view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onViewClicked'");
        target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", Button.class);
        viewBtDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_edit, "field 'btEdit' and method 'onViewClicked'");
        target.btEdit = Utils.castView(view, R.id.bt_edit, "field 'btEdit'", Button.class);
        viewBtEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llNoPass = Utils.findRequiredViewAsType(source, R.id.ll_no_pass, "field 'llNoPass'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
        target.lyShow = Utils.findRequiredViewAsType(source, R.id.ly_show, "field 'lyShow'", RelativeLayout.class);
        // This is the last required lookup; if any earlier id is missing, the constructor throws
        // before reaching it.
        target.rl_moshi = Utils.findRequiredViewAsType(source, R.id.rl_moshi, "field 'rl_moshi'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AdDetailActivity target = this.target;
        // The target is set to null right after this check, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All bound fields are nulled so the activity holds no views after unbind.
        target.imgReturn = null;
        target.tvTabblar = null;
        target.tvYulang = null;
        target.etTitle = null;
        target.tvXianzhi = null;
        target.imgPicture = null;
        target.gvList = null;
        target.lyFutu = null;
        target.tvPhone = null;
        target.tvModel = null;
        target.tvOffer = null;
        target.tvLimit = null;
        target.tvAddress = null;
        target.lyPass = null;
        target.imgWangdian = null;
        target.lyAddW = null;
        target.lyShowWand = null;
        target.llAdd = null;
        target.tvCost = null;
        target.tvOldCost = null;
        target.tvViews = null;
        target.llPublished = null;
        target.btDelete = null;
        target.btEdit = null;
        target.llNoPass = null;
        target.tvName = null;
        target.tvNumber = null;
        target.tvAddressDetail = null;
        target.lyShow = null;
        target.rl_moshi = null;

        // Each listener is removed before its view reference is dropped, so no view keeps a
        // callback into the activity.
        viewImgReturn.setOnClickListener(null);
        viewImgReturn = null;
        viewTvYulang.setOnClickListener(null);
        viewTvYulang = null;
        viewImgWangdian.setOnClickListener(null);
        viewImgWangdian = null;
        viewLyAddW.setOnClickListener(null);
        viewLyAddW = null;
        viewBtDelete.setOnClickListener(null);
        viewBtDelete = null;
        viewBtEdit.setOnClickListener(null);
        viewBtEdit = null;
    }
}

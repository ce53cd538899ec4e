/*
 * Connects SupplyDetail's view fields and click handling to its layout through Butter Knife. The
 * constructor finds each view by id in the source view, casts it to the field's declared type and
 * stores it on the activity. Clickable views get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and each of them is also kept in a *ViewRef field. unbind undoes this: it
 * drops target, nulls every view field on the activity and detaches each listener. A second call
 * to unbind throws IllegalStateException.
 */
package com.zalnetor.android.supply;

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
import com.zalnetor.android.lsiView.CircleImageView;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SupplyDetail_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value is how unbind detects that it
   * already ran.
   */
  private SupplyDetail target;

  /**
   * Each clickable view is kept here so that unbind can detach its listener. llCall and lyEnter
   * have no field on SupplyDetail, so these fields are their only reference.
   */
  private View btEditViewRef;
  private View btCancelViewRef;
  private View btYiguanzViewRef;
  private View rvDianViewRef;
  private View llWeixiViewRef;
  private View llPengyuViewRef;
  private View tvPinNumberViewRef;
  private View tvPingluViewRef;
  private View tvNumber1ViewRef;
  private View imgShoucViewRef;
  private View imgYijiViewRef;
  private View imgShareViewRef;
  private View lyXiePinViewRef;
  private View lyPinglViewRef;
  private View imgEditViewRef;
  private View llAdViewRef;
  private View llTuiViewRef;
  private View llCallViewRef;
  private View lyEnterViewRef;

  public SupplyDetail_ViewBinding(SupplyDetail target) {
    // Searches the window's decor view, so the activity's layout must already be set. Otherwise
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public SupplyDetail_ViewBinding(final SupplyDetail target, View source) {
    this.target = target;

    // Reused as a temporary for each view that needs both a field and a listener.
    View view;
    // If the id is missing from the layout, or the view has a different type, Butter Knife throws
    // IllegalStateException, and the quoted text names the field in the message. Any throw stops
    // binding partway: listeners already attached stay attached, and no binding object is returned
    // to unbind them.
    target.fanhuiGoods = Utils.findRequiredViewAsType(source, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Clickable views are looked up and cast in separate steps so that the same found view can
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.bt_edit, "field 'btEdit' and method 'onViewClicked'");
    target.btEdit = Utils.castView(view, R.id.bt_edit, "field 'btEdit'", TextView.class);
    btEditViewRef = view;
    // Butter Knife's debouncing listeners share one enabled flag that is reset on the main thread
    // after a click. A quick second tap on any of these views is ignored until then.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener below calls this same method. onViewClicked must therefore tell the views
        // apart by the id of the view it is given.
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener use the single combined find-and-cast call.
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvUname = Utils.findRequiredViewAsType(source, R.id.tv_uname, "field 'tvUname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    // Cast as a Button, unlike btEdit above, which is a TextView. The declared field types in
    // SupplyDetail must match these classes.
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    btCancelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_yiguanz, "field 'btYiguanz' and method 'onViewClicked'");
    target.btYiguanz = Utils.castView(view, R.id.bt_yiguanz, "field 'btYiguanz'", Button.class);
    btYiguanzViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", MyGridView.class);
    target.imgDingw = Utils.findRequiredViewAsType(source, R.id.img_dingw, "field 'imgDingw'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
    target.tvZanNumer = Utils.findRequiredViewAsType(source, R.id.tv_zan_numer, "field 'tvZanNumer'", TextView.class);
    // A RelativeLayout container takes clicks here. Clicks on its children that have no listener
    // of their own reach it.
    view = Utils.findRequiredView(source, R.id.rv_dian, "field 'rvDian' and method 'onViewClicked'");
    target.rvDian = Utils.castView(view, R.id.rv_dian, "field 'rvDian'", RelativeLayout.class);
    rvDianViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixi, "field 'llWeixi' and method 'onViewClicked'");
    target.llWeixi = Utils.castView(view, R.id.ll_weixi, "field 'llWeixi'", LinearLayout.class);
    llWeixiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pengyu, "field 'llPengyu' and method 'onViewClicked'");
    target.llPengyu = Utils.castView(view, R.id.ll_pengyu, "field 'llPengyu'", LinearLayout.class);
    llPengyuViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAdName = Utils.findRequiredViewAsType(source, R.id.tv_ad_name, "field 'tvAdName'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListViewForScrollView.class);
    // A count label also serves as a click target, routed to the same handler.
    view = Utils.findRequiredView(source, R.id.tv_pin_number, "field 'tvPinNumber' and method 'onViewClicked'");
    target.tvPinNumber = Utils.castView(view, R.id.tv_pin_number, "field 'tvPinNumber'", TextView.class);
    tvPinNumberViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinglun, "field 'llPinglun'", LinearLayout.class);
    target.lvAdList = Utils.findRequiredViewAsType(source, R.id.lv_adList, "field 'lvAdList'", ListViewForScrollView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    // Despite the field's name, this view is a SmartRefreshLayout. The cast must match the
    // layout's actual class or binding throws.
    target.scrollView11 = Utils.findRequiredViewAsType(source, R.id.scrollView11, "field 'scrollView11'", SmartRefreshLayout.class);
    // Bound without a listener, so clicks on btDelete are not routed through onViewClicked by this
    // class.
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'btDelete'", Button.class);
    target.lyEdit = Utils.findRequiredViewAsType(source, R.id.ly_edit, "field 'lyEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pinglu, "field 'tvPinglu' and method 'onViewClicked'");
    target.tvPinglu = Utils.castView(view, R.id.tv_pinglu, "field 'tvPinglu'", TextView.class);
    tvPingluViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number1, "field 'tvNumber1' and method 'onViewClicked'");
    target.tvNumber1 = Utils.castView(view, R.id.tv_number1, "field 'tvNumber1'", TextView.class);
    tvNumber1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_shouc, "field 'imgShouc' and method 'onViewClicked'");
    target.imgShouc = Utils.castView(view, R.id.img_shouc, "field 'imgShouc'", ImageView.class);
    imgShoucViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_yiji, "field 'imgYiji' and method 'onViewClicked'");
    target.imgYiji = Utils.castView(view, R.id.img_yiji, "field 'imgYiji'", ImageView.class);
    imgYijiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_xie_pin, "field 'lyXiePin' and method 'onViewClicked'");
    target.lyXiePin = Utils.castView(view, R.id.ly_xie_pin, "field 'lyXiePin'", LinearLayout.class);
    lyXiePinViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields use snake_case; the quoted descriptions only affect error messages, not the
    // lookup.
    target.tv_how_time = Utils.findRequiredViewAsType(source, R.id.tv_how_time, "field 'tv_how_time'", TextView.class);
    target.tv_chu_mian = Utils.findRequiredViewAsType(source, R.id.tv_chu_mian, "field 'tv_chu_mian'", TextView.class);
    target.tv_qiu_zu = Utils.findRequiredViewAsType(source, R.id.tv_qiu_zu, "field 'tv_qiu_zu'", TextView.class);
    target.tv_qiu_zu_price = Utils.findRequiredViewAsType(source, R.id.tv_qiu_zu_price, "field 'tv_qiu_zu_price'", TextView.class);
    target.tv_qiu_zu_all_price = Utils.findRequiredViewAsType(source, R.id.tv_qiu_zu_all_price, "field 'tv_qiu_zu_all_price'", TextView.class);
    target.tv_qiu_ji_xin = Utils.findRequiredViewAsType(source, R.id.tv_qiu_ji_xin, "field 'tv_qiu_ji_xin'", TextView.class);
    target.tv_qiu_ji_xin_price = Utils.findRequiredViewAsType(source, R.id.tv_qiu_ji_xin_price, "field 'tv_qiu_ji_xin_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_pingl, "field 'ly_pingl' and method 'onViewClicked'");
    target.ly_pingl = Utils.castView(view, R.id.ly_pingl, "field 'ly_pingl'", LinearLayout.class);
    lyPinglViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_edit and btEdit both send clicks to onViewClicked, so the handler sees two different ids
    // for the edit actions.
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'img_edit' and method 'onViewClicked'");
    target.img_edit = Utils.castView(view, R.id.img_edit, "field 'img_edit'", ImageView.class);
    imgEditViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ly_bottom = Utils.findRequiredViewAsType(source, R.id.ly_bottom, "field 'ly_bottom'", LinearLayout.class);
    target.tv_detail_address = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tv_detail_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ad, "field 'll_ad' and method 'onViewClicked'");
    target.ll_ad = Utils.castView(view, R.id.ll_ad, "field 'll_ad'", LinearLayout.class);
    llAdViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
    target.tv_ad_funame = Utils.findRequiredViewAsType(source, R.id.tv_ad_funame, "field 'tv_ad_funame'", TextView.class);
    // The ll_tui container takes the click, while bt_tui below is bound without a listener of its
    // own.
    view = Utils.findRequiredView(source, R.id.ll_tui, "field 'll_tui' and method 'onViewClicked'");
    target.ll_tui = Utils.castView(view, R.id.ll_tui, "field 'll_tui'", LinearLayout.class);
    llTuiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bt_tui = Utils.findRequiredViewAsType(source, R.id.bt_tui, "field 'bt_tui'", Button.class);
    target.tv_address1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tv_address1'", TextView.class);
    target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
    target.ly_ad = Utils.findRequiredViewAsType(source, R.id.ly_ad, "field 'ly_ad'", LinearLayout.class);
    target.ry_tui = Utils.findRequiredViewAsType(source, R.id.ry_tui, "field 'ry_tui'", RelativeLayout.class);
    target.pic_xiao = Utils.findRequiredViewAsType(source, R.id.pic_xiao, "field 'pic_xiao'", ImageView.class);
    // Bound only for its click, with no field on SupplyDetail. The quoted text names only the
    // method.
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'onViewClicked'");
    llCallViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same as ll_call: a listener without an activity field.
    view = Utils.findRequiredView(source, R.id.ly_enter, "method 'onViewClicked'");
    lyEnterViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SupplyDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above instead of running
    // again.
    this.target = null;

    // Nulling the fields releases the activity's references to the views. Code that reads them
    // after unbind must handle null.
    target.fanhuiGoods = null;
    target.tvName = null;
    target.btEdit = null;
    target.goodsDetail = null;
    target.tvTitle = null;
    target.imgHead = null;
    target.tvUname = null;
    target.btCancel = null;
    target.btYiguanz = null;
    target.tvContent = null;
    target.gvList = null;
    target.imgDingw = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.imgZan = null;
    target.tvZanNumer = null;
    target.rvDian = null;
    target.llWeixi = null;
    target.llPengyu = null;
    target.tvAdName = null;
    target.lvList = null;
    target.tvPinNumber = null;
    target.llPinglun = null;
    target.lvAdList = null;
    target.scrollView = null;
    target.scrollView11 = null;
    target.btDelete = null;
    target.lyEdit = null;
    target.tvPinglu = null;
    target.tvNumber1 = null;
    target.imgShouc = null;
    target.imgYiji = null;
    target.imgShare = null;
    target.lyXiePin = null;
    target.tv_how_time = null;
    target.tv_chu_mian = null;
    target.tv_qiu_zu = null;
    target.tv_qiu_zu_price = null;
    target.tv_qiu_zu_all_price = null;
    target.tv_qiu_ji_xin = null;
    target.tv_qiu_ji_xin_price = null;
    target.ly_pingl = null;
    target.img_edit = null;
    target.ly_bottom = null;
    target.tv_detail_address = null;
    target.ll_ad = null;
    target.img_pic = null;
    target.tv_ad_funame = null;
    target.ll_tui = null;
    target.bt_tui = null;
    target.tv_address1 = null;
    target.tv_time1 = null;
    target.ly_ad = null;
    target.ry_tui = null;
    target.pic_xiao = null;

    // Each anonymous listener holds the activity as target. Removing the listeners and then the
    // view references releases that hold.
    btEditViewRef.setOnClickListener(null);
    btEditViewRef = null;
    btCancelViewRef.setOnClickListener(null);
    btCancelViewRef = null;
    btYiguanzViewRef.setOnClickListener(null);
    btYiguanzViewRef = null;
    rvDianViewRef.setOnClickListener(null);
    rvDianViewRef = null;
    llWeixiViewRef.setOnClickListener(null);
    llWeixiViewRef = null;
    llPengyuViewRef.setOnClickListener(null);
    llPengyuViewRef = null;
    tvPinNumberViewRef.setOnClickListener(null);
    tvPinNumberViewRef = null;
    tvPingluViewRef.setOnClickListener(null);
    tvPingluViewRef = null;
    tvNumber1ViewRef.setOnClickListener(null);
    tvNumber1ViewRef = null;
    imgShoucViewRef.setOnClickListener(null);
    imgShoucViewRef = null;
    imgYijiViewRef.setOnClickListener(null);
    imgYijiViewRef = null;
    imgShareViewRef.setOnClickListener(null);
    imgShareViewRef = null;
    lyXiePinViewRef.setOnClickListener(null);
    lyXiePinViewRef = null;
    lyPinglViewRef.setOnClickListener(null);
    lyPinglViewRef = null;
    imgEditViewRef.setOnClickListener(null);
    imgEditViewRef = null;
    llAdViewRef.setOnClickListener(null);
    llAdViewRef = null;
    llTuiViewRef.setOnClickListener(null);
    llTuiViewRef = null;
    // The last two views have no activity field, so these ViewRef fields are the only way to
    // detach their listeners.
    llCallViewRef.setOnClickListener(null);
    llCallViewRef = null;
    lyEnterViewRef.setOnClickListener(null);
    lyEnterViewRef = null;
  }
}

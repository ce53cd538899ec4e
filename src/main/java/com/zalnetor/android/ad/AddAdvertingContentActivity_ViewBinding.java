/*
 * Binds AddAdvertingContentActivity's view fields to the views of its window and sends clicks on
 * sixteen of them to the single target.onViewClicked, where the clicked view's id picks the
 * action. The constructor walks the ids in one fixed order. Each view is looked up as required and
 * cast to its field type. If the view is clickable, it is also kept in a private view field and
 * given a debouncing listener. unbind reverses this: it nulls all forty-seven target fields, then
 * detaches the sixteen listeners, and may be called only once per instance.
 */
package com.zalnetor.android.ad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyGridView;

public class AddAdvertingContentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private AddAdvertingContentActivity target;

  /**
   * Each of the sixteen view fields holds one view that got a click listener, so unbind can remove
   * exactly those listeners later. A view bound without a handler has no such field.
   */
  private View view7f08018b;

  private View view7f0805df;

  private View view7f0805fa;

  private View view7f0802f3;

  private View view7f080238;

  private View view7f0804ab;

  private View view7f0804a1;

  private View view7f080499;

  private View view7f08049c;

  private View view7f080376;

  private View view7f080249;

  private View view7f0802f4;

  private View view7f08020c;

  private View view7f080311;

  private View view7f080327;

  private View view7f0805d8;

  public AddAdvertingContentActivity_ViewBinding(AddAdvertingContentActivity target) {
    // Binds straight from the activity by searching its window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched by id. Every lookup is required, so a layout lacking any of these
   * ids makes binding throw with the quoted field description in the message, and later fields
   * stay unset.
   */
  public AddAdvertingContentActivity_ViewBinding(final AddAdvertingContentActivity target,
      View source) {
    this.target = target;

    // view is reused for each clickable lookup; it is cast into the target field and stored for
    // unbind before the next lookup overwrites it.
    View view;
    // For clickable views, lookup and cast are separate steps because the raw View is also kept
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.fanhui_goods, "field 'fanhuiGoods' and method 'onViewClicked'");
    target.fanhuiGoods = Utils.castView(view, R.id.fanhui_goods, "field 'fanhuiGoods'", ImageView.class);
    view7f08018b = view;
    // Every listener forwards to the same onViewClicked, so the id of the clicked view is the only
    // thing that tells the handlers apart there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu' and method 'onViewClicked'");
    target.tvFabu = Utils.castView(view, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    view7f0805df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as above; a new clickable view needs its own stored field, a listener here, and
    // matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.tv_guize, "field 'tvGuize' and method 'onViewClicked'");
    target.tvGuize = Utils.castView(view, R.id.tv_guize, "field 'tvGuize'", TextView.class);
    view7f0805fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // goodsDetail and etTitle have no click handler, so findRequiredViewAsType finds and casts
    // each in one call and keeps no reference.
    target.goodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_detail, "field 'goodsDetail'", RelativeLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // Both the add-picture layout and the picture image take clicks; which one the user hits
    // reaches onViewClicked with a different id.
    view = Utils.findRequiredView(source, R.id.ly_add_picture, "field 'lyAddPicture' and method 'onViewClicked'");
    target.lyAddPicture = Utils.castView(view, R.id.ly_add_picture, "field 'lyAddPicture'", LinearLayout.class);
    view7f0802f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_picture, "field 'imgPicture' and method 'onViewClicked'");
    target.imgPicture = Utils.castView(view, R.id.img_picture, "field 'imgPicture'", ImageView.class);
    view7f080238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The image and three text fields above rl_store are bound for display only; the store row
    // itself is the clickable part.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    target.tvStoreContent = Utils.findRequiredViewAsType(source, R.id.tv_store_content, "field 'tvStoreContent'", TextView.class);
    target.imgEnter = Utils.findRequiredViewAsType(source, R.id.img_enter, "field 'imgEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_store, "field 'rlStore' and method 'onViewClicked'");
    target.rlStore = Utils.castView(view, R.id.rl_store, "field 'rlStore'", RelativeLayout.class);
    view7f0804ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The goods block repeats the store block: five display views, then the clickable rl_goods
    // row.
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'imgGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsAddress = Utils.findRequiredViewAsType(source, R.id.tv_goods_address, "field 'tvGoodsAddress'", TextView.class);
    target.tvGoodsContent = Utils.findRequiredViewAsType(source, R.id.tv_goods_content, "field 'tvGoodsContent'", TextView.class);
    target.imgGoodsEnter = Utils.findRequiredViewAsType(source, R.id.img_goods_enter, "field 'imgGoodsEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_goods, "field 'rlGoods' and method 'onViewClicked'");
    target.rlGoods = Utils.castView(view, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
    view7f0804a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Question block, same layout: four display views, then the clickable rl_all row.
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    target.tvQueName = Utils.findRequiredViewAsType(source, R.id.tv_que_name, "field 'tvQueName'", TextView.class);
    target.tvQueContent = Utils.findRequiredViewAsType(source, R.id.tv_que_content, "field 'tvQueContent'", TextView.class);
    target.imgQuesEnter = Utils.findRequiredViewAsType(source, R.id.img_ques_enter, "field 'imgQuesEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'onViewClicked'");
    target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    view7f080499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // rl_choose_picture and ly_submit are both clickable; the submit action runs only through
    // onViewClicked with the ly_submit id.
    view = Utils.findRequiredView(source, R.id.rl_choose_picture, "field 'rlChoosePicture' and method 'onViewClicked'");
    target.rlChoosePicture = Utils.castView(view, R.id.rl_choose_picture, "field 'rlChoosePicture'", RelativeLayout.class);
    view7f08049c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_submit, "field 'lySubmit' and method 'onViewClicked'");
    target.lySubmit = Utils.castView(view, R.id.ly_submit, "field 'lySubmit'", LinearLayout.class);
    view7f080376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
    // Field tv_xianzhil is filled from id tv_xianzhi. The field name and the id differ, so
    // renaming one does not rename the other here.
    target.tv_xianzhil = Utils.findRequiredViewAsType(source, R.id.tv_xianzhi, "field 'tv_xianzhil'", TextView.class);
    // img_wangdian and ly_add_w are consecutive clickable views; each still gets its own listener
    // and stored field.
    view = Utils.findRequiredView(source, R.id.img_wangdian, "field 'imgWangdian' and method 'onViewClicked'");
    target.imgWangdian = Utils.castView(view, R.id.img_wangdian, "field 'imgWangdian'", ImageView.class);
    view7f080249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_add_w, "field 'lyAddW' and method 'onViewClicked'");
    target.lyAddW = Utils.castView(view, R.id.ly_add_w, "field 'lyAddW'", LinearLayout.class);
    view7f0802f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    // img_check takes clicks, while the et_check_text field bound just after it does not.
    view = Utils.findRequiredView(source, R.id.img_check, "field 'imgCheck' and method 'onViewClicked'");
    target.imgCheck = Utils.castView(view, R.id.img_check, "field 'imgCheck'", ImageView.class);
    view7f08020c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCheckText = Utils.findRequiredViewAsType(source, R.id.et_check_text, "field 'etCheckText'", EditText.class);
    // myGridView and gv_list are both cast to MyGridView, so the cast throws if the view at either
    // id in the layout is of another class.
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    target.ly_show_wand = Utils.findRequiredViewAsType(source, R.id.ly_show_wand, "field 'ly_show_wand'", LinearLayout.class);
    target.ly_check_ziliao = Utils.findRequiredViewAsType(source, R.id.ly_check_ziliao, "field 'ly_check_ziliao'", LinearLayout.class);
    // Field names mix camelCase and underscores. Each lookup writes to the exact field name
    // declared in the activity, so the names must match it as they are.
    view = Utils.findRequiredView(source, R.id.ly_choose_tuig, "field 'ly_choose_tuig' and method 'onViewClicked'");
    target.ly_choose_tuig = Utils.castView(view, R.id.ly_choose_tuig, "field 'ly_choose_tuig'", LinearLayout.class);
    view7f080311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_zishu = Utils.findRequiredViewAsType(source, R.id.tv_zishu, "field 'tv_zishu'", TextView.class);
    // ly_futu is the fifteenth clickable view; tv_edit below is the last.
    view = Utils.findRequiredView(source, R.id.ly_futu, "field 'ly_futu' and method 'onViewClicked'");
    target.ly_futu = Utils.castView(view, R.id.ly_futu, "field 'ly_futu'", LinearLayout.class);
    view7f080327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The name and address text fields are display-only, unlike tv_edit, which follows them.
    target.gv_list = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gv_list'", MyGridView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view7f0805d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last two bindings are display containers; once they are set, all forty-seven target fields
    // are filled.
    target.lyShow = Utils.findRequiredViewAsType(source, R.id.ly_show, "field 'lyShow'", RelativeLayout.class);
    target.rl_show = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rl_show'", RelativeLayout.class);
  }

  /**
   * The target reference is taken and cleared first, then the target's fields, then the listeners.
   * A repeated call therefore fails at the check before touching any view.
   */
  @Override
  public void unbind() {
    AddAdvertingContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to its views after unbind.
    target.fanhuiGoods = null;
    target.tvFabu = null;
    target.tvGuize = null;
    target.goodsDetail = null;
    target.etTitle = null;
    target.lyAddPicture = null;
    target.imgPicture = null;
    target.imgHead = null;
    target.tvStoreName = null;
    target.tvStoreAddress = null;
    target.tvStoreContent = null;
    target.imgEnter = null;
    target.rlStore = null;
    target.imgGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsAddress = null;
    target.tvGoodsContent = null;
    target.imgGoodsEnter = null;
    target.rlGoods = null;
    target.imgQuestion = null;
    target.tvQueName = null;
    target.tvQueContent = null;
    target.imgQuesEnter = null;
    target.rlAll = null;
    target.etPhone = null;
    target.rlChoosePicture = null;
    target.lySubmit = null;
    target.tvAd = null;
    target.tv_xianzhil = null;
    target.imgWangdian = null;
    target.lyAddW = null;
    target.tvOther = null;
    target.imgCheck = null;
    target.etCheckText = null;
    target.myGridView = null;
    target.ly_show_wand = null;
    target.ly_check_ziliao = null;
    target.ly_choose_tuig = null;
    target.tv_zishu = null;
    target.ly_futu = null;
    target.gv_list = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvAddressDetail = null;
    target.tvEdit = null;
    target.lyShow = null;
    target.rl_show = null;

    // Removing each listener drops the anonymous class that captured the final target, so the
    // views stop referring to the activity.
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
    view7f0805df.setOnClickListener(null);
    view7f0805df = null;
    view7f0805fa.setOnClickListener(null);
    view7f0805fa = null;
    view7f0802f3.setOnClickListener(null);
    view7f0802f3 = null;
    view7f080238.setOnClickListener(null);
    view7f080238 = null;
    view7f0804ab.setOnClickListener(null);
    view7f0804ab = null;
    view7f0804a1.setOnClickListener(null);
    view7f0804a1 = null;
    view7f080499.setOnClickListener(null);
    view7f080499 = null;
    view7f08049c.setOnClickListener(null);
    view7f08049c = null;
    view7f080376.setOnClickListener(null);
    view7f080376 = null;
    view7f080249.setOnClickListener(null);
    view7f080249 = null;
    view7f0802f4.setOnClickListener(null);
    view7f0802f4 = null;
    view7f08020c.setOnClickListener(null);
    view7f08020c = null;
    view7f080311.setOnClickListener(null);
    view7f080311 = null;
    view7f080327.setOnClickListener(null);
    view7f080327 = null;
    view7f0805d8.setOnClickListener(null);
    // Every stored view field is now null, and nothing here sets them again, so binding the
    // activity again needs a new instance.
    view7f0805d8 = null;
  }
}

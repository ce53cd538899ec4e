/*
 * Keeps the cart in cartShops, one list that the shop adapter, the select-all flag, the total and
 * the id string all read, while each goods' chosen state lives on its own CartList item. Clicks
 * change those items and then call refresh, which recomputes the total and every mark from
 * scratch. Each server call runs on an OkHttp thread, where its reply is parsed, and any change to
 * views or to cartShops is posted back through runOnUi. onCreateView must build the adapter before
 * the load started in onResume can reach refresh.
 */
package com.zalnetor.android.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.cart.OrderConfirm;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.CartList;
import com.zalnetor.android.pojo.CartListFlag;
import com.zalnetor.android.pojo.CartStoreListEntiy;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 * The cart tab of IndexActivity: the signed-in user's cart goods grouped by shop, with selection
 * per goods, per shop and for all, quantity change, deletion, and checkout of the selection into
 * OrderConfirm. Without a stored token it shows the sign-in prompt instead.
 */
public class cart extends Fragment {

    /**
     * Read once when the fragment is created; each request appends its own path to it.
     */
    private final String url = Data.getInstance().getUrl();
    /**
     * Set in onResume and sent with every request, in the query string for the list and checkout
     * and as a form field for update and delete.
     */
    private String TokenID;

    private LinearLayout ly_cart_login;
    private Button bt_cart_login;
    private TextView tv_cart_empty;
    private ListView lv_cart;
    private LinearLayout ly_cart_bottom;
    private ImageView img_cart_all;
    private TextView tv_cart_total;
    private Button bt_cart_delete;
    private Button bt_cart_settle;

    /**
     * The whole cart: its shops, and as flag whether every goods is chosen (the select-all mark).
     */
    private final CartListFlag cartListFlag = new CartListFlag();
    /**
     * The same list object is handed to cartListFlag and to the shop adapter, so it is always
     * cleared and refilled in place; a new list would leave both holding the old one.
     */
    private final ArrayList<CartStoreListEntiy> cartShops = new ArrayList<CartStoreListEntiy>();
    private MyAdapter<CartStoreListEntiy> shopAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cart_tab_fragment, container, false);
        // Links the flag holder to cartShops before anything fills it, so the select-all click
        // walks the very goods the list shows.
        cartListFlag.setCartStoreListEntiys(cartShops);
        ly_cart_login = root.findViewById(R.id.ly_cart_login);
        bt_cart_login = root.findViewById(R.id.bt_cart_login);
        tv_cart_empty = root.findViewById(R.id.tv_cart_empty);
        lv_cart = root.findViewById(R.id.lv_cart);
        ly_cart_bottom = root.findViewById(R.id.ly_cart_bottom);
        img_cart_all = root.findViewById(R.id.img_cart_all);
        tv_cart_total = root.findViewById(R.id.tv_cart_total);
        bt_cart_delete = root.findViewById(R.id.bt_cart_delete);
        bt_cart_settle = root.findViewById(R.id.bt_cart_settle);

        bt_cart_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Login.class));
            }
        });
        // 全选：when everything is chosen it clears the choice, otherwise it chooses everything
        img_cart_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag comes from the last refresh: with 3 of 4 goods chosen it is false, so
                // choose becomes true and all 4 are chosen; an empty cart also gives false, and
                // the click then only redraws.
                boolean choose = !cartListFlag.isFalg();
                for (CartStoreListEntiy shop : cartListFlag.getCartStoreListEntiys()) {
                    for (CartList goods : shop.getGoodsList()) {
                        goods.setChoose(choose);
                    }
                }
                refresh();
            }
        });
        bt_cart_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and checkout share this guard, so no request is sent when nothing is
                // chosen.
                String ids = chosenIds();
                if (ids.isEmpty()) {
                    ToastUtil.makeText(getActivity(), "请选择商品");
                } else {
                    deleteCart(ids);
                }
            }
        });
        bt_cart_settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ids = chosenIds();
                if (ids.isEmpty()) {
                    ToastUtil.makeText(getActivity(), "请选择商品");
                } else {
                    buyByCart(ids);
                }
            }
        });

        setShopAdapter();
        return root;
    }

    /**
     * Reads the token again each time the tab shows, so a sign-in or an add to cart made meanwhile
     * is seen.
     */
    @Override
    public void onResume() {
        super.onResume();
        TokenID = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE).getString("TokenID", null);
        if (Utils.checkFalseEmpty(TokenID)) {
            ly_cart_login.setVisibility(View.GONE);
            // The list keeps what it last showed until the reply arrives and refresh runs.
            getCartList();
        } else {
            // Dropping the goods here means no earlier choices are carried into the next load
            // after sign-in; the adapter is not told because the list is hidden.
            cartShops.clear();
            ly_cart_login.setVisibility(View.VISIBLE);
            tv_cart_empty.setVisibility(View.GONE);
            lv_cart.setVisibility(View.GONE);
            ly_cart_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * One row per shop; each holds the list of that shop's goods.
     */
    private void setShopAdapter() {
        shopAdapter = new MyAdapter<CartStoreListEntiy>(cartShops, R.layout.cart_tab_shop_item) {
            @Override
            public void bindView(ViewHolder holder, final CartStoreListEntiy shop) {
                holder.setText(R.id.tv_shop_name, shop.getName());
                // Worked out again on each bind from the goods themselves, so the shop mark has no
                // stored flag to fall out of step.
                holder.setImageResource(R.id.img_shop_choose, isShopChosen(shop) ? R.mipmap.cart_choose : R.mipmap.cart_no_choose);
                holder.setOnClickListener(R.id.img_shop_choose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A shop with 2 of 3 goods chosen counts as not chosen, so the click
                        // chooses all 3; a fully chosen shop is cleared.
                        boolean choose = !isShopChosen(shop);
                        for (CartList goods : shop.getGoodsList()) {
                            goods.setChoose(choose);
                        }
                        refresh();
                    }
                });
                ListViewForScrollView lv_shop_goods = holder.getItemView().findViewById(R.id.lv_shop_goods);
                // A new inner adapter is made on every bind, so refresh's notifyDataSetChanged on
                // the outer adapter also redraws each goods' mark and number.
                lv_shop_goods.setAdapter(new MyAdapter<CartList>(shop.getGoodsList(), R.layout.cart_tab_goods_item) {
                    @Override
                    public void bindView(ViewHolder holder, final CartList goods) {
                        holder.setImageResource(R.id.img_goods_choose, goods.isChoose() ? R.mipmap.cart_choose : R.mipmap.cart_no_choose);
                        holder.setImageGlidURl(R.id.img_goods, goods.getListPicUrl());
                        holder.setText(R.id.tv_goods_name, goods.getGoodsName());
                        holder.setText(R.id.tv_goods_spec, goods.getGoodsSpecifitionNameValue());
                        holder.setText(R.id.tv_goods_price, "￥" + price(goods));
                        holder.setText(R.id.tv_goods_number, goods.getNumber());
                        holder.setOnClickListener(R.id.img_goods_choose, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goods.setChoose(!goods.isChoose());
                                refresh();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_goods_minus, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The number is held as text and parsed on each click; at 1 the
                                // click does nothing. The row keeps its old number until the
                                // reply, so two quick clicks from 3 both ask for 2.
                                int number = Integer.parseInt(goods.getNumber());
                                if (number > 1) {
                                    updateNumber(goods, number - 1);
                                }
                            }
                        });
                        holder.setOnClickListener(R.id.tv_goods_plus, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // No upper limit is applied here; the server reply decides whether
                                // the new number is taken.
                                updateNumber(goods, Integer.parseInt(goods.getNumber()) + 1);
                            }
                        });
                    }
                });
            }
        };
        lv_cart.setAdapter(shopAdapter);
    }

    /**
     * Unit price: the credit price for credit goods (non-zero), the retail price otherwise, as
     * OrderConfirm shows them.
     */
    private BigDecimal price(CartList goods) {
        // valueOf goes through the double's shortest decimal text, so 12.5 gives exactly 12.5; a
        // credit price of 0 falls back to the retail price.
        if (goods.getCreditExtensionPrice() != 0) {
            return BigDecimal.valueOf(goods.getCreditExtensionPrice());
        }
        return new BigDecimal(goods.getRetailPrice());
    }

    private boolean isShopChosen(CartStoreListEntiy shop) {
        for (CartList goods : shop.getGoodsList()) {
            if (!goods.isChoose()) {
                return false;
            }
        }
        // All goods chosen is not enough: a shop with no goods counts as not chosen.
        return !shop.getGoodsList().isEmpty();
    }

    private boolean isAllChosen() {
        for (CartStoreListEntiy shop : cartShops) {
            if (!isShopChosen(shop)) {
                return false;
            }
        }
        // An empty cart counts as not all chosen, so the select-all mark stays off.
        return !cartShops.isEmpty();
    }

    /**
     * Cart ids of the chosen goods, joined with commas; empty when nothing is chosen.
     */
    private String chosenIds() {
        // Walks shops and goods in list order; chosen ids 5 and 9 give "5,9", with a comma only
        // before the second and later ids.
        StringBuilder ids = new StringBuilder();
        for (CartStoreListEntiy shop : cartShops) {
            for (CartList goods : shop.getGoodsList()) {
                if (goods.isChoose()) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(goods.getId());
                }
            }
        }
        return ids.toString();
    }

    /**
     * Redraws the list, the select-all mark and the total of the chosen goods.
     */
    private void refresh() {
        BigDecimal total = BigDecimal.ZERO;
        for (CartStoreListEntiy shop : cartShops) {
            for (CartList goods : shop.getGoodsList()) {
                if (goods.isChoose()) {
                    // Unit price 12.5 times number "3" adds 37.5; the sum stays exact, and a
                    // number text that is not a decimal makes new BigDecimal throw.
                    total = total.add(price(goods).multiply(new BigDecimal(goods.getNumber())));
                }
            }
        }
        // Rounding is for display only: a sum of 37.505 shows as 37.51 under HALF_UP.
        tv_cart_total.setText("合计：￥" + total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        // Stored so that the next select-all click reads the state of this redraw.
        cartListFlag.setFalg(isAllChosen());
        img_cart_all.setImageResource(cartListFlag.isFalg() ? R.mipmap.cart_choose : R.mipmap.cart_no_choose);
        boolean empty = cartShops.isEmpty();
        tv_cart_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        lv_cart.setVisibility(empty ? View.GONE : View.VISIBLE);
        ly_cart_bottom.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Runs after every data change above, and is the only place the shop rows are redrawn.
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * 购物车列表: data is a list of shops, each with its name and goodsList. Goods that were chosen
     * before the reload stay chosen.
     */
    private void getCartList() {
        Request request = new Request.Builder().get()
                .url(url + "/api/v2/cart/index?TokenID=" + TokenID).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; a body that is not JSON, or lacks status or
                // message, ends in the catch below with no toast.
                String res = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // Status is compared as text, so only the string "1" counts as success.
                    if (!status.equals("1")) {
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getActivity(), message);
                            }
                        });
                        return;
                    }
                    JSONArray data = jsonObject.getJSONArray("data");
                    final ArrayList<CartStoreListEntiy> shops = new ArrayList<CartStoreListEntiy>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // Each shop is turned back into text and parsed into the entity; the new
                        // list is built on this thread and swapped in only on the UI thread.
                        CartStoreListEntiy shop = JSON.parseObject(item.toString(), CartStoreListEntiy.class);
                        shops.add(shop);
                    }
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            // Choices are matched by goods id: id 7 chosen before stays chosen if
                            // the reload still has id 7, goods new to the cart start unchosen, and
                            // removed goods simply drop out.
                            ArrayList<Integer> chosen = new ArrayList<Integer>();
                            for (CartStoreListEntiy shop : cartShops) {
                                for (CartList goods : shop.getGoodsList()) {
                                    if (goods.isChoose()) {
                                        chosen.add(goods.getId());
                                    }
                                }
                            }
                            for (CartStoreListEntiy shop : shops) {
                                for (CartList goods : shop.getGoodsList()) {
                                    goods.setChoose(chosen.contains(goods.getId()));
                                }
                            }
                            // Refilled in place, so the adapter and cartListFlag keep seeing the
                            // same list.
                            cartShops.clear();
                            cartShops.addAll(shops);
                            refresh();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改数量; the row shows the new number only after the server has taken it.
     */
    private void updateNumber(final CartList goods, final int number) {
        RequestBody body = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("id", String.valueOf(goods.getId()))
                .add("number", String.valueOf(number))
                .build();
        Request request = new Request.Builder().url(url + "/api/v2/cart/update").post(body).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // Status and message are read here and handled on the UI thread, where the
                    // goods item may be changed.
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            if (status.equals("1")) {
                                // The local number changes only on success; on failure the row
                                // keeps its old number and the message is shown.
                                goods.setNumber(String.valueOf(number));
                                refresh();
                            } else {
                                ToastUtil.makeText(getActivity(), message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除 the chosen goods, then reloads the cart.
     */
    private void deleteCart(String ids) {
        RequestBody body = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("ids", ids)
                .build();
        Request request = new Request.Builder().url(url + "/api/v2/cart/delete").post(body).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            // The server message is shown for success and failure alike.
                            ToastUtil.makeText(getActivity(), message);
                            if (status.equals("1")) {
                                // The reload rebuilds the list; deleted goods vanish and the goods
                                // that remain keep their choices through getCartList.
                                getCartList();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 按购物车商品下单: hands the chosen cart ids to the server, whose order preview then holds
     * them, and opens OrderConfirm (no coupon or address chosen yet).
     */
    private void buyByCart(String ids) {
        // Only the ids go in the body; the token rides in the query string.
        RequestBody body = new FormBody.Builder()
                .add("ids", ids)
                .build();
        Request request = new Request.Builder().post(body)
                .url(url + "/api/v2/buyGoods/buyByCart?TokenID=" + TokenID).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            if (status.equals("1")) {
                                // The Intent carries no extras, so OrderConfirm gets the chosen
                                // goods from the server, not from this fragment.
                                startActivity(new Intent(getActivity(), OrderConfirm.class));
                            } else {
                                ToastUtil.makeText(getActivity(), message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to the UI thread while the tab is still shown; a reply arriving after the tab was
     * replaced is dropped.
     */
    private void runOnUi(final Runnable runnable) {
        // getActivity is null once the fragment is detached; isAdded is checked again below
        // because the posted task runs later.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Shared by all four requests for a network failure; nothing is retried and the views stay as
     * they were.
     */
    private void showFailure() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeText(getActivity(), "网络连接失败");
            }
        });
    }

}

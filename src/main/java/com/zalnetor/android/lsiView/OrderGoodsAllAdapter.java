/*
 * Shows one card per OrderListEntiy: getView fills the order number, a status text picked from the
 * numeric status code, the goods count and the paid amount. It also embeds a nested list whose
 * rows come from an OrderGoodsListAdapter over the order's goods. The status code decides whether
 * the cancel and pay buttons show. Tapping any nested goods row opens OrderDetail with the order
 * id, and tapping cancel reports the row position to the listener registered through
 * setmOnIteAddListener, then marks the card cancelled on screen. Row views are recycled with a
 * ViewHolder kept in the view tag.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.order.OrderDetail;
import com.zalnetor.android.pojo.OrderListEntiy;

import java.util.List;

//商品订单列表
public class OrderGoodsAllAdapter extends ArrayAdapter<OrderListEntiy> {

    private int resourceId;
    private Context mContext;
    private List<OrderListEntiy> mData;
    private OrderGoodsAllAdapter cartGoodsAdapter;
    /**
     * Holds the nested adapter built by the latest getView call; each bind replaces it, so it
     * refers only to the most recently drawn card.
     */
    private OrderGoodsListAdapter orderGoodsAdapter1;
    private Data data = new Data();
    /**
     * Receiver of cancel clicks; set it with setmOnIteAddListener before the list is shown,
     * because the click handler calls it directly.
     */
    private onItemCancelListener mOnIteAddListener;

    public OrderGoodsAllAdapter(Context context, int textViewResource, List<OrderListEntiy> objects) {
        super(context, textViewResource, objects);
        resourceId = textViewResource;
    }

    /**
     * Parameters are final so the anonymous click listeners below can capture this call's position
     * and order.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final OrderListEntiy orderList = getItem(position);
        View view;
        final ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.orderSn = (TextView) view.findViewById(R.id.orderSn);
            viewHolder.orderStatus = (TextView) view.findViewById(R.id.orderStatus);
            viewHolder.number_total = (TextView) view.findViewById(R.id.number_total);
            viewHolder.actualPrice = (TextView) view.findViewById(R.id.actualPrice);
            viewHolder.cacel_order = (TextView) view.findViewById(R.id.cacel_order);
            viewHolder.go_play = (TextView) view.findViewById(R.id.go_play);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.orderSn.setText("订单号：" + orderList.getOrderSn());
        // Only the listed status codes show a status text. Any other code clears the status text
        // and hides both buttons.
        if (orderList.getOrderStatus() == 0) {
            viewHolder.orderStatus.setText("未付款");
            viewHolder.cacel_order.setVisibility(View.VISIBLE);
            viewHolder.go_play.setVisibility(View.VISIBLE);
        } else if (orderList.getOrderStatus() == 200) {
            viewHolder.orderStatus.setText("已付款");
            viewHolder.cacel_order.setVisibility(View.VISIBLE);
            viewHolder.go_play.setVisibility(View.GONE);
        } else if (orderList.getOrderStatus() == 300) {
            viewHolder.orderStatus.setText("待收货");
            viewHolder.cacel_order.setVisibility(View.VISIBLE);
            viewHolder.go_play.setVisibility(View.GONE);
        } else if (orderList.getOrderStatus() == 301) {
            viewHolder.orderStatus.setText("已完成");
            viewHolder.cacel_order.setVisibility(View.GONE);
            viewHolder.go_play.setVisibility(View.GONE);
        } else if (orderList.getOrderStatus() == 101) {
            viewHolder.orderStatus.setText("已取消");
            viewHolder.cacel_order.setVisibility(View.GONE);
            viewHolder.go_play.setVisibility(View.GONE);
        } else if (orderList.getOrderStatus() == 401) {
            viewHolder.orderStatus.setText("已退款");
            viewHolder.cacel_order.setVisibility(View.GONE);
            viewHolder.go_play.setVisibility(View.GONE);
        } else if (orderList.getOrderStatus() == 402) {
            viewHolder.orderStatus.setText("已退货");
            viewHolder.cacel_order.setVisibility(View.GONE);
            viewHolder.go_play.setVisibility(View.GONE);
        } else if (orderList.getOrderStatus() == -1) {
            viewHolder.orderStatus.setText("退款处理中");
            viewHolder.cacel_order.setVisibility(View.GONE);
            viewHolder.go_play.setVisibility(View.GONE);

        } else {
            viewHolder.orderStatus.setText("");
            viewHolder.cacel_order.setVisibility(View.GONE);
            viewHolder.go_play.setVisibility(View.GONE);
        }
        // The nested list is looked up on every bind rather than cached when the row is inflated,
        // and gets a fresh adapter over this order's goods, laid out with R.layout.order_all_list.
        viewHolder.viewForScrollView = (ListViewForScrollView) view.findViewById(R.id.order_status_list);
        orderGoodsAdapter1 = new OrderGoodsListAdapter(getContext(), R.layout.order_all_list, orderList.getOrderGoodsList());
        // The listener is replaced on each bind so it captures the current order; the clicked
        // goods position is ignored, so every goods row of a card opens the same order.
        viewHolder.viewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), OrderDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", orderList.getId());//将订单id传递给意图对象
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });

        // The listener learns the position first, then the card's views switch to the cancelled
        // look. Only the views change here; the order object keeps its status, so a later redraw
        // shows whatever getOrderStatus returns then.
        viewHolder.cacel_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnIteAddListener.onCancelClick(position);
                viewHolder.orderStatus.setText("已取消");
                viewHolder.cacel_order.setVisibility(View.GONE);
                viewHolder.go_play.setVisibility(View.GONE);
            }
        });
        viewHolder.viewForScrollView.setAdapter(orderGoodsAdapter1);
        // Example: a goods count of 3 and a paid amount of 59.9 read 共3件商品 and 实付：¥59.9.
        viewHolder.number_total.setText("共" + orderList.getGoodsCount() + "件商品");
        viewHolder.actualPrice.setText(" 实付：¥" + orderList.getActualPrice());
        return view;
    }

    class ViewHolder {

        ListViewForScrollView viewForScrollView;
        TextView orderSn; //订单号
        TextView orderStatus;//订单状态
        TextView number_total;//商品数量
        TextView actualPrice;//实际付款

        TextView cacel_order;//取消订单
        TextView go_play;//去付款
    }

    /**
     * Callback for cancel clicks; position is the index of the order in this adapter's list.
     */
    public interface onItemCancelListener {
        void onCancelClick(int position);
    }

    public void setmOnIteAddListener(onItemCancelListener onIteAddListener) {
        mOnIteAddListener = onIteAddListener;
    }
}

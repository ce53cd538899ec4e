/*
 * A chart marker that shows the touched point's price and date and is drawn above and to the left
 * of the point. The entry's x value picks the matching price record.
 */
package com.zalnetor.android.supply.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.zalnetor.android.R;
import com.zalnetor.android.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

//MarkerView是在顶层上绘制可定制视图组件，它可以流行一个可定制的View，并将其跟随触摸点的移动而重新绘制
public class MyMarkerView extends MarkerView {
    private TextView tvContent;
    private DecimalFormat format = new DecimalFormat("##0");
    /**
     * Indexed by each entry's x value, so every x must be a whole-number index into this list.
     */
    private List<BarChartBean.PricesBean> prices;
    public MyMarkerView(Context context,List<BarChartBean.PricesBean> prices) {
        super(context, R.layout.item_markerview_click_view);
        tvContent = findViewById(R.id.tv_markerview_title);
        this.prices=prices;
    }

    /*使用MyMarkerView的时候可刷新TextView的内容显示xy的值，也可显示其他项目自定义内容
    * Value,代表点的x,y的值
      * 第一个参数:选中的值
     * 第二个参数:选中的位置
     * */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The y value follows the ¥ sign as float text, so 12 gives ¥12.0. The x value is
        // truncated to an int, and that price's marketTime is formatted by Utils.getMarketDate.
        tvContent.setText("¥"+e.getY()+" "+Utils.getMarketDate(prices.get((int) e.getX()).getMarketTime()));
        super.refreshContent(e, highlight);
    }
    /*
    * 偏移量
     * */
    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by its width and up by its height plus 10 pixels, so its lower
        // right corner sits 10 pixels above the point. For example, a 120×40 view gets (-120,
        // -50).
        return new MPPointF(-getWidth(),-getHeight() - 10);
    }
}

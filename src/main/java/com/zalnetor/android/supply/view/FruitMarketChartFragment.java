/*
 * Shows price quotes for one fruit as a line chart over a chosen number of days and a horizontal
 * bar chart of regional prices, along with the current quote, percentage changes and a comment
 * section. Loading is a chain of network calls: on resume, a category request (skipped when the
 * constructor supplied a category bean) picks the first quality, then the area request picks an
 * area, then netGetMarketData fetches the chart data. The quality, area, day span and date fields
 * are shared filter state that every request reads. The picker dialogs and radio group change that
 * state and restart the chain from the matching step.
 */
package com.zalnetor.android.supply.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.supply.FruitMarketChartActivity;
import com.zalnetor.android.util.LogUtils;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one chart type ("市场行情" or "产地行情") and one category id; it handles its own clicks,
 * range changes and the like callback from the comment adapters.
 */
public class FruitMarketChartFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ClickChangeLikeInterface {
    private RadioGroup rg_mc;
    private RadioButton rb_moreyear, rb_oneyear, rb_sexmonth, rb_threemonth, rb_onemonth, rb_oneweek;
    private LineChart lineChart;
    private HorizontalBarChart hbarChart;
    /**
     * Mean regional price from the last initBarData run; the bar value formatter reads it later,
     * so it must be set before the chart draws.
     */
    private float avgMoney = 0;
    /**
     * Last parsed index response; initLineData, initBarData and initDefaultData all read it, and
     * the day-quote unit label reads it if it is already loaded.
     */
    private BarChartBean barChartBean;
    /**
     * Set by the constructor or by netGetMarketCategory; when it is null after a system
     * recreation, onResume requests it again.
     */
    private MarketCategoryBean marketCategoryBean;
    private MarketAreaBean marketAreaBean;
    private TextView tv_mc_towyear_upordown, tv_mc_oneyear_upordown, tv_mc_threemonth_upordown,
            tv_mc_onemonth_upordown, tv_mc_compare_upordown, tv_mc_hq_unit, tv_mc_hq_money,
            tv_mc_date, tv_mc_location, tv_mc_goodfruit, tv_market_unit, tv_mc_distribution;
    private TextView tv_mc_nomc;
    private LinearLayout ll_mc_date_click, ll_mc_location_click, ll_mc_current_hq_wrap, ll_mc_goodfruit_click, ll_mc_datawrap, ll_img_loadding, ll_look_more_newcomment, ll_look_more_hotcomment;
    private TextView tv_mc_current_hq_unit, tv_mc_current_hq_money, tv_mc_current_hq_desc, tv_mc_current_hq_time, tv_upload_comment;
    private RecyclerView rv_comment, rv_comment_new;
    private FMCCommentAdapter hotfmcCommentAdapter, newfmcCommentAdapter;
    /**
     * Hot and newest comment responses; they replace the adapters only when they hold at least one
     * comment.
     */
    private CommentListBean commentListBean, newcommentListBean;

    Context context;
    /**
     * Mirrors the last setUserVisibleHint value; netGetMarketData uses it to decide whether to
     * copy filters to the activity.
     */
    private boolean userVisibleHint;
    private EditText et_comment;

    /**
     * When the page becomes visible after its view exists, copies this page's filters into the
     * hosting activity, so the activity holds the conditions of whichever page is showing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleHint = isVisibleToUser;
        if (userVisibleHint) {
            //页面可见时，记录自动获取市场行情的条件参数
            if (fruitMarketChartActivity != null && view != null) {
                fruitMarketChartActivity.area = area;
                fruitMarketChartActivity.currentChart = currentChart;
                fruitMarketChartActivity.fruitName = fruitName;
                fruitMarketChartActivity.mId = categoryId;
                fruitMarketChartActivity.days = days;
                fruitMarketChartActivity.quality = quality;
                "aBc".toUpperCase();
            }

        }
    }


    private String fruitName = "";
    private String currentChart = "", categoryId;
    /**
     * Day span sent as "days"; 31 matches rb_onemonth, which initView checks by default.
     */
    private int days = 31;
    /**
     * date is a yyyy-MM-dd string from myDataFormat; quality and area start empty and are filled
     * by the category and area responses before the index request is sent.
     */
    private String date = "", quality = "", area = "";
    private String[] areas = new String[0];                        //用户可选择的地区集合

    /**
     * For the system, which recreates the fragment with its saved arguments but without the
     * category bean.
     */
    public FruitMarketChartFragment() {
    }

    /**
     * Puts the name, chart type and id in the arguments Bundle so they survive recreation; the
     * category bean is held only in a field and is lost.
     */
    public FruitMarketChartFragment(String fruitName, MarketCategoryBean marketCategoryBean, String currentChart, String categoryId) {
        Bundle arguments = new Bundle();
        arguments.putString("fruitName", fruitName);
        arguments.putString("currentChart", currentChart);
        arguments.putString("categoryId", categoryId);
        setArguments(arguments);
        this.marketCategoryBean = marketCategoryBean;
    }

    /**
     * Restores the three strings from the arguments, which both constructors rely on;
     * getArguments() must not be null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fruitName = getArguments().getString("fruitName");
        currentChart = getArguments().getString("currentChart");
        categoryId = getArguments().getString("categoryId");
    }

    View view;
    /**
     * Taken when the fragment is constructed, so the default date is the day the fragment was
     * created, not the day the view is shown.
     */
    Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
    int mYear, mMonth, mDay;

    private FruitMarketChartActivity fruitMarketChartActivity;

    /**
     * Builds the view, seeds the selected date from the Calendar fields, wires up the widgets and
     * starts the first comment load; the chart requests begin in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        fruitMarketChartActivity = (FruitMarketChartActivity) getActivity();
        view = View.inflate(context, R.layout.fragment_fruit_market_chart, null);
        mYear = ca.get(Calendar.YEAR);//获取年份
        mMonth = ca.get(Calendar.MONTH);//获取月份，0表示1月份
        mDay = ca.get(Calendar.DAY_OF_MONTH);//获取当前天数
        // mMonth is 0-based here; myDataFormat adds 1 when it builds the string.
        date = myDataFormat();
        initView();
        initCommentList();
        return view;
    }

    /**
     * Runs on every resume, so the comments and the whole category → area → index chain reload
     * each time the page comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        getComment();
        getNewComment();
        // With a bean from the constructor, the first category becomes the quality and the chain
        // starts at the area request; otherwise it starts one step earlier with the category
        // request.
        if (marketCategoryBean != null && marketCategoryBean.getCategories().size() > 0) {
            tv_mc_goodfruit.setText(marketCategoryBean.getCategories().get(0).getName());
            quality = marketCategoryBean.getCategories().get(0).getName();
            netGetPlaceOrMarketChartArea();
        } else {
            netGetMarketCategory();
        }
    }

    private void initView() {
        ll_look_more_newcomment = (LinearLayout) view.findViewById(R.id.ll_look_more_newcomment);
        ll_look_more_hotcomment = (LinearLayout) view.findViewById(R.id.ll_look_more_hotcomment);
        rv_comment = (RecyclerView) view.findViewById(R.id.rv_comment);
        rv_comment_new = (RecyclerView) view.findViewById(R.id.rv_comment_new);
        tv_upload_comment = (TextView) view.findViewById(R.id.tv_upload_comment);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        ll_mc_datawrap = (LinearLayout) view.findViewById(R.id.ll_mc_datawrap);
        tv_mc_nomc = (TextView) view.findViewById(R.id.tv_mc_nomc);
        tv_mc_distribution = (TextView) view.findViewById(R.id.tv_mc_distribution);
        tv_mc_current_hq_time = (TextView) view.findViewById(R.id.tv_mc_current_hq_time);
        ll_img_loadding = (LinearLayout) view.findViewById(R.id.ll_img_loadding);
        tv_mc_current_hq_unit = (TextView) view.findViewById(R.id.tv_mc_current_hq_unit);
        tv_mc_current_hq_money = (TextView) view.findViewById(R.id.tv_mc_current_hq_money);
        tv_mc_current_hq_desc = (TextView) view.findViewById(R.id.tv_mc_current_hq_desc);
        ll_mc_current_hq_wrap = (LinearLayout) view.findViewById(R.id.ll_mc_current_hq_wrap);
        ll_mc_date_click = (LinearLayout) view.findViewById(R.id.ll_mc_date_click);
        ll_mc_location_click = (LinearLayout) view.findViewById(R.id.ll_mc_location_click);
        ll_mc_goodfruit_click = (LinearLayout) view.findViewById(R.id.ll_mc_goodfruit_click);

        tv_mc_towyear_upordown = (TextView) view.findViewById(R.id.tv_mc_towyear_upordown);
        tv_mc_oneyear_upordown = (TextView) view.findViewById(R.id.tv_mc_oneyear_upordown);
        tv_mc_threemonth_upordown = (TextView) view.findViewById(R.id.tv_mc_threemonth_upordown);
        tv_mc_onemonth_upordown = (TextView) view.findViewById(R.id.tv_mc_onemonth_upordown);

        rb_moreyear = (RadioButton) view.findViewById(R.id.rb_moreyear);
        rb_oneyear = (RadioButton) view.findViewById(R.id.rb_oneyear);
        rb_sexmonth = (RadioButton) view.findViewById(R.id.rb_sexmonth);
        rb_threemonth = (RadioButton) view.findViewById(R.id.rb_threemonth);
        rb_onemonth = (RadioButton) view.findViewById(R.id.rb_onemonth);
        rb_oneweek = (RadioButton) view.findViewById(R.id.rb_oneweek);
        rg_mc = (RadioGroup) view.findViewById(R.id.rg_mc);

        tv_mc_compare_upordown = (TextView) view.findViewById(R.id.tv_mc_compare_upordown);
        tv_mc_hq_unit = (TextView) view.findViewById(R.id.tv_mc_hq_unit);
        tv_mc_hq_money = (TextView) view.findViewById(R.id.tv_mc_hq_money);
        tv_mc_date = (TextView) view.findViewById(R.id.tv_mc_date);
        tv_mc_location = (TextView) view.findViewById(R.id.tv_mc_location);
        tv_mc_goodfruit = (TextView) view.findViewById(R.id.tv_mc_goodfruit);
        lineChart = (LineChart) view.findViewById(R.id.lineChart);
        hbarChart = (HorizontalBarChart) view.findViewById(R.id.hbarChart);
        tv_market_unit = (TextView) view.findViewById(R.id.tv_market_unit);

        // Called before setOnCheckedChangeListener, so the default selection does not fire
        // onCheckedChanged or a request before the filters are known.
        rg_mc.check(R.id.rb_onemonth);

        tv_mc_date.setText(date);

        tv_upload_comment.setOnClickListener(this);
        ll_mc_goodfruit_click.setOnClickListener(this);
        rg_mc.setOnCheckedChangeListener(this);

        ll_mc_location_click.setOnClickListener(this);
        ll_mc_date_click.setOnClickListener(this);

        ll_look_more_newcomment.setOnClickListener(this);
        ll_look_more_hotcomment.setOnClickListener(this);

        // Any other chart type leaves the distribution title as it is in the layout.
        if (currentChart.equals("市场行情")) {
            tv_mc_distribution.setText("市场分布");
        } else {
            if (currentChart.equals("产地行情")) {
                tv_mc_distribution.setText("产地分布");
            }
        }
    }

    //初始化评论列表
    public void initCommentList() {
        // Non-focusable, fixed-size lists with nested scrolling off so they scroll with the outer
        // page instead of taking focus or scrolling on their own.
        rv_comment.setFocusable(false);
        rv_comment.setHasFixedSize(true);
        rv_comment.setNestedScrollingEnabled(false);

        rv_comment_new.setFocusable(false);
        rv_comment_new.setHasFixedSize(true);
        rv_comment_new.setNestedScrollingEnabled(false);

        rv_comment.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_comment_new.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        getComment();
        getNewComment();
    }

    /**
     * Plots one point per price in server order, x being the list index; it needs barChartBean to
     * be non-null, and an empty or null price list leaves the chart untouched.
     */
    private void initLineData() {
        tv_market_unit.setText("单位：" + barChartBean.getCategory().getUnitName());
        List<BarChartBean.PricesBean> prices = barChartBean.getPrices();
        List<BarChartBean.PricesBean> pricesLast = new ArrayList<>();
        if (prices != null && prices.size() >= 1) {
            pricesLast.addAll(prices);      //复制一份用于排序，不影响原列表的顺序
            // Sorted ascending by price, so the last element of the copy is the highest price,
            // which sets the axis top.
            Collections.sort(pricesLast, new Comparator<BarChartBean.PricesBean>() {
                @Override
                public int compare(BarChartBean.PricesBean o1, BarChartBean.PricesBean o2) {
                    if (o1.getPrice() > o2.getPrice())
                        return 1;
                    if (o1.getPrice() < o2.getPrice())
                        return -1;
                    return 0;
                }
            });
            Legend l = lineChart.getLegend();
            l.setEnabled(false);
            lineChart.setDrawBorders(false);
            lineChart.animateX(1500);
            final XAxis xAxis = lineChart.getXAxis();
            xAxis.setGridColor(Color.TRANSPARENT);         //隐藏xlable下面的网格线，和最外面边框
            xAxis.setAxisLineColor(Color.TRANSPARENT);
            xAxis.setLabelRotationAngle(-60f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Forces at most 10 evenly spread labels; with 4 prices it shows exactly 4.
            xAxis.setLabelCount(prices.size() <= 10 ? prices.size() : 10, true);
            // The marker gets the same server-ordered list, so its index lines up with the entry x
            // values.
            MyMarkerView mv = new MyMarkerView(context, prices);
            lineChart.setMarker(mv);

            YAxis rightAxis = lineChart.getAxisRight();
            YAxis leftAxis = lineChart.getAxisLeft();
            leftAxis.setAxisLineColor(Color.TRANSPARENT);
            leftAxis.setAxisMinimum(0);
            // The y axis runs from 0 to the highest price plus 3; a top price of 5.5 gives a
            // maximum of 8.5.
            leftAxis.setAxisMaximum((float) (pricesLast.get(pricesLast.size() - 1).getPrice() + 3));
            rightAxis.setEnabled(false);

            Description description = new Description();
            description.setEnabled(false);
            lineChart.setDescription(description);

            List<Entry> entries = new ArrayList<>();
            // The x value i is an index into prices, which the axis formatter below turns back
            // into a market date.
            for (int i = 0; i < prices.size(); i++) {
                entries.add(new Entry(i, (float) prices.get(i).getPrice()));
            }
            // Labels that fall outside 0..size-1, which the axis can ask for at its edges, get an
            // empty string instead of an index error.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index < 0 || index >= prices.size()) {
                        return "";
                    }
                    return Utils.getMarketDate(prices.get(index).getMarketTime());
                }
            });


            // The label is never shown because the legend is disabled; value text is transparent,
            // so points show no numbers.
            LineDataSet dataset = new LineDataSet(entries, "产地行情");
            dataset.setValueTextColor(Color.TRANSPARENT);
            dataset.setColor(getResources().getColor(R.color.moneygreen));
            dataset.setCircleColor(getResources().getColor(R.color.moneygreen));
            dataset.setDrawCircleHole(false);
            LineData lineData = new LineData(dataset);
            lineChart.setData(lineData);
        }
    }

    //条形图初始化
    private void initBarData() {
        // Splits each region's price into a "standard" part capped at the mean and an "above"
        // part, draws them as two overlapping bar sets, and sizes the chart by the number of
        // regions; a null or empty province list leaves the chart untouched.
        List<BarChartBean.ProvinceBean> list = barChartBean.getProvince();
        if (list != null && list.size() >= 1) {
            double avg = 0;
            for (BarChartBean.ProvinceBean provinceBean : list) {
                avg += provinceBean.getPrice();
            }
            // Integer division cannot happen here, since avg is a double; prices 4, 6 and 8 give
            // an avgMoney of 6.0.
            avgMoney = (float) avg / list.size();

            ViewGroup.LayoutParams params = hbarChart.getLayoutParams();
            // Row height is 70 px per region, with extra room for small counts: 1 region gives
            // 140, 2 give 210, 3 give 280, and n ≥ 4 give n*70.
            params.height = (list.size() == 1 ? 2 : list.size() == 2 ? 3 : list.size() == 3 ? 4 : list.size()) * 70;
            hbarChart.setLayoutParams(params);

            hbarChart.setBackgroundColor(Color.WHITE);
            Legend l = hbarChart.getLegend();
            l.setEnabled(false);
            hbarChart.animateXY(1000, 1000);
            hbarChart.setTouchEnabled(false);
            hbarChart.setDrawGridBackground(false);
            hbarChart.setDrawBarShadow(false);
            hbarChart.setHighlightFullBarEnabled(false);
            XAxis xAxis = hbarChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(14);
            xAxis.setGranularity(1f);

            YAxis leftAxis = hbarChart.getAxisLeft();
            YAxis rightAxis = hbarChart.getAxisRight();
            hbarChart.setDrawBorders(false);
            Description description = new Description();
            description.setEnabled(false);
            hbarChart.setDescription(description);
            hbarChart.setDrawGridBackground(false);
            xAxis.setDrawGridLines(false);
            leftAxis.setEnabled(false);
            rightAxis.setEnabled(false);
            xAxis.setAxisLineColor(Color.TRANSPARENT);

            // LinkedHashMap keeps insertion order, so data set 0 is "超出标准" and 1 is "标准", matching
            // the colors list and the dataSetIndex checks in initBarDataSet.
            LinkedHashMap<String, List<Float>> map = new LinkedHashMap<>();

            List<String> xValues = new ArrayList<>();
            List<Float> yValues1 = new ArrayList<>();
            List<Float> yValues2 = new ArrayList<>();

            // Index 0 (yellow) colors the above-mean set and index 1 (green) the standard set,
            // matched to the map entries by insertion order.
            List<Integer> colors = Arrays.asList(getResources().getColor(R.color.myyellow), getResources().getColor(R.color.moneygreen));

            // With a mean of 6: price 4 gives standard 4 and above 0; price 6 gives 6 and 6; price
            // 8 gives 6 and 8. The above bar holds the full price, not the excess.
            for (int i = 0; i < list.size(); i++) {
                float value = (float) list.get(i).getPrice();
                xValues.add(list.get(i).getArea());
                if (value < avgMoney) {
                    yValues1.add(value);
                    yValues2.add(0f);
                } else {
                    yValues1.add(avgMoney);
                    yValues2.add(value);
                }
            }
            map.put("超出标准", yValues2);
            map.put("标准", yValues1);

            // Sorts the bean's list in place, but only after the x and y values were built, so bar
            // order still follows the server order.
            Collections.sort(list, new Comparator<BarChartBean.ProvinceBean>() {
                @Override
                public int compare(BarChartBean.ProvinceBean o1, BarChartBean.ProvinceBean o2) {
                    if (o1.getPrice() > o2.getPrice())
                        return 1;
                    if (o1.getPrice() == o2.getPrice())
                        return 0;
                    return -1;
                }
            });


            // The last element after sorting is the highest price; a top of 10 gives an axis
            // maximum of 16, and a top of 15 gives 23.
            double maxNum = list.get(list.size() - 1).getPrice();
            leftAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum((float) (maxNum > 12 ? maxNum + 8 : maxNum + 6));
            rightAxis.setAxisMinimum(0);
            rightAxis.setAxisMaximum((float) (maxNum > 12 ? maxNum + 8 : maxNum + 6));

            showBarChart(xValues, map, colors, rightAxis, xAxis);
        }

    }

    /**
     * Turns each map entry into one BarDataSet whose entry x is the region index, so every set
     * shares the same rows, then labels the rows with the region names.
     */
    public void showBarChart(final List<String> xValues, LinkedHashMap<String, List<Float>> dataMap, List<Integer> colors, YAxis rightAxis, XAxis xAxis) {
        List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        int i = 0;
        for (Map.Entry<String, List<Float>> entry : dataMap.entrySet()) {
            String key = entry.getKey();
            List<Float> values = entry.getValue();
            List<BarEntry> entries = new ArrayList<BarEntry>();

            for (int j = 0; j < values.size(); j++) {
                entries.add(new BarEntry(j, values.get(j)));
            }
            BarDataSet dataSet = new BarDataSet(entries, key);
            // Colors are matched by iteration position, so colors must have at least as many items
            // as dataMap has entries.
            int color = colors.get(i);
            initBarDataSet(dataSet, color);
            dataSets.add(dataSet);
            i++;
        }
        // The modulo keeps the index inside xValues for any non-negative axis value; for example,
        // with 3 regions, 4 maps to the second name.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValues.get((int) value % xValues.size());
            }
        });
        BarData data = new BarData(dataSets);
        hbarChart.setData(data);
    }

    /**
     * Styles a set and shows a value label on only one of the two overlapping bars per row, so
     * each region shows its price once, in 元/斤.
     */
    private void initBarDataSet(BarDataSet barDataSet, int color) {
        barDataSet.setColor(color);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15f);
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(14f);
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Set 0 (above) labels prices at or above the mean; set 1 (standard) labels
                // positive values below it. With a mean of 6, 8 and 6 get labels from set 0 and 4
                // gets one from set 1.
                if (dataSetIndex == 0) {
                    if (value >= avgMoney) {
                        return value + "元/斤";
                    }
                } else {
                    if (dataSetIndex == 1) {
                        if (value > 0 && value < avgMoney) {
                            return value + "元/斤";
                        }
                    }
                }
                return "";
            }
        });
    }

    /**
     * Fills the current price, its unit and time, and the five change figures from
     * barChartBean.getCurrent().
     */
    private void initDefaultData() {
        // Without a current quote or a category, all of these views keep their earlier text.
        if (barChartBean.getCurrent() == null || barChartBean.getCategory() == null) {
            return;
        }

        tv_mc_hq_unit.setText(barChartBean.getCategory().getUnitName());
        tv_mc_current_hq_time.setText(Utils.getCurrentMarketDate(barChartBean.getCurrent().getMarketTime()));
        tv_mc_hq_money.setText(barChartBean.getCurrent().getPrice() + "");
        // The same rule applies to each figure: below zero is shown green as "-" plus the absolute
        // value, and zero or above is shown pink with "+". For example, -2.5 becomes "-2.5% ↓".
        if (barChartBean.getCurrent().getLastWeek() < 0) {
            tv_mc_compare_upordown.setTextColor(getResources().getColor(R.color.moneygreen));
            tv_mc_compare_upordown.setText("-" + Math.abs(barChartBean.getCurrent().getLastWeek()) + "% ↓");
        } else {
            tv_mc_compare_upordown.setTextColor(Color.parseColor("#FF4081"));
            tv_mc_compare_upordown.setText("+" + barChartBean.getCurrent().getLastWeek() + "% ↑");
        }

        if (barChartBean.getCurrent().getMonth() < 0) {
            tv_mc_onemonth_upordown.setTextColor(getResources().getColor(R.color.moneygreen));
            tv_mc_onemonth_upordown.setText("-" + Math.abs(barChartBean.getCurrent().getMonth()) + "%");
        } else {
            tv_mc_onemonth_upordown.setTextColor(Color.parseColor("#FF4081"));
            tv_mc_onemonth_upordown.setText("+" + barChartBean.getCurrent().getMonth() + "%");
        }

        if (barChartBean.getCurrent().getThreeMonth() < 0) {
            tv_mc_threemonth_upordown.setTextColor(getResources().getColor(R.color.moneygreen));
            tv_mc_threemonth_upordown.setText("-" + Math.abs(barChartBean.getCurrent().getThreeMonth()) + "%");
        } else {
            tv_mc_threemonth_upordown.setTextColor(Color.parseColor("#FF4081"));
            tv_mc_threemonth_upordown.setText("+" + barChartBean.getCurrent().getThreeMonth() + "%");
        }

        if (barChartBean.getCurrent().getSixMonth() < 0) {
            tv_mc_oneyear_upordown.setTextColor(getResources().getColor(R.color.moneygreen));
            tv_mc_oneyear_upordown.setText("-" + Math.abs(barChartBean.getCurrent().getSixMonth()) + "%");
        } else {
            tv_mc_oneyear_upordown.setTextColor(Color.parseColor("#FF4081"));
            tv_mc_oneyear_upordown.setText("+" + barChartBean.getCurrent().getSixMonth() + "%");
        }

        if (barChartBean.getCurrent().getYear() < 0) {
            tv_mc_towyear_upordown.setTextColor(getResources().getColor(R.color.moneygreen));
            tv_mc_towyear_upordown.setText("-" + Math.abs(barChartBean.getCurrent().getYear()) + "%");
        } else {
            tv_mc_towyear_upordown.setTextColor(Color.parseColor("#FF4081"));
            tv_mc_towyear_upordown.setText("+" + barChartBean.getCurrent().getYear() + "%");
        }
    }

    /**
     * Opens the comment lists, date picker and quality or area pickers, and posts a comment; each
     * picker writes the filter state and restarts loading from the right step.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the full comment list with an empty sort value for hot comments; with no
            // loaded hot comments, it shows a toast instead.
            case R.id.ll_look_more_hotcomment: {
                if (commentListBean != null && commentListBean.getComments() != null && commentListBean.getComments().size() != 0) {
                    Intent intent = new Intent(context, MoreMarketCommentActivity.class);
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("currentChart", "行情");
                    intent.putExtra("title", "热门评论");
                    intent.putExtra("sort", "");
                    startActivity(intent);
                } else {
                    Utils.showMyToastDown(context, "暂无更多评论");
                }
                break;
            }

            // Same screen, but sort "new" and the newest-comments title.
            case R.id.ll_look_more_newcomment: {
                if (commentListBean != null && commentListBean.getComments() != null && commentListBean.getComments().size() != 0) {
                    Intent intent = new Intent(context, MoreMarketCommentActivity.class);
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("currentChart", "行情");
                    intent.putExtra("title", "最新评论");
                    intent.putExtra("sort", "new");
                    startActivity(intent);
                } else {
                    Utils.showMyToastDown(context, "暂无更多评论");
                }
                break;
            }

            case R.id.ll_mc_date_click: {
                // The picker starts on the stored date; choosing a date updates mYear, mMonth and
                // mDay, reformats date, and asks only for that day's quote, leaving the range
                // charts unchanged.
                DatePickerDialog dpd = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        //更新日期
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                        date = myDataFormat();
                        tv_mc_date.setText(date);
                        netGetPlaceOrMarketChart();
                    }
                }, mYear, mMonth, mDay);
                dpd.show();//把这个日期对话框显示出来
                break;
            }
            case R.id.ll_mc_goodfruit_click: {
                // Lists every category name; choosing one restarts the chain at the area request,
                // because the allowed areas depend on the quality.
                if (marketCategoryBean != null && marketCategoryBean.getCategories().size() > 0) {
                    List<String> goodsName = new ArrayList<>();
                    for (int i = 0; i < marketCategoryBean.getCategories().size(); i++) {
                        goodsName.add(marketCategoryBean.getCategories().get(i).getName());
                    }
                    final String[] items = goodsName.toArray(new String[goodsName.size()]);//创建item

                    new AlertDialog.Builder(context)
                            .setTitle("选择品质")
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The area request then sets area and calls netGetMarketData,
                                    // so the quality change reaches the charts.
                                    quality = items[which];
                                    tv_mc_goodfruit.setText(quality);
                                    netGetPlaceOrMarketChartArea();
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            }

            case R.id.ll_mc_location_click: {
                if (areas != null && areas.length > 0) {
                    new AlertDialog.Builder(context)
                            .setTitle("选择地区")
                            .setItems(areas, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A new area keeps the quality and goes straight to
                                    // netGetMarketData, which also refreshes the day quote.
                                    area = areas[which];
                                    tv_mc_location.setText(area);
                                    netGetMarketData();
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            }

            case R.id.tv_upload_comment: {
                // Needs a non-empty token and non-empty trimmed text before posting; otherwise it
                // opens login or shows a toast and stops.
                if (!Utils.checkFalseEmpty((Data.getInstance().getTokenID()).trim())) {
                    startActivity(new Intent(getActivity(), Login.class));
                    ToastUtils.showLongToast(getActivity(), "请先登入");
                    return;
                }
                String content = et_comment.getText().toString().trim();
                if (!Utils.checkFalseEmpty(content)) {
                    Utils.showMyToastDown(context, "请输入内容再发表！");
                    return;
                }
                uploadComment(content);
                break;
            }
        }
    }

    /**
     * Maps the range buttons to day counts (730, 365, 186, 93, 31, 7) and reloads; an unknown id
     * keeps the current days but still reloads.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_moreyear: {
                days = 730;
                break;
            }
            case R.id.rb_oneyear: {
                days = 365;
                break;
            }
            case R.id.rb_sexmonth: {
                days = 186;
                break;
            }
            case R.id.rb_threemonth: {
                days = 93;
                break;
            }
            case R.id.rb_onemonth: {
                days = 31;
                break;
            }
            case R.id.rb_oneweek: {
                days = 7;
                break;
            }
        }
        // Called for every check change, including programmatic ones made after initView set the
        // listener.
        netGetMarketData();
    }

    //获取市场行情
    public void netGetMarketData() {
        // The loading view stays visible until the index response arrives or fails.
        ll_img_loadding.setVisibility(View.VISIBLE);
        // Also refreshes the selected-day quote, so it runs with the same area and quality as the
        // charts.
        netGetPlaceOrMarketChart();
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/price/index")
                .addParams("name", fruitName)
                .addParams("TokenID", Data.getInstance().getTokenID())
                .addParams("days", days + "")
                .addParams("child", quality)
                .addParams("area", area)
                .addParams("type", currentChart)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ll_img_loadding.setVisibility(View.GONE);
                ll_mc_datawrap.setVisibility(View.GONE);
                tv_mc_nomc.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                // A page that the system has since recreated draws no charts.
                if (!isAdded()) {
                    return;
                }
                // Copies the filters only while this page is visible, so the activity keeps the
                // conditions of the shown page.
                if(userVisibleHint){
                    //页面可见时，把当前的查询条件同步给Activity
                    fruitMarketChartActivity.area = area;
                    fruitMarketChartActivity.currentChart = currentChart;
                    fruitMarketChartActivity.fruitName = fruitName;
                    fruitMarketChartActivity.mId = categoryId;
                    fruitMarketChartActivity.days = days;
                    fruitMarketChartActivity.quality = quality;
                }

                Type type = new TypeToken<BarChartBean>() {
                }.getType();
                // The whole body is parsed as a BarChartBean; a body with no category counts as no
                // data.
                barChartBean = new Gson().fromJson(response, type);
                // On success, the three init methods run before the data wrapper is made visible,
                // so it never shows stale charts next to new numbers.
                if (barChartBean == null || barChartBean.getCategory() == null) {
                    ll_mc_datawrap.setVisibility(View.GONE);
                    tv_mc_nomc.setVisibility(View.VISIBLE);
                } else {
                    initDefaultData();
                    initLineData();
                    initBarData();
                    tv_mc_nomc.setVisibility(View.GONE);
                    ll_mc_datawrap.setVisibility(View.VISIBLE);
                }
                ll_img_loadding.setVisibility(View.GONE);
            }
        });
    }

    //获取选择日期的行情
    public void netGetPlaceOrMarketChart() {
        //如果是当前时间 不请求这个接口 直接布局掩藏
        if (Utils.getCurrentMarketDate(System.currentTimeMillis()).equals(date)) {
            ll_mc_current_hq_wrap.setVisibility(View.GONE);
            return;
        }

        // Requests one day's quote; this call is skipped (and the block hidden) when date equals
        // today's formatted market date.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/price/day")
                .addParams("name", fruitName)
                .addParams("TokenID", Data.getInstance().getTokenID())
                .addParams("date", date)
                .addParams("child", quality)
                .addParams("area", area)
                .addParams("type", currentChart)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ll_mc_current_hq_wrap.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Gson gson = new Gson();

                    // Checks the raw text for "current"; when absent, Gson parses an empty string
                    // to null, which the else branch below treats as no quote.
                    BarChartBean.CurrentBean currentBean = gson.fromJson(response.contains("current")
                                    ? jsonObject.optString("current") : "",
                            BarChartBean.CurrentBean.class);

                    // A price of zero or less counts as no quote for that day, so it hides the
                    // block and shows a toast.
                    if (currentBean != null && currentBean.getPrice() > 0) {
                        ll_mc_current_hq_wrap.setVisibility(View.VISIBLE);
                        tv_mc_current_hq_desc.setText(Utils.getCurrentMarketDate(currentBean.getMarketTime()));
                        tv_mc_current_hq_money.setText(currentBean.getPrice() + "");
                        // The unit comes from the last index response and is empty if that has not
                        // arrived yet.
                        tv_mc_current_hq_unit.setText(barChartBean != null && barChartBean.getCategory() != null ?
                                barChartBean.getCategory().getUnitName() : "");
                    } else {
                        Utils.showMyToastDown(context, "未找到该时间的行情");
                        ll_mc_current_hq_wrap.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取可选地区数据
    public void netGetPlaceOrMarketChartArea() {
        // Gets the areas that have data for this name, quality and chart type, picks one, and then
        // loads the charts.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/price/areas")
                .addParams("name", fruitName)
                .addParams("TokenID", Data.getInstance().getTokenID())
                .addParams("child", quality)
                .addParams("type", currentChart)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ll_mc_datawrap.setVisibility(View.GONE);
                tv_mc_nomc.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                marketAreaBean = new Gson().fromJson(response, MarketAreaBean.class);
                // An empty area list shows the no-data view and stops the chain before
                // netGetMarketData.
                if (marketAreaBean != null && marketAreaBean.getAreas().size() > 0) {
                    List<String> areaNames = marketAreaBean.getAreas();
                    // Prefers Data.city when the server lists it; otherwise it uses the first
                    // area.
                    if (areaNames.contains(Data.city)) {
                        area = areaNames.get(areaNames.indexOf(Data.city));
                        tv_mc_location.setText(area);
                    } else {
                        area = areaNames.get(0);
                        tv_mc_location.setText(area);
                    }

                    // Kept for the area picker dialog, which shows exactly these names in this
                    // order.
                    areas = areaNames.toArray(new String[areaNames.size()]);

                    // The last step of the chain; the area and quality are both set by now.
                    netGetMarketData();
                } else {
                    ll_mc_datawrap.setVisibility(View.GONE);
                    tv_mc_nomc.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //获取市场分类
    public void netGetMarketCategory() {
        // Gets the quality categories for this fruit and chart type; success makes the first one
        // current and continues with the area request.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/category/index")
                .addParams("name", fruitName)
                .addParams("type", currentChart)
                .addParams("TokenID", Data.getInstance().getTokenID())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ll_mc_datawrap.setVisibility(View.GONE);
                tv_mc_nomc.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("xiaoqiqi", "分类结果为：" + response);
                // A null bean or an empty category list shows the no-data view and ends the chain.
                marketCategoryBean = new Gson().fromJson(response, MarketCategoryBean.class);
                if (marketCategoryBean != null && marketCategoryBean.getCategories().size() > 0) {
                    tv_mc_goodfruit.setText(marketCategoryBean.getCategories().get(0).getName());
                    quality = marketCategoryBean.getCategories().get(0).getName();

                    netGetPlaceOrMarketChartArea();
                } else {
                    ll_mc_datawrap.setVisibility(View.GONE);
                    tv_mc_nomc.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds yyyy-MM-dd from the picker fields, adding 1 to the 0-based month and zero-padding
     * month and day; mMonth 8 and mDay 5 give the year followed by "-09-05".
     */
    private String myDataFormat() {
        String date = "";
        int month = mMonth + 1;
        // The four branches cover every combination of the month or day being below 10, padding
        // each one that is.
        if (month < 10 && mDay < 10) {
            date = new StringBuffer().append(mYear).append("-").append("0").append(month).append("-").append("0").append(mDay).toString();
        } else if (month < 10) {
            date = new StringBuffer().append(mYear).append("-").append("0").append(month).append("-").append(mDay).toString();
        } else if (mDay < 10) {
            date = new StringBuffer().append(mYear).append("-").append(month).append("-").append("0").append(mDay).toString();
        } else {
            date = new StringBuffer().append(mYear).append("-").append(month).append("-").append(mDay).toString();
        }
        return date;
    }

    //上传评论
    public void uploadComment(String content) {
        // Posts the text as a "行情" comment on categoryId; the result message decides between a
        // refresh, a login prompt or a toast.
        OkHttpUtils.post().url(Data.getInstance().getUrl() + "/api/v2/comment/commentPost")
                .addParams("TokenID", Data.getInstance().getTokenID())
                .addParams("postId", categoryId)
                .addParams("content", content)
                .addParams("cPostType", "行情")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("xiaoqiqi", "发表评论异常");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("xiaoqiqi", categoryId + "当前id：获取到的评论结果：" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Status "1" means posted: it reloads both lists, resets page to 1 and clears
                    // the input box.
                    if (object.optString("status").equals("1")) {
                        getComment();
                        getNewComment();
                        page = 1;
                        et_comment.setText("");
                        // The success toast is skipped when goldStatus is 1.
                        if (object.optInt("goldStatus") != 1)
                            Utils.showMyToastDown(context, "发布成功");
                    } else {
                        // Only this exact message opens the login screen; any other failure
                        // message is shown as a toast.
                        if (object.optString("message").equals("您还没有登陆")) {
                            Utils.showMyToastDown(context, "请登入");
                            startActivity(new Intent(getActivity(), Login.class));
                        } else
                            Utils.showMyToastDown(context, object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取评论
    public void getComment() {
        // Loads hot comments for categoryId; status 1 shows the "more" link.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/comment/hots")
                .addParams("TokenID", Data.getInstance().getTokenID())
                .addParams("postId", categoryId)
                .addParams("cPostType", "行情")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("xiaoqiqi", "获取行情评论失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("xiaoqiqi", "获取热评结果：" + response);
                commentListBean = new Gson().fromJson(response, CommentListBean.class);
                // Any status other than 1 hides the "more" link and leaves the list as it was.
                if (commentListBean.getStatus() == 1) {
                    ll_look_more_hotcomment.setVisibility(View.VISIBLE);
                    // An empty list keeps the previous adapter, so old comments stay on screen.
                    if (commentListBean.getComments() != null && commentListBean.getComments().size() > 0) {
                        hotfmcCommentAdapter = new FMCCommentAdapter(context, commentListBean.getComments(), FruitMarketChartFragment.this);
                        rv_comment.setAdapter(hotfmcCommentAdapter);
                    }
                } else {
                    ll_look_more_hotcomment.setVisibility(View.GONE);
                }
            }
        });
    }

    //分页获取最新评论
    private int page = 1;

    /**
     * Loads page `page` of the newest comments, 10 per page, for categoryId.
     */
    public void getNewComment() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/comment/checkCommentsOfPost")
                .addParams("TokenID", Data.getInstance().getTokenID())
                .addParams("postId", categoryId)
                .addParams("cPostType", "行情")
                .addParams("sort", "new")
                .addParams("pageNum", page + "")
                .addParams("pageSize", "10")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("xiaoqiqi", "获取行情评论失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("xiaoqiqi", "获取新评结果：" + response);
                newcommentListBean = new Gson().fromJson(response, CommentListBean.class);
                // The adapter is replaced only when this page has comments; an empty page leaves
                // the shown list in place.
                if (newcommentListBean.getComments() != null && newcommentListBean.getComments().size() > 0) {
                    newfmcCommentAdapter = new FMCCommentAdapter(context, newcommentListBean.getComments(), FruitMarketChartFragment.this);
                    rv_comment_new.setAdapter(newfmcCommentAdapter);
                }
            }
        });
    }

    //点赞回调接口
    @Override
    public void clickChangeLike() {
        // Called by the comment adapters after a like changes, so both lists reload with the new
        // counts.
        getComment();
        getNewComment();
    }
}

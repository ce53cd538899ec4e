/*
 * Drives FruitMarketChartActivity and MoreMarketCommentActivity against the fake server. The chart
 * screen's price request names the fruit and the first category and area from the earlier answers.
 * Its line chart is filled from "prices" and its horizontal bar chart from "province". Tests check
 * the chart data, the query sent, and that the charts still fill after a recreation, whether it
 * happens after or during loading, and when prices are missing. The comment screen tests cover the
 * back button, a later page after an empty first page, and a failed page that is requested again.
 * The helper drawn reads the chart library's mData field by reflection.
 */
package com.zalnetor.android.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.supply.view.MoreMarketCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;

/** Market prices of a fruit: category, area, then the price history and the areas' prices reach the charts; the
 * more comments page's back button leaves. */
@RunWith(RobolectricTestRunner.class)
public class MarketChartTest {

    @Test
    public void thePricesOfTheFirstCategoryAndAreaReachTheCharts() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // A single category, so "红富士" is the one the price query must name as child.
            shop.answer("/api/v2/category/index", "{\"is_have_children\":0,\"categories\":[{\"id\":3,\"name\":\"红富士\"}]}");
            shop.answer("/api/v2/price/areas", "{\"areas\":[\"山东\",\"陕西\"]}");
            shop.answer("/api/v2/price/index", "{\"category\":{\"unitName\":\"元/斤\"},"
                    + "\"current\":{\"price\":4.2,\"marketTime\":1700000000000},"
                    + "\"prices\":[{\"price\":3.8,\"marketTime\":1699900000000},{\"price\":4.2,\"marketTime\":1700000000000}],"
                    + "\"province\":[{\"area\":\"山东\",\"price\":4.2},{\"area\":\"陕西\",\"price\":3.6}]}");

            // The fruit name comes in as "fname" and is expected in the price query as name.
            Activity chart = Host.start(new Intent(RuntimeEnvironment.getApplication(), FruitMarketChartActivity.class).putExtra("fname", "苹果"));
            // Both charts are filled asynchronously; drawn becomes true for a chart once data has
            // been set on it.
            Host.waitFor(() -> drawn(chart, R.id.lineChart) && drawn(chart, R.id.hbarChart));
            LineChart line = chart.findViewById(R.id.lineChart);
            HorizontalBarChart bars = chart.findViewById(R.id.hbarChart);

            // The line chart's first data set has one entry per price, in answer order: 3.8, then
            // 4.2.
            LineDataSet history = ((LineData) ReflectionHelpers.getField(line, "mData")).getDataSets().get(0);
            assertEquals(2, history.getEntryCount());
            assertEquals(3.8f, history.getEntryForIndex(0).getY(), 0.001);
            assertEquals(4.2f, history.getEntryForIndex(1).getY(), 0.001);
            // The bar data has two data sets, and the first has one entry for each of the two
            // provinces in the answer.
            BarData areas = ReflectionHelpers.getField(bars, "mData");
            assertEquals(2, areas.getDataSets().size());
            assertEquals(2, areas.getDataSets().get(0).getEntryCount());
            // The unit name from the answer's category object is shown after the "单位：" prefix.
            assertTrue(Host.screen(chart).contains("单位：元/斤"));

            // getPath is URL-encoded, so it is decoded before the test looks for the Chinese
            // values.
            String query = URLDecoder.decode(shop.requests("/api/v2/price/index").get(0).getPath(), "UTF-8");
            // area=山东 is the first of the two answered areas; type=市场行情 is expected in every price
            // request these tests inspect.
            assertTrue(query, query.contains("name=苹果") && query.contains("child=红富士") && query.contains("area=山东") && query.contains("type=市场行情"));
        }
    }

    @Test
    public void theChartsAreFilledAgainAfterTheScreenIsRecreated() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/category/index", "{\"is_have_children\":0,\"categories\":[{\"id\":3,\"name\":\"红富士\"}]}");
            shop.answer("/api/v2/price/areas", "{\"areas\":[\"山东\"]}");
            shop.answer("/api/v2/price/index", "{\"category\":{\"unitName\":\"元/斤\"},"
                    + "\"prices\":[{\"price\":3.8,\"marketTime\":1699900000000}],\"province\":[{\"area\":\"山东\",\"price\":3.8}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FruitMarketChartActivity.class).putExtra("fname", "苹果");
            // The controller is kept so the test can recreate the activity itself; setup takes the
            // screen through create, start and resume.
            ActivityController<FruitMarketChartActivity> controller = Host.onMain(() -> Robolectric.buildActivity(FruitMarketChartActivity.class, intent).setup());
            Activity first = controller.get();
            Host.waitFor(() -> drawn(first, R.id.hbarChart));
            // recreate replaces the instance held by the controller, so get returns the new
            // activity afterwards.
            Host.onMain(controller::recreate); // as on a rotation
            Activity chart = controller.get();
            // chart != first keeps the wait from passing on the old instance's charts.
            Host.waitFor(() -> chart != first && drawn(chart, R.id.hbarChart));
            List<RecordedRequest> asked = shop.requests("/api/v2/price/index");
            // More than one price request shows that the recreated screen asked again.
            assertTrue(asked.size() > 1);
            String query = URLDecoder.decode(asked.get(asked.size() - 1).getPath(), "UTF-8"); // the recreated screen's
            assertTrue(query, query.contains("name=苹果") && query.contains("type=市场行情"));
        }
    }

    @Test
    public void aScreenRecreatedWhileLoadingFillsItsCharts() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/category/index", "{\"is_have_children\":0,\"categories\":[{\"id\":3,\"name\":\"红富士\"}]}");
            shop.answer("/api/v2/price/areas", "{\"areas\":[\"山东\"]}");
            shop.answer("/api/v2/price/index", "{\"category\":{\"unitName\":\"元/斤\"},"
                    + "\"prices\":[{\"price\":3.8,\"marketTime\":1699900000000}],\"province\":[{\"area\":\"山东\",\"price\":3.8}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FruitMarketChartActivity.class).putExtra("fname", "苹果");
            Activity chart;
            synchronized (shop) { // the server records, and so answers, no request while the test holds it
                ActivityController<FruitMarketChartActivity> controller = Host.onMain(() -> Robolectric.buildActivity(FruitMarketChartActivity.class, intent).setup());
                ShadowLooper.idleMainLooper(); // the first screen asks for its categories
                // The new instance is taken from recreate while the first screen's requests are
                // still unanswered.
                chart = Host.onMain(() -> controller.recreate().get()); // as on a rotation, before they come
            }
            // Once the lock is released the held requests are answered, and the recreated screen
            // must still end up with bar data.
            Host.waitFor(() -> drawn(chart, R.id.hbarChart));
        }
    }

    @Test
    public void theAreasBarChartIsFilledWhenTheRangeHasNoPrices() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/category/index", "{\"is_have_children\":0,\"categories\":[{\"id\":3,\"name\":\"红富士\"}]}");
            shop.answer("/api/v2/price/areas", "{\"areas\":[\"山东\",\"陕西\"]}");
            // The answer has no "prices" key, only "province", so the line chart gets no history;
            // the bar chart must still be filled.
            shop.answer("/api/v2/price/index", "{\"category\":{\"unitName\":\"元/斤\"},"
                    + "\"province\":[{\"area\":\"山东\",\"price\":4.2},{\"area\":\"陕西\",\"price\":3.6}]}");
            Activity chart = Host.start(new Intent(RuntimeEnvironment.getApplication(), FruitMarketChartActivity.class).putExtra("fname", "苹果"));
            Host.waitFor(() -> drawn(chart, R.id.hbarChart));
            BarData areas = ReflectionHelpers.getField(chart.findViewById(R.id.hbarChart), "mData");
            // Two entries, one for each province in the answer.
            assertEquals(2, areas.getDataSets().get(0).getEntryCount());
        }
    }

    @Test
    public void theMoreCommentsBackButtonLeavesUnderAFullPage() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // One comment repeated ten times below, with total 10, so the list holds a full page.
            String comment = "{\"isLike\":0,\"tbComment\":{\"cId\":9,\"uName\":\"果农老李\",\"cContent\":\"今年价格不错\",\"cCreateDate\":1700000000000,\"cLikeNumber\":2}}";
            shop.answer("/api/v2/comment/checkCommentsOfPost", "{\"status\":1,\"total\":10,\"comments\":[" + String.join(",", Collections.nCopies(10, comment)) + "]}");
            Activity comments = Host.start(new Intent(RuntimeEnvironment.getApplication(), MoreMarketCommentActivity.class) // as 查看更多热门评论 opens it
                    .putExtra("categoryId", "3").putExtra("currentChart", "行情").putExtra("title", "热门评论").putExtra("sort", ""));
            Host.waitFor(() -> Host.screen(comments).contains("今年价格不错"));
            // The back button must finish the screen even with a full page of comments listed.
            Host.tap(comments, R.id.iv_marketchart_back);
            assertTrue(comments.isFinishing());
        }
    }

    @Test
    public void aLaterPageOfCommentsShowsWhenTheFirstHadNone() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // The first page is empty, with total 0.
            shop.answer("/api/v2/comment/checkCommentsOfPost", "{\"status\":1,\"total\":0,\"comments\":[]}");
            Activity comments = Host.start(new Intent(RuntimeEnvironment.getApplication(), MoreMarketCommentActivity.class)
                    .putExtra("categoryId", "3").putExtra("currentChart", "行情").putExtra("title", "最新评论").putExtra("sort", "new"));
            long answered = System.currentTimeMillis() + 1000; // the empty first page has come back
            // The time bound gives the empty answer time to be handled before the reply is
            // changed; the count confirms that only the first page was requested.
            Host.waitFor(() -> System.currentTimeMillis() > answered && shop.requests("/api/v2/comment/checkCommentsOfPost").size() == 1);
            shop.answer("/api/v2/comment/checkCommentsOfPost", "{\"status\":1,\"total\":1,\"comments\":[" + COMMENT + "]}");
            // The upward drag asks for more; the new comment must then appear even though the
            // first page had none.
            Host.drag(comments, 400, 100);
            Host.waitFor(() -> Host.screen(comments).contains("今年价格不错"));
        }
    }

    @Test
    public void aPageOfCommentsThatFailedIsAskedForAgain() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // A total of 11 with 10 comments listed means there is a second page to request.
            shop.answer("/api/v2/comment/checkCommentsOfPost", "{\"status\":1,\"total\":11,\"comments\":[" + String.join(",", Collections.nCopies(10, COMMENT)) + "]}");
            Activity comments = Host.start(new Intent(RuntimeEnvironment.getApplication(), MoreMarketCommentActivity.class)
                    .putExtra("categoryId", "3").putExtra("currentChart", "行情").putExtra("title", "最新评论").putExtra("sort", "new"));
            Host.waitFor(() -> Host.screen(comments).contains("今年价格不错"));
            shop.answer("/api/v2/comment/checkCommentsOfPost", null); // the server fails page 2
            // Drags up to four times, waiting up to 500 ms after each, and stops once the second
            // request is made; the list can need more than one drag to reach its end.
            for (int i = 0; i < 4 && shop.requests("/api/v2/comment/checkCommentsOfPost").size() < 2; i++) {
                Host.drag(comments, 400, 100); // on to the end of the list
                long until = System.currentTimeMillis() + 500;
                Host.waitFor(() -> System.currentTimeMillis() > until || shop.requests("/api/v2/comment/checkCommentsOfPost").size() > 1);
            }
            long failed = System.currentTimeMillis() + 500; // the failure comes back
            Host.waitFor(() -> System.currentTimeMillis() > failed);
            // The retry is answered with one comment, the 11th.
            shop.answer("/api/v2/comment/checkCommentsOfPost", "{\"status\":1,\"total\":11,\"comments\":[" + COMMENT + "]}");
            Host.drag(comments, 400, 100);
            // Three requests in total: page 1, the failed page 2 and the retry.
            Host.waitFor(() -> shop.requests("/api/v2/comment/checkCommentsOfPost").size() == 3);
            HttpUrl again = shop.requests("/api/v2/comment/checkCommentsOfPost").get(2).getRequestUrl();
            // The retry asks for page 2 again, not page 3, so the failed page is not skipped.
            assertEquals("2", again.queryParameter("pageNum"));
        }
    }

    /** Whether the chart of this id is on the screen with its data. */
    private static boolean drawn(Activity chart, int id) {
        // mData stays null until data is set on the chart, so a non-null value marks a filled
        // chart; the first check covers a view that is not found.
        return chart.findViewById(id) != null && ReflectionHelpers.getField(chart.findViewById(id), "mData") != null;
    }

    /**
     * The same comment object as in the full-page test, used to build the later-page answers.
     */
    private static final String COMMENT = "{\"isLike\":0,\"tbComment\":{\"cId\":9,\"uName\":\"果农老李\",\"cContent\":\"今年价格不错\",\"cCreateDate\":1700000000000,\"cLikeNumber\":2}}";
}

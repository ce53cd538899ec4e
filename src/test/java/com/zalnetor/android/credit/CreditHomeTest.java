/*
 * Checks the credit home, CreditIndex: which tabs appear for a user who is or is not a supplier,
 * the badges it fills from the server's totals, and the credit goods page whose store filter sends
 * the chosen suppliers' ids. In these tests the user info's supplierId goes with showing or hiding
 * the store-credit tab, and the supplier info's isApplyCredit goes with which store tab is shown.
 * Pages of the ViewPager are reached by tapping a tab view and then stepping the pager's scroll by
 * hand, because the test draws no frames.
 */
package com.zalnetor.android.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** The credit home: CreditIndex opened on "my credit" (as after an application) shows its tabs and the user's credit; its credit goods page filters by store. */
@RunWith(RobolectricTestRunner.class)
public class CreditHomeTest {

    @Test
    public void myCreditTabShowsTheUsersCreditFromTheServer() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        // These Data fields are set directly, since the test skips the launch that would fill
        // them.
        Data.userName = "老王"; // the signed-in user, as the launch loads it
        Data.userImg = "";
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/user/userInfo", "{\"status\":\"1\",\"data\":{\"nickname\":\"老王\",\"supplierId\":null}}")
                    .answer("/api/v2/supplierCredit/getMyCreditTotal", "{\"status\":\"1\",\"data\":{\"applying\":\"1\","
                            + "\"applyPass\":\"2\",\"outstandingAmount\":\"350.5\",\"creditOrderCount\":\"4\",\"toBeProcessed\":3}}")
                    .answer("/api/v2/supplier/info", "{\"status\":\"1\",\"data\":{\"id\":1,\"name\":\"总店\",\"isApplyCredit\":0}}");
            // The status extra "2" opens the home on my credit, which is page 2 of the pager.
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), CreditIndex.class).putExtra("status", "2"));
            // 350.5 is the outstanding amount, so seeing it means the totals answer has been
            // bound.
            Host.waitFor(() -> Host.screen(index).contains("350.5"));

            String screen = Host.screen(index);
            for (String tab : new String[] {"授信", "赊购商品", "我的赊欠", "赊欠商家"}) {
                assertTrue(screen, screen.contains(tab));
            }
            assertEquals(2, (int) Host.onMain(() -> ((ViewPager) index.findViewById(R.id.vpager)).getCurrentItem()));
            assertTrue(Host.onMain(() -> index.findViewById(R.id.tab_menu_channe3).isSelected()));
            // The badge shows toBeProcessed, 3, not the applying or applyPass counts.
            assertEquals("3", Host.onMain(() -> ((TextView) index.findViewById(R.id.tab_menu_channel_num)).getText().toString()));
            // not a supplier: no store-credit tab; supplier 1 not applied to: the store list tab instead of the apply tab
            assertEquals(View.GONE, (int) Host.onMain(() -> index.findViewById(R.id.ly_tab_menu_channe4).getVisibility()));
            assertEquals(View.GONE, (int) Host.onMain(() -> index.findViewById(R.id.ly_tab_menu_channe5).getVisibility()));
            // tv_order shows creditOrderCount, 4.
            assertEquals("4", Host.onMain(() -> ((TextView) index.findViewById(R.id.tv_order)).getText().toString()));
        }
    }

    /** A supplier's tab badge counts the applications to sign, the pending ones and the increases to approve, as the server names them. */
    @Test
    public void theSupplierTabBadgeSumsAllThreeCounts() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // A non-null supplierId, 4, is what makes the store-credit tab show here.
            shop.answer("/api/v2/user/userInfo", "{\"status\":\"1\",\"data\":{\"nickname\":\"老王\",\"supplierId\":4}}")
                    .answer("/api/v2/supplierCredit/getSupplierCreditTotal", "{\"status\":\"1\",\"data\":{\"waitSign\":1,\"pending\":0,\"increaseApproval\":2}}");
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), CreditIndex.class));
            TextView badge = index.findViewById(R.id.tab_menu_channel_num1);
            // The tab and its badge are waited for together, so the badge text is read only after
            // the totals have arrived.
            Host.waitFor(() -> index.findViewById(R.id.ly_tab_menu_channe4).getVisibility() == View.VISIBLE && badge.getVisibility() == View.VISIBLE);
            // The badge is the sum 1 + 0 + 2 = 3 of waitSign, pending and increaseApproval.
            assertEquals("3", Host.onMain(() -> badge.getText().toString()));
        }
    }

    @Test
    public void theStoreFilterListsTheChosenStoresGoods() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // Ten rows are sent with a total of 23, and the header must report 23, the server's
            // total, rather than the 10 rows shown.
            StringBuilder goods = new StringBuilder(); // a full first page of credit goods
            for (int i = 1; i <= 10; i++) {
                goods.append(i == 1 ? "" : ",").append("{\"id\":").append(i).append(",\"name\":\"复合肥").append(i)
                        .append("号\",\"goodsBrief\":\"50斤装\",\"supplierName\":\"果园农资\",\"supplierId\":\"7\",\"isCredit\":1,")
                        .append("\"primaryPicUrl\":\"").append(Host.picture()).append("\"}");
            }
            // The three stores sit at positions 0, 1 and 2 with ids 7, 12 and 15.
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"total\":23,\"list\":[" + goods + "]}")
                    .answer("/api/v2/supplier/list", "{\"status\":\"1\",\"list\":[{\"id\":7,\"name\":\"果园农资\"},"
                            + "{\"id\":12,\"name\":\"种子站\"},{\"id\":15,\"name\":\"农机站\"}]}");
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), CreditIndex.class));
            Host.tap(index, R.id.ly_tab_menu_channe2);
            ViewPager pager = index.findViewById(R.id.vpager);
            assertEquals(1, (int) Host.onMain(pager::getCurrentItem));
            // Page 1 rests at one pager width.
            Host.waitFor(() -> { // the pager slides a step on each frame the screen draws
                pager.computeScroll();
                return pager.getScrollX() == pager.getWidth();
            });
            GridView list = index.findViewById(R.id.gridView1);
            GridView stores = index.findViewById(R.id.gridView3);
            // The store grid's adapter must hold all 3 stores before any of them is tapped.
            Host.waitFor(() -> list.getChildCount() > 0 && ((ImageView) list.getChildAt(0).findViewById(R.id.img_goods)).getDrawable() != null
                    && stores.getAdapter() != null && stores.getAdapter().getCount() == 3);
            assertTrue(Host.screen(index).contains("有23种赊欠商品"));

            // tab 商家筛选, then the stores 果园农资 and 农机站
            GridView tabs = index.findViewById(R.id.gridView);
            View storeTab = Host.onMain(() -> tabs.getChildAt(3));
            // scrollIntoSight must succeed, because a tab that cannot be brought on screen is one
            // a user could not tap.
            assertTrue("商家筛选 is out of a user's reach", Host.scrollIntoSight(storeTab));
            Host.onMain(() -> tabs.performItemClick(storeTab, 3, 3));
            // Stores 0 and 2 are picked, which are ids 7 and 15, and 12 is left out.
            for (int position : new int[] {0, 2}) {
                View store = Host.onMain(() -> stores.getChildAt(position));
                assertTrue("store " + position + " is out of a user's reach", store != null && Host.scrollIntoSight(store));
                Host.onMain(() -> stores.performItemClick(store, position, position));
            }
            // The answer is replaced before confirming, so the filtered request gets the two
            // goods.
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"total\":2,\"list\":[{\"id\":31,\"name\":\"苹果专用肥\","
                    + "\"supplierName\":\"果园农资\",\"supplierId\":\"7\",\"isCredit\":1},{\"id\":32,\"name\":\"小型旋耕机\","
                    + "\"supplierName\":\"农机站\",\"supplierId\":\"15\",\"isCredit\":1}]}");
            // bt_total confirms the chosen stores and sends the filtered request.
            Host.tap(index, R.id.bt_total);
            Host.waitFor(() -> Host.screen(index).contains("有2种赊欠商品"));
            assertTrue(Host.screen(index).contains("苹果专用肥"));
            assertEquals(2, (int) Host.onMain(() -> list.getAdapter().getCount()));
            // Only requests with a non-empty supplierIds are kept, so exactly one request, the
            // confirmed one, may carry the filter.
            List<String> filters = shop.requests("/api/v2/goods/list").stream()
                    .map(r -> r.getRequestUrl().queryParameter("supplierIds")).filter(ids -> ids != null && !ids.isEmpty())
                    .collect(Collectors.toList());
            // The ids are joined with a trailing comma, so 7 and then 15 give "7,15,".
            assertEquals(List.of("7,15,"), filters);
        }
    }
}

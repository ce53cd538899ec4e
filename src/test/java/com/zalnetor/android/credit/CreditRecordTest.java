/*
 * Tests the user's credit record and credit list. CreditRecord sends one myCreditList request per
 * state tab, with the state as the status query parameter, and replaces its rows with each answer.
 * CrediltList shows store rows whose order button starts CreditOrderList with that row's ids. Each
 * answer is swapped in just before the tab tap, so the nth request gets the nth answer.
 */
package com.zalnetor.android.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The credit record: the user's credits per supplier, by state (owing, defaulted, repaid). */
@RunWith(RobolectricTestRunner.class)
public class CreditRecordTest {

    @Test
    public void recordListsOwedCreditsThenDefaultsThenRepaidOnes() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplierCredit/myCreditList", "{\"status\":\"1\",\"data\":[{\"id\":1,\"supplierName\":\"果园农资\","
                    + "\"status\":1,\"outstandingAmount\":120.5,\"defaultAmount\":0}]}");
            Activity record = Host.start(new Intent(RuntimeEnvironment.getApplication(), CreditRecord.class));
            // An outstandingAmount of 120.5 is shown as 赊欠120.5元.
            Host.waitFor(() -> Host.screen(record).contains("赊欠120.5元"));
            assertTrue(Host.screen(record).contains("果园农资"));
            // The first request asks for state 1, sent after the token.
            assertTrue(shop.requests("/api/v2/supplierCredit/myCreditList").get(0).getPath().endsWith("TokenID=t1&status=1"));

            // 3 is a defaulted bill, 2 a repaid one
            shop.answer("/api/v2/supplierCredit/myCreditList", "{\"status\":\"1\",\"data\":[{\"id\":2,\"supplierName\":\"种子站\","
                    + "\"status\":3,\"outstandingAmount\":0,\"defaultAmount\":5}]}");
            // tv_2 asks for status 3 and tv_3 for status 2, so the tab order differs from the
            // numeric order.
            Host.tap(record, R.id.tv_2);
            // defaultAmount 5 is shown as 5.0, so it is read as a decimal.
            Host.waitFor(() -> Host.screen(record).contains("违约金5.0元"));
            assertTrue(shop.requests("/api/v2/supplierCredit/myCreditList").get(1).getPath().endsWith("status=3"));
            // The earlier 果园农资 row must be gone once the defaulted list arrives.
            assertTrue(!Host.screen(record).contains("果园农资"));

            shop.answer("/api/v2/supplierCredit/myCreditList", "{\"status\":\"1\",\"data\":[{\"id\":3,\"supplierName\":\"农机站\","
                    + "\"status\":2,\"amountPaid\":80,\"defaultAmount\":0}]}");
            Host.tap(record, R.id.tv_3);
            Host.waitFor(() -> Host.screen(record).contains("已还款80.0元"));
            assertTrue(shop.requests("/api/v2/supplierCredit/myCreditList").get(2).getPath().endsWith("status=2"));
        }
    }

    @Test
    public void aStoreRowOfTheCreditListOpensThatCardsOrders() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            String head = Host.picture();
            // Each row carries both an id and a creditInformationId, and the order intent uses
            // both.
            shop.answer("/api/v2/supplierCredit/creditList", "{\"status\":\"1\",\"list\":[{\"id\":31,\"creditInformationId\":5,\"name\":\"果园农资\","
                    + "\"uHeadimgurl\":\"" + head + "\",\"endTime\":\"1600000000000\",\"accreditAmount\":3000,\"balance\":2500,\"overdraft\":0},"
                    + "{\"id\":32,\"creditInformationId\":6,\"name\":\"种子站\",\"uHeadimgurl\":\"" + head + "\",\"endTime\":\"1600000000000\","
                    + "\"accreditAmount\":1000,\"balance\":1000,\"overdraft\":0}]}");
            Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), CrediltList.class));
            Host.waitFor(() -> Host.screen(list).contains("果园农资") && Host.screen(list).contains("种子站"));

            // A tap by id reaches the first tv_sure, which is the first store's row.
            Host.tap(list, R.id.tv_sure); // 查看订单 of the first store
            Intent orders = Host.nextStarted(3000);
            assertEquals(CreditOrderList.class.getName(), orders.getComponent().getClassName());
            // creditInformationId 5 is passed as "status", and the row id 31 is passed as
            // creditCardId.
            assertEquals(5, orders.getExtras().getInt("status"));
            assertEquals(31, orders.getExtras().getInt("creditCardId"));
        }
    }
}

/*
 * Covers paying credit service fees and the back buttons of the credit lists. CreditApplying lists
 * applications, and for the approved one it asks the pay path for WeChat pay parameters.
 * WXPayEntryActivity then takes a successful result and starts CreditIndex on my credit.
 * Data.isGoodsPay is static state shared between the two steps: the test starts it at 1 and waits
 * for 2 as the sign that the fee request was handled. Another test has a supplier approve an
 * application in CreditSubmitPayment, picking a term and an amount and paying by balance.
 */
package com.zalnetor.android.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** An approved application waits for its service fee (CreditApplying); paid by WeChat, the app returns to "my credit", and the list's back button
 * leaves, as does the credit order list's (CreditOrderList). */
@RunWith(RobolectricTestRunner.class)
public class PayCreditServiceFeeTest {

    @Test
    public void weChatPaymentOfTheServiceFeeLeadsBackToMyCredit() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        // Starting at 1 means that reaching 2 can only come from the fee payment.
        Data.isGoodsPay = 1; // left over from an earlier goods payment
        try (ShopServer shop = ShopServer.start()) {
            String avatar = Host.picture();
            // Four waiting applications follow the approved one, so the back button is tested
            // under a full list.
            String waiting = "{\"id\":13,\"supplierName\":\"绿野农资\",\"supplierAvatar\":\"" + avatar + "\",\"status\":0,\"applyAmount\":2000,\"createdAt\":\"1600000000000\"}";
            // Application 12, with status -1, is the one awaiting its fee, and its id is sent in
            // the pay body.
            shop.answer("/api/v2/supplierCredit/myApplyList", "{\"status\":\"1\",\"list\":[{\"id\":12,\"supplierName\":\"果园农资\",\"supplierAvatar\":\"" + avatar + "\","
                    + "\"status\":-1,\"applyAmount\":5000,\"creditAmount\":\"3000\",\"createdAt\":\"1600000000000\"}," + String.join(",", Collections.nCopies(4, waiting)) + "]}")
                    .answer("/api/v2/pay/creditServiceFee", "{\"status\":\"1\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                            + "\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
            Intent start = new Intent(RuntimeEnvironment.getApplication(), CreditApplying.class).putExtra("status", "-1,51");
            Activity applying = Host.start(start);
            Host.waitFor(() -> Host.screen(applying).contains("待缴纳服务费"));

            Host.tap(applying, "缴纳服务费");
            Host.tap(applying, R.id.ly_weixi);
            Host.waitFor(() -> Data.isGoodsPay == 2);
            // The body is form-encoded, and payType 1 goes with the WeChat choice tapped on
            // ly_weixi.
            assertEquals("TokenID=t1&id=12&payType=1", shop.requests("/api/v2/pay/creditServiceFee").get(0).getBody().readUtf8());

            WXPayEntryActivity entry = (WXPayEntryActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
            PayResp paid = new PayResp();
            // errCode 0 is the WeChat SDK's success code.
            paid.errCode = 0;
            Host.onMain(() -> {
                // Calling onResp directly hands the entry activity the payment result on the main
                // thread.
                entry.onResp(paid);
                return null;
            });
            Intent next = Host.nextStarted(3000);
            assertEquals(CreditIndex.class.getName(), next.getComponent().getClassName());
            assertEquals("2", next.getStringExtra("status"));
            // The pay entry activity finishes itself after it starts the credit home.
            assertTrue(entry.isFinishing());

            // The applying list stayed open through the pay flow, and its back button must still
            // finish it.
            Host.tap(applying, R.id.fanhui_goods); // back on the full list of applications
            assertTrue(applying.isFinishing());
        }
    }

    /** The supplier approving an application (CreditSubmitPayment) picks twelve months, confirms the amount dialog's first amount, and that amount is sent. */
    @Test
    public void theAmountConfirmedAfterATwelveMonthTermIsSent() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplierCredit/getInfoById", "{\"status\":\"1\",\"data\":{\"id\":5,\"name\":\"李四\",\"applyAmount\":5000}}")
                    .answer("/api/v2/pay/supplierCreditServiceFee", "{\"status\":\"1\",\"message\":\"支付成功\"}");
            // Empty price and time strings mean no term or amount was chosen before this page.
            Bundle extras = new Bundle(); // as 同意 on CreditUserDetail passes them, nothing chosen there
            extras.putInt("id", 5);
            extras.putString("priceString", "");
            extras.putString("timeString", "");
            Activity pay = Host.start(new Intent(RuntimeEnvironment.getApplication(), CreditSubmitPayment.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(pay).contains("李四"));

            Host.tap(pay, R.id.ly_time);
            // The month picker opens as a dialog, and ShadowDialog returns the latest one shown.
            GridView months = ShadowDialog.getLatestDialog().findViewById(R.id.myGridView);
            // Child 11 is the twelfth month.
            View twelve = Host.onMain(() -> months.getChildAt(11));
            assertTrue("十二个月 is out of a user's reach", twelve != null && Host.scrollIntoSight(twelve));
            Host.onMain(() -> months.performItemClick(twelve, 11, 11));
            // bt_sure confirms the month dialog here, and the same id then confirms the amount
            // dialog.
            Host.tap(pay, R.id.bt_sure);
            Host.tap(pay, R.id.ly_price);
            Host.tap(pay, R.id.bt_sure); // the first amount, 3000, as highlighted
            String screen = Host.screen(pay);
            assertTrue(screen, screen.contains("3000元"));

            // Tapping tv_jujie and then ly_yuer makes the balance payment, which is sent as
            // payType 3.
            Host.tap(pay, R.id.tv_jujie);
            Host.tap(pay, R.id.ly_yuer);
            Host.waitFor(() -> !shop.requests("/api/v2/pay/supplierCreditServiceFee").isEmpty());
            String sent = shop.requests("/api/v2/pay/supplierCreditServiceFee").get(0).getBody().readUtf8();
            // Only the start of creditEndTime is checked, and the amount must come last as 3000.
            assertTrue(sent, sent.startsWith("TokenID=t1&id=5&payType=3&creditEndTime=1") && sent.endsWith("&creditAmount=3000"));
        }
    }

    @Test
    public void theCreditOrderListsBackButtonLeavesUnderAFullList() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            String order = "{\"id\":7,\"orderSn\":\"C2001\",\"status\":1,\"outstandingAmount\":120,\"orderGoodsList\":[{\"goodsName\":\"复合肥\","
                    + "\"listPicUrl\":\"" + Host.picture() + "\",\"retailPrice\":60,\"number\":2}]}";
            // Four copies of one order fill the list.
            shop.answer("/api/v2/supplierCredit/myCreditOrderList", "{\"status\":\"1\",\"data\":[" + String.join(",", Collections.nCopies(4, order)) + "]}");
            // Here status is an int extra, 4, unlike the String status that CreditIndex takes.
            Activity orders = Host.start(new Intent(RuntimeEnvironment.getApplication(), CreditOrderList.class).putExtra("status", 4)); // as the my credit tab opens it
            Host.waitFor(() -> Host.screen(orders).contains("订单号：C2001"));
            Host.tap(orders, R.id.fanhui_goods);
            assertTrue(orders.isFinishing());
        }
    }
}

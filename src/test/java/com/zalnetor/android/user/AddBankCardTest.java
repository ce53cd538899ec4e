/*
 * Runs the bank card flow against a local shop server with a stored token. With no card bound,
 * BankCard offers 添加银行卡 and leads to AddBankCard. There, a code is asked for the typed phone, and
 * a submit sends the card as a JSON body. Confirming the success dialog starts BankCard again,
 * which shows the served card masked. The second test submits with no handler served and expects
 * the failure message.
 */
package com.zalnetor.android.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bank card job: no card yet, add one with an SMS code, and the card list shows it. */
@RunWith(RobolectricTestRunner.class)
public class AddBankCardTest {

    /**
     * Sets the text on the main thread; the lambda returns null because Host.onMain takes a
     * value-returning call.
     */
    private static void type(Activity activity, int id, String text) throws Exception {
        Host.onMain(() -> {
            ((EditText) activity.findViewById(id)).setText(text);
            return null;
        });
    }

    @Test
    public void addedCardIsSentAndThenListed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // Status 0 for the bank account makes the list show its add entry instead of a card.
            shop.answer("/api/v2/user/getBankAccount", "{\"status\":\"0\",\"message\":\"未绑定\"}");
            shop.answer("/api/v2/user/bankAccountVerificationCode", "{\"status\":\"1\",\"message\":\"已发送\"}");
            shop.answer("/api/v2/user/editBankAccount", "{\"status\":\"1\",\"message\":\"添加成功\"}");
            Activity cards = Host.start(new Intent(app, BankCard.class));
            Host.waitFor(() -> Host.screen(cards).contains("添加银行卡"));

            Host.tap(cards, R.id.img_card);
            // The intent that img_card started is opened here by hand, since nextStarted only
            // reports it.
            Activity add = Host.start(Host.nextStarted(2000));
            // The phone must be typed before the code button, as the code request's body carries
            // it.
            type(add, R.id.et_phone, "13812345678");
            Host.tap(add, R.id.bt_getcode);
            // The countdown text shows the code answer arrived and the button is waiting to
            // resend.
            Host.waitFor(() -> Host.screen(add).contains("秒重新发送"));
            assertEquals("TokenID=t1&phone=13812345678", shop.requests("/api/v2/user/bankAccountVerificationCode").get(0).getBody().readUtf8());

            type(add, R.id.et_accountHolder, "王五");
            type(add, R.id.et_account, "6222021234567890123");
            type(add, R.id.et_bank, "农业银行");
            type(add, R.id.et_verificationCode, "4321");
            Host.tap(add, R.id.bt_sumbit);
            Host.waitFor(() -> Host.screen(add).contains("银行卡添加成功"));
            // The submit body is parsed as JSON, unlike the form-style code request above.
            JSONObject sent = new JSONObject(shop.requests("/api/v2/user/editBankAccount").get(0).getBody().readUtf8());
            assertEquals("6222021234567890123", sent.getString("account"));
            assertEquals("王五", sent.getString("accountHolder"));
            assertEquals("4321", sent.getString("verificationCode"));

            // The bank account path is answered again before 确定 is tapped, so the BankCard started
            // next lists the card.
            shop.answer("/api/v2/user/getBankAccount", "{\"status\":\"1\",\"message\":\"ok\",\"data\":"
                    + "{\"account\":\"6222021234567890123\",\"accountHolder\":\"王五\",\"bank\":\"农业银行\"}}");
            Host.tap(add, "确定");
            Intent listed = Host.nextStarted(2000);
            assertEquals(BankCard.class.getName(), listed.getComponent().getClassName());
            Activity list = Host.start(listed);
            // The 19-digit account is masked to 15 stars followed by its last 4 digits, 0123.
            Host.waitFor(() -> Host.screen(list).contains("***************0123"));
        }
    }

    @Test
    public void aSubmitTheServerDoesNotAnswerShowsTheFailure() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) { // editBankAccount is not served: an empty 404 page comes back
            // AddBankCard is opened directly, since this test needs no card list.
            Activity add = Host.start(new Intent(app, AddBankCard.class));
            type(add, R.id.et_accountHolder, "王五");
            type(add, R.id.et_account, "6222021234567890123");
            type(add, R.id.et_bank, "农业银行");
            type(add, R.id.et_phone, "13812345678");
            type(add, R.id.et_verificationCode, "4321");
            Host.tap(add, R.id.bt_sumbit);
            Host.waitFor(() -> Host.screen(add).contains("银行卡添加失败"));
        }
    }
}

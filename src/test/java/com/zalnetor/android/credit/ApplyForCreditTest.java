/*
 * Covers applying for credit with a supplier. CreditApply loads the supplier's info by id, and its
 * apply button starts CreditApplyPrice with the same supplierId. The price form posts the amount,
 * the reason and the supplier to the submit path, then starts CreditSuccess. A token saved in the
 * loginToken shared preferences stands for a signed-in user, and the authentication answer marks
 * that user as verified. The other tests check that an empty amount posts nothing, and that the
 * credit home's apply tab opens the same amount form for its own store.
 */
package com.zalnetor.android.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Applying for credit with a supplier: CreditApply (from a credit good) -> CreditApplyPrice -> CreditSuccess. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForCreditTest {

    @Test
    public void verifiedUserAppliesForAnAmountAndSeesTheSuccessPage() throws Exception {
        // commit writes the token synchronously, so the activities started next can read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // Three answers are chained on one server: the supplier info, a verified
            // authentication state and a successful submit.
            shop.answer("/api/v2/supplier/info", "{\"status\":\"1\",\"data\":{\"id\":9,\"name\":\"果园农资\",\"description\":\"化肥\",\"area\":\"县城\"}}")
                    .answer("/api/v2/authentication/getIsAuthentication", "{\"status\":\"1\",\"message\":\"已认证\"}")
                    .answer("/api/v2/supplierCredit/submit", "{\"status\":\"1\",\"message\":\"提交成功\"}");
            // GoodsDetail opens the page with the good's supplier
            Bundle extras = new Bundle();
            extras.putInt("supplierId", 9);
            Activity apply = Host.start(new Intent(RuntimeEnvironment.getApplication(), CreditApply.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(apply).contains("果园农资"));
            // The supplier id is sent in the request path as id=9.
            assertTrue(shop.requests("/api/v2/supplier/info").get(0).getPath().contains("id=9"));

            Host.tap(apply, R.id.bt_apply);
            // This waits up to 5000 ms for the activity that the apply button starts.
            Intent next = Host.nextStarted(5000);
            assertEquals(CreditApplyPrice.class.getName(), next.getComponent().getClassName());
            assertEquals(9, next.getExtras().getInt("supplierId"));

            Activity price = Host.start(next);
            Host.onMain(() -> {
                ((EditText) price.findViewById(R.id.et_input)).setText("5000");
                ((EditText) price.findViewById(R.id.et_content)).setText("买化肥");
                return null;
            });
            Host.tap(price, R.id.bt_submit);
            Intent success = Host.nextStarted(5000);
            assertEquals(CreditSuccess.class.getName(), success.getComponent().getClassName());

            // The submit body is JSON, and every field, supplierId included, is compared as a
            // string.
            JSONObject sent = new JSONObject(shop.requests("/api/v2/supplierCredit/submit").get(0).getBody().readUtf8());
            assertEquals("5000", sent.getString("applyAmount"));
            assertEquals("买化肥", sent.getString("applyReason"));
            assertEquals("0", sent.getString("isIncrease"));
            assertEquals("9", sent.getString("supplierId"));
            // The price form finishes itself once the success page has been started.
            assertTrue(price.isFinishing());
        }
    }

    @Test
    public void anEmptyAmountIsNotSent() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            Bundle extras = new Bundle();
            extras.putInt("supplierId", 9);
            Activity price = Host.start(new Intent(RuntimeEnvironment.getApplication(), CreditApplyPrice.class).putExtras(extras));
            Host.tap(price, R.id.bt_submit);
            // A wait cannot confirm that something never happens, so a fixed 300 ms pause gives
            // any stray request time to arrive before the empty check.
            Thread.sleep(300);
            assertTrue(shop.requests("/api/v2/supplierCredit/submit").isEmpty());
            // The form stays open after the refused submit.
            assertTrue(!price.isFinishing());
        }
    }

    @Test
    public void theApplyTabOfTheCreditHomeOpensTheAmountFormForItsStore() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // Ten credit goods, each with a picture, fill the store page's grid so that the wait
            // below can see an image set.
            StringBuilder goods = new StringBuilder(); // a full first page of the store's credit goods
            for (int i = 1; i <= 10; i++) {
                goods.append(i == 1 ? "" : ",").append("{\"id\":").append(i).append(",\"name\":\"复合肥").append(i)
                        .append("号\",\"goodsBrief\":\"50斤装\",\"isCredit\":1,\"primaryPicUrl\":\"").append(Host.picture()).append("\"}");
            }
            // isApplyCredit 1 on the supplier info is what this test relies on when it waits for
            // tab 6 to hide and then uses tab 5.
            shop.answer("/api/v2/supplier/info", "{\"status\":\"1\",\"data\":{\"id\":1,\"name\":\"总店\",\"description\":\"化肥\",\"area\":\"县城\",\"isApplyCredit\":1}}")
                    .answer("/api/v2/goods/list", "{\"status\":\"1\",\"total\":10,\"list\":[" + goods + "]}")
                    .answer("/api/v2/authentication/getIsAuthentication", "{\"status\":\"1\",\"message\":\"已认证\"}");
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), CreditIndex.class));
            // Tab 6 turning GONE shows that the supplier info has reached the tabs, and tab 5 is
            // tapped only after that.
            Host.waitFor(() -> index.findViewById(R.id.ly_tab_menu_channe6).getVisibility() == View.GONE);
            Host.tap(index, R.id.ly_tab_menu_channe5);
            ViewPager pager = index.findViewById(R.id.vpager);
            // Tab 5 selects page 4 of the pager.
            assertEquals(4, (int) Host.onMain(pager::getCurrentItem));
            // No frames are drawn, so computeScroll is called by hand to step the scroll until the
            // pager rests on page 4, at four times its width.
            Host.waitFor(() -> { // the pager slides a step on each frame the screen draws
                pager.computeScroll();
                return pager.getScrollX() == 4 * pager.getWidth();
            });
            GridView grid = index.findViewById(R.id.user_gridView);
            // This waits for the first store good's image and for the store's address text, the
            // sign that both the goods and the supplier info are bound.
            Host.waitFor(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0).findViewById(R.id.img_icon)).getDrawable() != null
                    && Host.screen(index).contains("经营地址：县城"));

            Host.tap(index, R.id.bt_credit_price);
            Intent next = Host.nextStarted(5000);
            assertEquals(CreditApplyPrice.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getExtras().getInt("supplierId"));
            // The authentication check sends the stored token as the TokenID query parameter.
            assertEquals("t1", shop.requests("/api/v2/authentication/getIsAuthentication").get(0).getRequestUrl().queryParameter("TokenID"));
        }
    }
}

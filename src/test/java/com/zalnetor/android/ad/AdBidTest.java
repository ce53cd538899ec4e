/*
 * Tests AdvertisingPriceActivity against ShopServer. On start it asks advertising/reference for
 * the intent's position with an empty area and shows the returned putMoney as the reference price.
 * It asks again once a city comes back from AddressListActivity. After submitting and confirming,
 * it sends the chosen area and areaCode in the JSON body of advertising/put.
 */
package com.zalnetor.android.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import okhttp3.HttpUrl;

/** The bid screen: the reference price is asked for the ad's position and area, and the bid carries the chosen area. */
@RunWith(RobolectricTestRunner.class)
public class AdBidTest {

    @Test
    public void referencePriceFollowsThePositionAndChosenAreaAndTheBidSendsTheArea() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/advertising/reference", "{\"status\":1,\"data\":{\"putMoney\":\"0.45\"}}");
            shop.answer("/api/v2/advertising/put", "{\"status\":1,\"message\":\"ok\"}");
            Activity price = Host.start(new Intent(RuntimeEnvironment.getApplication(), AdvertisingPriceActivity.class)
                    .putExtra("id", 9).putExtra("position", "appStart"));
            Host.waitFor(() -> Host.screen(price).contains("当前参考价￥0.45元(单次浏览价)"));
            HttpUrl first = shop.requests("/api/v2/advertising/reference").get(0).getRequestUrl();
            assertEquals("appStart", first.queryParameter("position"));
            // Before any city is chosen, the area parameter is present but empty. queryParameter
            // would return null for a missing one, so this check tells the two apart.
            assertEquals("", first.queryParameter("area"));

            Host.tap(price, R.id.ly_choose_city);
            Intent choose = Host.nextStarted(5000);
            assertEquals(AddressListActivity.class.getName(), choose.getComponent().getClassName());
            // The result carries the extra keys "procince" and "areaCode" and is delivered with
            // request code 1100, as the chooser's answer.
            Intent chosen = new Intent().putExtra("procince", "山东省 济南市 历下区").putExtra("areaCode", 370102);
            Host.onMain(() -> { shadowOf(price).receiveResult(choose, 1100, chosen); return null; });
            // Exactly two reference requests mean the returned city caused one new price lookup.
            Host.waitFor(() -> shop.requests("/api/v2/advertising/reference").size() == 2);
            HttpUrl again = shop.requests("/api/v2/advertising/reference").get(1).getRequestUrl();
            assertEquals("appStart", again.queryParameter("position"));
            assertEquals("山东省 济南市 历下区", again.queryParameter("area"));

            Host.onMain(() -> {
                ((EditText) price.findViewById(R.id.et_tou_jia)).setText("0.5");
                ((EditText) price.findViewById(R.id.et_price)).setText("30");
                return null;
            });
            // tv_sumbit brings up a confirmation, and its tv_sure sends the bid.
            Host.tap(price, R.id.tv_sumbit);
            Host.tap(price, R.id.tv_sure);
            Host.waitFor(() -> !shop.requests("/api/v2/advertising/put").isEmpty());
            // The bid goes as a JSON body, unlike the reference query, so it is parsed to read
            // area and areaCode.
            JSONObject bid = new JSONObject(shop.requests("/api/v2/advertising/put").get(0).getBody().readUtf8());
            assertEquals("山东省 济南市 历下区", bid.getString("area"));
            assertEquals(370102, bid.getInt("areaCode"));
        }
    }
}

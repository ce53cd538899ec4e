package com.zalnetor.android.classification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search job: a word typed into SearchList opens SearchGoods, which lists the goods the server finds. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsTest {

    @Test
    public void searchingAWordListsTheGoodsFound() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[{\"id\":5,\"name\":\"复合肥\",\"goodsBrief\":\"50kg\","
                    + "\"retailPrice\":79.0,\"brokerage\":2.0,\"sellVolume\":12,\"isCredit\":0}]}");
            Activity search = Host.start(new Intent(RuntimeEnvironment.getApplication(), SearchList.class));
            Host.onMain(() -> {
                EditText box = search.findViewById(R.id.et_search);
                box.setText("肥料");
                box.onEditorAction(EditorInfo.IME_ACTION_SEND);
                return null;
            });
            Intent found = Host.nextStarted(2000);
            assertEquals(SearchGoods.class.getName(), found.getComponent().getClassName());
            assertEquals("肥料", found.getStringExtra("name"));

            Activity goods = Host.start(found);
            Host.waitFor(() -> Host.screen(goods).contains("【现金】复合肥"));
            String screen = Host.screen(goods);
            assertTrue(screen, screen.contains("【现金】复合肥") && screen.contains("￥79.0"));
            assertEquals("肥料", shop.requests("/api/v2/goods/list").get(0).getRequestUrl().queryParameter("name"));
        }
    }
}

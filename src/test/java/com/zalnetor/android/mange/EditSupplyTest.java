package com.zalnetor.android.mange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.supply.SupplySuccess;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An administrator edits a supply post: the form is filled from the server and saved under the post's id. */
@RunWith(RobolectricTestRunner.class)
public class EditSupplyTest {

    @Test
    public void editedPostIsSavedUnderItsIdAndCategory() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplyDemand/info", "{\"status\":\"1\",\"data\":{\"uName\":\"老李\",\"registerPhone\":\"13900002222\","
                    + "\"tag\":\"果园\",\"pTitle\":\"招摘果工\",\"pContent\":\"十人，日结\",\"area\":\"海南省 三亚市\",\"phone\":\"13900002222\","
                    + "\"pPhoto\":[],\"childTagVos\":[{\"id\":31,\"name\":\"采摘\"},{\"id\":32,\"name\":\"搬运\"}],\"childTagName\":\"搬运\"}}");
            shop.answer("/api/v2/supplyDemand/save", "{\"status\":\"1\",\"message\":\"发布成功\",\"data\":77}");
            Activity edit = Host.start(new Intent(RuntimeEnvironment.getApplication(), EditSupplyActivity.class)
                    .putExtra("id", 12).putExtra("name", "找工人"));
            Host.waitFor(() -> ((TextView) edit.findViewById(R.id.et_title)).getText().length() != 0);
            int chosenColour = Host.onMain(() -> ((TextView) ((GridView) edit.findViewById(R.id.myGridView)).getChildAt(2)
                    .findViewById(R.id.bt_name)).getCurrentTextColor());
            assertEquals(Color.WHITE, chosenColour);

            Host.tap(edit, R.id.bt_sure);
            Host.tap(edit, R.id.tv_sure);
            Intent next = Host.nextStarted(5000);
            assertEquals(SupplySuccess.class.getName(), next.getComponent().getClassName());
            assertEquals(77, next.getExtras().getInt("id"));
            JSONObject saved = new JSONObject(shop.requests("/api/v2/supplyDemand/save").get(0).getBody().readUtf8());
            assertEquals(12, saved.getInt("pId"));
            assertEquals("找工人", saved.getString("forumName"));
            assertEquals(32, saved.getInt("childTagId"));
            assertEquals("招摘果工", saved.getString("title"));
            assertTrue(edit.isFinishing());
        }
    }
}

/*
 * Walks the store name change through the screens a user sees. The store information screen loads
 * the name from the server and shows it. Tapping the name row hands that name to the editor as the
 * "name" extra. Saving a new name posts it with the token and starts the store information screen
 * again. Both server paths are answered before the first screen starts, because that screen asks
 * for its data when it opens.
 */
package com.zalnetor.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store name job: the store information screen, its name editor, the new name saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class EditStoreNameTest {

    @Test
    public void newStoreNameIsSavedAndTheStoreInformationComesBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/user/myYunPu", "{\"status\":\"1\",\"data\":{\"name\":\"老王果园\",\"shopkeeperName\":\"老王\",\"description\":\"苹果\"}}");
            shop.answer("/api/v2/user/editYunPu", "{\"status\":\"1\",\"message\":\"修改成功\"}");
            Activity info = Host.start(new Intent(app, StoreInformation.class));
            // The name arrives asynchronously, so the test polls the screen text before asserting
            // on it.
            Host.waitFor(() -> Host.screen(info).contains("老王果园"));
            assertTrue(Host.screen(info).contains("老王果园"));

            Host.tap(info, R.id.ry_name);
            Intent edit = Host.nextStarted(2000);
            // The editor gets the current name through the intent instead of loading it again.
            assertEquals("老王果园", edit.getStringExtra("name"));
            Activity editor = Host.start(edit);
            Host.onMain(() -> {
                ((EditText) editor.findViewById(R.id.et_name)).setText("新果园");
                return null;
            });
            // Here the save button is found by its text, not by an id.
            Host.tap(editor, "保存");

            // Up to 5000 ms are allowed, because the screen is started again only after the edit
            // request has been answered.
            Intent back = Host.nextStarted(5000);
            assertEquals(StoreInformation.class.getName(), back.getComponent().getClassName());
            // The body is URL-encoded as UTF-8, so the Chinese name is compared in that encoded
            // form.
            assertEquals("TokenID=t1&name=" + java.net.URLEncoder.encode("新果园", "UTF-8"),
                    shop.requests("/api/v2/user/editYunPu").get(0).getBody().readUtf8());
        }
    }
}

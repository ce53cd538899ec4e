/*
 * Covers sales-point management against a stubbed branch API. ManageSalesActivity loads the first
 * page of branches with no groupId, shows a group row, creates a group from a dialog, and opens
 * ManageGroupActivity with the id and name from the save answer. A later add from there carries no
 * groupId. ManageGroupActivity loads with its groupId and opens AddManageSalesActivity; that form
 * posts a JSON body of typed fields, the chosen area and the group's id and name, then returns
 * 1100, after which the group reloads. A form without a name sends nothing.
 */
package com.zalnetor.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;

/** The sales points job: ManageSalesActivity lists the groups, makes a new one and adds a sales point of no group; a group lists its sales points and adds one. */
@RunWith(RobolectricTestRunner.class)
public class SalesPointsTest {

    @Test
    public void listsTheGroupsMakesANewOneAndAddsASalesPointOfNoGroup() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/branch/list", "{\"status\":1,\"list\":[{\"id\":7,\"type\":\"group\",\"name\":\"济南网点\","
                    + "\"branchNum\":2,\"storeNames\":\"历下店,槐荫店\"}]}")
                    .answer("/api/v2/branch/save", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"id\":8,\"type\":\"group\",\"name\":\"青岛网点\"}}");
            // as AdvertisingCenterActivity opens it
            Activity sales = Host.start(new Intent(RuntimeEnvironment.getApplication(), ManageSalesActivity.class));
            // Group rows are shown as the name followed by "(网点组)", so this text marks the list as
            // loaded.
            Host.waitFor(() -> Host.screen(sales).contains("济南网点(网点组)"));
            String screen = Host.screen(sales);
            assertTrue(screen, screen.contains("共有2网点") && screen.contains("店铺名称:历下店,槐荫店") && screen.contains("新建销售网点组"));
            HttpUrl asked = shop.requests("/api/v2/branch/list").get(0).getRequestUrl();
            assertEquals("1", asked.queryParameter("pageNum"));
            // The top-level list leaves the groupId parameter out entirely rather than sending an
            // empty one.
            assertNull(asked.queryParameter("groupId"));

            Host.tap(sales, R.id.btn_save);
            Host.onMain(() -> {
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText(" 青岛网点 ");
                return null;
            });
            Host.tap(sales, R.id.tv_save);
            // Saving a group opens the new group's screen directly, with groupId 8, which exists
            // only in the save answer.
            Intent group = Host.nextStarted(5000);
            assertEquals(ManageGroupActivity.class.getName(), group.getComponent().getClassName());
            assertEquals(8, group.getIntExtra("groupId", 0));
            assertEquals("青岛网点", group.getStringExtra("title"));
            // On save, the token travels in the query and the fields go as a JSON body.
            assertEquals("/api/v2/branch/save?TokenID=t1", shop.requests("/api/v2/branch/save").get(0).getPath());
            JSONObject sent = new JSONObject(shop.requests("/api/v2/branch/save").get(0).getBody().readUtf8());
            assertEquals("青岛网点", sent.getString("name"));
            assertEquals("group", sent.getString("type"));

            // a sales point added after that goes into no group
            Host.tap(sales, R.id.tv_credit);
            Host.tap(sales, R.id.tv_add_wang);
            Intent add = Host.nextStarted(2000);
            assertEquals(AddManageSalesActivity.class.getName(), add.getComponent().getClassName());
            // hasExtra is used because getIntExtra would return its default either way, which
            // could not tell a missing groupId from a zero one.
            assertTrue(!add.hasExtra("groupId"));
        }
    }

    @Test
    public void aGroupListsItsSalesPointsAndAddsOne() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // The list holds one sales point of group 8; the save answer returns the new id 22.
            shop.answer("/api/v2/branch/list", "{\"status\":1,\"list\":[{\"id\":21,\"type\":\"group\",\"groupId\":8,\"storeName\":\"市南店\","
                    + "\"phone\":\"13800001111\",\"area\":\"山东省 青岛市 市南区\",\"address\":\"香港中路1号\"}]}")
                    .answer("/api/v2/branch/save", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"id\":22,\"type\":\"group\",\"groupId\":8,\"storeName\":\"崂山店\"}}");
            Activity group = Host.start(new Intent(RuntimeEnvironment.getApplication(), ManageGroupActivity.class)
                    .putExtra("groupId", 8).putExtra("title", "青岛网点"));
            Host.waitFor(() -> Host.screen(group).contains("市南店(网点)"));
            String screen = Host.screen(group);
            // The header adds the group suffix to the title extra, and the address line joins the
            // area and the detail address with no separator.
            assertTrue(screen, screen.contains("青岛网点(网点组)") && screen.contains("联系电话：13800001111")
                    && screen.contains("详细地址:山东省 青岛市 市南区香港中路1号"));
            // The group screen passes its groupId extra through to the list query.
            assertEquals("8", shop.requests("/api/v2/branch/list").get(0).getRequestUrl().queryParameter("groupId"));

            Host.tap(group, R.id.btn_save);
            Intent add = Host.nextStarted(2000);
            assertEquals(AddManageSalesActivity.class.getName(), add.getComponent().getClassName());
            Activity form = Host.start(add);
            Host.tap(form, R.id.tv_address);
            Intent area = Host.nextStarted(2000);
            assertEquals(AddressListActivity.class.getName(), area.getComponent().getClassName());
            // The area screen's result carries the region text under "procince" and the numeric
            // areaCode. It is delivered with code 1100, the same number the form later finishes
            // with.
            Intent chosen = new Intent().putExtra("procince", "山东省 青岛市 崂山区").putExtra("areaCode", 370212);
            Host.onMain(() -> {
                shadowOf(form).receiveResult(area, 1100, chosen);
                ((EditText) form.findViewById(R.id.et_name)).setText("崂山店");
                ((EditText) form.findViewById(R.id.tv_address_detail)).setText("海尔路2号");
                ((EditText) form.findViewById(R.id.et_phone)).setText("13900002222");
                return null;
            });
            Host.tap(form, R.id.btn_save);
            // The form finishes after a successful save, so waiting for it to finish also waits
            // for the save request.
            Host.waitFor(form::isFinishing);
            JSONObject sent = new JSONObject(shop.requests("/api/v2/branch/save").get(0).getBody().readUtf8());
            assertEquals("崂山店", sent.getString("storeName"));
            assertEquals("山东省 青岛市 崂山区", sent.getString("area"));
            assertEquals("370212", sent.getString("areaCode"));
            assertEquals("海尔路2号", sent.getString("address"));
            assertEquals("13900002222", sent.getString("phone"));
            // A new sales point is sent with id "0". The groupId 8 and the group name match the
            // group screen's extras, so they travel through the add intent.
            assertEquals("0", sent.getString("id"));
            assertEquals("group", sent.getString("type"));
            assertEquals(8, sent.getInt("groupId"));
            assertEquals("青岛网点", sent.getString("name"));

            // Handing the form's 1100 result back to the group screen makes it fetch its list
            // again, which shows up as a second list request.
            assertEquals(1100, shadowOf(form).getResultCode());
            Intent saved = shadowOf(form).getResultIntent();
            Host.onMain(() -> { shadowOf(group).receiveResult(add, 1100, saved); return null; });
            Host.waitFor(() -> shop.requests("/api/v2/branch/list").size() == 2);
        }
    }

    @Test
    public void aSalesPointWithoutNameIsNotSaved() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            Activity form = Host.start(new Intent(RuntimeEnvironment.getApplication(), AddManageSalesActivity.class)
                    .putExtra("groupId", 8).putExtra("name", "青岛网点"));
            Host.onMain(() -> {
                ((EditText) form.findViewById(R.id.tv_address_detail)).setText("海尔路2号");
                ((EditText) form.findViewById(R.id.et_phone)).setText("13900002222");
                return null;
            });
            Host.tap(form, R.id.btn_save);
            // The toast shows that a missing name is caught before any request is made.
            assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
            // The pause gives a stray save time to arrive before the check that none was sent.
            Thread.sleep(300);
            assertTrue(shop.requests("/api/v2/branch/save").isEmpty());
            assertTrue(!form.isFinishing());
        }
    }
}

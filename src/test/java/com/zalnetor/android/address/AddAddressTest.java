/*
 * Checks the address list and the add/edit screen against stubbed address endpoints. The list
 * shows each address's name and full region, and opens AddAddress with the String id "0" for a new
 * entry. That screen takes a region from onAddressSelected plus the typed fields, posts them as
 * JSON and finishes with result code 1. For an edit, AddAddress starts with an existing id and
 * loads its detail; its save sends that id and keeps isDefault at 1.
 */
package com.zalnetor.android.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The address job: the address list shows the user's addresses, and AddAddress saves a new one. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressTest {

    @Test
    public void listsTheAddressesAndSavesANewOneOnTheServer() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/address/list", "{\"status\":\"1\",\"data\":[{\"id\":3,\"userName\":\"张三\","
                    + "\"telNumber\":\"13800000000\",\"fullRegion\":\"海南省三亚市\",\"isDefault\":1}]}");
            shop.answer("/api/v2/address/save", "{\"status\":\"1\",\"message\":\"ok\"}");
            Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), Address.class));
            Host.waitFor(() -> Host.screen(list).contains("张三"));
            assertTrue(Host.screen(list), Host.screen(list).contains("海南省三亚市"));

            Host.tap(list, R.id.tv_add);
            Intent create = Host.nextStarted(2000);
            // The id extra is a String, and "0" marks a new address; the saved body later carries
            // it as the number 0.
            assertEquals("0", create.getStringExtra("id"));
            AddAddress add = (AddAddress) Host.start(create);
            Host.onMain(() -> {
                ((EditText) add.findViewById(R.id.et_name)).setText("李四");
                ((EditText) add.findViewById(R.id.et_tel)).setText("13900000000");
                ((EditText) add.findViewById(R.id.et_detailInfo)).setText("解放路1号");
                // Calling onAddressSelected directly feeds the region picker's callback with
                // province, city, county and street codes and names, without opening the picker.
                add.onAddressSelected(new Province("460000", "海南省"), new City("460200", "三亚市"),
                        new County("460203", "吉阳区"), new Street("460203001", "河东街道"));
                return null;
            });
            Host.tap(add, R.id.save_address);
            Host.waitFor(() -> add.isFinishing());
            // Only the province and county names are checked in the body; the chosen street is not
            // asserted.
            JSONObject sent = new JSONObject(shop.requests("/api/v2/address/save").get(0).getBody().readUtf8());
            assertEquals("李四", sent.getString("userName"));
            assertEquals("海南省", sent.getString("provinceName"));
            assertEquals("吉阳区", sent.getString("countyName"));
            assertEquals(0, sent.getInt("id"));
            assertTrue(add.isFinishing());
            // The test waits on isFinishing first, so the result code is read only after the save
            // has completed.
            assertEquals(1, shadowOf(add).getResultCode());
        }
    }

    @Test
    public void editingTheDefaultAddressKeepsItTheDefault() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/address/detail", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"id\":3,\"userName\":\"张三\","
                    + "\"telNumber\":\"13800000000\",\"provinceName\":\"海南省\",\"cityName\":\"三亚市\",\"countyName\":\"吉阳区\","
                    + "\"detailInfo\":\"解放路1号\",\"isDefault\":1}}");
            shop.answer("/api/v2/address/save", "{\"status\":\"1\",\"message\":\"ok\"}");
            // Address opens the edit screen with the row's id as a String
            AddAddress edit = (AddAddress) Host.start(new Intent(RuntimeEnvironment.getApplication(), AddAddress.class).putExtra("id", "3"));
            Host.waitFor(() -> Host.screen(edit).contains("解放路1号"));
            // Edit mode saves through save_address1, a different button from the add flow's
            // save_address.
            Host.tap(edit, R.id.save_address1);
            Host.waitFor(() -> edit.isFinishing());
            JSONObject sent = new JSONObject(shop.requests("/api/v2/address/save").get(0).getBody().readUtf8());
            assertEquals(3, sent.getInt("id"));
            // The isDefault of 1 from the detail answer is sent back unchanged.
            assertEquals(1, sent.getInt("isDefault"));
        }
    }
}

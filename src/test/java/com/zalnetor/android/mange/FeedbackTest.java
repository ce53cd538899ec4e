/*
 * Covers the feedback list for one phone number and its round trip through the recording form.
 * FeedbackListActivity is started with the phone, loads the list, and opens ReleseFeedBackActivity
 * when tv_jilu is tapped. The form posts the phone and content and finishes with result code 1100.
 * Fed back into the list by hand, that code must cause a second list request.
 */
package com.zalnetor.android.mange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feedback list of a phone number, and recording a new feedback that sends the list back to reload. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackIsListedAndANewOneIsSentAndReloadsTheList() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // Here status is a number, not the string "1" that other endpoints in these tests
            // return.
            shop.answer("/api/v2/manage/feedbackList", "{\"status\":1,\"data\":{\"list\":[{\"content\":\"已电话回访\",\"pictures\":\"\",\"createdAt\":\"1700000000000\"}]}}");
            shop.answer("/api/v2/manage/saveFeedback", "{\"status\":1,\"message\":\"ok\"}");
            Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), FeedbackListActivity.class).putExtra("phone", "13800001111"));
            // The test waits for the loaded entry, then reads the screen again so its text can
            // serve as the failure message.
            Host.waitFor(() -> Host.screen(list).contains("已电话回访"));
            String screen = Host.screen(list);
            assertTrue(screen, screen.contains("已电话回访"));

            Host.tap(list, R.id.tv_jilu);
            Intent form = Host.nextStarted(5000);
            assertEquals(ReleseFeedBackActivity.class.getName(), form.getComponent().getClassName());
            Activity release = Host.start(form);
            Host.onMain(() -> { ((EditText) release.findViewById(R.id.et_content)).setText("客户想要复合肥"); return null; });
            Host.tap(release, R.id.bt_sure);
            // Finishing the form marks the save reply as handled, so the request is checked only
            // after it.
            Host.waitFor(release::isFinishing);

            String body = shop.requests("/api/v2/manage/saveFeedback").get(0).getBody().readUtf8();
            // The phone was given only to the list, so it must be passed on to the form to appear
            // in the saved body.
            assertTrue(body, body.contains("phone=13800001111") && body.contains("content=" + java.net.URLEncoder.encode("客户想要复合肥", "UTF-8")));
            assertEquals(1100, shadowOf(release).getResultCode());
            // Robolectric does not pass results between activities on its own, so the form's
            // result code is delivered to the list along with the intent that started the form.
            Host.onMain(() -> { shadowOf(list).receiveResult(form, shadowOf(release).getResultCode(), null); return null; });
            // Two list requests are expected: the first load and the reload after the result.
            Host.waitFor(() -> shop.requests("/api/v2/manage/feedbackList").size() == 2);
            assertEquals(2, shop.requests("/api/v2/manage/feedbackList").size());
        }
    }
}

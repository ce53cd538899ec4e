/*
 * Checks that a tag picked in QuestionTagsChooseActivity reaches the question form and is
 * published. The form from AskQuestionTest.openForm starts the chooser with no name extra, and the
 * chooser lists all nine served tags. Clicking the last tag finishes the chooser with result code
 * 1300 and that tag's name. That result is delivered to the form by hand, after which the form
 * shows the tag and AskQuestionTest.publish sends it as tags.
 */
package com.zalnetor.android.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a tag from the full list: the pick goes back to the question form, which shows and uses it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTagTest {

    @Test
    public void theChosenTagComesBackToTheFormAndIsPublished() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/problem/save", "{\"status\":\"1\",\"message\":\"发布成功\",\"data\":66}");
            Activity form = AskQuestionTest.openForm(shop);
            Host.tap(form, R.id.tv_choose);
            Intent choose = Host.nextStarted(2000);
            assertEquals(QuestionTagsChooseActivity.class.getName(), choose.getComponent().getClassName());
            // The form passes no name when nothing has been chosen yet.
            assertNull(choose.getStringExtra("name"));

            Activity chooser = Host.start(choose);
            ListView tags = chooser.findViewById(R.id.lv_tags);
            Host.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 9);
            assertTrue(Host.screen(chooser), Host.screen(chooser).contains("病虫害"));
            // Position 8 is the ninth and last entry in AskQuestionTest.TAGS, so the returned name
            // must be 育苗.
            Host.onMain(() -> tags.performItemClick(null, 8, 8));
            assertTrue(chooser.isFinishing());
            assertEquals(1300, shadowOf(chooser).getResultCode());
            assertEquals("育苗", shadowOf(chooser).getResultIntent().getStringExtra("name"));

            Host.onMain(() -> {
                // The chooser's code and data are handed to the form together with the Intent that
                // started the chooser.
                shadowOf(form).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
                return null;
            });
            assertTrue(Host.screen(form).contains("育苗"));
            assertEquals("育苗", AskQuestionTest.publish(form, shop).getString("tags"));
        }
    }
}

/*
 * Exercises the ad content screen AddAdvertingContentActivity and the screens around it against
 * ShopServer, with every test storing the token "t1" first. Photos come from takePhoto, which
 * picks 拍照 in the picture dialog and returns a small bitmap as the camera result. The screen then
 * uploads each photo to upload/uploadQinuiCloud and keeps the URL the server answers. Saving goes
 * through ly_submit and the tv_sure confirmation and posts JSON to advertising/save. Other tests
 * start from AdDetailActivity to edit a published ad, or from AdChooseContentActivity, whose
 * "status" extra picks the supply tab (5) or the store tab (1), to check listing, refreshing and
 * paging.
 */
package com.zalnetor.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.stream.Collectors;

/** A splash-screen ad: the content screen takes a photo as main picture, uploads it and saves the ad; its chooser lists what an ad can promote. */
@RunWith(RobolectricTestRunner.class)
public class AdCreateTest {

    @Test
    public void newSplashAdIsSavedWithItsUploadedPictures() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        // Camera and storage permissions are granted up front so taking a photo does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Data.position is set before the screen starts because the saved ad's position comes from
        // it, as the final assertion checks.
        Data.position = "appStart";
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/upload/uploadQinuiCloud", "{\"status\":\"1\",\"message\":\"ok\",\"data\":\"main.png\"}");
            shop.answer("/api/v2/advertising/save", "{\"status\":\"1\",\"message\":\"ok\",\"data\":9}");
            // what OpeningAdvertisingActivity sends on once the splash picture is uploaded
            Activity content = Host.start(new Intent(RuntimeEnvironment.getApplication(), AddAdvertingContentActivity.class)
                    .putExtra("ohter", true).putExtra("id", 0).putExtra("castScreenPicture", "cast.png"));

            Host.tap(content, R.id.img_picture);
            // The img_picture tap opens the picture dialog. The camera intent that takePhoto hands
            // back must be an image-capture action.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, takePhoto(content).getAction());
            // The upload starts on its own once the photo result arrives; the test only waits for
            // the request.
            Host.waitFor(() -> !shop.requests("/api/v2/upload/uploadQinuiCloud").isEmpty());
            // This short wait gives the upload's answer time to reach the screen before the form
            // is filled; no intent is expected.
            Host.nextStarted(300);

            Host.onMain(() -> {
                ((EditText) content.findViewById(R.id.et_title)).setText("春耕化肥特价");
                ((EditText) content.findViewById(R.id.et_phone)).setText("13800001111");
                return null;
            });
            // ly_submit opens a confirmation, and its tv_sure sends the save. On success the
            // screen starts AdReleseSuccessActivity.
            Host.tap(content, R.id.ly_submit);
            Host.tap(content, R.id.tv_sure);
            Intent next = Host.nextStarted(5000);
            assertEquals(AdReleseSuccessActivity.class.getName(), next.getComponent().getClassName());

            // The upload is a multipart body with a part named "file".
            assertTrue(shop.requests("/api/v2/upload/uploadQinuiCloud").get(0).getBody().readUtf8().contains("name=\"file\""));
            JSONObject saved = new JSONObject(shop.requests("/api/v2/advertising/save").get(0).getBody().readUtf8());
            assertEquals("春耕化肥特价", saved.getString("title"));
            assertEquals("13800001111", saved.getString("phone"));
            // picture is the URL the upload answered, while castScreenPicture passes through
            // unchanged from the intent extra.
            assertEquals("main.png", saved.getString("picture"));
            assertEquals("cast.png", saved.getString("castScreenPicture"));
            assertEquals("appStart", saved.getString("position"));
            assertEquals("其他", saved.getString("objectType"));
        }
    }

    /** A photo that can't be written to storage is not uploaded; the screen says it wasn't saved. */
    @Test
    public void photoThatCannotBeSavedIsNotUploaded() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Data.position = "appStart";
        // a plain file where the photo folder should be, so the photo can't be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "zalnetor").createNewFile());
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/upload/uploadQinuiCloud", "{\"status\":\"1\",\"message\":\"ok\",\"data\":\"main.png\"}");
            Activity content = Host.start(new Intent(RuntimeEnvironment.getApplication(), AddAdvertingContentActivity.class)
                    .putExtra("ohter", true).putExtra("id", 0).putExtra("castScreenPicture", "cast.png"));

            Host.tap(content, R.id.img_picture);
            takePhoto(content);
            // The failure is reported only by a toast; the wait ends once that toast is the latest
            // one shown.
            Host.waitFor(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
            // No upload request reaches the server after the failed save.
            assertTrue(shop.requests("/api/v2/upload/uploadQinuiCloud").isEmpty());
        }
    }

    /** Editing a published splash ad from its detail opens the splash editor, which saves the ad again as a splash ad. */
    @Test
    public void publishedSplashAdIsEditedAndSavedAsASplashAd() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        // Data.position starts null so the later assertion shows that the edit step sets it from
        // the ad detail.
        Data.position = null;
        try (ShopServer shop = ShopServer.start()) {
            // The detail has status 3 and position appStart, and the detail screen then shows
            // 编辑广告, which the wait below relies on.
            shop.answer("/api/v2/advertising/detail", "{\"status\":1,\"data\":{\"id\":5,\"status\":3,\"position\":\"appStart\",\"objectType\":\"其他\","
                    + "\"title\":\"春耕化肥特价\",\"picture\":\"main.png\",\"castScreenPicture\":\"cast.png\",\"phone\":\"13800001111\",\"pictureType\":0}}");
            shop.answer("/api/v2/advertising/save", "{\"status\":\"1\",\"message\":\"ok\",\"data\":5}");
            Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), AdDetailActivity.class).putExtra("id", 5));
            Host.waitFor(() -> Host.screen(detail).contains("编辑广告"));

            Host.tap(detail, R.id.bt_edit);
            Intent next = Host.nextStarted(5000);
            // Editing a splash ad routes to OpeningAdvertisingActivity and copies the ad's
            // position into Data.position.
            assertEquals(OpeningAdvertisingActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("appStart", Data.position);
            Activity opening = Host.start(next);
            // No new splash picture is taken here, so the saved castScreenPicture must still be
            // the detail's cast.png.
            Host.tap(opening, R.id.ly_submit);
            Activity content = Host.start(Host.nextStarted(5000));
            // The content screen is pre-filled from the detail, so the ad's title shows up without
            // typing.
            Host.waitFor(() -> Host.screen(content).contains("春耕化肥特价"));
            Host.tap(content, R.id.ly_submit);
            Host.tap(content, R.id.tv_sure);
            Host.waitFor(() -> !shop.requests("/api/v2/advertising/save").isEmpty());

            JSONObject saved = new JSONObject(shop.requests("/api/v2/advertising/save").get(0).getBody().readUtf8());
            // The save carries the existing id 5 rather than 0, the id a new ad is started with.
            assertEquals(5, saved.getInt("id"));
            assertEquals("appStart", saved.getString("position"));
            assertEquals("cast.png", saved.getString("castScreenPicture"));
        }
    }

    /** Of two pictures taken for the assist pictures and two for the check material, the deleted one of each is not sent with the ad. */
    @Test
    public void deletedAssistAndCheckPicturesAreNotSavedWithTheAd() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Data.position = "appStart";
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/advertising/save", "{\"status\":\"1\",\"message\":\"ok\",\"data\":9}");
            Activity content = Host.start(new Intent(RuntimeEnvironment.getApplication(), AddAdvertingContentActivity.class)
                    .putExtra("ohter", true).putExtra("id", 0).putExtra("castScreenPicture", "cast.png"));
            Host.tap(content, R.id.img_check);
            // a photo for the main picture, then two in each grid through its add tile; each upload answers its own URL
            String[] urls = {"main.png", "a1.png", "a2.png", "c1.png", "c2.png"};
            // A 0 entry means the main picture's img_picture; other entries name the grid to add
            // to. Index i pairs each target with urls[i].
            int[] grids = {0, R.id.gv_list, R.id.gv_list, R.id.myGridView, R.id.myGridView};
            for (int i = 0; i < urls.length; i++) {
                // uploads is i + 1 because each pass adds exactly one upload request. It is a
                // separate local so the lambda below can capture it.
                int grid = grids[i], uploads = i + 1;
                // The answer is replaced before each photo, so the n-th upload returns urls[n-1];
                // for example, the third upload returns a2.png.
                shop.answer("/api/v2/upload/uploadQinuiCloud", "{\"status\":\"1\",\"message\":\"ok\",\"data\":\"" + urls[i] + "\"}");
                if (grid == 0) {
                    Host.tap(content, R.id.img_picture);
                } else {
                    // performItemClick at position 0 hits the grid's add tile, which opens the
                    // picture dialog.
                    Host.onMain(() -> ((GridView) content.findViewById(grid)).performItemClick(null, 0, 0));
                }
                takePhoto(content);
                Host.waitFor(() -> shop.requests("/api/v2/upload/uploadQinuiCloud").size() == uploads);
                Host.nextStarted(300); // the upload answers
            }
            // the newest picture of each grid (a2, c2) is deleted
            for (int grid : new int[]{R.id.gv_list, R.id.myGridView}) {
                View delete = Host.onMain(() -> ((GridView) content.findViewById(grid)).getChildAt(1).findViewById(R.id.img_shan));
                // The delete icon is scrolled into view before the click; the assertion fails if
                // it cannot be brought into sight.
                assertTrue(Host.scrollIntoSight(delete));
                Host.onMain(delete::performClick);
                // Each grid holds three items before the deletion and two after, so this wait
                // confirms the adapter dropped one entry.
                Host.waitFor(() -> ((GridView) content.findViewById(grid)).getCount() == 2);
            }

            Host.onMain(() -> {
                ((EditText) content.findViewById(R.id.et_title)).setText("春耕化肥特价");
                ((EditText) content.findViewById(R.id.et_phone)).setText("13800001111");
                return null;
            });
            Host.tap(content, R.id.ly_submit);
            Host.tap(content, R.id.tv_sure);
            Host.waitFor(() -> !shop.requests("/api/v2/advertising/save").isEmpty());
            JSONObject saved = new JSONObject(shop.requests("/api/v2/advertising/save").get(0).getBody().readUtf8());
            assertEquals("main.png", saved.getString("picture"));
            // Each list is sent as URLs each followed by a comma. "a1.png," means only a1 is left
            // and a2 was dropped; the same holds for c1 and c2.
            assertEquals("a1.png,", saved.getString("assistPicture"));
            assertEquals("c1.png,", saved.getString("checkPicture"));
        }
    }

    /** The chooser's supply tab (opened from the content screen's 推广内容 row) lists a post that has no photos. */
    @Test
    public void aSupplyPostWithoutPhotosIsListedToChoose() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // pPhotoArr is an empty array, the case of a post with no photos.
            shop.answer("/api/v2/supplyDemand/list", "{\"status\":1,\"list\":[{\"pId\":23,\"pTitle\":\"出售红富士苹果\",\"pContent\":\"十吨现货\",\"pPhotoArr\":[]}]}");
            Activity choose = Host.start(new Intent(RuntimeEnvironment.getApplication(), AdChooseContentActivity.class).putExtra("status", 5));
            Host.waitFor(() -> Host.screen(choose).contains("出售红富士苹果"));
            assertTrue(Host.screen(choose).contains("十吨现货"));
        }
    }

    /** Pulling down the chooser's store tab shows the user's store once, not once more per refresh. */
    @Test
    public void aRefreshedStoreIsListedOnce() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplier/myInfo", "{\"status\":1,\"message\":\"ok\",\"data\":{\"id\":7,\"name\":\"老王农资店\",\"area\":\"山东省 寿光市\",\"description\":\"化肥种子\"}}");
            // status 1 selects the store tab, and myInfo answers with a single store.
            Activity choose = Host.start(new Intent(RuntimeEnvironment.getApplication(), AdChooseContentActivity.class).putExtra("status", 1));
            Host.waitFor(() -> Host.screen(choose).contains("老王农资店"));
            // Two parents up from the store name view is the ListView that holds the store rows.
            ListView stores = Host.onMain(() -> (ListView) choose.findViewById(R.id.tv_name).getParent().getParent()); // the store tab's list
            // The adapter is kept so the wait below can tell when a refresh has replaced it.
            ListAdapter shown = Host.onMain(stores::getAdapter);
            Host.drag(choose, 350, 600); // pull down to refresh
            // The refresh is over once a new adapter is set and the 刷新完成 header is gone.
            Host.waitFor(() -> stores.getAdapter() != shown && !Host.screen(choose).contains("刷新完成")); // the store arrives again
            String screen = Host.screen(choose);
            // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
            // counts the name exactly. A store listed twice would give 2.
            assertEquals(screen, 1, screen.split("老王农资店", -1).length - 1);
        }
    }

    /** A swipe up while the supply tab has no first page (it was refused) asks for no further page; a pull-down then lists the posts. */
    @Test
    public void aSwipeUpBeforeTheFirstPageAsksForNoNextPage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // status 0 refuses the first page, so the supply tab holds no posts when the swipe up
            // comes.
            shop.answer("/api/v2/supplyDemand/list", "{\"status\":0,\"message\":\"系统繁忙\"}");
            Activity choose = Host.start(new Intent(RuntimeEnvironment.getApplication(), AdChooseContentActivity.class).putExtra("status", 5));
            Host.waitFor(() -> shop.requests("/api/v2/supplyDemand/list").size() == 1);
            Host.nextStarted(300); // the refusal arrives
            // The answer is switched to a good page before the swipe, so a next-page request would
            // succeed and show up in the recorded requests.
            shop.answer("/api/v2/supplyDemand/list", "{\"status\":1,\"list\":[{\"pId\":23,\"pTitle\":\"出售红富士苹果\",\"pContent\":\"十吨现货\"}]}");
            Host.drag(choose, 600, 350); // swipe up for more
            // Waiting for 加载完成 to vanish lets the load-more attempt finish before the pull-down.
            Host.waitFor(() -> !Host.screen(choose).contains("加载完成"));
            Host.drag(choose, 350, 600); // pull down to refresh
            Host.waitFor(() -> Host.screen(choose).contains("出售红富士苹果"));
            Host.nextStarted(300);
            // The sorted pageNum values join to "1,1" only if both requests asked for page 1: the
            // refused first load and the refresh. A next-page request would add a "2".
            assertEquals("1,1", shop.requests("/api/v2/supplyDemand/list").stream()
                    .map(r -> r.getRequestUrl().queryParameter("pageNum")).sorted().collect(Collectors.joining(",")));
        }
    }

    /** Chooses 拍照 in the open picture dialog and comes back from the camera with a photo; hands back the camera's intent. */
    private static Intent takePhoto(Activity content) throws Exception {
        // paizhao is the 拍照 button of the picture dialog that the caller has already opened.
        Host.tap(content, R.id.paizhao);
        Intent camera = Host.nextStarted(5000);
        // An 8x8 ARGB bitmap goes back under the "data" extra with RESULT_OK, the form of a camera
        // thumbnail result.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // receiveResult delivers the bitmap to the activity as the answer to the camera intent it
        // started.
        Host.onMain(() -> { shadowOf(content).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo)); return null; });
        return camera;
    }
}

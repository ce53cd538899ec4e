package com.zalnetor.android;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a user does here (README, "Start"): the launcher activity of the manifest, on a fresh
 * install and then a second time, printing what each screen shows. The user agrees to the privacy dialog and taps
 * through the guide pages; the run stops at the first screen that starts nothing more. The shop's server stand-in
 * (stubs/shop-server) is started first on the port of the shop.server setting, unless one already answers there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        shopserver.Main.startUnlessRunning(java.net.URI.create(System.getProperty("shop.server")).getPort());
        System.out.println("== fresh install");
        run();
        System.out.println("== second start");
        run();
    }

    private static void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            if (intent.getComponent() == null) {
                System.out.println("(leaves the app: " + intent + ")");
                return;
            }
            Activity activity = Host.start(intent);
            intent = Host.nextStarted(2500);
            System.out.println(Host.screen(activity));
            if (intent == null && Host.screen(activity).contains("[dialog]")) {
                Host.tap(activity, "同意");
                intent = Host.nextStarted(5000);
            } else if (intent == null && activity.findViewById(R.id.img_1) != null) {
                Host.tap(activity, R.id.img_1);
                intent = Host.nextStarted(5000);
            }
        }
    }
}

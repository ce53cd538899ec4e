package com.zalnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnetor.android.Splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two screens that need nothing but the build: AAR classes, R, the resource APK and the theme. */
@RunWith(RobolectricTestRunner.class)
public class BuildChainTest {

    @Test
    public void yunpuMainAndSplashShowTheirLayouts() throws Exception {
        Activity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), yunpu_main.class));
        assertTrue(Host.onMain(() -> ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)) instanceof LinearLayout);

        Activity splash = Host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        String name = splash.getString(R.string.app_name);
        assertEquals("SplashActivity [" + name + ", " + name + "]", Host.screen(splash)); // the action bar's title, then the layout's
    }
}

package com.zalnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetor.android.Splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two screens that need nothing but the build: AAR classes, R, the resource APK and the theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // Data joins the build once its missing classes exist
public class BuildChainTest {

    @Test
    public void yunpuMainAndSplashShowTheirLayouts() {
        yunpu_main main = Robolectric.buildActivity(yunpu_main.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), ((TextView) root.getChildAt(0)).getText().toString());
    }
}

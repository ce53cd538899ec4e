/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api): no push service runs here. init,
 * setDebugMode and setAliasAndTags only record what they were given, and setAliasAndTags answers
 * its callback on the main thread with code 0 and the given alias and tags.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    static boolean debugMode;
    static Context context;
    static String alias;
    static Set<String> tags;

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setAliasAndTags(Context ctx, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        alias = newAlias;
        tags = newTags;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, newAlias, newTags);
            }
        });
    }
}

/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api): answers JPushInterface.setAliasAndTags
 * with a result code (0 = success) and the alias and tags that were set.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}

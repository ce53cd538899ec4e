/*
 * Holds a single shared list of package name entries behind a lazily created instance, and returns
 * copies of it so callers cannot alter the stored list.
 */
package com.vivo.push.whitelist;

import java.util.ArrayList;

public final class PackageWhitelist {
    private static String[] allowedPackages = new String[]{"com.vivo.pushservice", "com.vivo.pushdemo.test", "com.vivo.sdk.test", "com.vivo.hybrid"};
    private ArrayList<String> entries = null;

    PackageWhitelist(byte b) {
        this();
    }

    private PackageWhitelist() {
        this.entries = new ArrayList();
    }

    public static PackageWhitelist getInstance() {
        return Holder.instance;
    }

    public final ArrayList<String> getEntries() {
        return new ArrayList(this.entries);
    }

    public final boolean hasEntries() {
        return (this.entries == null || this.entries.size() == 0) ? false : true;
    }

    /**
     * The JVM initializes this nested class on the first getInstance call, creating the instance
     * once under its class-initialization lock.
     */
    private static final class Holder {
        private static PackageWhitelist instance = new PackageWhitelist((byte) 0);
    }
}

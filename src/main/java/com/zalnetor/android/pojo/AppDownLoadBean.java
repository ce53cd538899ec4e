package com.zalnetor.android.pojo;

/**
 * Download information of a newer app version. Data keeps one in a static field; no screen fills
 * or reads it yet, so it carries no fields.
 */
public class AppDownLoadBean {
}

package com.zalnetor.android.lsiView;

/**
 * Item of the featured-goods (精品) lists. The screens only declare lists of it and never fill
 * them, so it carries no fields.
 */
public class JinpIcon {
}

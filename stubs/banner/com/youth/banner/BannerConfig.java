/*
 * Stand-in for Banner 1.4.x (com.youth.banner): the style and indicator-gravity values that
 * Banner.setBannerStyle / setIndicatorGravity take.
 */
package com.youth.banner;

public class BannerConfig {

    /** Style: a row of dots marks the current page. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravity. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}

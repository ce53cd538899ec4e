package com.zalnetor.android.util;

/**
 * 图片动画辅助。CreditProductsFragment 只声明了这个类型的字段，没有创建或调用它，
 * 所以这里没有成员。
 */
public class ImageViewAnimationHelper {
}

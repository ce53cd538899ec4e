package com.zalnetor.android.pojo;

/**
 * One store group of the cart, held by CartListFlag. Nothing reads its contents yet, so it carries
 * no fields.
 */
public class CartStoreListEntiy {
}

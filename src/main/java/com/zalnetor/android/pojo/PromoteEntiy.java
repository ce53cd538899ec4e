/*
 * Holds a browse count, delivery-estimate text and a list of browse-and-price pairs, with Lombok
 * @Data generating the accessors.
 */
package com.zalnetor.android.pojo;

import java.util.List;

import lombok.Data;

@Data
public class PromoteEntiy {

    private int browseNumber;
    private List<DefaultPriceBean> defaultPrice;
    private String estimatedDeliveryTime;

    @Data
    public static class DefaultPriceBean {

        private int browse;
        private int price;
    }
}

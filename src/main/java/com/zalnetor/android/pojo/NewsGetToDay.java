/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for these six fields at
 * compile time.
 */
package com.zalnetor.android.pojo;

import lombok.Data;

@Data
public class NewsGetToDay {

    private String areaOrMarketName;
    private String categoryName;
    private String childCategoryName;
    /**
     * Boxed, so it may be null and must be checked before unboxing.
     */
    private Double price;
    private String unitName;
    private String forumName;
}

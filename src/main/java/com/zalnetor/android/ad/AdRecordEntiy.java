/*
 * Plain record of five values; Lombok's @Data supplies its getters, setters, equals, hashCode and
 * toString.
 */
package com.zalnetor.android.ad;

import lombok.Data;

@Data
public class AdRecordEntiy {

    private int display;
    private double money;
    private String picture;
    private String time;
    private String title;
}

/*
 * Plain data holder whose Lombok-generated accessors expose three scalar fields and a list of
 * nested flat records.
 */
package com.zalnetor.android.member;

import java.util.List;

import lombok.Data;

/**
 * Lombok adds getters, setters, equals, hashCode and toString.
 */
@Data
public class MemberListEntiy {


    private int lastNumber;
    private String vipEndTime;
    private int vipStatus;
    /**
     * Null until set, having no initializer.
     */
    private List<GradientVosBean> gradientVos;

    @Data
    public static class GradientVosBean {
        private String description;
        private int id;
        private String name;
        private String originalPrice;
        private String price;
        private int infoNumber;
        private int smsNumber;
        private String forecastVipEndTime;
        private int monthDuration;

    }
}

/*
 * Holds one ad's data: its pictures, check text, ids, object type, picture type and title. Lombok
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.zalnetor.android.ad;

import lombok.Data;

/**
 * 广告实体类
 */
@Data
public class AdEntity {

    private String assistPicture;
    private String checkPicture;
    private String checkText;
    private int id;
    private int objectId;
    private String objectType;
    private String picture;
    private int pictureType;
    private String title;
}

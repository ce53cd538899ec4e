/*
 * Holds a named tag category with its list of child tags, each an id and a name; Lombok generates
 * the accessors and both classes are Serializable.
 */
package com.zalnetor.android.supply;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * 标签分类列表实体类
 */

@Data
public class TagsByForumNameEntiy implements Serializable {

    private String name;
    private List<ChildTagVosBean> childTagVos;

    @Getter
    @Setter
    public static class ChildTagVosBean implements Serializable{

        private int id;
        private String name;

    }
}

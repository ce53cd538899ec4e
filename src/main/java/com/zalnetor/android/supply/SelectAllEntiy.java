/*
 * Data holder for a topic group with id, name, count, selection flag and child tags, each having
 * id, name and flag; Lombok generates accessors and the no-argument constructors.
 */
package com.zalnetor.android.supply;

import java.util.ArrayList;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SelectAllEntiy {

    private int count;
    private int fId;
    private String fName;
    private ArrayList<ChildTagVosBean> childTagVos;
    private boolean isFlag;

    @Data
    @NoArgsConstructor
    public static class ChildTagVosBean {

        private int id;
        private String name;
        private boolean isFlag;

    }

    public SelectAllEntiy(int fId,String fName,boolean isFlag) {
       this.fId = fId;
       this.fName = fName;
       this.isFlag = isFlag;
    }
}

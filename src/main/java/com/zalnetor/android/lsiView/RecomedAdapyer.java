package com.zalnetor.android.lsiView;

import com.zalnetor.android.pojo.NameTEext;

import java.util.ArrayList;

/**
 * RecyclerView adapter for the news category row (推荐 first): the same tag row as ItemListAdapyer.
 */
public class RecomedAdapyer extends ItemListAdapyer {

    public RecomedAdapyer(ArrayList<NameTEext> list) {
        super(list);
    }
}

package com.zalnetor.android.supply.view;

import java.util.List;

/**
 * Parsed by Gson from the areas response: the areas that have quotes for the product.
 */
public class MarketAreaBean {

    private List<String> areas;

    public List<String> getAreas() {
        return areas;
    }

    public void setAreas(List<String> areas) {
        this.areas = areas;
    }
}

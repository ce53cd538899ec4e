package com.zalnetor.android.supply.view;

import java.util.List;

/**
 * Parsed by Gson from the category response: the product's sub-categories.
 */
public class MarketCategoryBean {

    /**
     * 0 when the product has no sub-categories (one page), otherwise one page per category.
     */
    private int is_have_children;
    private List<CategoriesBean> categories;

    public int getIs_have_children() {
        return is_have_children;
    }

    public void setIs_have_children(int is_have_children) {
        this.is_have_children = is_have_children;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    /**
     * One sub-category.
     */
    public static class CategoriesBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

/*
 * Pairs a list of CartStoreListEntiy objects with a boolean that starts false. The list stays null
 * until setCartStoreListEntiys is called, and the getter hands back that same list reference, so
 * changes made through it affect the stored list.
 */
package com.zalnetor.android.pojo;

import java.util.ArrayList;

public class CartListFlag {
   private ArrayList<CartStoreListEntiy> cartStoreListEntiys;
   private boolean falg=false;

    public ArrayList<CartStoreListEntiy> getCartStoreListEntiys() {
        return cartStoreListEntiys;
    }

    public void setCartStoreListEntiys(ArrayList<CartStoreListEntiy> cartStoreListEntiys) {
        this.cartStoreListEntiys = cartStoreListEntiys;
    }

    public boolean isFalg() {
        return falg;
    }

    public void setFalg(boolean falg) {
        this.falg = falg;
    }
}

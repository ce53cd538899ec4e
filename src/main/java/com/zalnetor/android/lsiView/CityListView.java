/*
 * Adds nothing to ListView: its three constructors only pass their arguments on, so it behaves
 * exactly like a plain ListView wherever a layout names it.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view for the province/city/area choices of the address picker.
 */
public class CityListView extends ListView {

    public CityListView(Context context) {
        super(context);
    }

    public CityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

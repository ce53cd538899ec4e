package com.smarttop.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smarttop.library.db.manager.AddressDictManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the smarttop AddressSelector: a view (getView()) that steps through province, city,
 * county and street. A row of tabs shows the choice so far (a tap goes back to that level), the list
 * below offers the regions of the current level. When the street is chosen, or a level has no
 * regions, OnAddressSelectedListener gets the choice; "×" calls OnDialogCloseListener.
 * The layout is built in code.
 */
public class AddressSelector {

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    private static final int LEVELS = 4;

    private final Context context;
    private final AddressDictManager addressDictManager = new AddressDictManager();
    private final LinearLayout view;
    private final TextView[] tabs = new TextView[LEVELS];
    private final View[] indicators = new View[LEVELS];
    private final String[] chosen = new String[LEVELS];
    private final List<String> codes = new ArrayList<>();
    private final BaseAdapter adapter;
    private int level;
    private float textSize = 14;
    private int selectedColor = 0xFFE64340;
    private int unSelectedColor = 0xFF333333;
    private int indicatorColor = 0xFFE64340;
    private OnAddressSelectedListener listener;
    private OnDialogCloseListener closeListener;

    public AddressSelector(Context context) {
        this.context = context;
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < LEVELS; i++) {
            final int tabLevel = i;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tabs[i] = new TextView(context);
            tabs[i].setPadding(pad, pad, pad, pad / 2);
            indicators[i] = new View(context);
            tab.addView(tabs[i]);
            tab.addView(indicators[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad / 4));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(tabLevel);
                }
            });
            tabRow.addView(tab);
        }
        tabRow.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(20);
        close.setPadding(pad, 0, pad, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.dialogclose();
                }
            }
        });
        tabRow.addView(close);
        view.addView(tabRow);

        ListView list = new ListView(context);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return codes.size();
            }

            @Override
            public Object getItem(int position) {
                return codes.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView == null ? new TextView(AddressSelector.this.context) : (TextView) convertView;
                item.setPadding(pad * 2, pad, pad, pad);
                item.setTextSize(textSize);
                String code = codes.get(position);
                item.setText(addressDictManager.getName(code));
                item.setTextColor(code.equals(chosen[level]) ? selectedColor : unSelectedColor);
                return item;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                chosen[level] = codes.get(position);
                for (int i = level + 1; i < LEVELS; i++) {
                    chosen[i] = null;
                }
                if (level == LEVELS - 1 || addressDictManager.getChildCodes(chosen[level]).isEmpty()) {
                    show(level);
                    report();
                } else {
                    show(level + 1);
                }
            }
        });
        view.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (300 * context.getResources().getDisplayMetrics().density)));
        show(0);
    }

    /** Shows the regions of the given level (under the region chosen one level up). */
    private void show(int newLevel) {
        level = newLevel;
        codes.clear();
        codes.addAll(addressDictManager.getChildCodes(level == 0 ? null : chosen[level - 1]));
        for (int i = 0; i < LEVELS; i++) {
            boolean visible = i == 0 || chosen[i - 1] != null && (i <= level || chosen[i] != null);
            tabs[i].setVisibility(visible ? View.VISIBLE : View.GONE);
            indicators[i].setVisibility(visible ? View.VISIBLE : View.GONE);
            tabs[i].setText(chosen[i] == null ? "请选择" : addressDictManager.getName(chosen[i]));
            tabs[i].setTextSize(textSize);
            tabs[i].setTextColor(i == level ? selectedColor : unSelectedColor);
            indicators[i].setBackgroundColor(i == level ? indicatorColor : Color.TRANSPARENT);
        }
        adapter.notifyDataSetChanged();
    }

    private void report() {
        if (listener != null) {
            listener.onAddressSelected(addressDictManager.getProvince(chosen[0]), addressDictManager.getCity(chosen[1]),
                    addressDictManager.getCounty(chosen[2]), addressDictManager.getStreet(chosen[3]));
        }
    }

    public View getView() {
        return view;
    }

    public AddressDictManager getAddressDictManager() {
        return addressDictManager;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        show(level);
    }

    /** Colour resource of the line under the current tab. */
    public void setIndicatorBackgroundColor(int colorRes) {
        indicatorColor = ContextCompat.getColor(context, colorRes);
        show(level);
    }

    /** Colour resource of the current tab and the chosen list entry. */
    public void setTextSelectedColor(int colorRes) {
        selectedColor = ContextCompat.getColor(context, colorRes);
        show(level);
    }

    /** Colour resource of the other tabs and list entries. */
    public void setTextUnSelectedColor(int colorRes) {
        unSelectedColor = ContextCompat.getColor(context, colorRes);
        show(level);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }
}

/*
 * Lists specification names for the user to choose from. Exactly one position, location, is drawn
 * with the chosen background and red text, and the others get the unchosen background and grey
 * text. Each row is inflated fresh and both styles are set in full, so a changed selection shows
 * on the next redraw.
 */
package com.zalnetor.android.lsiView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetor.android.R;
import com.zalnetor.android.pojo.Specifications;

import java.util.List;

/**
 *  规格
 */
public class GuigeAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first entry shows as chosen until setSeclection is called.
     */
    private int location = 0;//记录选中的条目
    List<Specifications> list;
    Context context;

    public GuigeAdapter(Context context, List<Specifications> list) {
        this.list = list;
        this.context = context;
    }
    public void setSeclection(int position) {
        this.location = position;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.guige_choose, null);
        TextView gui_name = (TextView) view.findViewById(R.id.gui_name);
        gui_name.setText(list.get(position).getName());
        // For example, with location 1 only row 1 gets choose_gui and #FD3F3D, and every other row
        // gets choose_no_gui and #333333.
        if(location ==position){
            gui_name.setBackgroundResource(R.drawable.choose_gui);
            gui_name.setTextColor(Color.parseColor("#FD3F3D"));

        }else{
            gui_name.setBackgroundResource(R.drawable.choose_no_gui);
            gui_name.setTextColor(Color.parseColor("#333333"));
        }
        return view;
    }
}

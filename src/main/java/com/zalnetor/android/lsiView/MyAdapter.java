package com.zalnetor.android.lsiView;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Collection;
import java.util.List;

/**
 * Generic list/grid adapter: every row is inflated from one layout and filled by the subclass in
 * bindView. The adapter keeps the caller's list itself (no copy), so add, addAll and remove change
 * that same list, and rows appended to it by the caller show after notifyDataSetChanged.
 */
public abstract class MyAdapter<T> extends BaseAdapter {

    private List<T> mData;
    private int mLayoutRes;

    public MyAdapter(List<T> data, int layoutRes) {
        this.mData = data;
        this.mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated once and its holder kept in the tag; a recycled row reuses it and
        // only the position changes before bindView fills it again.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        bindView(holder, getItem(position));
        return convertView;
    }

    /**
     * Fills one row. holder.getItemPosition() is the index of obj in the list.
     */
    public abstract void bindView(ViewHolder holder, T obj);

    /**
     * Inserts one item at position and redraws.
     */
    public void add(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Inserts the items at position (callers pass the list size to append a page) and redraws.
     */
    public void addAll(int position, Collection<? extends T> items) {
        mData.addAll(position, items);
        notifyDataSetChanged();
    }

    /**
     * Removes the item at position and redraws.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views, looked up by id once and cached.
     */
    public static class ViewHolder {

        private final SparseArray<View> mViews = new SparseArray<>();
        private final View item;
        private int position;

        ViewHolder(View item) {
            this.item = item;
        }

        @SuppressWarnings("unchecked")
        private <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = item.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        /**
         * The row view itself.
         */
        public View getItemView() {
            return item;
        }

        /**
         * Index in the adapter's list of the item this row shows now.
         */
        public int getItemPosition() {
            return position;
        }

        public void setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
        }

        public void setTextColor(int id, int color) {
            TextView view = getView(id);
            view.setTextColor(color);
        }

        /**
         * Sets the text size, in sp.
         */
        public void setTextSize(int id, int size) {
            TextView view = getView(id);
            view.setTextSize(size);
        }

        /**
         * Draws the text with a fake bold stroke, or plain.
         */
        public void setTextFakeBold(int id, boolean bold) {
            TextView view = getView(id);
            view.getPaint().setFakeBoldText(bold);
            view.invalidate();
        }

        /**
         * Strikes the text through, as for a crossed-out original price.
         */
        public void setTextFlags(int id) {
            TextView view = getView(id);
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * Puts the drawable under the text, as the underline of a selected tab.
         */
        public void setTextBottomFlags(int id, int drawableRes) {
            TextView view = getView(id);
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableRes);
        }

        public void setVisibility(int id, int visibility) {
            getView(id).setVisibility(visibility);
        }

        public void setOnClickListener(int id, View.OnClickListener listener) {
            getView(id).setOnClickListener(listener);
        }

        public void setBackGround(int id, int drawableRes) {
            getView(id).setBackgroundResource(drawableRes);
        }

        public void setBackGroundColor(int id, int color) {
            getView(id).setBackgroundColor(color);
        }

        public void setBackGroundImg(int id, int drawableRes) {
            getView(id).setBackgroundResource(drawableRes);
        }

        public void setRLBackGround(int id, int drawableRes) {
            getView(id).setBackgroundResource(drawableRes);
        }

        public void setImageResource(int id, int drawableRes) {
            ImageView view = getView(id);
            view.setImageResource(drawableRes);
        }

        public void setImageBitMap(int id, Bitmap bitmap) {
            ImageView view = getView(id);
            view.setImageBitmap(bitmap);
        }

        /**
         * Loads the picture at url into the image view through GetImageByUrl.
         */
        public void setImageURl(int id, String url) {
            ImageView view = getView(id);
            new GetImageByUrl().setImage(view, url);
        }

        /**
         * Loads the picture at url into the image view with Glide.
         */
        public void setImageGlidURl(int id, String url) {
            ImageView view = getView(id);
            Glide.with(view.getContext()).load(url).into(view);
        }
    }
}

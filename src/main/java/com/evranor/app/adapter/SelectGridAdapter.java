package com.evranor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evranor.app.R;

import java.util.List;

/**
 * Filter grid cells (size or brand) of the classify tab and the search result; the cell that the
 * screen has chosen is highlighted.
 */
public abstract class SelectGridAdapter<T> extends BaseAdapter {

    public List<T> list;
    private final LayoutInflater inflater;

    SelectGridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<T> list) {
        this.list = list;
    }

    /** The cell's text. */
    abstract String name(T item);

    /** The position the screen has chosen. */
    abstract int selectedPos();

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_grid, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(name(list.get(position)));
        boolean selected = position == selectedPos();
        tv_name.setSelected(selected);
        tv_name.setTextColor(parent.getContext().getResources().getColor(selected ? R.color.main_city_pop_txt_select : R.color.color3));
        return convertView;
    }
}

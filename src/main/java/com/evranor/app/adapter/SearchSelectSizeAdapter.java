package com.evranor.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evranor.app.R;
import com.evranor.app.activity.SearchResultActivity;

import java.util.List;

/**
 * Filter grid cells of the search result's size (model name) filter; the cell at the screen's SizePos is highlighted.
 */
public class SearchSelectSizeAdapter extends BaseAdapter {

    public List<String> list;
    private final SearchResultActivity owner;
    private final LayoutInflater inflater;

    public SearchSelectSizeAdapter(SearchResultActivity owner) {
        this.owner = owner;
        this.inflater = LayoutInflater.from(owner);
    }

    public void setData(List<String> list) {
        this.list = list;
    }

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
        tv_name.setText(list.get(position));
        boolean selected = position == owner.SizePos;
        tv_name.setSelected(selected);
        tv_name.setTextColor(parent.getContext().getResources().getColor(selected ? R.color.main_city_pop_txt_select : R.color.color3));
        return convertView;
    }
}

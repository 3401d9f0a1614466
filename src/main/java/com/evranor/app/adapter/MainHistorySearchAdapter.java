/*
 * Shows a list of search keywords as rows of item_search_word, each with one TextView, and reuses
 * rows the list hands back.
 */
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
 * Rows of the search history, newest first, one keyword each.
 */
public class MainHistorySearchAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<String> list;

    public MainHistorySearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept, not copied, and nothing is notified here, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Until setData is called the list is null, and the view shows no rows.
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
            convertView = inflater.inflate(R.layout.item_search_word, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_keyword)).setText(list.get(position));
        return convertView;
    }
}

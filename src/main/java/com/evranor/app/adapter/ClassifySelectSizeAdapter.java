package com.evranor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evranor.app.R;
import com.evranor.app.fragment.ClassifyFragment;
import com.evranor.app.bean.ClassifyResultResponse;

import java.util.List;

/**
 * Filter grid cells of the classify tab's size (model) filter; the cell at the screen's SizePos is highlighted.
 */
public class ClassifySelectSizeAdapter extends BaseAdapter {

    public List<ClassifyResultResponse.DataBean.ModelBean> list;
    private final ClassifyFragment owner;
    private final LayoutInflater inflater;

    public ClassifySelectSizeAdapter(ClassifyFragment owner, Context context) {
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<ClassifyResultResponse.DataBean.ModelBean> list) {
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
        tv_name.setText(list.get(position).getName());
        boolean selected = position == owner.SizePos;
        tv_name.setSelected(selected);
        tv_name.setTextColor(parent.getContext().getResources().getColor(selected ? R.color.main_city_pop_txt_select : R.color.color3));
        return convertView;
    }
}

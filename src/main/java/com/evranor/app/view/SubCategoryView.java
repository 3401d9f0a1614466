/*
 * Shows a list of subcategories with one row highlighted as selected, and reports the selected
 * subcategory and its position to a listener. The selection is a single index shared by the
 * adapter, which paints that row white with the highlight text color, and by setSelectedIndex,
 * which refreshes the rows and then notifies the listener. Loading a new list resets the selection
 * to the first row. The listener should therefore be set before setSubCategoryList to receive that
 * first callback.
 */
package com.evranor.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evranor.app.R;
import com.evranor.app.bean.ClassifyResponse;
import com.evranor.app.utils.CommonItemClickListener;

import java.util.List;

public class SubCategoryView extends RelativeLayout {
    @BindView(R.id.listView)
    ListView mListView;

    private BaseAdapter mAdapter;
    private List<ClassifyResponse.CategoryData.SubCategoryData> subCategoryList;
    /**
     * Position of the highlighted row. It starts at 0 and is reset to 0 whenever a new list is
     * loaded.
     */
    private int selectedIndex;
    private CommonItemClickListener<ClassifyResponse.CategoryData.SubCategoryData> mListener;

    private Context mContext;

    public SubCategoryView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SubCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SubCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.sub_category_list, this);
        ButterKnife.bind(this);

        mAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return subCategoryList != null ? subCategoryList.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return subCategoryList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0; the click handler below works from the position, not the
                // id.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is, so both branches below set the background and
                // text color to undo the row's previous state.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classify_cate2, parent, false);
                }

                TextView tv_cate2_name = (TextView) convertView.findViewById(R.id.tv_cate2_name);

                if (position == selectedIndex) {
                    convertView.setBackgroundColor(Color.WHITE);
                    tv_cate2_name.setTextColor(mContext.getResources().getColor(R.color.main_city_pop_txt_select));
                } else {
                    convertView.setBackgroundColor(Color.TRANSPARENT);
                    tv_cate2_name.setTextColor(mContext.getResources().getColor(R.color.color3));
                }

                ClassifyResponse.CategoryData.SubCategoryData item = subCategoryList.get(position);
                tv_cate2_name.setText(item.getName());

                return convertView;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the row that is already selected does nothing, so the listener is not
                // told about the same subcategory twice in a row.
                if (selectedIndex != position) {
                    setSelectedIndex(position);
                }
            }
        });
    }

    public void setItemClickListener(CommonItemClickListener<ClassifyResponse.CategoryData.SubCategoryData> listener) {
        mListener = listener;
    }

    public void setSubCategoryList(List<ClassifyResponse.CategoryData.SubCategoryData> list) {
        subCategoryList = list;
        // Selecting index 0 also fires the listener with the first item when one is set, so the
        // list must then hold at least one item.
        setSelectedIndex(0);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * When a listener is set, the index must lie within subCategoryList, since the listener
     * receives subCategoryList.get(index). The rows are redrawn before the listener runs.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        mAdapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onItemClick(subCategoryList.get(selectedIndex), selectedIndex);
        }
    }
}

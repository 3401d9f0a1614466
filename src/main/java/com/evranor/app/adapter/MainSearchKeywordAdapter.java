/*
 * Rows of typed-search suggestions. Each word becomes a SpannableString, and the first place the
 * current keyword appears in it gets a colour span. setData stores the list and the keyword
 * together and does not notify, so the caller has to call notifyDataSetChanged.
 */
package com.evranor.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evranor.app.R;

import java.util.List;

/**
 * Suggestion rows while typing; the typed keyword is shown in red where it appears in a row.
 */
public class MainSearchKeywordAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater inflater;
    private List<String> list;
    private String keyword;

    public MainSearchKeywordAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<String> list, String keyword) {
        this.list = list;
        this.keyword = keyword;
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
            convertView = inflater.inflate(R.layout.item_search_word, parent, false);
        }
        String word = list.get(position);
        // A new SpannableString is built on each bind, so a reused row never keeps the highlight
        // of the word it showed before.
        SpannableString text = new SpannableString(word);
        // The match is case-sensitive, and only the first one is coloured. For example, keyword
        // "ab" in "cabab" starts at 1, and the span covers characters 1 to 3, end not included. A
        // null or empty keyword skips the search, so nothing is coloured.
        int start = TextUtils.isEmpty(keyword) ? -1 : word.indexOf(keyword);
        if (start >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour on exactly the matched characters.
            text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_city_pop_txt_select)),
                    start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) convertView.findViewById(R.id.tv_keyword)).setText(text);
        return convertView;
    }
}

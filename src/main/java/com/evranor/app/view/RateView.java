/*
 * Builds an order rating form shown as a bottom dialog. At construction it adds one radio button
 * per rating level taken from app settings. Choosing a level marks it selected and lists its tags
 * in a grid, where each tap toggles a tag. Selection state is stored on the level and tag objects,
 * not in the view. Submit collects the chosen level's id, its selected tag ids and the trimmed
 * comment and hands them to the listener, while the close button calls onDismiss.
 */
package com.evranor.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.bean.CommentTagResponse;
import com.evranor.app.utils.AppSettingManager;

import java.util.List;

import timber.log.Timber;

public class RateView extends LinearLayout implements View.OnClickListener {
    /**
     * Used here only as the denominator of the counter text.
     */
    public static final int RATE_COMMENT_MAX_LENGTH = 200;
    @BindView(R.id.cancel_button)
    ImageButton cancel_button;
    @BindView(R.id.rate_radioGroup)
    RadioGroup rate_radioGroup;
    @BindView(R.id.rate_hint_textView)
    TextView rate_hint_textView;

    @BindView(R.id.ll_rate)
    LinearLayout ll_rate;
    @BindView(R.id.tag_gridView)
    GridView tag_gridView;
    @BindView(R.id.rate_comment_textView)
    EditText rate_comment_textView;
    @BindView(R.id.num_textView)
    TextView num_textView;

    @BindView(R.id.submit_button)
    Button submit_button;

    /**
     * Tags of the level chosen last. The adapter reads through this field, so replacing it and
     * notifying refreshes the grid.
     */
    List<CommentTagResponse.TagItem> tagList;
    List<CommentTagResponse.RateLevelItem> rateLevelList;
    private RateListener mListener;
    private Context mContext;
    private String oid;
    /**
     * Created on the first level choice, together with the grid's item click listener.
     */
    private BaseAdapter adapter;

    public RateView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public static void showRateViewWithOrderID(Dialog dialog, RateView rateView) {
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must run before setContentView below, since Android rejects window features requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rateView.setLayoutParams(params);

        dialog.setContentView(rateView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        dialog.show();

    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.rate_view, this);
        ButterKnife.bind(this);

        // Level order here fixes the radio button order, which the checked-change listener depends
        // on.
        rateLevelList = AppSettingManager.getCommentTagData().getComment_tags();
        for (int i = 0; i < rateLevelList.size(); i++) {
            CommentTagResponse.RateLevelItem item = rateLevelList.get(i);
            // Inflated with no parent, so the button's own layout attributes are dropped and the
            // group's defaults apply. The button gets no id here; RadioGroup assigns one when it
            // is added, and that id is what the checked-change listener compares.
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.rate_radio_button, null);
            radioButton.setText(item.getKey());
            rate_radioGroup.addView(radioButton);
        }

        rate_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Timber.e("checked is is" + checkedId);
                // Marks the level whose button matches checkedId and clears the rest; index falls
                // back to 0 when none matches. With three levels and the second button checked,
                // level 1 is selected and showTag(1) runs. The match relies on the group holding
                // only the buttons added above, in list order.
                int index = 0;
                for (int i = 0; i < rateLevelList.size(); i++) {
                    CommentTagResponse.RateLevelItem item = rateLevelList.get(i);
                    if (checkedId == rate_radioGroup.getChildAt(i).getId()) {
                        item.setSelected(true);
                        index = i;
                    } else {
                        item.setSelected(false);
                    }
                }
                showTag(index);
            }
        });

        rate_comment_textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                formatCommentLength();
            }
        });
        // Sets the counter to 0/200 before any typing, because the watcher fires only on edits.
        formatCommentLength();
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * Counts the characters of the current comment: "hello" shows 5/200.
     */
    private void formatCommentLength() {
        String text = rate_comment_textView.getText().toString();
        int num = 0;
        if (text != null) {
            num = text.length();
        }
        num_textView.setText(num + "/" + RATE_COMMENT_MAX_LENGTH);
    }

    private void showTag(int index) {
        ll_rate.setVisibility(View.VISIBLE);
        rate_hint_textView.setVisibility(View.GONE);

        // Only the new level's tags are cleared. Tags left selected on an earlier level stay as
        // they are, but submit reads only the selected level.
        tagList = rateLevelList.get(index).getTags();
        for (int i = 0; i < tagList.size(); i++) {
            CommentTagResponse.TagItem item = tagList.get(i);
            item.setSelected(false);
        }
        // Later calls only notify, because the existing adapter already reads tagList.
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return tagList.size();
                }

                @Override
                public Object getItem(int position) {
                    return tagList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = convertView;
                    // Reuses a recycled cell when the grid offers one and inflates a new one
                    // otherwise.
                    if (view == null) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.rate_tag_cell, parent, false);
                    }
                    ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                    TextView textView = (TextView) view.findViewById(R.id.tag_name_textView);
                    CommentTagResponse.TagItem item = tagList.get(position);
                    Drawable drawable;
                    if (item.isSelected()) {
                        drawable = getResources().getDrawable(R.drawable.icon_city_pop_select);
                    } else {
                        drawable = getResources().getDrawable(R.drawable.icon_city_pop_unselect);
                    }
                    imageView.setImageDrawable(drawable);
                    textView.setText(item.getTag());
                    return view;
                }
            };
            tag_gridView.setAdapter(adapter);
            tag_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CommentTagResponse.TagItem item = tagList.get(position);
                    // Flips the tag, so a second tap unselects it, and then redraws the grid.
                    item.setSelected(!item.isSelected());
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void submitRate() {
        CommentTagResponse.RateLevelItem item = null;
        // Takes the last level marked selected. If no level is selected, nothing is sent.
        for (int i = 0; i < rateLevelList.size(); i++) {
            CommentTagResponse.RateLevelItem levelItem = rateLevelList.get(i);
            if (levelItem.isSelected()) {
                item = levelItem;
            }
        }

        if (item != null) {
            String lid = item.getLid();
            // Each selected tag id is followed by a comma: tags 3 and 7 give "3,7,", and no
            // selected tags give an empty string.
            String tagids = "";
            for (int i = 0; i < item.getTags().size(); i++) {
                CommentTagResponse.TagItem tagItem = item.getTags().get(i);
                if (tagItem.isSelected()) {
                    tagids += tagItem.getTid();
                    tagids += ",";
                }
            }
            String comment = rate_comment_textView.getText().toString().trim();
            if (mListener != null) {
                mListener.onSubmit(lid, tagids, comment);
            }
        }

    }

    @OnClick({R.id.cancel_button, R.id.submit_button})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button: {
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
            break;
            case R.id.submit_button: {
                // Submit with no level chosen sends nothing and leaves the dialog open.
                submitRate();
            }
            break;
        }
    }

    public void setRateListener(RateListener l) {
        mListener = l;
    }

    /**
     * Level and tag ids arrive as strings, with the tag ids in the comma-terminated form built by
     * submitRate.
     */
    public interface RateListener {
        void onSubmit(String levelID, String tagID, String comment);

        void onDismiss();
    }
}

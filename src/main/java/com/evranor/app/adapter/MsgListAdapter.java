/*
 * Binds message rows through BaseRecyclerAdapter. convert sets the time and title, uses content
 * for the body text or desc when content is empty, and shows the picture only when imgurl is set.
 * Each row also gets a tap listener that reports the item and its index in the adapter's data.
 */
package com.evranor.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evranor.app.R;
import com.evranor.app.bean.MessageListResponse;
import com.evranor.app.network.base.presenter.BaseRecyclerAdapter;
import com.evranor.app.utils.CommonItemClickListener;

/**
 * Rows of MsgListActivity (item_msg_list): time, title, optional picture, text. A tap on the row
 * goes to the CommonItemClickListener.
 */
public class MsgListAdapter extends BaseRecyclerAdapter<MessageListResponse.MessageItem> {
    private CommonItemClickListener<MessageListResponse.MessageItem> onItemClickListener;

    public MsgListAdapter() {
        super(R.layout.item_msg_list);
    }

    public void setOnItemClickListener(CommonItemClickListener<MessageListResponse.MessageItem> listener) {
        onItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageListResponse.MessageItem item) {
        helper.setText(R.id.tv_time, item.ctime);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_desc, TextUtils.isEmpty(item.content) ? item.desc : item.content);
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        // Visibility is set both ways on every bind, so a recycled row that showed a picture hides
        // it for an item that has none.
        iv_pic.setVisibility(TextUtils.isEmpty(item.imgurl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.imgurl)) {
            Glide.with(helper.getConvertView().getContext()).load(item.imgurl).into(iv_pic);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The index is looked up at tap time with indexOf, so it follows later changes
                    // to the data. indexOf matches by equals and gives the first equal entry, or
                    // -1 once the item has been removed.
                    onItemClickListener.onItemClick(item, getData().indexOf(item));
                }
            }
        });
    }
}

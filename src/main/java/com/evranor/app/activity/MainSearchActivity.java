/*
 * Search screen: the user types a keyword and sees server suggestions for it, or picks from hot
 * searches and stored history. Every path ends in SearchResultActivity with the chosen keyword.
 * onCreate binds views, then initView attaches adapters and the text and key listeners, initData
 * starts the hot-search request and loads history, and initEvent wires the list clicks. A
 * TextWatcher on edit_query drives the screen: empty text shows the scroll view with hot and
 * history sections, while non-empty text shows lv_keyword and requests suggestions. hotsearchlist,
 * historyList and keywordList are kept beside their adapters because the click handlers read the
 * keyword by position from them.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.adapter.MainHistorySearchAdapter;
import com.evranor.app.adapter.MainSearchKeywordAdapter;
import com.evranor.app.bean.HotSearchResponse;
import com.evranor.app.bean.KeywordSuggestResponse;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.CategoryApis;
import com.evranor.app.utils.AppSettingManager;
import com.evranor.app.utils.ToastUtil;
import com.evranor.app.view.ClearAutoCompleteText;
import com.evranor.app.view.CustomScrollView;
import com.evranor.app.view.ListViewForScrollView;
import com.evranor.app.view.flowlayout.FlowLayout;
import com.evranor.app.view.flowlayout.TagAdapter;
import com.evranor.app.view.flowlayout.TagFlowLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainSearchActivity extends BaseActivity  implements  View.OnClickListener,View.OnKeyListener{

    @BindView(R.id.tfl_hotearch)
    TagFlowLayout tfl_hotsearch;
    @BindView(R.id.rl_history)
    RelativeLayout rl_history;
    @BindView(R.id.tv_history_null)
    TextView tv_history_null;
    @BindView(R.id.lv_history)
    ListViewForScrollView lv_history;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.edit_query)
    ClearAutoCompleteText  edit_query;
    @BindView(R.id.lv_keyword)
    ListView  lv_keyword;
    @BindView(R.id.cs_search)
    CustomScrollView cs_search;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    private KProgressHUD mProgress;
    private List<String> hotsearchlist;
    private List<String> historyList;
    private List<String> keywordList;

    private MainSearchKeywordAdapter mainSearchKeywordAdapter;
    private MainHistorySearchAdapter historySearchAdapter;
    private TagAdapter hotsearchAdapter;

    /**
     * Starts the screen with no extras; all search state is built fresh in onCreate.
     */
    public static void  intentTo(Context context){
        Intent intent = new Intent(context,MainSearchActivity.class);
        context.startActivity(intent);
    }

    /**隐藏软键盘**/
    @Override
    protected void onDestroy() {
        // Uses edit_query's window token to hide the keyboard before super.onDestroy() runs.
        hideKeyboard();
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        ButterKnife.bind(this);

        // Order matters: initView creates both adapters that setupHistorySearch and the text
        // watcher use, so it must run before initData.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mProgress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        // Search stays disabled until the watcher sees non-empty text.
        tv_search.setEnabled(false);
        mainSearchKeywordAdapter = new MainSearchKeywordAdapter(this);
        lv_keyword.setAdapter(mainSearchKeywordAdapter);
        // Listeners are attached only after mainSearchKeywordAdapter exists, since the first text
        // change already updates it.
        edit_query.addTextChangedListener(textWatcher);
        edit_query.setOnKeyListener(this);


        //历史搜索
        historySearchAdapter = new MainHistorySearchAdapter(this);
        lv_history.setAdapter(historySearchAdapter);
    }

    private void initData() {
        getHotSearch();
        setupHistorySearch();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit_query,InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    private void initEvent(){
        // Item clicks read the keyword from historyList at the clicked position, so historyList
        // must be the same list the adapter was given in setupHistorySearch.
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("keyword",historyList.get(position));
                MobclickAgent.onEvent(MainSearchActivity.this, "search_search_words_click",map);
                SearchResultActivity.intentTo(MainSearchActivity.this,historyList.get(position));
            }
        });

        // Suggestion clicks index keywordList, which setupSuggest sets together with the adapter's
        // data.
        lv_keyword.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("keyword",keywordList.get(position));
                MobclickAgent.onEvent(MainSearchActivity.this, "search_associational_word_click",map);
                SearchResultActivity.intentTo(MainSearchActivity.this,keywordList.get(position));
            }
        });


    }

    private void getHotSearch() {
        CategoryApis.getHotSearch(new ResponseCallback<HotSearchResponse>() {
            @Override
            public void onSuccess(HotSearchResponse baseData) {
                // A null data list leaves the hot-search area untouched; failures are ignored, so
                // in both cases no hot tags appear.
                List<String> hotList = baseData.getData();
                if (hotList !=null){
                    setupHotSearch(hotList);
                }
            }

            @Override
            public void onFail(int statusCode, @Nullable HotSearchResponse failData, @Nullable Throwable error) {

            }
        });
    }

    private void getKeywordSuggest() {
        // The keyword is captured as a final copy so the callback can compare it with the field's
        // text when the answer arrives.
        final String keyword = edit_query.getText().toString();
        // Empty text sends no request; afterTextChanged already resets the screen in that case.
        if (TextUtils.isEmpty(keyword)){
            return;
        }else {

            CategoryApis.getSuggestKeyword(keyword, new ResponseCallback<KeywordSuggestResponse>() {
                @Override
                public void onSuccess(KeywordSuggestResponse baseData) {
                    // An answer for text that is no longer in the field is dropped.
                    if (!keyword.equals(edit_query.getText().toString())) {
                        return;
                    }
                    // Only an answer matching the current text gets here: after typing "a" then
                    // "ab", a late answer for "a" is discarded above and only the "ab" answer
                    // fills the list.
                    setupSuggest(baseData.getData(),keyword);
                }

                @Override
                public void onFail(int statusCode, @Nullable KeywordSuggestResponse failData, @Nullable Throwable error) {

                }
            });

        }
    }


    private void setupHotSearch(List<String> list){
        hotsearchlist = list;
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // At most one tag can be selected at a time.
        tfl_hotsearch.setMaxSelectCount(1);
        // Both the adapter and the tag-click handler read hotsearchlist, which each successful
        // response replaces.
        hotsearchAdapter = new TagAdapter<String>(hotsearchlist) {
            Map<Integer, Set<Integer>> selectedMap = new HashMap<>();
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Each tag is inflated with tfl_hotsearch as parent for its layout params, but the
                // false argument keeps it from being attached there.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_hotsearch_tv,
                        tfl_hotsearch, false);
                tv.setText(o);
                return tv;
            }
        };
        tfl_hotsearch.setAdapter(hotsearchAdapter);

        tfl_hotsearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("keyword",hotsearchlist.get(position));
                MobclickAgent.onEvent(MainSearchActivity.this, "search_recommended_words_click",map);
                SearchResultActivity.intentTo(MainSearchActivity.this,hotsearchlist.get(position));
                return false;
            }
        });


    }

    private void setupHistorySearch(){
        // History is re-read from storage on every call, which happens on create, after clearing
        // and on restart.
        historyList = AppSettingManager.historySearchList();
        historySearchAdapter.setData(historyList);
        historySearchAdapter.notifyDataSetChanged();

        // A null list counts as empty: the history block hides and the empty-history text shows.
        if(historyList !=null && historyList.size()>0){
            rl_history.setVisibility(View.VISIBLE);
            tv_history_null.setVisibility(View.GONE);
        }else {
            rl_history.setVisibility(View.GONE);
            tv_history_null.setVisibility(View.VISIBLE);
        }
    }

    private void setupSuggest(List<String> suggestList,String keyword){
        keywordList = suggestList;
        edit_query.setThreshold(1);//最少一个字符
        mainSearchKeywordAdapter.setData(keywordList,keyword);
        mainSearchKeywordAdapter.notifyDataSetChanged();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text starting with a space is wiped, which fires the watcher again with empty text
            // and returns the screen to its empty state, so a space can never be the first
            // character.
            if (s.toString().startsWith(" ")) {
                edit_query.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This analytics event is sent on every text change, including the clears made by this
            // watcher and by onRestart.
            MobclickAgent.onEvent(MainSearchActivity.this, "search_search");
            String keyword = s.toString();
            // Empty text hides suggestions, shows the hot and history scroll view, disables search
            // and empties the suggestion data.
            if(TextUtils.isEmpty(keyword)){
                lv_keyword.setVisibility(View.GONE);
                cs_search.setVisibility(View.VISIBLE);
                tv_search.setEnabled(false);
                keywordList = null;
                mainSearchKeywordAdapter.setData(keywordList, keyword);
                mainSearchKeywordAdapter.notifyDataSetChanged();
            }else {
                tv_search.setEnabled(true);
                lv_keyword.setVisibility(View.VISIBLE);
                cs_search.setVisibility(View.GONE);
                getKeywordSuggest();
            }

        }
    };





    @OnClick({R.id.rl_back,R.id.tv_search,R.id.tv_history_clear,R.id.dv_contact_service})
    @Override
    public void onClick(View v) {
        // All four ids the binding routes here share this handler and are told apart by view id.
        switch (v.getId()){
            case R.id.rl_back:
                MobclickAgent.onEvent(this, "search_back");
                hideKeyboard();
                finish();
                break;
            case R.id.tv_search:{
                MobclickAgent.onEvent(this, "search_search_button");
                final  String keyword = edit_query.getText().toString();
                // The search button and the Enter key apply the same rule: empty text only shows a
                // toast, otherwise the raw text, trailing spaces included, becomes the query.
                if(TextUtils.isEmpty(keyword)){
                    ToastUtil.showToast("请输入搜索关键词");
                }else {
                    SearchResultActivity.intentTo(this,keyword);
                }
                break;
            }
            case R.id.tv_history_clear:
                MobclickAgent.onEvent(this, "search_empty");
                // Storage is cleared first and then re-read, so the view shows whatever the
                // cleared store now returns.
                AppSettingManager.clearHistorySearch();
                setupHistorySearch();
                break;
                case R.id.dv_contact_service:
                    FeedBackActivty.intentTo(MainSearchActivity.this);
                    break;
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen empties the field, which through the watcher hides
        // suggestions and disables search. The cursor then goes to the end, position 0 of the
        // empty text, and history is reloaded to match storage.
        edit_query.setText("");
        Editable editable = edit_query.getText();
        int selEndIndex = editable.length();
        Selection.setSelection(editable, selEndIndex);
        setupHistorySearch();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to the key-up half of Enter, so one press starts one search rather than two.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            hideKeyboard();
            String keyword = edit_query.getText().toString();
            if(TextUtils.isEmpty(keyword)){
                ToastUtil.showToast("请输入搜索关键词");
            }else {
                SearchResultActivity.intentTo(this,keyword);
            }

        }
        // Returning false leaves the key event unconsumed, so edit_query still handles it
        // normally.
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 set neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS, so the keyboard forced open
        // in initData is hidden as well.
        imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
    }
}

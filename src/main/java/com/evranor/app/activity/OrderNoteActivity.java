/*
 * Lets the user pick any of three preset order notes from a grid and type a free-text note, then
 * hands both back to the caller as a result. onCreate reads the previous choices from the
 * launching intent. initView marks matching presets in the adapter's selection map, and initEvent
 * prefills the text field and wires listeners. Those listeners keep the save button enabled only
 * while a preset is selected or the text is non-empty. Saving joins the selected labels with
 * trailing spaces so the next launch can split them on spaces again, and on each touch-down the
 * soft keyboard is hidden when isShouldHideInput approves the focused view.
 */
package com.evranor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.adapter.ShopCartOrderNoteAdapter;
import com.evranor.app.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.StringTokenizer;

public class OrderNoteActivity extends BaseActivity implements  View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.gv_note_default)
    GridView gv_note_default;
    @BindView(R.id.et_note_other)
    ClearEditText et_note_other;

    private ShopCartOrderNoteAdapter mAdapter;
    /**
     * Preset labels; each index is also the grid position and the key in the adapter's selection
     * map, and positions 0 to 2 line up with the analytics cases in the click listener.
     */
    private String[] note_defaultArray = {"板材需要截断","需要带搬运工","有上批货要退"};
    /**
     * Space-separated preset labels and free text from the previous save, filled from intent
     * extras in onCreate.
     */
    private String note_default = "";
    private String note_other = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_note);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Read before initView and initEvent run, because both use these values.
        note_default = intent.getStringExtra("note_default");
        note_other = intent.getStringExtra("note_other");
        initView();
        initEvent();
    }

    private void initView(){
        mAdapter = new ShopCartOrderNoteAdapter(OrderNoteActivity.this,
                R.layout.item_shop_cart_order_note, Arrays.asList(note_defaultArray));

        String[] NdArray;
        // Splits the saved preset string on spaces; e.g. "板材需要截断 有上批货要退 " gives two tokens, which
        // mark positions 0 and 2 as selected. A label containing a space could not round-trip this
        // way.
        StringTokenizer Nd_token = new StringTokenizer(note_default," ");
        NdArray = new String[Nd_token.countTokens()];
        for(int i =0;Nd_token.hasMoreTokens() ;i++){
            NdArray[i] = Nd_token.nextToken();
            // Loops over the selection map's size, so it relies on the adapter holding one entry
            // per preset; each token is compared with every label, and tokens matching none are
            // dropped.
            for(int j = 0; j < mAdapter.getIsSelected().size();j++){
                if(note_defaultArray[j].equals(NdArray[i])){
                    mAdapter.getIsSelected().put(j, true);
                }
            }
        }
        // Set only after the selection map is filled, so the first draw already shows the restored
        // choices.
        gv_note_default.setAdapter(mAdapter);
    }

    private void initEvent(){
        // Initial state: enabled when either saved value is non-empty; the listeners below
        // recompute it through SaveEnable.
        tv_save.setEnabled(note_default.equals("")&&note_other.equals("")?false:true);
        et_note_other.setText(note_other);
        Editable editable_note = et_note_other.getText();
        int EndIndex_note = editable_note.length();
        // Puts the cursor after the prefilled text so typing appends to it.
        Selection.setSelection(editable_note, EndIndex_note);

        gv_note_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //当一个条目被点击时，切换集合中该position对应的选中状态
                Boolean isselected = mAdapter.getIsSelected().get(position);
                // Flips the stored flag for the tapped position; the analytics events below fire
                // only on a change from unselected to selected, with one event name per preset
                // position.
                mAdapter.getIsSelected().put(position, !isselected);
                if(!isselected)
                {
                    switch (position){
                        case 0:
                            MobclickAgent.onEvent(OrderNoteActivity.this,"place_order_Order_remarks_no1");
                            break;
                        case 1:
                            MobclickAgent.onEvent(OrderNoteActivity.this,"place_order_Order_remarks_no2");
                            break;
                        case 2:
                            MobclickAgent.onEvent(OrderNoteActivity.this,"place_order_Order_remarks_no3");
                            break;
                    }
                }
                // 刷新一下，回调getview再次绘制界面
                mAdapter.notifyDataSetChanged();
                // Re-evaluated after every toggle, so deselecting the last preset while the text
                // field is empty disables save.
                tv_save.setEnabled(SaveEnable());
            }
        });

        et_note_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged acts: the save state is rechecked once each edit has been
                // applied.
                tv_save.setEnabled(SaveEnable());
            }
        });
    }

    /**
     * Returns true as soon as any preset is selected; otherwise returns whether the text field has
     * content, and whitespace-only text counts because TextUtils.isEmpty checks length only.
     */
    private Boolean SaveEnable(){
        Boolean isEnable = false;
        for(int i = 0; i < mAdapter.getIsSelected().size(); i++){
            if(mAdapter.getIsSelected().get(i)){
                isEnable = true;
                break;
            }
        }
        if(!isEnable){
            isEnable = !TextUtils.isEmpty(et_note_other.getText());
        }
        return isEnable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // The keyboard check runs only on ACTION_DOWN, and the event still goes through normal
        // dispatch so the touched view reacts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached for non-down events the window did not consume.
        return onTouchEvent(ev);
    }

    @OnClick({R.id.rl_back, R.id.tv_save, R.id.tv_cancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_save:
                MobclickAgent.onEvent(this,"place_order_Order_remarks_save");
                // These locals shadow the fields, so the result is built from the current UI state
                // rather than the values loaded in onCreate.
                String note_default = "";
                String note_other = "";
                for(int i = 0; i < mAdapter.getIsSelected().size(); i++){
                    if(mAdapter.getIsSelected().get(i)){
                        // Each selected label is followed by a space; e.g. positions 0 and 1 give
                        // "板材需要截断 需要带搬运工 " with a trailing space, which the tokenizer in initView
                        // splits back apart.
                        note_default += note_defaultArray[i] + " ";
                    }
                }
                if (!TextUtils.isEmpty(et_note_other.getText())){
                    note_other = et_note_other.getText().toString();
                }
                // Reuses the launching intent as the result carrier, so its original extras travel
                // back along with the new ones.
                Intent intent = getIntent();
                intent.putExtra("NOTE_DEFAULT", note_default);
                intent.putExtra("NOTE_OTHER", note_other);
                // Result code 200 rather than RESULT_OK, so the caller has to test for this exact
                // value.
                this.setResult(200, intent);
                finish();
                break;
            // Cancel and back both finish without setting a result.
            case R.id.tv_cancel:
                MobclickAgent.onEvent(this,"place_order_Order_remarks_cancel");
                finish();
                break;
        }
    }
}

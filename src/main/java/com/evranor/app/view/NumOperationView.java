/*
 * Implements a quantity stepper: an editable number field between minus and add buttons. mNum
 * mirrors the field, and a NumChangeListener hears each change along with its source. Typing
 * passes through the text watcher into textViewChanged. Button clicks call setNum, whose setText
 * also runs the watcher, and then report again with ADD_INPUTTYPE or MINUS_INPUTTYPE.
 */
package com.evranor.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evranor.app.R;
import com.evranor.app.utils.ToastUtil;

public class NumOperationView extends LinearLayout implements View.OnClickListener {

	@BindView(R.id.textView_num)
	public EditText        mNumTextView;
		
	@BindView(R.id.button_add)
	public ImageView    mButtonAdd;
	
	/**
	 * Last value parsed or set; getNum reads it, and the buttons use it as the base for plus and
	 * minus.
	 */
	private int mNum;
	/**
	 * Tags passed to numChanged to say whether a value came from typing, from the add path or from
	 * the minus button.
	 */
	public final static int EDITTEXT_INPUTTYPE = 0;
	public final static int ADD_INPUTTYPE = 1;
	public final static int MINUS_INPUTTYPE = 2;
	private NumChangeListener   mNumChangeListener;
	
	
	public NumOperationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public NumOperationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public NumOperationView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	private Context mContext;
	private void init(){
        LayoutInflater.from(mContext).inflate(R.layout.num_operation_view,this);

        ButterKnife.bind(this);

        mNumTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean result = false;
                // Done hides the soft keyboard and consumes the action by returning true; other
                // actions are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    //隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(inputMethodManager.isActive()){
                        inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
                    }
                    result = true;

                }

                return result;
            }
        });


        mNumTextView.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the text is read again and reported with ADD_INPUTTYPE, which
                // fires only if it parses to 0 or to a value other than mNum.
                if(hasFocus== false){
                    textViewChanged(NumOperationView.ADD_INPUTTYPE);

                }
            }
        });
		
		
		mNumTextView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				textViewChanged(EDITTEXT_INPUTTYPE);

			}
		});
		
	}
	
	public void setNumChangeListener(NumChangeListener listener){
		mNumChangeListener = listener;
	}
	
	public int getNum(){
		return mNum;
	}
	
	/**
	 * setText runs afterTextChanged, so setNum(0) also reports 0 to the listener with
	 * EDITTEXT_INPUTTYPE.
	 */
	public void setNum(int num){
			mNum = num;
			String text = Integer.toString(mNum);
			mNumTextView.setText(text);

	}

	private void textViewChanged(int inputType){

        // Empty text, or text Integer.parseInt rejects such as "abc" or "99999999999", counts as
        // 0. Zero is reported on every call, other values only when they differ from mNum; e.g.
        // mNum 5 and text "5" report nothing.
        String numstr = mNumTextView.getText().toString().trim();
        int num = 0;
        if(!TextUtils.isEmpty(numstr)){

            try {
                num = Integer.parseInt(numstr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(0 == num||mNum != num){

            mNum = num;

            if(mNumChangeListener != null){

                mNumChangeListener.numChanged(mNum,null,inputType);
            }

        }

    }

	@Override
	@OnClick({R.id.button_minus, R.id.button_add})
	public void onClick(View v) {

		int resID = v.getId();
		switch (resID) {
		// Decrements from mNum, not from the text; empty or "0" text resets to 0. E.g. text "3"
		// with mNum 3 becomes 2, and the listener then hears MINUS_INPUTTYPE.
		case R.id.button_minus: {
            int length = mNumTextView.getText().toString().trim().length();
            if(length>=1&&!mNumTextView.getText().toString().trim().equals("0")) {
                setNum(mNum - 1);
            }
            else {
                setNum(0);
            }
            setSelection();





			if(mNumChangeListener != null){
				
				mNumChangeListener.numChanged(mNum,null,MINUS_INPUTTYPE);
			}
		}
			break;
		case R.id.button_add: {

            String numstr = mNumTextView.getText().toString().trim();
            if(numstr.length()>=1&&!numstr.equals("0")) {
                // Text of exactly "9999" shows a limit toast and returns before the listener and
                // requestFocus; empty or "0" text starts the count at 1.
                if(numstr.equals("9999")){
                    ToastUtil.showToast( "最大输入数量为9999");

                    return;
                }
                setNum(mNum + 1);
            }
            else {
                setNum( 1);
            }


            if(mNumChangeListener != null){
				
				mNumChangeListener.numChanged(mNum,mButtonAdd,ADD_INPUTTYPE);
			}
			setSelection();
		}
			break;
		default:
			break;
		}
        // Each click that does not hit the 9999 limit ends with focus back on the field.
        mNumTextView.requestFocus();
	}

	/**
	 * Moves the cursor to the end of the text, e.g. after "12" to index 2, so typing continues
	 * after the digits.
	 */
	private void setSelection() {
		Editable editable = mNumTextView.getText();
		int selEndIndex = editable.length();

		Selection.setSelection(editable, selEndIndex);
	}

	/**
	 * inputType is one of the three constants above; view is mButtonAdd only for add-button clicks
	 * and null otherwise.
	 */
	public interface NumChangeListener{
		void numChanged(int num,View view,int inputType);
	}
}

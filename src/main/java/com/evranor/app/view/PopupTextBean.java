/*
 * Holds a target string with an optional start and end index, where -1 marks an index as unset.
 */
package com.evranor.app.view;

import java.io.Serializable;

public class PopupTextBean implements Serializable{
    public String mTarget;
    public int mStartIndex = -1;
    public int mEndIndex = -1;

    public PopupTextBean(String target) {
        mTarget = target;
    }

    public PopupTextBean(String target, int startindex) {
        mTarget = target;
        mStartIndex = startindex;
        if (-1 != mStartIndex) {
            // End is one past the last character: "abc" at 4 gives 7.
            mEndIndex = mStartIndex + target.length();
        }
    }

    public PopupTextBean(String target, int startindex, int endindex) {
        mTarget = target;
        mStartIndex = startindex;
        mEndIndex = endindex;
    }

}

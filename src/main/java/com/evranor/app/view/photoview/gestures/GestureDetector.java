/*
 * Interface that takes touch events and reports recognised gestures to a registered listener.
 */
package com.evranor.app.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}

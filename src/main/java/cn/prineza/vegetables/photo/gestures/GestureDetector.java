package cn.prineza.vegetables.photo.gestures;

import android.view.MotionEvent;

/**
 * Interface definition for a callback to be invoked when gestures are observed over an attached {@see View}
 */
public interface GestureDetector {

    /**
     * Touch events go in through onTouchEvent; recognized gestures go to the listener set below.
     */
    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);

    boolean isScaling();
}

package cn.prineza.vegetables.photo.gestures;

/**
 * Interface definition for a callback to be invoked when certain gesture
 * events happen.
 */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    /**
     * Gets the start point plus the velocity on each axis; onScale gets the factor and its focus
     * point.
     */
    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}

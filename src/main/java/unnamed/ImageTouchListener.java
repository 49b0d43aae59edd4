/*
 * Turns touch events into changes of an ImageView's image matrix. A down event switches the view
 * to MATRIX scaling, seeding the matrix from what the view already shows, and starts a drag. A
 * second finger far enough away switches to zoom about the two fingers' midpoint. Each move
 * rebuilds the matrix from savedMatrix, the state at the gesture's start, so deltas never pile up.
 * The matrix lives in this instance, so sharing one listener across views would carry one view's
 * matrix to another.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the touched ImageView's picture with one finger and zooms it with two, through its image matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * In pixels. Pinches with fingers closer than this are ignored, which also keeps startDistance
     * well above zero for the division in ACTION_MOVE.
     */
    private static final float MIN_POINTER_DISTANCE = 10f;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startDistance = 1f;
    private int mode = NONE;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView image = (ImageView) view;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (image.getScaleType() != ImageView.ScaleType.MATRIX) {
                    // Keep what the picture shows now, then move it by the matrix alone.
                    matrix.set(image.getImageMatrix());
                    image.setScaleType(ImageView.ScaleType.MATRIX);
                }
                // Each gesture measures from here: moves reset to savedMatrix and apply the total
                // offset from start.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                if (startDistance > MIN_POINTER_DISTANCE) {
                    savedMatrix.set(matrix);
                    // The zoom's fixed point is the midpoint of the first two pointers: fingers at
                    // (20,20) and (40,20) give (30,20).
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // A down at (10,10) and a move to (40,30) shift the picture 30 right and 20
                    // down from where the gesture began.
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float distance = distance(event);
                    if (distance > MIN_POINTER_DISTANCE) {
                        matrix.set(savedMatrix);
                        // The ratio of the current spread to the starting one, applied to the
                        // saved matrix rather than the last frame's. Fingers 20 px apart moving to
                        // 60 px apart scale by 3.
                        float scale = distance / startDistance;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture. A finger still down does nothing until the next
            // down event.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }

        // The matrix is applied on every event, even ones that changed nothing. Returning true
        // claims the whole event stream for this view.
        image.setImageMatrix(matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}

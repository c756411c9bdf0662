package com.norranix.mydevicesetting.drawviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * Touch-drawing view. Each finger that goes down starts its own stroke in a random palette color.
 * Nothing here removes strokes, so they stay until the view is discarded.
 */
public class DrawView extends View {
    /**
     * Packed ARGB color ints as Paint.setColor takes them. getPathColor picks one uniformly, so
     * neighbouring strokes may share a color.
     */
    private final int[] colors = {
            -1424587,
            -12417548,
            -279547,
            -13326253,
            -12403433,
            -7291634,
            -15155827,
            -14172755,
            -14640963,
            -5673027,
            -7947843,
            -12730972
    };

    /**
     * Holds PathStroke items in touch order. onDraw paints them in this order, so later strokes
     * cover earlier ones.
     */
    private List strokes = new ArrayList(); //keeps track of all strokes drawn on the view
    private Paint paint = new Paint();
    private Random random = new Random();

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    /**
     * Copies what the view currently shows into a new bitmap.
     *
     * @return bitmap of the drawing
     */

    public Bitmap getDrawBitmap() {
        // The finally block turns the drawing cache off even if the copy fails. The copy is made
        // before the cache is destroyed. An exception from the copy still propagates rather than
        // returning null.
        Bitmap blankBitmap = null;
        try {
            this.setDrawingCacheEnabled(true);
            this.buildDrawingCache();
            blankBitmap = Bitmap.createBitmap(this.getDrawingCache(), 0, 0, this.getMeasuredWidth(), this.getMeasuredHeight(), null, false);
        } finally {
            this.setDrawingCacheEnabled(false);
            this.destroyDrawingCache();
        }
        return blankBitmap;
    }

    /**
     * Set the paint that will be used to draw strokes. Note that color is not set here, it is set
     * at run time based on what color is needed.
     */
    public void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        int strokeWidth = 5;
        // 5 dp is 10 px at density 2.0 and 13 px at density 2.625.
        paint.setStrokeWidth(dpToPx(getContext(), strokeWidth));
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Convert dp to px so that DrawView looks the same on different screen resolutions
     */
    private int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to nearest: 5 × 2.625 = 13.125
        // gives 13, and 5 × 1.5 = 7.5 gives 8.
        return (int) (((double) dp * metrics.density) + 0.5);
    }

    /**
     * Draw all of our strokes on the canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (strokes != null && !strokes.isEmpty()) {
            Iterator strokeIterator = strokes.iterator();

            //draw each stroke with specified color that is set in PathStroke
            while (strokeIterator.hasNext()) {
                PathStroke stroke = (PathStroke) strokeIterator.next();

                // One Paint is shared by all strokes, so its color must be set before every
                // drawPath.
                paint.setColor(stroke.color);
                canvas.drawPath(stroke.path, paint);
            }
        }
    }

    /**
     * Just save the historical points of the MotionEvent to a list.
     */
    private List historyPoints(MotionEvent event, int pointerId) {
        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < event.getHistorySize(); i++) {
            PointF newPoint = new PointF(event.getHistoricalX(pointerId, i), event.getHistoricalY(pointerId, i));
            points.add(newPoint);
        }
        return points;
    }

    /**
     * Check whether both lists hold the same points, so that points already on top of the stack
     * are not added again.
     */
    private boolean samePoints(List points, List newPoints) {
        if (points.equals(newPoints)) return true;

        if (points.size() != newPoints.size()) return false;

        // Two empty batches count as equal, so consecutive moves without history add at most one
        // empty batch.
        if (points.isEmpty()) return true;

        for (int i = 0; i < points.size(); i++) {
            if (!points.get(i).equals(newPoints.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Extend the path through each of the given points
     */
    private void addPointsToPath(List points, Path path) {

        java.util.Iterator iterator = points.iterator();

        while (iterator.hasNext()) {
            PointF point = (PointF) iterator.next();
            path.lineTo(point.x, point.y);
        }
    }

    /**
     * Detach all strokes from their pointers.
     */
    private void clearPointerIds() {
        Iterator strokeIterator = strokes.iterator();

        while (strokeIterator.hasNext()) {
            PathStroke stroke = (PathStroke) strokeIterator.next();
            // MotionEvent pointer ids are non-negative, so -1 never matches and the stroke stops
            // growing.
            stroke.pointerId = -1;
        }
    }


    /**
     * Get a random color from the palette.
     */
    private int getPathColor() {
        return colors[random.nextInt(colors.length)];

    }

    /**
     * start a new stroke for the pointer of this event and add to list of strokes to be displayed
     */
    private void startStroke(MotionEvent event) {
        // The id is stored rather than the index because indices shift as other pointers lift,
        // while the id stays fixed for the gesture.
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);
        int index = event.findPointerIndex(pointerId);
        float x = event.getX(index);
        float y = event.getY(index);

        Path myPath = new Path();
        myPath.moveTo(x, y);
        // A zero-length segment gives the path content at the touch point, so the round cap can
        // show a tap as a dot before any move.
        myPath.lineTo(x, y); //creates our line

        //add stroke to list to call in onDraw
        PathStroke stroke = new PathStroke(pointerId, getPathColor(), myPath);
        // This seed batch keeps the stack non-empty, so peek in ACTION_MOVE never throws
        // EmptyStackException.
        List point = new ArrayList();
        point.add(new PointF(x, y));
        point.add(new PointF(x, y));
        stroke.points.push(point);

        strokes.add(stroke);
    }


    private static class PathStroke {
        public int pointerId;
        public int color;
        public Path path;
        /**
         * Each entry is a List of PointF. The top entry is compared with the next batch to skip
         * repeats.
         */
        public Stack points; //batches of points added to the path

        PathStroke(int pointerId, int color, Path path) {
            this.pointerId = pointerId;
            this.color = color;
            this.path = path;
            points = new Stack();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int actionMasked = event.getActionMasked();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                // Pointer ids are reused across gestures. Clearing first means a new finger never
                // extends a stroke from an earlier gesture.
                clearPointerIds();
                startStroke(event);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startStroke(event);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (strokes.size() > 0) {

                    // A move event carries every pointer still down. Each is matched to the stroke
                    // holding its id, and strokes set to -1 never match.
                    for (int index = 0; index < event.getPointerCount(); index++) {
                        int pointerId = event.getPointerId(index);

                        Iterator strokesIterator = strokes.iterator();

                        while (strokesIterator.hasNext()) {
                            PathStroke stroke = (PathStroke) strokesIterator.next();

                            if (pointerId == stroke.pointerId) {
                                int pointerIndex = event.findPointerIndex(pointerId);

                                List historyPoints = historyPoints(event, pointerIndex);
                                if (!samePoints(historyPoints, (List) stroke.points.peek())) { //if different from last time

                                    stroke.points.push(historyPoints);
                                    addPointsToPath(historyPoints, stroke.path);

                                }
                            }
                        }
                    }
                    invalidate(); //redraw with the extended paths

                }

                break;
            case (MotionEvent.ACTION_UP):
                clearPointerIds();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);

                //Set this stroke pointer id to -1
                Iterator strokeIterator = strokes.iterator();

                while (strokeIterator.hasNext()) {
                    PathStroke stroke = (PathStroke) strokeIterator.next();

                    if (stroke.pointerId == pointerId) {
                        stroke.pointerId = -1; //clear this pointer id
                    }
                }

                break;

            case (MotionEvent.ACTION_CANCEL):
                clearPointerIds();
                break;

            default:
                break;
        }

        // Returning true claims the gesture, so the later move and up events are delivered here.
        return true;
    }

}

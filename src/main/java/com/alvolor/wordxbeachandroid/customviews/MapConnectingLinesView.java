/*
 * Draws dashed lines between pack buttons that sit in a parent layout, either as straight links
 * between pairs or as smoothed curves. For the curves, setUpButtonsForDashedLines sorts the
 * islands' buttons into unlocked and locked lists. showDashedLines turns their centers into points
 * and starts two PathComputationTask instances on the thread pool, and each task hands its Path
 * back on the UI thread. onDraw draws once both paths are set, and can add a grey link from the
 * last button to the coming-soon point. Every point has xOfPreviousView subtracted from its x, so
 * positions measured in the parent map onto this view's canvas.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *         Map view where we display lines connecting all the buttons on the map.
 */

public class MapConnectingLinesView extends AppCompatImageView {

    // Paint objects for lines
    private Paint mProgressPaint;
    private Paint mLockedPaint;

    // Points paths for lines
    private Path    mProgressPath;
    private Path    mLockedPath;

    /**
     * onDraw resets and refills this one Path for each link instead of creating a new Path per
     * link.
     */
    private Path connectIslandsPath = new Path();
    private Path connectToComingSoonPath = new Path();

    /**
     * Offset in the parent's pixels, subtracted from every x taken from a button's hit rect; e.g.
     * a button centered at x=1250 in the parent with an offset of 1000 is drawn at x=250 here.
     */
    public int xOfPreviousView;
    /**
     * Held in the parent's coordinates: onDraw shifts its x by xOfPreviousView but leaves its y
     * unchanged.
     */
    public Point comingSoonButtonPoint;

    // buttons to connect
    private ArrayList<PackSoundPlayingButton>   	mPackButtons        =   new ArrayList<>();
    /**
     * Filled by addButtonToArray in island order and never cleared, so each call to
     * setUpButtonsForDashedLines appends the buttons again.
     */
    private ArrayList<PackSoundPlayingButton> 	mUnlockedPackButtons =   new ArrayList<>();
    private ArrayList<PackSoundPlayingButton>	mLockedPackButtons  =   new ArrayList<>();

    /**
     * Must be filled before setUpButtonsForDashedLines runs; islands and their buttons are read in
     * list order.
     */
    public ArrayList<IslandInfo> islandInfos = new ArrayList<>();

    public PackSoundPlayingButton firstButtonOnIsland;
    public PackSoundPlayingButton lastButtonOnIsland;
    /**
     * Only checked in the curve mode, that is when mPackButtons is empty, and only when
     * comingSoonButtonPoint is also set.
     */
    public boolean isLastView;

    /**
     * Constructor
     * @param context:      Used to know the screen density and calculate real pixel size from dp
     */
    public MapConnectingLinesView(Context context) {
        super(context);
        init();
    }

    /**
     * Constructor
     * @param context:      Used to know the screen density and calculate real pixel size from dp
     */
    public MapConnectingLinesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor
     * @param context:      Used to know the screen density and calculate real pixel size from dp
     */
    public MapConnectingLinesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A locked button goes only to the locked list and an unlocked, completed one only to the
     * unlocked list. An unlocked but uncompleted one goes to both, so both curves pass through
     * that pack. A null PackInfo makes this throw.
     */
    private void addButtonToArray(PackSoundPlayingButton packButton) {
        PackInfo packInfo = packButton.getPackInfo();

        if (packInfo.isUnlocked && !packInfo.isCompleted) {
            mLockedPackButtons.add(packButton);
        }

        if(packInfo.isUnlocked) {
            mUnlockedPackButtons.add(packButton);
        }
        else {
            mLockedPackButtons.add(packButton);
        }
    }

    /**
     * The two paths come from separate background tasks that can finish in either order, so the
     * redraw waits until the second one has arrived.
     */
    private void drawPathIfPossible() {

        if(this.mProgressPath != null && this.mLockedPath != null) {
            invalidate();
        }
    }

    /**
     * Takes the center of the hit rect, which is in the parent's coordinates, and moves it left by
     * xOfPreviousView. A null view yields (0,0), so a link to it runs to this view's top-left
     * corner.
     */
    private Point getViewCenterPoint(View view){
        Rect rect = new Rect();

        if (view == null) {
            return new Point(0, 0);
        }

        view.getHitRect(rect);
        Point point = new Point((int) rect.exactCenterX()-xOfPreviousView,
                (int) rect.exactCenterY());
        return point;
    }

    /**
     * Paint creation logic
     */
    private void init() {

        //Change the dashed line drawing tool here to speed up if required
        int progressLineThickness = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());
        // Converts dp to pixels for the current density and truncates; at density 2.0 the stroke
        // is 12px, and each dash is 14px drawn then 36px skipped.
        int progressLineDashSolid = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, getResources().getDisplayMetrics()); // Length of the solid dash portion
        int progressLineDashGap = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, getResources().getDisplayMetrics()); // Length of the spacing between dashes (use 0 for solid dash)

        // The two paints differ only in color: this one is for links toward unlocked packs, the
        // grey one for locked packs.
        mProgressPaint = new Paint();
        mProgressPaint.setColor(Color.parseColor("#85211B"));
        mProgressPaint.setStrokeWidth(progressLineThickness);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.SQUARE);
        mProgressPaint.setPathEffect(new DashPathEffect(new float[]{progressLineDashSolid, progressLineDashGap}, 0));

        mLockedPaint = new Paint();
        mLockedPaint.setColor(Color.parseColor("#7E7E7E"));
        mLockedPaint.setStrokeWidth(progressLineThickness);
        mLockedPaint.setStyle(Paint.Style.STROKE);
        mLockedPaint.setStrokeCap(Paint.Cap.SQUARE);
        mLockedPaint.setPathEffect(new DashPathEffect(new float[]{progressLineDashSolid, progressLineDashGap}, 0));
    }

    /**
     * Right edge of this view in its parent's coordinates, read from the hit rect.
     */
    public int getRightX() {
        Rect rect = new Rect();

        this.getHitRect(rect);

        return rect.right;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        try {
            // Two modes: a non-empty mPackButtons list draws straight links, otherwise the
            // precomputed curves are drawn.
            if (!mPackButtons.isEmpty()) {
                for (int i = 0; i < mPackButtons.size(); i++) {
                    if (i + 1 < mPackButtons.size()) {
                        // Only pairs starting at even indices are linked, (0,1), (2,3) and so on,
                        // so buttons 1 and 2 are never joined; with five buttons, button 4 stays
                        // unlinked.
                        if (i % 2 == 0) {
                            connectIslandsPath.reset();

                            PackSoundPlayingButton currentButton = mPackButtons.get(i);
                            PackSoundPlayingButton nextButton = mPackButtons.get(i + 1);

                            Point currentPoint = getViewCenterPoint(currentButton);
                            Point nextPoint = getViewCenterPoint(nextButton);

                            connectIslandsPath.moveTo(currentPoint.x, currentPoint.y);
                            connectIslandsPath.lineTo(nextPoint.x, nextPoint.y);

                            // The link's color follows the second button of the pair: red when it
                            // is unlocked, grey when it is locked or null.
                            if (nextButton != null && nextButton.getPackInfo().isUnlocked) {
                                canvas.drawPath(connectIslandsPath, mProgressPaint);
                            } else {
                                canvas.drawPath(connectIslandsPath, mLockedPaint);
                            }
                        }
                    } else {
                        // Reached at the last index, so this ends the whole draw.
                        return;
                    }
                }
            } else {
                // Either path stays null until its task has finished, and until then it is
                // skipped.
                if (mProgressPaint != null && mProgressPath != null) {
                    canvas.drawPath(mProgressPath, mProgressPaint);
                }

                if (mLockedPaint != null && mLockedPath != null) {
                    canvas.drawPath(mLockedPath, mLockedPaint);
                }

                if (isLastView && comingSoonButtonPoint != null) {
                    connectToComingSoonPath.reset();

                    // If lastButtonOnIsland is null, getViewCenterPoint returns (0,0) and the link
                    // starts at the top-left corner.
                    Point firstPoint = getViewCenterPoint(lastButtonOnIsland);
                    connectToComingSoonPath.moveTo(firstPoint.x, firstPoint.y);
                    connectToComingSoonPath.lineTo(comingSoonButtonPoint.x - xOfPreviousView, comingSoonButtonPoint.y);
                    canvas.drawPath(connectToComingSoonPath, mLockedPaint);
                }
            }
        } catch (Exception e) {
            // Any exception stops this frame's drawing and is logged rather than thrown out of
            // onDraw.
            KaErrorLog.getSharedInstance().logExceptionStack("Island Map Drawing Lines Error", "Drawing lines Error", e);
        }
    }

    /**
     * Setter functions
     */
    public void setPackButtons(List<PackSoundPlayingButton> buttons) {
        // Copies the list, so later changes to the caller's list don't reach onDraw; a non-empty
        // list switches onDraw to straight links.
        mPackButtons = new ArrayList<>(buttons);
    }

    /**
     * Sorts every live button of every island into the unlocked and locked lists. It must run
     * before showDashedLines, which only reads those lists.
     */
    public void setUpButtonsForDashedLines() {
        for (int islandIndex = 0; islandIndex < islandInfos.size(); islandIndex++) {
            IslandInfo currentIsland = islandInfos.get(islandIndex);

            if (currentIsland.packButtonsInIsland != null) {
                for (int packButtonIndex = 0; packButtonIndex < currentIsland.packButtonsInIsland.size(); packButtonIndex++) {

                    WeakReference<PackSoundPlayingButton> buttonReference = currentIsland.packButtonsInIsland.get(packButtonIndex);

                    // A cleared weak reference means the button is gone; it is skipped and gets no
                    // point in either curve.
                    if (buttonReference == null || buttonReference.get() == null) {
                        continue;
                    }

                    PackSoundPlayingButton button = buttonReference.get();

                    // The first and last positions are checked against the raw indices, so if that
                    // reference is cleared, the matching field keeps its previous value.
                    if (islandIndex == 0 && packButtonIndex == 0) {
                        firstButtonOnIsland = button;
                    }

                    if (islandIndex == islandInfos.size() - 1 && packButtonIndex == currentIsland.packButtonsInIsland.size() - 1) {
                        lastButtonOnIsland = button;
                    }

                    addButtonToArray(button);
                }
            }
        }
    }

    /**
     * Hit rects are read here on the UI thread, so the buttons must already be laid out; before
     * layout their rects are empty and every point would sit at the same spot. Only the curve math
     * runs in the background.
     */
    public void showDashedLines() {

        // Convert button instance to points
        ArrayList<Point> unlockedPoints = new ArrayList<>();
        for(Button b : mUnlockedPackButtons) {
            Rect rect = new Rect();

            b.getHitRect(rect);
            unlockedPoints.add(new Point((int) rect.exactCenterX() - xOfPreviousView, (int) rect.exactCenterY()));
        }

        ArrayList<Point> lockedPoints = new ArrayList<>();
        for(Button b : mLockedPackButtons) {
            Rect rect = new Rect();

            b.getHitRect(rect);
            lockedPoints.add(new Point((int) rect.exactCenterX() - xOfPreviousView, (int) rect.exactCenterY()));
        }

        // lets compute each path bezier for each list
        new PathComputationTask(new WeakReference<>(this), unlockedPoints, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new PathComputationTask(new WeakReference<>(this), lockedPoints, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Called from the task's onPostExecute on the UI thread; stores the curve, then redraws if the
     * other curve is ready too.
     */
    public void onFinishPathComputationForProgress(Path path) {
        mProgressPath = path;
        drawPathIfPossible();
    }

    public void onFinishPathComputationForLocked(Path path) {
        mLockedPath = path;
        drawPathIfPossible();
    }

    /**
     * AsyncTask Helper class which calculates a smooth path through a series of 2D points. The caller
     * must call execute on the AsyncTask instance in order to start the path computation, which occurs
     * in doInBackground(). onPostExecute() then gets called on the UI thread, which will call the view's onFinishPathComputationForProgress/onFinishPathComputationForLocked
     * with the resulting smooth path.
     */
    public static class PathComputationTask extends AsyncTask<Void, Void, Path> {
        public final WeakReference<MapConnectingLinesView> mapViewRef;  // weak reference
        public final ArrayList<Point>  points;
        public final boolean           isProgress;

        public PathComputationTask(WeakReference<MapConnectingLinesView> mapViewRef, ArrayList<Point> points, boolean isProgress) {
            this.isProgress = isProgress;
            this.points     = points;
            this.mapViewRef = mapViewRef;
        }

        /**
         * Builds a control point at currentPoint: 0.15 of the step from the previous to the next
         * point is added (HEAD) or subtracted (TAIL), because mid plus shift equals currentPoint.
         * Example: previous (0,0), current (50,20) and next (100,0) give mid (50,0), control
         * (15,0) and shift (0,20), so HEAD is (65,20) and TAIL is (35,20).
         */
        @SuppressWarnings({"checkstyle:MagicNumber"})
        public static Point getControlPoint(Point currentPoint,
                                            Point nextPoint,
                                            Point previousPoint,
                                            ControlPointType type) {
            // midpoint between the neighbouring points
            int midX = (nextPoint.x + previousPoint.x) / 2;
            int midY = (nextPoint.y + previousPoint.y) / 2;

            // tangent offset along the direction from the previous to the next point
            int controlX = (int) ((nextPoint.x - previousPoint.x) * 0.15f);
            int controlY = (int) ((nextPoint.y - previousPoint.y) * 0.15f);

            // shift from the midpoint onto the current point
            int shiftX = currentPoint.x - midX;
            int shiftY = currentPoint.y - midY;

            // bezier
            if (type == ControlPointType.HEAD) {
                return new Point(midX + controlX + shiftX, midY + controlY + shiftY);
            }
            return new Point(midX - controlX + shiftX, midY - controlY + shiftY);
        }

        @SuppressWarnings("SuspiciousNameCombination")
        @Override
        public final Path doInBackground(Void... ignored) {
            Path path = new Path();

            int pointCount = points.size();
            if (pointCount > 2) {
                // start
                Point firstPoint = points.get(0);
                Point firstControlPoint;
                path.moveTo(firstPoint.x, firstPoint.y);
                // The step is always 1, so each loop pass adds exactly one segment ending at the
                // next point.
                int i = 1;
                // other points
                int pointIndex = 1;

                while (pointIndex < pointCount) {
                    // First segment: from point 0 to point 1, bending through the TAIL control of
                    // point 1.
                    if (pointIndex == 1) {
                        Point currentPoint = points.get(pointIndex);
                        // the very first point
                        Point nextPoint = points.get(pointIndex + 1);
                        Point previousPoint = points.get(pointIndex - 1);

                        firstControlPoint = getControlPoint(currentPoint,
                                nextPoint,
                                previousPoint, ControlPointType.TAIL);

                        path.quadTo(firstControlPoint.x, firstControlPoint.y, currentPoint.x, currentPoint.y);
                        path.moveTo(currentPoint.x, currentPoint.y);
                        pointIndex += i;
                    } else if (pointIndex == pointCount - 1) {
                        // Last segment: from point n-2 to point n-1 through the HEAD control of
                        // point n-2; with three points it comes right after the first segment.
                        Point currentPoint = points.get(pointIndex - 1);
                        // the last point
                        Point nextPoint = points.get(pointIndex);
                        Point previousPoint = points.get(pointIndex - 2);

                        firstControlPoint = getControlPoint(currentPoint,
                                nextPoint,
                                previousPoint, ControlPointType.HEAD);

                        path.quadTo(firstControlPoint.x, firstControlPoint.y, nextPoint.x, nextPoint.y);
                        path.moveTo(nextPoint.x, nextPoint.y);
                        pointIndex += i;
                    } else {
                        // Control 1
                        Point currentPoint = points.get(pointIndex - 1);
                        // the current point
                        Point nextPoint = points.get(pointIndex);
                        Point previousPoint = points.get(pointIndex - 2);

                        firstControlPoint = getControlPoint(currentPoint,
                                nextPoint,
                                previousPoint, ControlPointType.HEAD);

                        // Control 2
                        Point controlPoint2 = points.get(pointIndex);
                        Point controlPoint1 = points.get(pointIndex + 1);
                        Point controlPoint0 = points.get(pointIndex - 1);

                        Point secondControlPoint = getControlPoint(controlPoint2,
                                controlPoint1,
                                controlPoint0, ControlPointType.TAIL);

                        // Inner segment from point k-1 to point k: the HEAD control of k-1 matches
                        // the direction in which the previous segment arrived, and the TAIL
                        // control of k lines up with the next segment's HEAD control at k, so the
                        // segments meet without a corner.
                        path.cubicTo(firstControlPoint.x, firstControlPoint.y,
                                secondControlPoint.x, secondControlPoint.y,
                                controlPoint2.x, controlPoint2.y);

                        // Each segment is followed by a moveTo to its end point, so each segment
                        // is a separate contour in the Path.
                        path.moveTo(controlPoint2.x, controlPoint2.y);

                        pointIndex += i;
                    }
                }
            } else if (pointCount == 2) {
                Point firstPoint = points.get(0);
                Point secondPoint = points.get(1);
                path.moveTo(firstPoint.x, firstPoint.y);
                path.lineTo(secondPoint.x, secondPoint.y);
            }

            return path;
        }

        @Override
        public final void onPostExecute(Path path) {
            // Runs on the UI thread; if the view has been collected, the finished path is dropped.
            if (mapViewRef == null) {
                return;
            }

            MapConnectingLinesView mapView = mapViewRef.get();
            if (mapView == null) {
                return;
            }

            if (isProgress) {
                mapView.onFinishPathComputationForProgress(path);
            } else {
                mapView.onFinishPathComputationForLocked(path);
            }
        }

        public enum ControlPointType {
            HEAD, TAIL
        }
    }

    public void releaseDrawableBitmap() {
        // Assumes the drawable is a BitmapDrawable, since any other type makes the cast throw. The
        // drawable is cleared after recycling, so the view no longer refers to the recycled
        // bitmap.
        if(this.getDrawable()!= null && ((BitmapDrawable)this.getDrawable()).getBitmap()  != null ) {
            ((BitmapDrawable) this.getDrawable()).getBitmap().recycle();
            this.setImageDrawable(null);
        }
    }
}

/*
 * Draws a focus effect over a bitmap. A box-blurred copy forms the backdrop, and sharp source
 * pixels are put back inside either a rotatable straight band (mode -1) or a circle (mode -2).
 * Each onDraw rebuilds resultBitmap in layers: the blurred copy first, then a soft-edged sharp
 * region in cropLayer shaped by blurPaint's mask filter, then a hard-edged sharp core in
 * blurLayer, then optional guides and handles, and finally it copies the result to the view. The
 * band is defined in its own coordinates by rect and is placed by viewMatrix for the hard core and
 * by maskMatrix for the soft stroke. Drags, two-finger rotation and pinches edit those matrices,
 * rect, brushSize or the circle fields, then call invalidate.
 */
package app.blur;

import utils.MatrixUtils;

import util.MaskMath;

import gesture.TouchTracker;

import com.filter.pictures.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public final class BlurFocusView extends View {
    /**
     * Decoded once in the constructor. rotateHandle is drawn above the upper guide, handleBitmap
     * below the lower guide or the circle, and edgeHandle's width only sets the size of the
     * dragCenter touch strip.
     */
    public final Bitmap handleBitmap, rotateHandle, edgeHandle;
    /**
     * The constructor blurs the source with this radius; assigning the field later does not by
     * itself rebuild blurred.
     */
    public int blurRadius = 10;
    public Bitmap source;
    /**
     * Same size as source and always ARGB_8888; it is the backdrop that every frame starts from.
     */
    public Bitmap blurred;
    public final Context context;

    public final ScaleGestureDetector scaleDetector;
    public final TouchTracker rotationDetector;
    /**
     * Places the soft stroke and the guide lines. It starts with viewMatrix's vertical shift but
     * without its -offsetX, and gets the same drag translations and rotations.
     */
    public final Matrix maskMatrix = new Matrix();
    public final Matrix circleMatrix = new Matrix();
    public final Matrix resultMatrix = new Matrix();

    public Paint blurPaint;
    public Paint fillPaint;
    public Paint strokePaint;
    /**
     * Scratch layers the size of source, cleared with CLEAR before each use: blurLayer holds the
     * hard core and cropLayer the soft region.
     */
    public final Bitmap blurLayer;
    public final Bitmap cropLayer;
    public final Canvas blurCanvas;
    public final Canvas cropCanvas;
    /**
     * Maps rect coordinates to bitmap pixels; invViewMatrix is its inverse, refreshed in onDraw's
     * line branch and read by the touch hit tests.
     */
    public final Matrix viewMatrix;
    public final Matrix invViewMatrix;

    public final Bitmap resultBitmap;
    public final Canvas resultCanvas;

    /**
     * Reused for every path in onDraw and reset before each use, so no drawing allocates a path.
     */
    public final Path path = new Path();


    /**
     * Extra pixels between the soft band's edge and each guide line, split half above and half
     * below.
     */
    public final int handleGap = 100;

    /**
     * Returns the perpendicular distance from point to the infinite line through lineStart and
     * lineEnd, found by projecting point onto y = slope*x + intercept. Example: the line
     * (0,0)-(10,0) has slope 0 and intercept 0, so point (3,4) projects to (3,0) and the distance
     * is 4. The result is unsigned and grows as a touch moves away on either side.
     */
    public static double distanceToLine(float[] lineStart, float[] lineEnd, float[] point)  {
        // Equal x values would make the slope a division by zero. This branch returns the x
        // distance, never negative, like the general branch, so drags on either side of a
        // vertical band change brushSize the same way.
        if(lineStart[0] == lineEnd[0]){
            return Math.abs((double) point[0] - (lineStart[0] + lineEnd[0])/2);
        }
        double slope = (lineEnd[1] - lineStart[1]) / (lineEnd[0] - lineStart[0]);
        double intercept = lineStart[1] - lineStart[0] * slope;
        double[] pc = new double[2];
        pc[0] = ((point[1] * slope + (-slope * intercept + point[0])) / (slope * slope + 1));
        pc[1] = (slope * pc[0] + intercept);
        return Math.sqrt(Math.pow(pc[0] - point[0], 2) + Math.pow(pc[1] - point[1], 2));
    }
    // -1: line focus, -2: circle focus
    public int mode = -1;

    /**
     * Field initializers such as circleCenter, cornerPoints, innerRadius and brushSize have
     * already run, so the body can fill and read them.
     */
    public BlurFocusView(Context context, Bitmap bitmap) {
        super(context);
        source = bitmap;
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotationDetector = new TouchTracker();
        rotationDetector.listener = new RotationListener();
        // -1 marks an empty pointer slot; the MOVE rotation branch runs only when both slots hold
        // an index.
        rotationDetector.firstPointerIndex = -1;
        rotationDetector.secondPointerIndex = -1;

        // Integer division, so an 801-pixel-wide bitmap puts the centre at x 400.
        circleCenter[0] = source.getWidth()/2;
        circleCenter[1] = source.getHeight()/2;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        int size = 50;
        // Decode bitmaps
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blur_handle);
        rotateHandle = BitmapFactory.decodeResource(getResources(), R.drawable.blur_rotate_handle);
        edgeHandle = BitmapFactory.decodeResource(getResources(), R.drawable.blur_edge_handle);
        // Must be assigned before initPaints and dpToPx, both of which read metrics.
        metrics = this.context.getResources().getDisplayMetrics();
        // The 50 dp becomes the hard band's starting height in pixels, for example 100 on a
        // density-2 screen.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics);
        blurred = blurBitmap(blurRadius, this.context,source);
        initPaints();

        final double widthSquared = Math.pow(source.getWidth(), 2);
        final double heightSquared = Math.pow(source.getHeight(), 2);
        // pad is the bitmap diagonal. For an 800x600 bitmap, pad is 1000, newWidth 1800 and
        // offsetX 500, so under viewMatrix the band spans -500..1300 centred at x 400. Its
        // half-length of 900 exceeds the half-diagonal of 500, so it still crosses the whole
        // bitmap at any rotation about its centre.
        final int pad = (int)Math.sqrt(widthSquared + heightSquared);

        int left = 0;
        int newWidth = pad + source.getWidth();
        offsetX = (newWidth - source.getWidth()) / 2;

        int top = 0;
        int bottom = top + size;
        rect = new Rect(left, top, left + newWidth, bottom);
        // Corner order is top-left, top-right, bottom-left, bottom-right; onDraw joins 0-1 and 2-3
        // into the band's top and bottom edges.
        cornerPoints[0][0] = rect.left;
        cornerPoints[0][1] = rect.top;
        cornerPoints[1][0] = rect.right;
        cornerPoints[1][1] = rect.top;
        cornerPoints[2][0] = rect.left;
        cornerPoints[2][1] = rect.bottom;
        cornerPoints[3][0] = rect.right;
        cornerPoints[3][1] = rect.bottom;
        int width = source.getWidth();
        int height = source.getHeight();

        cropLayer = Bitmap.createBitmap(width, height, source.getConfig());
        blurLayer = Bitmap.createBitmap(width, height, source.getConfig());
        blurCanvas = new Canvas(blurLayer);
        cropCanvas = new Canvas(cropLayer);
        viewMatrix = new Matrix();
        invViewMatrix = new Matrix();
        // Moves the band left by offsetX and down to the vertical middle. With a height of 600 and
        // a size of 100, it shifts by 250, so the band covers y 250..350.
        viewMatrix.postTranslate(-offsetX, source.getHeight()/2-size/2);
        maskMatrix.postTranslate(0,source.getHeight()/2-size/2);
        circleMatrix.postTranslate(source.getWidth()/2-innerRadius/2,source.getHeight()/2-innerRadius/2);

        resultBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        resultCanvas = new Canvas(resultBitmap);
    }

    /**
     * Cost per pixel does not depend on the radius, because each step adds one pixel to a running
     * sum and removes one. The constructor uses radius 10, which gives a 21-pixel window.
     */
    public static Bitmap blurBitmap(int radius, Context context, Bitmap source) {
        // The app's own box blur on the pixel array (RenderScript does not run on every host):
        // each pixel becomes the mean of the 2*radius+1 pixels around it along the rows, then
        // along the columns, the edge pixels repeated. Any config is read; the output is ARGB_8888.
        int w = source.getWidth(), h = source.getHeight(), n = 2 * radius + 1;
        // The two buffers swap roles after each pass, and every pass overwrites all of out.
        int[] in = new int[w * h], out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            // Pass 0 walks rows with step 1. Pass 1 walks columns with step w, and first is then
            // the column index.
            int lines = pass == 0 ? h : w, length = pass == 0 ? w : h, step = pass == 0 ? 1 : w;
            for (int line = 0; line < lines; line++) {
                int first = pass == 0 ? line * w : line;
                int[] sum = new int[4];
                // Seeds the window centred at index 0; indices below 0 clamp to 0. With radius 2
                // it sums indices 0,0,0,1,2.
                for (int k = -radius; k <= radius; k++)
                    addPixel(sum, in[first + Math.min(Math.max(k, 0), length - 1) * step], 1);
                for (int i = 0; i < length; i++) {
                    // Each channel mean is packed back into its byte: / binds before <<, which
                    // binds before |. Integer division truncates.
                    out[first + i * step] = sum[3] / n << 24 | sum[2] / n << 16 | sum[1] / n << 8 | sum[0] / n;
                    // Slides the window by adding the pixel entering at i+radius+1 and removing
                    // the one leaving at i-radius, both clamped. With radius 2 at i=0 this adds
                    // index 3 and drops one copy of index 0, giving 0,0,1,2,3 for i=1.
                    addPixel(sum, in[first + Math.min(i + radius + 1, length - 1) * step], 1);
                    addPixel(sum, in[first + Math.max(i - radius, 0) * step], -1);
                }
            }
            // The next pass reads this pass's output; after the second swap, in holds the final
            // pixels.
            int[] swap = in;
            in = out;
            out = swap;
        }
        return Bitmap.createBitmap(in, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Splits a packed ARGB int into its four bytes, low byte first, so sum[3] is alpha, and adds
     * or subtracts them. A full window stays at most 255*n, which fits in an int.
     */
    private static void addPixel(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++)
            sum[c] += sign * (pixel >>> 8 * c & 255);
    }



    /**
     * Runs in the constructor and again at the start of each onDraw. That picks up the current
     * brushSize and undoes per-frame edits: blurPaint's FILL style, fillPaint's SRC_IN mode, and
     * strokePaint's width and dash removal.
     */
    public final void initPaints() {
        blurPaint = new Paint();
        blurPaint.setAlpha(255);
        blurPaint.setAntiAlias(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        // In line mode this stroke width, in pixels, is the height of the soft sharp band.
        blurPaint.setStrokeWidth(brushSize);
        // softness is a constant 50, so only the MaskMath.computeBlurRadius branch runs.
        if (softness >= 100.f || brushSize <= 0.f) { // no blur
            blurPaint.setMaskFilter(null);
        } else if (softness <= 0.f) { // only blur
            blurPaint.setMaskFilter(new BlurMaskFilter(brushSize * 1.8f / 2, BlurMaskFilter.Blur.NORMAL));
        } else {
            blurPaint.setMaskFilter(new BlurMaskFilter(MaskMath.computeBlurRadius(softness, brushSize), BlurMaskFilter.Blur.NORMAL));
        }

        // Initialize fillPaint
        fillPaint = new Paint();
        // The default colour is opaque black; only its alpha matters, because the source is later
        // kept with SRC_IN.
        fillPaint.setStyle(Paint.Style.FILL);

        // Initialize strokePaint
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        float strokeWidthInDp = 1;
        float strokeWidthInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidthInDp, metrics);
        strokePaint.setStrokeWidth(strokeWidthInPx);
        strokePaint.setColor(Color.WHITE);
        // Dashes 20 pixels on and 10 off, starting 2 pixels into the pattern.
        strokePaint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 2));


    }
    /**
     * Scales by metrics.density; on a density-3 screen, dpToPx(5) returns 15.
     */
    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * draw(c) runs onDraw, which rebuilds resultBitmap and copies it at (0,0) into the new
     * source-sized bitmap. showHandles stays false afterwards, so the on-screen view also loses
     * its handles until a quick tap toggles them back.
     */
    public Bitmap getBitmapResult(){
        showHandles = false;
        Bitmap newBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas c = new Canvas(newBitmap);
        resultMatrix.reset();
        draw(c);
        return newBitmap;
    }
    public int getBlur() {
        return blurRadius;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Canvas crop = cropCanvas;
        Matrix offsetMatrix = viewMatrix;
        Canvas blur = blurCanvas;
        super.onDraw(canvas);
// Set up Paint for drawing
        initPaints();

        resultCanvas.drawColor(android.graphics.Color.TRANSPARENT); // Fill canvas with transparent color
        canvas.drawColor(android.graphics.Color.TRANSPARENT);



        // Refreshed every frame because ScaleListener replaces rect with a new Rect.
        cornerPoints[0][0] = rect.left;
        cornerPoints[0][1] = rect.top;
        cornerPoints[1][0] = rect.right;
        cornerPoints[1][1] = rect.top;
        cornerPoints[2][0] = rect.left;
        cornerPoints[2][1] = rect.bottom;
        cornerPoints[3][0] = rect.right;
        cornerPoints[3][1] = rect.bottom;

        int width = source.getWidth();
        int height = source.getHeight();


        if (mode == -1) {
            offsetMatrix.invert(invViewMatrix);
            // The earlier drawColor(TRANSPARENT) blends with SRC_OVER and changes no pixel; CLEAR
            // is what empties resultBitmap before it is rebuilt.
            resultCanvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Draw blurred layer
            resultCanvas.drawBitmap(blurred, 0, 0, null);


            // Map the corner points using the cornerPoints array
            for (int i = 0; i < 4; i++) {
                // mappedCorners end up in bitmap pixels, which is why the outline is later drawn
                // with no matrix.
                offsetMatrix.mapPoints(mappedCorners[i], cornerPoints[i]);
            }

            Path perspectivePath = path;
            perspectivePath.reset();
            // Draw the line and mask stroke

            // maskMatrix lacks viewMatrix's -offsetX shift, so the stroke is drawn from -offsetX
            // to put it under the hard band, which spans rect.left..rect.right under viewMatrix.
            perspectivePath.moveTo(-offsetX, rect.centerY());
            perspectivePath.lineTo(rect.right - offsetX, rect.centerY());
            crop.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            crop.setMatrix(maskMatrix);
            // blurPaint's mask filter softens the stroke's edges, so cropLayer's alpha fades from
            // opaque in the middle to clear at the band's edges.
            crop.drawPath(perspectivePath, blurPaint);

            // Clear any previous transformations
            crop.setMatrix(null);

            // Set Xfermode for the crop canvas

            Paint pp = new Paint();


            // SRC_IN keeps source pixels only where cropLayer already has alpha, scaled by that
            // alpha, which turns the fading stroke into a fading sharp image.
            pp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            crop.drawBitmap(source, 0, 0, pp);


            // Draw the blurred and modified layer on the result canvas
            resultCanvas.drawBitmap(cropLayer, 0, 0,strokePaint);
            if (showHandles) {
                perspectivePath.reset();
                // The guide lines sit brushSize/2 + handleGap/2 either side of the centre. With brushSize 300 that is 200 each way, and
                // handleGap/2 is integer division.
                float upperGuideY = (rect.centerY() - brushSize / 2)-handleGap / 2;
                float lowerGuideY = (rect.centerY() + brushSize / 2)+handleGap / 2;
                perspectivePath.moveTo(-offsetX, upperGuideY);
                perspectivePath.lineTo(rect.right, rect.centerY() - brushSize / 2-handleGap / 2);
                perspectivePath.moveTo(-offsetX,  lowerGuideY);
                perspectivePath.lineTo(rect.right,  rect.centerY() + brushSize / 2+handleGap / 2);
                // Drawn through maskMatrix so the guides follow the band's drags and rotations.
                resultCanvas.setMatrix(maskMatrix);
                strokePaint.setStrokeWidth(dpToPx(1)/MatrixUtils.getScale(offsetMatrix));
                resultCanvas.drawPath(perspectivePath, strokePaint);


                // The handle's bottom edge rests on the upper guide line, centred at width/2,
                // where maskMatrix has no horizontal shift.
                resultCanvas.drawBitmap(rotateHandle, width / 2-rotateHandle.getWidth() / 2, rect.centerY()-brushSize/2-handleGap/2-rotateHandle.getHeight(), strokePaint);

                // Sits 20 pixels below the lower guide, at the same x as the rotate handle.
                resultCanvas.drawBitmap(handleBitmap, width / 2-handleBitmap.getWidth() / 2, rect.centerY()+brushSize/2+handleGap/2+20, strokePaint);
                resultCanvas.setMatrix(null);



                // draw outline
                blur.setMatrix(offsetMatrix);

                perspectivePath.reset();


                // Solid 3 dp lines along the hard band's top and bottom edges, using corners
                // already mapped through viewMatrix.
                perspectivePath.moveTo(mappedCorners[0][0], mappedCorners[0][1]);
                perspectivePath.lineTo(mappedCorners[1][0], mappedCorners[1][1]);

                perspectivePath.moveTo(mappedCorners[2][0], mappedCorners[2][1]);
                perspectivePath.lineTo(mappedCorners[3][0], mappedCorners[3][1]);
                strokePaint.setPathEffect(null);
                strokePaint.setStrokeWidth(dpToPx(3)/MatrixUtils.getScale(offsetMatrix));
                resultCanvas.drawPath(perspectivePath,strokePaint);


                resultCanvas.setMatrix(null);
            }

            blur.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            blur.setMatrix(offsetMatrix);
            // An opaque rectangle under viewMatrix marks the hard core; it is drawn before
            // fillPaint gets SRC_IN, and initPaints replaces fillPaint next frame, so the
            // rectangle is always drawn with plain SRC_OVER.
            blur.drawRect(rect.left,rect.top,rect.right,rect.bottom,fillPaint);
// Clear any previous transformations
            blur.setMatrix(null);

            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            blur.drawBitmap(source, 0,0, fillPaint);



            // The hard core goes on last, so the band's centre is fully sharp above the soft fade.
            resultCanvas.drawBitmap(blurLayer, 0,0,null);

        }else if (mode == -2) {
            resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            resultCanvas.drawBitmap(blurred, 0,0,null);
            crop.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // initPaints left blurPaint as a stroke; a filled disc is needed for the circle mask.
            blurPaint.setStyle(Paint.Style.FILL);

            // Draw the outer circle as the mask on the cropping canvas

            crop.drawCircle(circleCenter[0], circleCenter[1],outerRadius, blurPaint);

            // Set Xfermode to SRC_IN to combine the original image with the clip

            Paint pp = new Paint();


            pp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            crop.drawBitmap(source, 0,0, pp);

            // Draw the result on the view canvas
            resultCanvas.drawBitmap(cropLayer, 0,0,strokePaint);



            blur.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);

            // The hard inner disc uses a fresh default Paint, which is opaque black with no mask
            // filter, so its edge is crisp.
            blur.drawCircle(circleCenter[0], circleCenter[1],innerRadius,new Paint());

            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            blur.drawBitmap(source, 0,0, fillPaint);
            if (showHandles) {
                resultCanvas.drawCircle(circleCenter[0], circleCenter[1],outerRadius,strokePaint);
                strokePaint.setPathEffect(null);
                // The dashes are removed only after the outer circle is drawn, so the outer circle
                // stays dashed and the inner one is solid.
                strokePaint.setStrokeWidth(dpToPx(3) / MatrixUtils.getScale(circleMatrix));
                resultCanvas.drawCircle(circleCenter[0], circleCenter[1],innerRadius,strokePaint);
                // Sits 20 dp below the outer circle's lowest point, the area where a drag changes
                // outerRadius.
                resultCanvas.drawBitmap(handleBitmap, circleCenter[0]-handleBitmap.getWidth() / 2, circleCenter[1]+outerRadius+dpToPx(20) / MatrixUtils.getScale(circleMatrix), null);
            }
            resultCanvas.drawBitmap(blurLayer, 0,0,null);

        }
        // Only this copy reaches the view canvas; every layer above was composed off-screen.
        canvas.drawBitmap(resultBitmap, 0,0,null);
        // A 5 dp white dot at the band's centre, mapped through viewMatrix to the rotation pivot.
        if (showHandles&&mode == -1) {
            float[] center = new float[]{rect.centerX(), rect.centerY()};
            viewMatrix.mapPoints(center);
            Paint fillPaint = new Paint();
            fillPaint.setColor(Color.WHITE);
            canvas.drawCircle(center[0], center[1], dpToPx(5) / MatrixUtils.getScale(viewMatrix), fillPaint);
        }
    }

    public final float[] touchMapped = new float[2];
    public final Matrix touchMatrix = new Matrix();

    @Override
    public final boolean onTouchEvent(MotionEvent event) {


        final Matrix mat = viewMatrix;
        final Matrix invMat = invViewMatrix;

        // Fed every event; its onScale sets scaling, which later makes MOVE events return early.
        scaleDetector.onTouchEvent(event);

        // Track the two-finger rotation angle
        TouchTracker tracker = rotationDetector;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracker.prevFirstX = event.getX();
                tracker.prevFirstY = event.getY();
                // The index of pointer 0's id is 0 at a first DOWN.
                tracker.firstPointerIndex = event.findPointerIndex(event.getPointerId(0));
                tracker.angle = 0;
                tracker.newGesture = true;
                break;
            case MotionEvent.ACTION_UP:
                tracker.firstPointerIndex = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Rotation needs both slots filled and enough pointers in the event for the second
                // index.
                if (tracker.firstPointerIndex != -1 && tracker.secondPointerIndex != -1 && event.getPointerCount() > tracker.secondPointerIndex) {
                    float firstX = event.getX(tracker.firstPointerIndex);
                    float firstY = event.getY(tracker.firstPointerIndex);
                    float secondX = event.getX(tracker.secondPointerIndex);
                    float secondY = event.getY(tracker.secondPointerIndex);
                    // The first MOVE after a DOWN or POINTER_DOWN only records positions, so
                    // prevSecond, which POINTER_DOWN set from pointer 0 via event.getX(), is never
                    // used in an angle.
                    if (tracker.newGesture) {
                        tracker.angle = 0;
                        tracker.newGesture = false;
                    } else {
                        float previousAngle = (float) Math.toDegrees((float) Math.atan2(tracker.prevSecondY - tracker.prevFirstY, tracker.prevSecondX - tracker.prevFirstX));
                        // The angle is the change in direction of the finger-to-finger vector
                        // between two MOVE events, wrapped into -180..180. Example: previously 170
                        // degrees, now -175, gives -345, which wraps to +15.
                        float angle = (float) Math.toDegrees((float) Math.atan2(secondY - firstY, secondX - firstX)) % 360.0f - previousAngle % 360.0f;
                        if (angle < -180.0f) {
                            angle += 360.0f;
                        } else if (angle > 180.0f) {
                            angle -= 360.0f;
                        }
                        tracker.angle = angle;
                    }
                    if (tracker.listener != null) {
                        float rotation = tracker.angle;
                        if (rotation != 0) {
                            // Only the band rotates; in circle mode a two-finger twist just
                            // triggers a redraw.
                            if (mode == -1) {
                                // Rotate the line around its center
                                float[] pivot = {rect.centerX(), rect.centerY()};
                                viewMatrix.mapPoints(pivot);
                                // Both matrices turn about the same view-space pivot, so the hard
                                // core and the soft stroke stay aligned.
                                viewMatrix.postRotate(rotation, pivot[0], pivot[1]);
                                maskMatrix.postRotate(rotation, pivot[0], pivot[1]);
                            }
                            invalidate();
                        }
                    }
                    tracker.prevSecondX = secondX;
                    tracker.prevSecondY = secondY;
                    tracker.prevFirstX = firstX;
                    tracker.prevFirstY = firstY;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                tracker.prevSecondX = event.getX();
                tracker.prevSecondY = event.getY();
                tracker.secondPointerIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                tracker.angle = 0;
                tracker.newGesture = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                tracker.secondPointerIndex = -1;
                break;
        }

        float touchX = event.getX();
        float touchY = event.getY();

        float[] center = new float[2];
        center[0] = rect.centerX();
        center[1] = rect.centerY();

        // Use the viewMatrix to transform the center point from image coordinates to view coordinates
        mat.mapPoints(center);

        touchMapped[0] = touchX;
        touchMapped[1] = touchY;
        // Every raw touch passes through touchMatrix into touchMapped before the hit tests below.
        touchMatrix.mapPoints(touchMapped);

        if (event.getPointerCount() > 1) {
            float x1 = event.getX(0);
            float x2 = event.getX(1);

            touchCenterX = (x1 + x2) / 2;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(mode == -1){
                    // The band's centre line in view pixels, fixed at DOWN; it is the line that
                    // distanceToLine measures against while resizing.
                    lineStart = new float[] {rect.left, rect.centerY()};lineEnd = new float[]{rect.right, rect.centerY()};
                    mat.mapPoints(lineStart);
                    mat.mapPoints(lineEnd);

                    float[] pointCenter = centerPoint;
                    pointCenter[0] = rect.centerX();
                    pointCenter[1] = rect.centerY();

                    // Use the viewMatrix to transform the center point from image coordinates to view coordinates
                    mat.mapPoints(pointCenter);
                    double distanceToCenterPoint;
                    if (touchX >= pointCenter[0] && touchY < pointCenter[1]) {
                        double x = touchX - pointCenter[0];
                        double y = pointCenter[1] - touchY;
                        distanceToCenterPoint = Math.toDegrees(Math.atan(x / y));
                    }
                    else if (touchX > pointCenter[0] && touchY >= pointCenter[1]) {
                        double x = touchY - pointCenter[1];
                        double y = touchX - pointCenter[0];
                        distanceToCenterPoint = Math.toDegrees(Math.atan(x / y));
                    }
                    else if (touchX <= pointCenter[0] && touchY > pointCenter[1]) {
                        double x = pointCenter[0] - touchX;
                        double y = touchY - pointCenter[1];
                        distanceToCenterPoint = Math.toDegrees(Math.atan(x / y));
                    }
                    else if (touchX < pointCenter[0] && touchY <= pointCenter[1]) {
                        double x = pointCenter[1] - touchY;
                        double y = pointCenter[0] - touchX;
                        distanceToCenterPoint = Math.toDegrees(Math.atan(x / y));
                    }







                    pointCenter[0] = rect.centerX();
                    pointCenter[1] = rect.centerY();

                    // Use the viewMatrix to transform the center point from image coordinates to view coordinates
                    mat.mapPoints(pointCenter, pointCenter);
                    lastTouch[0] = touchX;
                    lastTouch[1] = touchY;
                    lastPoint[0] = touchX;
                    lastPoint[1] = touchY;

                    // Use an inverse matrix to map the touch event coordinates to the original image coordinates
                    float[] mappedTouch = {touchMapped[0], touchMapped[1]};
                    // Maps the touch back into rect coordinates, so the hit tests work at any
                    // rotation or position of the band.
                    invMat.mapPoints(mappedTouch);

                    // Check if the touch event is within the boundaries of the rectangle
                    insideRect = mappedTouch[0] >= rect.left && mappedTouch[0] <= rect.right &&
                            mappedTouch[1] >= rect.top && mappedTouch[1] <= rect.bottom;

                    // Check if the touch event is within the region for moving the center point
                    float[] centerTouch = {touchMapped[0], touchMapped[1]};
                    invMat.mapPoints(centerTouch);
                    // A strip two edgeHandle widths wide, starting at x offsetX, which under
                    // viewMatrix is the bitmap's left edge; touches there neither move nor resize
                    // the band.
                    dragCenter = centerTouch[0] >= rect.left + offsetX && centerTouch[0] <= edgeHandle.getWidth() * 2 + offsetX &&
                            centerTouch[1] >= rect.top && centerTouch[1] <= rect.bottom;

                    // Check if the touch event is within the region for resizing the bottom of the rectangle
                    float[] bottomTouch = {touchMapped[0], touchMapped[1]};
                    invMat.mapPoints(bottomTouch);
                    // Above or below the hard band in its own frame; a touch outside both, such as
                    // beyond its ends, does nothing on MOVE.
                    dragBottom = bottomTouch[1] > rect.bottom;

                    // Check if the touch event is within the region for resizing the top of the rectangle
                    float[] topTouch = {touchMapped[0], touchMapped[1]};
                    invMat.mapPoints(topTouch);
                    dragTop = topTouch[1] < rect.top;
                    // The baseline distance; each resize MOVE adds only the change from it to
                    // brushSize.
                    lastDistance = distanceToLine(lineStart, lineEnd, lastTouch);

                }else if(mode == -2){
                    lastTouch[0] = touchX;
                    lastTouch[1] = touchY;
                    lastPoint[0] = touchX;
                    lastPoint[1] = touchY;

                    float dx = touchMapped[0] - circleCenter[0];
                    float dy = touchMapped[1] - circleCenter[1];
                    // A touch within innerRadius of the centre moves the circle.
                    draggingInner = dy * dy + dx * dx <= innerRadius * innerRadius;

                    // Any touch below the centre, inside the inner disc or not, sets this flag,
                    // but draggingInner is checked first on MOVE.
                    draggingOuter = touchMapped[1] > circleCenter[1];
                }
                // Recorded at every DOWN so that UP can measure how long the touch lasted.
                lastTapTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // After a pinch, one-finger drags are ignored until the last finger lifts, because
                // only ACTION_UP clears scaling.
                if (scaling) return true;
                if(mode == -1){
                    if (!scaling && showHandles) {
                        lastPoint[0] = touchX;
                        lastPoint[1] = touchY;
                        if (!dragCenter) {
                            if (insideRect) {
                                float translateX = touchX - lastTouch[0];
                                float translateY = touchY - lastTouch[1];

                                // Apply the translation to the view matrix and maskMatrix
                                mat.postTranslate(translateX, translateY);

                                translateX = lastPoint[0] - lastTouch[0];
                                translateY = lastPoint[1] - lastTouch[1];
                                maskMatrix.postTranslate(translateX, translateY);
                            } else {
                                if (dragTop) {
                                   double score = distanceToLine(lineStart, lineEnd, lastPoint);
                                   // Moving farther from the centre line widens the soft band.
                                   // Example: lastDistance 200 and a new distance of 230 add 30 to
                                   // brushSize.
                                   brushSize = (float) (score - lastDistance + brushSize);
                                   lastDistance = score;

                                }else if (dragBottom) {
                                    double score =  distanceToLine(lineStart, lineEnd, lastPoint);
                                    brushSize = (float) (score - lastDistance + brushSize);
                                    lastDistance = score;

                                }
                            }
                        }
                        // Updated even when nothing moved, so the next delta starts from this
                        // event.
                        lastTouch[0] = touchX;
                        lastTouch[1] = touchY;
                    }
                }else if(mode == -2){
                    if (!scaling && showHandles) {
                        if(draggingInner) {
                            // The centre jumps to the finger rather than keeping the initial
                            // offset.
                            circleCenter[0] = touchMapped[0];
                            circleCenter[1] = touchMapped[1];
                        }
                        else if(draggingOuter){
                            lastPoint[0] = touchX;
                            lastPoint[1] = touchY;
                            float v = touchY - lastTouch[1];
                            // Vertical drags change the radius, and it can only shrink while
                            // larger than innerRadius. Example: inner 50, outer 60 and a -30 step
                            // give 30, after which only downward steps apply.
                            if (outerRadius > innerRadius || v > 0)
                                outerRadius += v;
                            lastTouch[0] = touchX;
                            lastTouch[1] = touchY;
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                long doubleTapDelta = System.currentTimeMillis() - lastTapTime;
                // An UP less than 300 ms after its DOWN counts as a tap and toggles the handles.
                if (doubleTapDelta < DOUBLE_TAP_DURATION) {
                    showHandles = !showHandles;
                }
                scaling = false;
                break;
        }

        // Every event redraws, even ones that changed nothing.
        invalidate();
        return true;
    }

    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            scaling = true;
            scaleFactor = detector.getScaleFactor();

            if (mode == -1) {
                // Scale the rectangle height
                int initialHeight = rect.bottom - rect.top;
                float newHeight = initialHeight * scaleFactor;

                // Ensure the height doesn't go below a minimum value
                if (!(newHeight < dpToPx(10)/MatrixUtils.getScale(viewMatrix))) {
                    // Calculate the height adjustment and adjust the top and bottom of the rectangle
                    float heightAdjustment = (newHeight - initialHeight) / 2;
                    rect = new Rect(rect.left, (int) (rect.top - heightAdjustment),
                            rect.right, (int) (rect.bottom + heightAdjustment));
                }

            } else {
                // This branch handles every mode other than -1, resizing the sharp inner disc with
                // the same kind of minimum check.
                float newInnerRadius = innerRadius * scaleFactor;

                // Ensure the inner radius doesn't go below a minimum value
                if (!(newInnerRadius < dpToPx(10)/MatrixUtils.getScale(circleMatrix))) {
                    innerRadius = (newInnerRadius);
                }
            }

            invalidate();
            return true;
        }
    }


    /**
     * The hard band in its own coordinates, initially 0..newWidth wide and size tall; viewMatrix
     * places it on the bitmap.
     */
    public Rect rect;
    /**
     * Half the bitmap diagonal; it centres the wide band horizontally over the bitmap.
     */
    public int offsetX;
    public float scaleFactor = 1.0f;
    public boolean ready = false;
    public final float softness = 50;

    /**
     * Used in pixels as the soft stroke's width and the source of the mask blur radius; resize
     * drags add to it.
     */
    public float brushSize = 300;
    /**
     * Declared after brushSize, so outerRadius starts at 300.
     */
    public float innerRadius = 50, outerRadius = brushSize;
    public float touchCenterX = 0f;
    public final DisplayMetrics metrics;
    public final float[] centerPoint = new float[2];
    public final float[] lastTouch = new float[2];
    public final float[] lastPoint = new float[2];
    public final float[][] cornerPoints = new float[4][2];

    public final float[][] mappedCorners = new float[4][2];
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * In bitmap pixels, compared directly against touchMapped.
     */
    public final float[] circleCenter = new float[2];
    public float[] lineStart, lineEnd;
    public double lastDistance;

    /**
     * Hides or shows the guides, outlines, handle bitmaps and centre dot; drags, resizes and
     * radius changes only apply while it is true.
     */
    public boolean showHandles = true;
    public boolean insideRect = false;
    public boolean dragTop = false;
    public boolean dragBottom = false;

    public boolean scaling = false;
    public boolean dragCenter = false;

    public boolean draggingOuter = false, draggingInner = false;
    public long lastTapTime = 0;
    /**
     * The longest DOWN-to-UP interval, in milliseconds, that still toggles the handles.
     */
    private static final int DOUBLE_TAP_DURATION = 300; // 300ms

    /**
     * Adds nothing itself, but the MOVE branch rotates only while tracker.listener is non-null,
     * and the constructor installs this instance there.
     */
    public final class RotationListener extends TouchTracker.BaseListener {
    }
}

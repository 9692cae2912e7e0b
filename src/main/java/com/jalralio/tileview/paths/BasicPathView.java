package com.jalralio.tileview.paths;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.HashSet;
import java.util.List;

/**
 * A flexible View to draw lined paths on a map.
 * This view does not need width and height in its constructor.
 */
public class BasicPathView extends View {

  public static final int DEFAULT_STROKE_WIDTH = 10;
  public static final int DEFAULT_STROKE_COLOR = Color.BLACK;

  public float mScale = 1;
  public int dotRadius = 12;
  public int dotInterval = 48;
  public boolean mShouldDraw = true;
  public int mBaseWidth;
  public int mBaseHeight;

  public Matrix mMatrix = new Matrix();

  public HashSet<CustomDrawablePath> mDrawablePaths = new HashSet<>();
  public Paint defaultPaint;
  public Path mRecyclerPath = new Path();

  public int rotationDegrees = 0;

  public BasicPathView(Context context) {
    super(context);

    defaultPaint = new Paint();
    defaultPaint.setStyle(Paint.Style.STROKE);
    defaultPaint.setColor(DEFAULT_STROKE_COLOR);
    defaultPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
    defaultPaint.setAntiAlias(true);
    // Without this, a View with no background may skip onDraw entirely.
    setWillNotDraw(false);

    //  calculating dotRadius and dotInterval based on density value
    int densityDpi = getResources().getDisplayMetrics().densityDpi;
    // Integer division: 240 dpi gives 1, not 1.5, so dotInterval is 16 and dotRadius is 4. 480 dpi
    // gives 48 and 12. Below 160 dpi both become 0.
    int density = densityDpi/160;

    dotInterval = 16 * density;
    dotRadius = 4 * density;
  }

  /**
   * Builds a Path joining the given x/y pairs.
   * @param convertable  The points as consecutive x and y values
   * @return the path, or null if fewer than one point is given
   */
  private Path convertFloatArrayToPath(float[] convertable) {
    // Expects consecutive x,y pairs, so an even number of values. Unlike the Lined and Dotted
    // modes, the pairs are joined as one polyline.
    if (convertable == null || convertable.length < 2) {
      return null;
    }

    Path path = new Path();
    path.moveTo(convertable[0], convertable[1]);

    for (int index = 2; index < convertable.length; index += 2) {
      path.lineTo(convertable[index], convertable[index + 1]);
    }
    return path;
  }

  /**
   * Updated values of mScale and rotationDegrees are used again to update the Matrix
   */
  private void updateMatrix(){
    mMatrix.setScale(mScale, mScale);
    // Scale is applied before rotation, so the pivot is the centre of the scaled base size.
    // setSize does not rebuild the matrix, so new base sizes apply on the next scale or rotation
    // change.
    mMatrix.postRotate(rotationDegrees, (float) mBaseWidth * mScale /2, (float) mBaseHeight * mScale /2);
  }

  /**
   * Adds a path to this view
   * @param customDrawablePath  The CustomDrawablePath instance
   */
  public void addPath(CustomDrawablePath customDrawablePath) {
    mDrawablePaths.add(customDrawablePath);
    invalidate();
  }

  /**
   * Clears all paths
   */
  public void clear() {
    // An empty set returns early, so no redraw is requested.
    if (mDrawablePaths.size() == 0) {
      return;
    }
    mDrawablePaths.clear();
    invalidate();
  }

  public int getDotInterval() {
    return dotInterval;
  }

  public int getDotRadius() {
    return dotRadius;
  }

  public int getRotationDegrees() {
    return rotationDegrees;
  }

  public float getScale(){
    return mScale;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (mShouldDraw) {
      // HashSet order is unspecified, so overlapping paths are drawn in no fixed order. Adding the
      // same instance twice keeps one copy, since equality is identity.
      for (CustomDrawablePath customDrawablePath : mDrawablePaths) {
        // skip potential null paths
        for (float[] points : customDrawablePath.path) {
          if (points == null) {
            continue;
          }
          // probabilty to have null paint, so enforce a default paint
          Paint paint = (customDrawablePath.paint != null) ? customDrawablePath.paint : defaultPaint;
          // also enforce default path mode in case of null value
          PathMode pathMode = (customDrawablePath.pathMode != null) ? customDrawablePath.pathMode : PathMode.Lined;
          float[] mappedPoints = new float[points.length];
          // Mapping into a separate array leaves the caller's points in base coordinates for the
          // next draw.
          mMatrix.mapPoints(mappedPoints, points);

          switch (pathMode) {
            case Lined:
              // drawLines reads four values per segment, so each array is a list of independent
              // segments, not a connected line.
              canvas.drawLines(mappedPoints, paint);
              break;

            case Dotted:
              // Starting at a full interval makes dotOffset 0, so the first dot sits at the
              // segment start. The carry resets for each points array.
              float lengthLeftFromLastDot = dotInterval;
              for (int i = 0; i < points.length; i += 4) {
                float x1 = mappedPoints[i];
                float x2 = mappedPoints[i + 2];
                float y1 = mappedPoints[i + 1];
                float y2 = mappedPoints[i + 3];

                float length = (float) Math.hypot(x1 - x2, y1 - y2);
                float dotOffset = dotInterval - lengthLeftFromLastDot;

                // A segment shorter than the remaining gap gets no dot. Its length is carried into
                // the next segment.
                if (length < dotOffset) {
                  lengthLeftFromLastDot += length;
                  continue;
                }

                float angle = (float) Math.atan2(y2 - y1, x2 - x1);

                float cosfactor = (float) Math.cos(angle);
                float sinfactor = (float) Math.sin(angle);

                float xLocal = x1 + cosfactor * dotOffset;
                float yLocal = y1 + sinfactor * dotOffset;

                canvas.drawCircle(xLocal, yLocal, dotRadius, paint);

                float incrX = (float) cosfactor * dotInterval;
                float incrY = (float) sinfactor * dotInterval;

                // Example: interval 16 and a 40-unit segment give dots at 0, 16 and 32. 8 units
                // remain, so the next segment's first dot is 8 units in.
                lengthLeftFromLastDot = (float) Math.hypot(xLocal - x2, yLocal - y2);
                while (dotInterval > 0 && lengthLeftFromLastDot > dotInterval) {
                  xLocal += incrX;
                  yLocal += incrY;
                  canvas.drawCircle(xLocal, yLocal, dotRadius, paint);
                  lengthLeftFromLastDot = (float) Math.hypot(xLocal - x2, yLocal - y2);
                }
              }
              break;

            case Custom:
              Path tempCustomPath = convertFloatArrayToPath(points);

              if(tempCustomPath != null){
                mRecyclerPath.set(tempCustomPath);
                mRecyclerPath.transform(mMatrix);
                canvas.drawPath(mRecyclerPath, paint);
              }
              break;

            default:
              canvas.drawLines(mappedPoints, paint);
          }
        }
      }
    }
    super.onDraw(canvas);
  }

  /**
   * Removes a path from this object
   * @param customDrawablePath  The path to be removed
   */
  public void removePath(CustomDrawablePath customDrawablePath) {
    if (mDrawablePaths.size() == 0) {
      return;
    }
    mDrawablePaths.remove(customDrawablePath);
    invalidate();
  }

  public void setDotInterval(int dotInterval) {
    this.dotInterval = dotInterval;
  }

  public void setDotRadius(int dotRadius) {
    this.dotRadius = dotRadius;
  }

  /**
   * Set this object's CustomDrawablePath value. The previous path values are discarded.
   * @param customDrawablePath  The path instance
   */
  public void setPath(CustomDrawablePath customDrawablePath){
    mDrawablePaths.clear();
    mDrawablePaths.add(customDrawablePath);

    invalidate();
  }

  /**
   * Sets the rotation value and notify the Matrix to update. The matrix now maps points by
   * rotating. This rotates on the center of the scaled base size.
   * Default value: 0.
   * @param degree The angle of rotation
   */
  public void setRotationDegrees(int degree){
    rotationDegrees = degree;
    updateMatrix();
    invalidate();
  }

  /**
   * Sets the scale value and notify the Matrix to update. The matrix now maps points by
   * expansion. Default value: 1.
   * @param scale The scale value
   */
  public void setScale(float scale){
    mScale = scale;
    updateMatrix();
    invalidate();
  }

  public void setShouldDraw(boolean value){
    mShouldDraw = value;
    invalidate();
  }

  /**
   * Sets base values. These are like additional known width and heights that we use to calculate
   * rotation angle.
   * @param baseWidth   The additional known width
   * @param baseHeight  The additional known height
   */
  public void setSize(int baseWidth, int baseHeight){
    mBaseWidth = baseWidth;
    mBaseHeight = baseHeight;
  }

  public static class CustomDrawablePath {
    public List<float[]> path;
    public PathMode pathMode;
    public Paint paint;

    public CustomDrawablePath(){
      paint = new Paint();
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(DEFAULT_STROKE_COLOR);
      paint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
      paint.setAntiAlias(true);

      pathMode = PathMode.Lined;
    }
  }

  public enum PathMode{
    Lined,
    Dotted,
    Custom
  }
}

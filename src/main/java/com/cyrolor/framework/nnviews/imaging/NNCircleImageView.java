/*
 * Draws a filled, outlined circle over an image view's content, sized from a radius and a stroke
 * width. The constructor reads default colours, stroke width and radius from theme attributes,
 * builds the fill and stroke paints, and sets square layout params. In the layout editor it skips
 * the paints and only sets a red background. onDraw paints the fill and then the stroke at the
 * view's centre, and the colour setters update those paints. The hex-string variants fall back to
 * a transparent fill and a black stroke.
 */
package com.cyrolor.framework.nnviews.imaging;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.KeyboardUtils;
import com.cyrolor.framework.nnviews.ViewAttributes;

import com.norralix.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draw a circle ImageView with customizable fill and stroke colors, radius, and more.
 */
public class NNCircleImageView extends NNImageView {

    public Paint fillPaint;
    public Paint strokePaint;
    public int strokeWidth;
    public int radius;

    public NNCircleImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
        // getLayoutParams is still null at this point, so setRadius only stores the value. Sizing
        // happens at the end of the constructor.
        this.setRadius(radius);
        if (!isInEditMode()) {
            // With a null attribute set, values come only from the theme and style defaults.
            // Indices 1 to 4 are positions in ViewAttributes.CIRCLE_IMAGE_VIEW.
            TypedArray arr = getContext().obtainStyledAttributes(null, ViewAttributes.CIRCLE_IMAGE_VIEW);
            int fillColor = arr.getColor(1, Color.GREEN);
            int strokeColor = arr.getColor(3, Color.BLACK);
            strokeWidth = arr.getDimensionPixelOffset(4, KeyboardUtils.convertDpToPixel(1.0F));
            // A radius of 0 means unspecified. The themed radius is used instead, or 12 dp
            // converted by KeyboardUtils.
            if (this.radius == 0) {
                this.radius = arr.getDimensionPixelOffset(2, KeyboardUtils.convertDpToPixel(12.0F));
                setRadius(this.radius);
            }
            arr.recycle();

            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(fillColor);

            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);

        } else {
            // In the layout editor the paints stay null, so onDraw draws no circle and strokeWidth
            // stays 0.
            setBackgroundColor(Color.RED);
            LayoutInflater.from(getContext()).inflate(R.layout.item_circle_image, null, false);
        }

        // Each side is the diameter plus one stroke width, e.g. radius 12 px and stroke 1 px give
        // 25 px. setRadius later adds the stroke twice.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((this.radius * 2 + strokeWidth), this.radius * 2 + strokeWidth);
        setLayoutParams(params);
    }

    /**
     * Accepts 3 or 6 hex digits, with or without a leading '#'. For example, 'abc' becomes
     * '#aabbcc' before Color.parseColor. Empty or non-matching input returns -1.
     */
    public final int parseHexColor(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return -1;
        }

        String str = hexStr;
        if (!str.startsWith("#")) {
            str = "#" + hexStr;
        }

        Pattern regx = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
        Matcher matcher = regx.matcher(str);

        if (matcher.matches()) {
            String digits = matcher.group(1);
            if (digits.length() == 3) {
                str = "#" + digits.charAt(0) + digits.charAt(0) + digits.charAt(1) + digits.charAt(1)
                        + digits.charAt(2) + digits.charAt(2);
            }
            return Color.parseColor(str);
        }

        return -1;
    }

    private boolean isHexColor(String hexStr) {
        return !TextUtils.isEmpty(hexStr) && Pattern.matches("^#?([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$", hexStr);
    }

    public void enableShadow() {
        // Renders through a software layer with fillPaint, then gives the fill a shadow blurred by
        // a quarter of the radius in integer pixels, e.g. radius 12 gives 4.
        setLayerType(View.LAYER_TYPE_SOFTWARE, fillPaint);
        fillPaint.setShadowLayer(radius / 4, 0, 0, Color.BLACK);
        invalidate();
    }

    public int getRadius() {
        return radius;
    }

    public NNCircleImageView getView() {
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // fillPaint is null only when the view is built in the layout editor; then only the image
        // is drawn.
        if (fillPaint == null) {
            return;
        }

        // The fill is drawn first so the stroke ring lies on top. The centre uses integer halves
        // of the view size.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, fillPaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, strokePaint);
    }

    public void setFillColor(int fillColor) {
        if (fillPaint != null) {
            fillPaint.setColor(fillColor);
        }
    }

    public void setFillColorHexValue(String strHexValue) {
        int hexColor = parseHexColor(strHexValue);
        // Validity is checked with isHexColor instead of the return value, because -1 is also the
        // ARGB int of opaque white.
        if (isHexColor(strHexValue)) {
            fillPaint.setColor(hexColor);
            invalidate();
        } else {
            // Any invalid value clears the fill, sets a black stroke and removes the image.
            fillPaint.setColor(Color.TRANSPARENT);
            strokePaint.setColor(Color.BLACK);
            setImageResource(0);
            invalidate();
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;

        ViewGroup.LayoutParams params = getLayoutParams();

        if (params == null) {
            return;
        }

        // For example, radius 12 and strokeWidth 1 give 26 px on each side.
        params.width = radius * 2 + strokeWidth * 2;
        params.height = radius * 2 + strokeWidth * 2;

        setLayoutParams(params);
    }

    public void setStrokeColor(int strokeColor) {
        if (strokePaint != null) {
            strokePaint.setColor(strokeColor);
        }
    }

    public void setStrokeColorHexValue(String strHexValue) {
        int hexColor = parseHexColor(strHexValue);
        if (isHexColor(strHexValue)) {
            strokePaint.setColor(hexColor);
            invalidate();
        } else {
            fillPaint.setColor(Color.TRANSPARENT);
            strokePaint.setColor(Color.BLACK);
            setImageResource(0);
            invalidate();
        }
    }

    /**
     * Changes only the paint. The strokeWidth field used for sizing keeps its value, and no redraw
     * is requested.
     */
    public void setStrokeWidth(int strokeWidth) {
        if (strokePaint != null) {
            strokePaint.setStrokeWidth(strokeWidth);
        }
    }

}

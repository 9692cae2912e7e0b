package com.brabevel.core.map.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.core.R;
import com.brabevel.core.map.util.UnitUtil;

/**
 * The {@code RouteScreenFooterView} extends from {@code android.widget.RelativeLayout}.
 * It is the footer view of the route screen and holds the start icon and text.
 */
public class RouteScreenFooterView extends RelativeLayout {

    public Button cancelButton;
    public Button hideButton;
    public Button startButton;
    public TextView backView;
    public ImageView backImage;
    public TextView startView;
    public int getStartImageId() {
        return startImageId;
    }

    public ImageView startImage;
    public int startImageId;
    public LayoutParams lpIcon;

    /**
     * Basic constructor for {@code RouteScreenFooterView} has not
     * any additional parameter.
     *
     * @param context The context the view is running in.
     */
    public RouteScreenFooterView(Context context) {
        this(context, null);
    }

    /**
     * This is called from the constructor. An override in a subclass therefore runs before that
     * subclass's fields are initialised.
     */
    public int getBackGroundColor() {
        return getResources().getColor(R.color.white);
    }

    /**
     * Additional constructor for {@code RouteScreenFooterView} has
     * an additional parameter.
     *
     * @param context The context the view is running in.
     * @param attrs   This parameter includes the different attributes
     *                given in the .xml file.
     */
    public RouteScreenFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Additional constructor for {@code RouteScreenFooterView} has
     * additional two parameters.
     *
     * @param context  The context the view is running in.
     * @param attrs    This parameter includes the different attributes
     *                 given in the .xml file.
     * @param defStyle This parameter shows the styles of the view.
     */
    public RouteScreenFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setBackgroundColor(getBackGroundColor());

        inflate(context, R.layout.route_footer, this);

        // dp values become whole pixels. At density 2.0 the left margin is 100px, the top is
        // -40px, the right 30px, the bottom 40px and the icon 120px square. The negative top
        // margin lifts the icon 20dp above the footer's top edge.
        final int marginRight = (int) UnitUtil.convertDpToPixel(50, context);

        int startImageMarginTop = -(int) UnitUtil.convertDpToPixel(20, context);
        int startImageMarginRight = (int) UnitUtil.convertDpToPixel(15, context);
        int startImageMarginBottom = (int) UnitUtil.convertDpToPixel(20, context);

        startImage = new ImageView(context);
        // The id is generated at runtime and exposed through getStartImageId, so other views can
        // be positioned relative to the icon.
        startImageId = generateViewId();
        startImage.setId(startImageId);
        final int size = (int) UnitUtil.convertDpToPixel(60, context);

        lpIcon = new LayoutParams(size, size);
        lpIcon.setMargins(marginRight, startImageMarginTop, startImageMarginRight, startImageMarginBottom);
        lpIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        startImage.setImageResource(R.drawable.navigate_blue);
        addView(startImage, lpIcon);
        // Moves the icon to the end of the child order, so it draws above the inflated children it
        // overlaps.
        startImage.bringToFront();

        // route_footer must contain textView4. Otherwise findViewById returns null and the styling
        // calls below throw.
        startView = (TextView) findViewById(R.id.textView4);
        startView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        int colorStartText = getResources().getColor(R.color.path_blue);
        startView.setTextColor(colorStartText);
    }
}

package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.core.R;
import com.brabevel.core.map.util.UnitUtil;
import com.brabevel.core.pathfinding.directions.PathDirection;

/**
 * The {@code RouteScreenHeaderView} extends from {@code android.widget.RelativeLayout}.
 * It contains details about travel time and destination on the header view of
 * the route screen.
 */
public class RouteScreenHeaderView extends RelativeLayout {

    public PathDirection destination;

    public ImageView iconView;
    public TextView destinationLabel;
    public TextView travelTime;
    public LayoutParams lpIcon;
    public LayoutParams lpLabel;
    public LayoutParams lpTravelTime;

    /**
     * Basic constructor for {@code RouteScreenHeaderView} has not
     * any additional parameter.
     *
     * @param context The context the view is running in.
     */
    public RouteScreenHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Additional constructor for {@code RouteScreenHeaderView} has
     * an additional parameter.
     *
     * @param context The context the view is running in.
     * @param attrs   This parameter includes the different attributes
     *                given in the .xml file.
     */
    public RouteScreenHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Additional constructor for {@code RouteScreenHeaderView} has
     * additional two parameters.
     *
     * @param context  The context the view is running in.
     * @param attrs    This parameter includes the different attributes
     *                 given in the .xml file.
     * @param defStyle This parameter shows the styles of the view.
     */
    public RouteScreenHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int bgColor = getResources().getColor(R.color.white);
        setBackgroundColor(bgColor);

        inflate(context, R.layout.route_header, this);

        // At density 2.0 these are 50px left, 80px top, 36px right, -30px bottom and a 128px
        // square icon. The negative bottom margin lets content below overlap the icon.
        int ml = (int) UnitUtil.convertDpToPixel(25, context);
        int mt = (int) UnitUtil.convertDpToPixel(40, context);
        int mb = -(int) UnitUtil.convertDpToPixel(15, context);
        int mr = (int) UnitUtil.convertDpToPixel(18, context);
        int size = (int) UnitUtil.convertDpToPixel(64, context);

        // The icon view is created and given an id here but not attached. addDestinationIcon
        // attaches it.
        int id = generateViewId();
        lpIcon = new LayoutParams(size, size);
        lpIcon.setMargins(ml, mt, mr, mb);
        lpIcon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconView = new ImageView(context);
        iconView.setId(id);

        // route_header must contain textView2 and textView3, or the add methods below throw on
        // null.
        destinationLabel = (TextView) findViewById(R.id.textView2);
        travelTime = (TextView) findViewById(R.id.textView3);
    }

    /**
     * This function is created for adding the icon of the destination.
     *
     * @param resId The drawable resource id of the icon.
     */
    public void addDestinationIcon(int resId) {
        // The 1.4 scale enlarges the drawing about the view centre without changing its 64dp
        // layout size, so it paints past its bounds at about 89.6dp. Detaching from any current
        // parent first lets repeated calls re-add the view, because addView rejects a child that
        // already has a parent.
        iconView.setImageResource(resId);
        iconView.setScaleX(1.4f);
        iconView.setScaleY(1.4f);
        if (iconView.getParent() != null) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        addView(iconView, lpIcon);
    }

    /**
     * This function is used to add text label to the header view.
     *
     * @param text This parameter includes the text added to the header view.
     */
    public void addDestinationLabel(String text) {
        // Colour and size are reapplied on every call, overriding any styling from the layout.
        int color = getResources().getColor(R.color.green);
        destinationLabel.setTextColor(color);
        destinationLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        destinationLabel.setText(text);
    }

    /**
     * This function is used to add detail about the travel duration to the
     * header view.
     *
     * @param text This parameter includes the text added to the header view.
     */
    public void addTravelTime(String text) {
        travelTime.setTextColor(Color.DKGRAY);
        travelTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        travelTime.setText(text);
    }

    public PathDirection getDestination() {
        return destination;
    }
}

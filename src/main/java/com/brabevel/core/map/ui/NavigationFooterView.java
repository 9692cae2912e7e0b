/*
 * Shows the details of a selected POI container's first group in a footer panel: the group's name,
 * its first POI's icon scaled to 80×80 pixels, and an optional description. It also holds a start
 * button and a quit button, whose click listeners callers supply. The constructor reads the
 * layout, view ids and background colour from overridable getters. The isCalculating flag links
 * setCalculating and setPathfindingActive: while it is set, the start button keeps its calculating
 * text and the quit button's visibility is not touched. Hiding and showing run through expand and
 * collapse animations.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brabevel.core.R;
import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.map.interfaces.Hideable;
import com.brabevel.core.map.util.AnimationUtil;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.poi.models.PoiContainer;
import com.brabevel.core.poi.models.PoiGroup;

/**
 * A layout that shows details of a selected POI/Group.
 * Contains a start button to initiate pathfinding.
 */
public class NavigationFooterView extends FrameLayout implements Hideable {

    public TextView poiTitle;
    public TextView poiDescription;
    public Button startButton;
    public ImageButton quitSelectionButton;
    public boolean isCalculating = false;

    public NavigationFooterView(Context context) {
        this(context, null);
    }

    public NavigationFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The getters below are virtual calls made during construction, so an override must not rely
     * on subclass fields, which are still unset at this point.
     */
    public NavigationFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(getBackGroundColor());

        // Inflation has to come before the findViewById calls below, or they would all return
        // null.
        setLayout(context, getLayoutFooterRes());

        // Each id must exist in the inflated layout and have the type it is cast to, otherwise the
        // field stays null or the cast throws.
        poiTitle = (TextView) findViewById(getPoiNameRes());
        poiDescription = (TextView) findViewById(getPoiDescriptionRes());
        startButton = (Button) findViewById(getButtonStartPathfindingRes());
        quitSelectionButton = (ImageButton) findViewById(getButtonQuitPoiSelectionRes());
    }

    public int getBackGroundColor() {
        return getResources().getColor(R.color.dark_blue);
    }

    public int getPoiNameRes() {
        return R.id.poi_name;
    }

    public int getPoiDescriptionRes() {
        return R.id.poi_description;
    }

    public int getButtonStartPathfindingRes() {
        return R.id.button_start_pathfinding;
    }

    public int getButtonQuitPoiSelectionRes() {
        return R.id.button_quit_poi_selection;
    }

    public int getLayoutFooterRes() {
        return R.layout.layout_footer;
    }

    private void setLayout(Context context, int layout) {
        // Passing this as the root attaches the inflated children directly to the footer.
        FrameLayout.inflate(context, layout, this);
    }

    /**
     * Handles the StartButton's onClick events.
     */
    public void onStartPathfindingClicked(OnClickListener onClickListener) {
        startButton.setOnClickListener(onClickListener);
    }

    /**
     * Sets the start button text depending on the navigation state.
     */
    public void setPathfindingActive(boolean active) {
        // The calculating state takes priority, so a pending calculation is not hidden by a later
        // active or inactive update.
        if (isCalculating) {
            startButton.setText(R.string.route_screen_footer_calculating);
        } else {
            // Active shows the route text and the quit button. Inactive shows the end text and
            // removes the quit button from the layout.
            startButton.setText(active ? R.string.route_screen_footer_route : R.string.route_screen_footer_end);
            quitSelectionButton.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles the QuitButton's onClick events.
     */
    public void onCancelClicked(OnClickListener onClickListener) {
        quitSelectionButton.setOnClickListener(onClickListener);
    }

    /**
     * Sets the footer details.
     */
    public void setSelectedPoi(PoiContainer poiContainer) {
        // This clears the flag and makes the footer clickable again, but the start button text
        // stays as it was until setPathfindingActive runs.
        setCalculating(false);

        PoiGroup firstGroup = poiContainer.getPoiGroupList().isEmpty() ? null : poiContainer.getPoiGroupList().get(0);
        // With an empty group list the method returns here, and the title, icon and description
        // from the previous selection stay on screen.
        if (firstGroup == null) return;
        poiTitle.setText(firstGroup.getName());

        if (firstGroup.getPoiList().isEmpty()) {
            Plog.e("Cannot assign icon of poi");
        } else {
            // The drawable resource must be a BitmapDrawable, otherwise this cast throws.
            Bitmap icon_bitmap = ((BitmapDrawable)getResources().getDrawable(firstGroup.getPoiList().get(0).getDefaultPoiImage())).getBitmap();
            // The icon is scaled to 80×80 physical pixels with filtering, whatever the screen
            // density.
            BitmapDrawable icon_resized_drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(icon_bitmap, 80, 80, true));
            poiTitle.setCompoundDrawablesWithIntrinsicBounds(icon_resized_drawable, null, null, null);
        }

        String description = firstGroup.getDescription();
        // A null or empty description removes the view so it takes no space. Any other text makes
        // it visible.
        poiDescription.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
        poiDescription.setText(description);
    }

    @Override
    public void setVisibility(boolean visible) {
        if (visible)
            AnimationUtil.expand(this);
        else
            AnimationUtil.collapse(this);
    }

    /**
     * Clickability is set on the footer itself, not on the start button. Clearing the flag does
     * not restore the button text.
     */
    public void setCalculating(boolean calculating) {
        if (calculating) {
            startButton.setText(R.string.route_screen_footer_calculating);
            setClickable(false);
        } else {
            setClickable(true);
        }
        isCalculating = calculating;
    }

    public boolean getCalculating() {
        return isCalculating;
    }
}

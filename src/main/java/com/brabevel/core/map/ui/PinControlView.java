/*
 * Creates a control panel made of a pin joystick and four buttons. The + and - buttons move the
 * pin between levels, and f+ and f- switch facilities. When the panel is attached, it binds only
 * if a BasePointrMapView is a sibling: it then loads the level list from MapManager, wires the
 * buttons and shows itself. The levels list is shared by the button listeners. The two
 * onMapsUpdated callbacks reload that list, rewire the buttons and move the pin to the first
 * level.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.core.management.MapManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Venue;
import com.brabevel.core.map.util.UnitUtil;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.positioning.model.Position;

import java.util.ArrayList;
import java.util.List;

public class PinControlView extends RelativeLayout implements MapManager.Listener {

    public static final String TAG = PinControlView.class.getSimpleName();
    public static final String NO_MAP_ERROR = "There should be a PointrTileMap in the same hierarchy level with DebugConsole";
    public static final int DEFAULT_PIN_PANEL_SIZE = 150;
    public static final int DEFAULT_FLOOR_CHANGE_BUTTON_SIZE = 40;
    public final PinJoystickView pinJoystickView;
    public final Button toUpperButton;
    public final Button toLowerButton;
    public final Button toUpperFacilityButton;
    public final Button toLowerFacilityButton;
    public List<Integer> levels = new ArrayList<>();

    public PinControlView(Context context) {
        this(context, null);
    }

    public PinControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int density = context.getResources().getDisplayMetrics().densityDpi;

        pinJoystickView = new PinJoystickView(context);
        pinJoystickView.setId(View.generateViewId());
        // The joystick is a square 150 dp pad anchored to the bottom-end corner.
        int padSize = (int) UnitUtil.convertDpToPixel(DEFAULT_PIN_PANEL_SIZE, density);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(padSize, padSize);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pinJoystickView.setLayoutParams(layoutParams);
        addView(pinJoystickView);

        int floorButtonSize = (int) UnitUtil.convertDpToPixel(DEFAULT_FLOOR_CHANGE_BUTTON_SIZE, density);

        toUpperButton = new Button(context);
        toUpperButton.setText("+");
        toUpperButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(floorButtonSize, floorButtonSize);
        // The + button sits beside the pad on its start side, aligned to the pad's top.
        params.addRule(RelativeLayout.START_OF, pinJoystickView.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, pinJoystickView.getId());
        toUpperButton.setLayoutParams(params);
        addView(toUpperButton);

        toLowerButton = new Button(context);
        toLowerButton.setText("-");
        toLowerButton.setId(View.generateViewId());
        params = new RelativeLayout.LayoutParams(floorButtonSize, floorButtonSize);
        // The - button is aligned to the pad's end and top edges, so it sits inside the pad's
        // top-end corner.
        params.addRule(RelativeLayout.ALIGN_END, pinJoystickView.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, pinJoystickView.getId());
        toLowerButton.setLayoutParams(params);
        addView(toLowerButton);

        toUpperFacilityButton = new Button(context);
        toUpperFacilityButton.setText("f+");
        toUpperFacilityButton.setId(View.generateViewId());
        params = new RelativeLayout.LayoutParams(floorButtonSize, floorButtonSize);
        // f+ sits beside the pad's start side, aligned to its bottom. f- sits inside the pad's
        // bottom-end corner.
        params.addRule(RelativeLayout.START_OF, pinJoystickView.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, pinJoystickView.getId());
        toUpperFacilityButton.setLayoutParams(params);
        addView(toUpperFacilityButton);

        toLowerFacilityButton = new Button(context);
        toLowerFacilityButton.setText("f-");
        toLowerFacilityButton.setId(View.generateViewId());
        params = new RelativeLayout.LayoutParams(floorButtonSize, floorButtonSize);
        params.addRule(RelativeLayout.ALIGN_END, pinJoystickView.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, pinJoystickView.getId());
        toLowerFacilityButton.setLayoutParams(params);
        addView(toLowerFacilityButton);

        // An 80 dp bottom padding lifts the whole cluster above the lower edge.
        setPadding(0, 0, 0, (int) UnitUtil.convertDpToPixel(80, density));
    }

    /**
     *
     * Shows or hides pin controls based on "bind" parameter.
     *
     * @param bind show pin controls if a map view is found next to this view
     */
    public void bindPinControls(boolean bind) {
        BasePointrMapView mapView = findMap();
        // Without a sibling map the visibility stays unchanged, so the bind and unbind requests
        // are both ignored.
        if (mapView == null) {
            Plog.w(NO_MAP_ERROR + ", pin controls won't work");
            return;
        }

        if (bind) {
            // Levels are loaded only while the list is empty. An empty result from MapManager
            // leaves it empty, so the next bind tries again.
            if (levels.isEmpty()) {
                initializeLevelControls();
            }

            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void initializeLevelControls() {
        MapManager mapManager = Pointr.getPointr().getMapManager();
        if (mapManager != null) {
            levels = mapManager.getLevelList();
        } else {
            levels = new ArrayList<>(0);
        }
        // With no levels the buttons get no listeners, and the bounds below would not exist.
        if (levels.size() <= 0) {
            return;
        }
        // The list is treated as sorted ascending: the first entry is the lowest level and the
        // last is the highest.
        int lowerBound = levels.get(0);
        int upperBound = levels.get(levels.size() - 1);
        functionalizeLevelButtons(lowerBound, upperBound);
    }

    private void functionalizeLevelButtons(int lowerBound, int upperBound) {
        // The listeners keep the Position fetched here. They change its level and pass it back to
        // the joystick on each click.
        Position position = pinJoystickView.getPosition();
        toUpperButton.setOnClickListener(v -> {
            int currentLevel = position.getLevel();
            // For example, with levels [0, 1, 3] and the pin on 1: indexOf gives 1, so the pin
            // moves to levels[2] = 3. On 3, which is the upper bound, clicks do nothing. The
            // bounds are fixed when the listeners are wired, but levels is read at click time.
            if (currentLevel < upperBound) {
                int currentIndex = levels.indexOf(currentLevel);
                position.setLevel(levels.get(currentIndex + 1));
                pinJoystickView.setPosition(position);
            }
        });

        toLowerButton.setOnClickListener(v -> {
            int currentLevel = position.getLevel();
            if (currentLevel > lowerBound) {
                int currentIndex = levels.indexOf(currentLevel);
                position.setLevel(levels.get(currentIndex - 1));
                pinJoystickView.setPosition(position);
            }
        });

        toUpperFacilityButton.setOnClickListener(v -> {
            // Facility switching is handed to the joystick and does not depend on the level list.
            pinJoystickView.changeFacility(PinJoystickView.FacilitySwitchDirection.ADD);
        });

        toLowerFacilityButton.setOnClickListener(v -> {
            pinJoystickView.changeFacility(PinJoystickView.FacilitySwitchDirection.SUBTRACT);
        });
    }

    /**
     * Only direct children of this view's parent are searched, and the first map found is
     * returned.
     */
    private BasePointrMapView findMap() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int index = 0; index < parent.getChildCount(); index++) {
            View view = parent.getChildAt(index);
            if (view instanceof BasePointrMapView) {
                return (BasePointrMapView) view;
            }
        }
        return null;
    }

    public PinJoystickView getPinJoystickView() {
        return pinJoystickView;
    }

    /**
     * Binding happens on attach because getParent, which findMap needs, is only set once the view
     * is in a hierarchy.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindPinControls(true);
    }

    @Override
    public void onMapsUpdated(Venue venue, Facility facility, int i, DataType dataType) {
        initializeLevelControls();
        if (levels.isEmpty()) {
            return;
        }
        Position position = pinJoystickView.getPosition();
        position.setLevel(levels.get(0));
        pinJoystickView.setPosition(position);
    }

    @Override
    public void onMapsUpdated() {
        initializeLevelControls();
        if (levels.isEmpty()) {
            return;
        }
        Position position = pinJoystickView.getPosition();
        position.setLevel(levels.get(0));
        pinJoystickView.setPosition(position);
    }
}

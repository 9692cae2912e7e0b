package com.brabevel.core.map.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.brabevel.MapVersion;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.configuration.UserInterfaceConfiguration;
import com.brabevel.core.dataaccess.models.poi.ZoomLevel;
import com.brabevel.core.management.ConfigurationManagerBase;
import com.brabevel.core.management.MapManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.map.MapModeCoordinator;
import com.brabevel.core.map.POIViewFilter;
import com.brabevel.core.map.interfaces.MapView;
import com.brabevel.core.map.interfaces.MapViewProvider;
import com.brabevel.core.map.model.MapMode;
import com.brabevel.core.map.util.ContextUtil;
import com.brabevel.core.map.util.DebugTools;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.pathfinding.Path;
import com.brabevel.core.positioning.model.DisplayBeacon;
import com.brabevel.core.positioning.model.Position;
import com.brabevel.core.utils.PointrHelper;
import com.jalralio.tileview.TileView;
import com.jalralio.tileview.detail.DetailLevel;
import com.jalralio.tileview.detail.DetailLevelManager;
import com.jalralio.tileview.markers.MarkerLayout;
import com.jalralio.tileview.paths.BasicPathView;
import com.jalralio.tileview.tiles.TileCanvasViewGroup;
import com.jalralio.tileview.widgets.ZoomPanLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>BasePointrMapView is the main {@link android.view.View} class for the map that is based on {@link com.jalralio.tileview.TileView}.
 * Supports common functionalities for customer facing renderer.</p>
 * <p>Provides {@link MapView.Listener} functionalities to changes on the map such as map mode, level and taps.</p>
 *
 */
public abstract class BasePointrMapView extends TileView implements MapView, DetailLevelManager.ScaleChangeListener {
    public static final String TAG = BasePointrMapView.class.getSimpleName();
    public static final long TRACKING_INTERVAL = 1000; // 1 second

    public Map<String, MapDrawable> drawables;                    // Contains all Drawable item related to data model
    public DrawablePointViewSet visibleDrawablePointViews;        // Contains all DrawablePointView added to map
    public Map<String, BasicPathView.CustomDrawablePath> visibleDrawableLineViews;
    public Set<MapView.Listener> listeners;

    public MarkerLayout scalingMarkerLayout;
    /**
     * Both stay null until configureMap reads a configuration.
     */
    public Float minZoomScale;
    public Float maxZoomScale;
    public Float doubleTapZoomInScale;
    public Float doubleTapZoomOutScale;
    public Position currentPosition;
    /**
     * -999 means no level is shown. setCurrentLevel rejects it, and updateMapForCurrentLevel does
     * nothing while it is set.
     */
    public int currentLevel = -999;
    public Path path;
    public DetailLevelManager detailLevelManager;
    public boolean isAttached = false;
    public long lastTouch;
    public MapViewProvider mapViewProvider;
    public Activity activity;
    public MapModeCoordinator mapModeCoordinator;
    /**
     * Normalised centre used by setScaleForFill, where 0.5 is the middle of the map.
     */
    public float centerX = 0.5F;
    public float centerY = 0.5F;
    /* Since we don't update the map if the same level is selected for a facility, this boolean can help to identify if we need to rebind the map to try to get a new image for an updated map */
    public AtomicBoolean hasFacilityChanged = new AtomicBoolean(false);
    /**
     * -999 means no facility has been read yet, so the first real id marks the facility as
     * changed.
     */
    public AtomicInteger previousFacilityId = new AtomicInteger(-999);

    /**
     *
     * Is true if map is successfully shown
     *
     */
    public AtomicBoolean isFirstMapShown = new AtomicBoolean(false);

    /**
     *
     * POIViewFilter takes care of the filtering POIViews based on their visibilityPriority
     */
    public POIViewFilter poiViewFilter;

    /**
     *
     * DebugTools will take care of the debugging the POIs on the map by clicking them one by one using the joystick
     */
    public DebugTools debugTools;

    /**
     *
     * A facility can be forced to be shown on the Map. If Facility is null the current facility will be set by
     * {@link com.brabevel.core.management.ConfigurationManagerBase}.
     */
    public Facility forcedFacility;

    /**
     * drawablesLock guards drawables, pointViewSetLock guards visibleDrawablePointViews and
     * lineViewSetLock guards visibleDrawableLineViews. In this class drawablesLock is never held
     * while either view lock is taken.
     */
    public final Object drawablesLock = new Object();
    public final Object pointViewSetLock = new Object(); // Lock used for visibleDrawablePointViews
    public final Object lineViewSetLock = new Object(); // Lock used for visibleDrawableLineViews

    /**
     *
     * Keep the last zoom level. {@link ZoomLevel}
     */
    public ZoomLevel lastZoomLevel = ZoomLevel.out;

    /**
     * Constructor of Pointr map in a view.
     *
     * @param context The context from activity
     */
    public BasePointrMapView(Context context) {
        this(context, null);
    }

    /**
     * Constructor of Pointr map in a view.
     *
     * @param context The context from activity
     * @param attrs The attributes from defined xml
     */
    public BasePointrMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor of Pointr map in a view.
     *
     * @param context The context from activity
     * @param attrs The attributes from defined xml
     * @param defStyle Defines the style
     */
    public BasePointrMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In edit mode every field set below stays null, which is why onAttachedToWindow checks
        // edit mode too.
        if (isInEditMode()) {
            // Scrolling is broken in the IDEs preview pane, so avoid it!
            return;
        }
        // configureMap may return early and leave the zoom scale fields null, and methods that
        // unbox them then throw.
        configureMap();
        // Drawable implementation
        drawables = new HashMap<>();
        visibleDrawablePointViews = new DrawablePointViewSet();
        visibleDrawableLineViews = new HashMap<>();

        scalingMarkerLayout = new MarkerLayout(context);
        addScalingViewGroup(scalingMarkerLayout);

        currentPosition = new Position();
        forcedFacility = null;

        detailLevelManager = this.getDetailLevelManager();
        detailLevelManager.addScaleChangeListener(this);

        activity = ContextUtil.findActivity(context);

        mapModeCoordinator = new MapModeCoordinator(this);

        MapManager mapManager = Pointr.getPointr().getMapManager();

        // POIViewFilter is instantiated to filter POIViews based on their visibilityPriority
        poiViewFilter = new POIViewFilter(this);

        // DebugTools is responsible for debugging the POIs on the map by clicking them one by one
        debugTools = new DebugTools(this);

        if (mapManager != null) {
            this.getTileCanvasViewGroup().setBitmapProvider(mapManager);
        }

        // A null bitmap throws on isRecycled, and that case is only logged.
        this.setBitmapRecycler(bitmap -> {
            try {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (NullPointerException e) {
                Plog.w("Bitmap is already recycled.");
            }
        });

        Position currentPosition = getCurrentPosition();
        // Show relevant level
        if (currentPosition != null && currentPosition.isValidNormalisedPosition()) {
            // Show level where user's position is
            previewLevel(currentPosition.getLevel());
        } else if (mapManager != null) {
            // Show first level in the list
            List<Integer> levelList = mapManager.getLevelList();
            // With no valid position and an empty level list, no level is previewed and
            // currentLevel stays -999.
            if (levelList.size() > 0) {
                previewLevel(levelList.get(0));
            }
        }
    }

    /**
     *
     * Subscribe to map events such as touch, and change listeners.
     */
    @Override
    public synchronized void addListener(MapView.Listener listener) {
        // The set is created lazily. CopyOnWriteArraySet lets the notify loops iterate a snapshot,
        // so a listener may remove itself during a callback.
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
        }
        listeners.add(listener);
    }

    /**
     *
     * Unsubscribe from listening map events such as touch and change events.
     */
    @Override
    public synchronized void removeListener(MapView.Listener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        // An empty set goes back to null, and the notify methods treat null as no listeners.
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    /**
     * Notifies all listeners with the new map mode
     *
     * @param mapMode new map mode
     */
    public void onMapModeChange(MapMode mapMode) {
        if (!PointrHelper.calledOnUIThread()) {
            // Calls from other threads are re-posted to the UI thread and return at once. The work
            // runs later, not before the caller continues.
            activity.runOnUiThread(() -> this.onMapModeChange(mapMode));
            return;
        }

        poiViewFilter.filterPOIViews();
        notifyOnMapModeChangedTo(mapMode);
    }

    /**
     * Loads the map image for the given level of the current facility and
     * creates the tiles that make up the map
     *
     * @param level level which loads map for a specified facility
     */
    private void loadLevelMap(final int level) {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> loadLevelMap(level));
            return;
        }

        Plog.i("Load level map for -> " + level);
        TileCanvasViewGroup tileCanvasViewGroup = this.getTileCanvasViewGroup();
        MapManager mapManager = Pointr.getPointr().getMapManager();
        // A missing map manager is handled the same way as a missing version.
        MapVersion version = (mapManager != null) ? mapManager.getMapVersionForFacility(getCurrentFacility(), level) : null;

        if (version == null) {
            Plog.w("loadLevel: version for the selected level " + level + " is null - showing empty screen");
            tileCanvasViewGroup.setBackground(null);
            detailLevelManager.resetDetailLevels();
            tileCanvasViewGroup.clear();
            tileCanvasViewGroup.updateTileSet(detailLevelManager.getCurrentDetailLevel());
            // Keeping this false lets showMapIfNotShownYet try the load again later.
            this.isFirstMapShown.set(false);
            return;
        }

        // This is set before the image is fetched, so it only means a version existed.
        this.isFirstMapShown.set(true);
        Plog.v("loadLevel: version for the selected level " + level);
        // The last argument is whether the version has an image path.
        Bitmap levelMapBitmap = mapManager.getMapImage(
                level, this.getWidth(), this.getHeight(), version.getImagePath() != null);

        tileCanvasViewGroup.setBackground(new BitmapDrawable(this.getResources(), levelMapBitmap));
        // Detail levels and tiles from the previous level are cleared before the new size and
        // detail levels are applied, so nothing from the old level stays.
        detailLevelManager.resetDetailLevels();

        tileCanvasViewGroup.clear();
        setSize(version.getWidth(), version.getHeight());
        // zoomTo scales relative to the effective minimum scale that this mode sets.
        this.setMinimumScaleMode(ZoomPanLayout.MinimumScaleMode.FIT);

        // add detail levels
        List<Pair<Float, List<Integer>>> levelsInfo = version.getDetailLevels(level);
        for (int lvlInd = 0; lvlInd < levelsInfo.size(); ++lvlInd) {
            Pair<Float, List<Integer>> levelInfo = levelsInfo.get(lvlInd);
            addDetailLevel(levelInfo.first, levelInfo.second);
        }
        // init tiles
        tileCanvasViewGroup.updateTileSet(detailLevelManager.getCurrentDetailLevel());
    }

    /**
     *
     * Applies the zoom and rendering settings from the user interface configuration.
     */
    @SuppressWarnings({"TryFinallyCanBeTryWithResources", "RedundantSuppression"})
    public void configureMap() {
        setTransitionsEnabled(false);
        ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager == null) {
            Plog.w("Trying to configure map but configuration manager doesn't exist. Map might not show!");
            return;
        }

        CoreConfiguration coreConfig = configurationManager.getCurrentConfiguration();
        if (coreConfig == null) {
            Plog.w("Trying to configure map but configuration doesn't exist. Map might not show!");
            return;
        }

        UserInterfaceConfiguration uiConfig = coreConfig.getUserInterfaceConfiguration();
        if (uiConfig == null) {
            Plog.w("Trying to configure map but configuration doesn't exist. Map might not show!");
            return;
        }

        minZoomScale = uiConfig.getMinZoomScale();
        maxZoomScale = uiConfig.getMaxZoomScale();
        doubleTapZoomInScale = uiConfig.getDoubleTapZoomInScale();
        doubleTapZoomOutScale = uiConfig.getDoubleTapZoomOutScale();

        setScaleLimits(minZoomScale, maxZoomScale);

        // The map coordinate space is normalised, so positions, centerX/centerY and zoomTo's
        // scroll targets are all fractions of the map's width and height.
        defineBounds(0, 0, 1, 1);

        setShouldRenderWhilePanning(true);
        setSaveEnabled(true);
        setViewportPadding(100);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isInEditMode()) {
            // Scrolling is broken in the IDEs preview pane, so avoid it!
            return;
        }

        debugTools.tryAttachJoystick();
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    /**
     * Functionality when user single tap the map.
     *
     * @param event Event of touch on the view
     * @return Whether the event was handled
     */
    @Override
    public boolean onSingleTapConfirmed(final MotionEvent event) {
        // Converts the touch from view pixels to map pixels. For example, scrollX 400 plus touch x
        // 120 minus offset 20 gives 500.
        int x = this.getScrollX() + (int) event.getX() - getOffsetX();
        int y = this.getScrollY() + (int) event.getY() - getOffsetY();

        // Rotate x and y point accordingly
        if (this.isRotational()) {
            // Rotating by the negative angle undoes the map rotation, so hit tests run in the
            // marker layout's unrotated coordinates.
            float[] result = this.getCoordinateTranslater().rotateXY(x, y, this.getScale(), -this.getRotationDegrees());
            x = (int) result[0];
            y = (int) result[1];
        }

        DrawablePointView view = getViewFromTap(x, y);

        if (view != null) {
            // The camera move is posted, while listeners are notified right away on this thread,
            // so listeners run before the move happens.
            activity.runOnUiThread(() -> this.moveToMarker(view, true));
            this.notifyOnDrawablePointViewTouched(view);
        } else {
            this.notifyOnMapViewDidReceiveSingleTap(event);
        }
        // The base class still gets the tap, whether or not a marker was hit.
        return super.onSingleTapConfirmed(event);
    }

    /**
     * Functionality when user double tap the map.
     *
     * @param event Event of touch on the view
     * @return Whether the event was handled
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        Plog.v("scale on double Tap :" + this.getScale());
        notifyOnMapViewDidReceiveDoubleTap(event);
        // super is not called, so the base class's own double-tap handling is skipped. Zooming
        // only happens if someone calls doubleTapZoom.
        return true;
    }

    /**
     * Zooms in or out. Scaling happens around the event point on view
     *
     * @param event Event of touch on the view
     */
    public void doubleTapZoom(final MotionEvent event) {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> this.doubleTapZoom(event));
            return;
        }
        float scaleRange = this.getMaxZoomScale() - this.getMinZoomScale();
        // The threshold and both targets are fractions of the scale range, not offsets from the
        // minimum. For example, with min 1, max 5, in 0.8 and out 0.2, the range is 4 and the
        // threshold is 4 × 0.5 = 2. A scale of 1.5 then zooms in to 3.2, and any scale of 2 or
        // more zooms out to 0.8.
        if (this.getScale() < scaleRange * (doubleTapZoomInScale + doubleTapZoomOutScale) / 2) {
            this.smoothScaleFromFocalPoint((int) event.getX(), (int) event.getY(), scaleRange * this.doubleTapZoomInScale);
        } else {
            this.smoothScaleFromFocalPoint((int) event.getX(), (int) event.getY(), scaleRange * this.doubleTapZoomOutScale);
        }
    }

    /**
     *
     * Retrieves the interactive {@link DrawablePointView} added to the map whose hit area contains the given point.
     */
    public DrawablePointView getViewFromTap(int x, int y) {

        Rect viewRect = new Rect();
        // Children are checked in index order and the first hit is returned, so on overlaps the
        // lower-indexed child wins.
        for (int i = 0; i < this.getMarkerLayout().getChildCount(); i++) {
            // Try checking POIViews first and then DrawablePointViews to be consistent
            View child =  this.getMarkerLayout().getChildAt(i);
            if (child instanceof POIView) {
                // It's a POIView
                POIView pointView = (POIView) child;
                // POIViews are filtered by their own iconVisible flag, not by View visibility.
                if (!pointView.iconVisible || pointView.getDrawable() == null) {
                    continue;
                }

                if (!pointView.getDrawable().isInteractive()) {
                    Plog.v("not an interactive drawable. " + pointView.getDrawable().getIdentifier());
                    continue;
                }

                viewRect = pointView.getIconHitRect();
                if (viewRect.contains(x, y)) {
                    return pointView;
                }

                // The label area only counts when the label is visible, and it is tested after the
                // icon.
                if (pointView.labelVisible) {
                    viewRect = pointView.getLabelHitRect(pointView.getLabelLocation());
                    if (viewRect.contains(x, y)) {
                        return pointView;
                    }
                }
            } else if (child instanceof DrawablePointView){
                // It's a DrawablePointView
                DrawablePointView pointView = (DrawablePointView) child;
                if (pointView.getVisibility() != View.VISIBLE || pointView.getDrawable() == null) {
                    continue;
                }

                if (!pointView.getDrawable().isInteractive()) {
                    Plog.v("not an interactive drawable. " + pointView.getDrawable().getIdentifier());
                    continue;
                }

                // getHitRect gives the rectangle in the parent's coordinates, which match the map
                // pixel x and y computed from the tap.
                pointView.getHitRect(viewRect);
                if (viewRect.contains(x, y)) {
                    return pointView;
                }
            }
        }

        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch resets the timer used by shouldForceTracking.
        lastTouch = System.currentTimeMillis();
        return super.onTouchEvent(event);
    }

    /**
     * Centering map according to mapMode. Loads map image according to level
     *
     * @param level level which loads map for a specified facility
     */
    public void previewLevel(final int level) {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> this.previewLevel(level));
            return;
        }
        this.previewLevel(level, false);
    }

    /**
     * Try to get the latest map for the specific forced level and centers and rotate according to mapMode.
     *
     * @param level level which loads map for a specified facility
     * @param forceUpdate reloads the level even if it is already visible
     */
    public void previewLevel(final int level, boolean forceUpdate) {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> this.previewLevel(level, forceUpdate));
            return;
        }
        // Same level of the same facility is only reloaded when forced
        if (!hasFacilityChanged.get() && level == currentLevel && !forceUpdate) {
            Plog.w("Level already visible, won't update map preview");
            return;
        }
        // The scale is read before loadLevelMap, because loadLevelMap resets the detail levels and
        // the map size, which can change the current scale.
        float currentScale = this.getScale();
        loadLevelMap(level);
        this.currentLevel = level;
        // This runs after currentLevel is updated, so the level check inside it compares against
        // the level being previewed.
        adjustMapAccordingToMapMode(currentScale);
        // This also empties the drawables map, not only the views, so drawables must be added
        // again for the new level.
        removeAllDrawables();
        // In the tracking modes the camera is put back on the user's position after the new level
        // is loaded.
        if ((mapModeCoordinator.getMapMode() == MapMode.RotationalTracking || mapModeCoordinator.getMapMode() == MapMode.PathTracking)) {
            Position currentPosition = getCurrentPosition();
            if (currentPosition != null && currentPosition.isValidNormalisedPosition()) {
                mapModeCoordinator.adjustMapForRotationalTracking(currentPosition.getX(), currentPosition.getY(), 0);
            }
        }
        this.notifyOnMapLevelChangedTo(level);
    }

    /**
     * Calls a helper method to decide where to update the camera.
     *
     * @param scale that is being used before zoom out such as setScaleForFill
     */
    private void adjustMapAccordingToMapMode(float scale) {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> this.adjustMapAccordingToMapMode(scale));
            return;
        }

        if ((mapModeCoordinator.getMapMode() != MapMode.RotationalTracking && mapModeCoordinator.getMapMode() != MapMode.PathTracking)) {
            // The position should match the level being previewed
            Position position = (currentPosition == null) ? null : currentPosition.copy();
            if (position != null && position.isValidNormalisedPosition() && position.getLevel() == currentLevel) {
                // This will adjust the camera around the map in the position
                this.scrollToAndCenter(position.getX(), position.getY());
            } else {
                // Preserving scale
                this.setScale(scale);
            }
        } else {
            // Only a NaN scale resets to fill. Otherwise the tracking modes leave the camera to
            // the coordinator.
            if (Float.isNaN(scale)) {
                this.setScaleForFill();
            }
        }
    }

    /**
     * Removes all {@link MapDrawable} from the map.
     */
    private void removeAllDrawables() {
        removeDrawableViews();
        // Removal works on a snapshot, because removeDrawable changes the map while the loop runs.
        Map<String, MapDrawable> drawablesCopy;
        synchronized (drawablesLock) {
            if (drawables == null) {
                Plog.i("Drawables is null. Cannot remove.");
                return;
            }
            drawablesCopy = new HashMap<>(drawables);
        }
        for (MapDrawable drawable : drawablesCopy.values()) {
            removeDrawable(drawable);
        }
    }

    /**
     * Removes the view of the drawables.
     */
    private void removeDrawableViews() {

        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(this::removeDrawableViews);
            return;
        }

        this.getMarkerLayout().removeAllViews();
        this.getScalingMarkerLayout().removeAllViews();
        this.getCompositePathView().clear();
        this.getBasicPathView().clear();
    }

    /**
     * Sets the scale for fill once the next layout pass is done.
     */
    private void setScaleForFillOnLayout() {
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs for one layout pass only.
                BasePointrMapView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BasePointrMapView.this.setScaleForFill();
            }
        });
    }

    /**
     * Adds a single instance to the map canvas that has its own x, y and other parameters.
     *
     * @param drawable display instance
     */
    public void addDrawable(MapDrawable drawable) {
        synchronized (drawablesLock) {
            if (drawables == null) {
                Plog.w("Cannot add drawable to the drawables map.");
                return;
            }
            // A drawable with an identifier already present replaces the old entry, and the
            // refresh below then moves the existing view.
            drawables.put(drawable.getIdentifier(), drawable);
        }
        refreshDrawable(drawable);
    }

    /**
     *
     * Remove a single display instance from the map canvas.
     */
    public void removeDrawable(MapDrawable drawable) {
        if (drawable == null) {
            Plog.v("Cannot remove null item");
            return;
        }
        synchronized (drawablesLock) {
            if (drawables == null) {
                return;
            }
            // Identifiers not in the map are ignored, so their views are left alone.
            if (!drawables.containsKey(drawable.getIdentifier())) {
                return;
            }
        }
        tryRemoveLineView(drawable);

        synchronized (pointViewSetLock) {
            DrawablePointView drawableView = visibleDrawablePointViews.visibleDrawablePointViewForDrawable(drawable);
            if (drawableView != null) {
                // Only the marker removal is posted. The bookkeeping is updated right away, inside
                // the lock.
                activity.runOnUiThread(() -> this.removeMarker(drawableView));
                visibleDrawablePointViews.remove(drawableView);
            }
        }
        synchronized (drawablesLock) {
            // The entry is removed last, after its line and point views.
            drawables.remove(drawable.getIdentifier());
        }
    }

    /**
     * Remove the a set of display instance from the map canvas.
     */
    public void removeDrawables(List<MapDrawable> drawables) {
        for (MapDrawable drawable: drawables) {
            removeDrawable(drawable);
        }
    }

    /**
     * Checks if a drawable is added to the map canvas.
     *
     * @param drawable an instance of the display
     * @return true if the display instance is there, false otherwise
     */
    public boolean drawableExists(MapDrawable drawable) {
        synchronized (drawablesLock) {
            return drawables != null && drawable != null && drawables.containsKey(drawable.getIdentifier());
        }
    }

    /**
     * Refreshes all drawables on the map.
     */
    public void refreshDrawables() {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(this::refreshDrawables);
            return;
        }
        Map<String, MapDrawable> drawablesCopy;
        synchronized (drawablesLock) {
            if (drawables == null) {
                Plog.v("No drawables to refresh.");
                return;
            }
            drawablesCopy = new HashMap<>(drawables);
        }

        for (String key : drawablesCopy.keySet()) {
            refreshDrawable(drawablesCopy.get(key));
        }
    }

    /**
     * Filters the POIViews again once the next layout pass is done.
     */
    public void refreshView() {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(this::refreshView);
            return;
        }

        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BasePointrMapView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                poiViewFilter.filterPOIViews();
            }
        });
    }

    /**
     * Reloads the markers of the drawables for the current facility and level.
     */
    public void rebindDrawablesForCurrentLevel() {
        this.reloadMarkers(getCurrentFacility(), currentLevel);
    }

    /**
     * Refreshes the drawable view that is on map's canvas.
     *
     * @param drawable is the instance to be refreshed on the map.
     */
    @SuppressWarnings("unchecked")
    public void refreshDrawable(MapDrawable drawable) {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> this.refreshDrawable(drawable));
            return;
        }
        if (drawable == null) {
            Plog.v("Cannot refresh a null drawable.");
            return;
        }
        synchronized (drawablesLock) {
            if (drawables == null || !drawables.containsKey(drawable.getIdentifier())) {
                Plog.v("Drawables list does not have the drawable to be refreshed. " + drawable.getIdentifier());
                return;
            }
        }

        if (drawable instanceof LineDrawable) {
            LineDrawable lineDrawable = (LineDrawable) drawable;
            // A line without points gets no path.
            if (lineDrawable.getPointsArray() == null || lineDrawable.getPointsArray().isEmpty()) {
                return;
            }
            // Process as line
            synchronized (lineViewSetLock) {
                // Reset list if not initialized before
                if (visibleDrawableLineViews == null) {
                    visibleDrawableLineViews = new HashMap<String, BasicPathView.CustomDrawablePath>();
                }

                // Any existing path for this identifier is removed first, so each identifier has
                // at most one path.
                if (visibleDrawableLineViews.containsKey(drawable.getIdentifier())) {
                    tryRemoveLineView(drawable);
                }

                BasicPathView.CustomDrawablePath lineView = requestLineViewForDrawable(drawable);
                if (lineView == null) {
                    return;
                }

                // We should add the line view on MainThread
                activity.runOnUiThread(() -> this.getBasicPathView().addPath(lineView));
                visibleDrawableLineViews.put(drawable.getIdentifier(), lineView);
            }
        } else if (drawable instanceof DisplayBeacon) {
            synchronized (pointViewSetLock) {
                DrawablePointView pointView = visibleDrawablePointViews.visibleDrawablePointViewForIdentifier(drawable.getIdentifier());
                if (pointView == null) {
                    DisplayBeacon beacon = (DisplayBeacon) drawable;

                    BeaconView containerLayout = (BeaconView) getViewForDrawable(drawable);
                    if (containerLayout == null) {
                        return;
                    }
                    visibleDrawablePointViews.add(containerLayout);
                    // Anchors of -0.5 centre the beacon view on its point.
                    addMarker(containerLayout, beacon.getX(), beacon.getY(), -.5F, -.5F, beacon.isRotatable());
                } else {
                    // A view that is already visible is moved, not added again.
                    moveMarker(pointView, drawable.getX(), drawable.getY());
                }
            }
        } else {
            synchronized (pointViewSetLock) {
                DrawablePointView pointView = visibleDrawablePointViews.visibleDrawablePointViewForIdentifier(drawable.getIdentifier());
                if (pointView == null) {
                    View containerView = getViewForDrawable(drawable);
                    if (containerView == null) {
                        return;
                    }
                    if (!(containerView instanceof DrawablePointView)) {
                        return;
                    }
                    pointView = (DrawablePointView) containerView;
                    visibleDrawablePointViews.add(pointView);
                    addMarker(pointView, drawable.getX(), drawable.getY(), pointView.getAnchorPointX(),
                            pointView.getAnchorPointY(), drawable.isRotatable());
                } else {
                    moveMarker(pointView, drawable.getX(), drawable.getY());
                }
            }
        }
    }

    /**
     * Removes the view from the line view list to avoid memory leaks and useless drawables to remain on the map.
     * @param drawable instance related to the line view.
     */
    private void tryRemoveLineView(MapDrawable drawable) {
        if (drawable == null || drawable.getIdentifier() == null) {
            Plog.v("Cannot remove a view with no drawable. MapDrawable or its identifier is null");
            return;
        }
        synchronized (lineViewSetLock) {
            BasicPathView.CustomDrawablePath lineView = visibleDrawableLineViews.get(drawable.getIdentifier());
            if (lineView != null) {
                // Remove on UI thread
                activity.runOnUiThread(() -> this.getBasicPathView().removePath(lineView));
                visibleDrawableLineViews.remove(drawable.getIdentifier());
            }
        }
    }

    /**
     *
     * Reloads the markers of all drawables for the given facility and level
     */
    public void reloadMarkers(Facility facility, final int levelNumber) {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> this.reloadMarkers(facility, levelNumber));
            return;
        }
        Plog.v("reloadMarkers for level " + levelNumber + " and facility " + (facility == null ? "none" : facility.getFacilityId()));
        if (facility == null) {
            Plog.i("Cannot reload markers on a null facility.");
            return;
        }
        // The facility and level only reach debugTools. Every drawable in the map is re-added,
        // whatever its level.
        removeDrawableViews();
        debugTools.reloadMarkers(facility, levelNumber);
        Map<String, MapDrawable> drawablesCopy;
        synchronized (drawablesLock) {
            if (drawables == null) {
                Plog.w("Do not have any drawables to draw on map.");
                return;
            }
            drawablesCopy = new HashMap<>(drawables);
        }
        for (MapDrawable drawable: drawablesCopy.values()) {

            if (drawable instanceof LineDrawable) {
                LineDrawable lineDrawable = (LineDrawable) drawable;
                if (lineDrawable.getPointsArray() == null || lineDrawable.getPointsArray().isEmpty()) {
                    continue;
                }

                // Process as line
                synchronized (lineViewSetLock) {
                    // Reset list if not initialized before
                    if (visibleDrawableLineViews == null) {
                        visibleDrawableLineViews = new HashMap<>();
                    }

                    if (visibleDrawableLineViews.containsKey(drawable.getIdentifier())) {
                        tryRemoveLineView(drawable);
                    }

                    BasicPathView.CustomDrawablePath lineView = requestLineViewForDrawable(drawable);

                    if (lineView == null) {
                        continue;
                    }

                    // We should add the line view on MainThread
                    activity.runOnUiThread(() -> this.getBasicPathView().addPath(lineView));
                    visibleDrawableLineViews.put(drawable.getIdentifier(), lineView);
                }
            } else if (drawable instanceof DisplayBeacon) {
                DrawablePointView pointView;
                synchronized (pointViewSetLock) {
                    pointView = visibleDrawablePointViews.visibleDrawablePointViewForIdentifier(drawable.getIdentifier());
                    if (pointView == null) {
                        View containerLayout = getViewForDrawable(drawable);
                        if (containerLayout == null) {
                            continue;
                        }
                        if (!(containerLayout instanceof BeaconView)) {
                            continue;
                        }
                        pointView = (BeaconView) containerLayout;
                        visibleDrawablePointViews.add(pointView);
                    }
                }
                // addMarker is called even for views already tracked in visibleDrawablePointViews,
                // because removeDrawableViews above already took every view off the marker
                // layouts. This method is always on the UI thread by now, so that removal has
                // already happened.
                addMarker(pointView, drawable.getX(), drawable.getY(), -.5F, -.5F, drawable.isRotatable());
            } else {
                DrawablePointView pointView;
                synchronized (pointViewSetLock) {
                    pointView = visibleDrawablePointViews.visibleDrawablePointViewForIdentifier(drawable.getIdentifier());
                    if (pointView == null) {
                        View containerView = getViewForDrawable(drawable);
                        if (containerView == null) {
                            continue;
                        }
                        if (!(containerView instanceof DrawablePointView)) {
                            continue;
                        }
                        pointView = (DrawablePointView) containerView;
                        visibleDrawablePointViews.add(pointView);
                    }
                }
                addMarker(pointView, drawable.getX(), drawable.getY(), pointView.getAnchorPointX(),
                        pointView.getAnchorPointY(), drawable.isRotatable());
            }
        }

        // Filter POIViews the next time views are laid out
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BasePointrMapView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                poiViewFilter.filterPOIViews();
            }
        });
    }

    /**
     *
     * @param currentFacility Facility to be shown
     */
    public void setForcedFacility(Facility currentFacility) {
        this.forcedFacility = currentFacility;
        // A null facility only clears the field and does not refresh the map.
        if (this.forcedFacility != null) {
            this.updateMapForCurrentLevel();
        }
    }

    /**
     * Get the zoom level for the current scale of the map view
     *
     * @return ZoomLevel derived from the current scale between the effective min scale and the max scale of the map
     */
    public ZoomLevel getCurrentZoomLevel() {
        float scale = detailLevelManager.getScale();

        int nPOIZoomLevels = ZoomLevel.values().length;

        double minLogScale = Math.log(this.getEffectiveMinScale());
        double maxLogScale = Math.log(this.getMaxZoomScale());

        // The scale is mapped on a log scale between the effective minimum and the maximum zoom
        // scale. For example, with effective min 0.5, max 4 and scale 2, the ratio is
        // log(4)/log(8) ≈ 0.667, and that ratio times nPOIZoomLevels is truncated to the ordinal.
        // At scale == max the ratio is 1, so the ordinal equals the number of levels. Only the
        // upper end is clamped to 2.
        int ordinal = (int) ((Math.log(scale) - minLogScale) / (maxLogScale - minLogScale) * nPOIZoomLevels);
        return ZoomLevel.fromOrdinal(ordinal > 2 ? 2 : ordinal);
    }

    public POIViewFilter getPoiViewFilter() {
        return poiViewFilter;
    }

    public void setPoiViewFilter(POIViewFilter poiViewFilter) {
        this.poiViewFilter = poiViewFilter;
    }

    public Float getMinZoomScale() {
        return minZoomScale;
    }

    public Float getMaxZoomScale() {
        return maxZoomScale;
    }

    public void setIsFirstMapShown(Boolean state) {
        this.isFirstMapShown.set(state);
    }

    /**
     * Updates the map for the current level if no map has been shown yet.
     */
    public void showMapIfNotShownYet() {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(this::showMapIfNotShownYet);
            return;
        }
        if (!this.isFirstMapShown.get()) {
            this.updateMapForCurrentLevel();
        }
    }

    /**
     *
     * See if map can enforce to show the currentLevel of map.
     */
    public void updateMapForCurrentLevel() {
        // An invalid level is rejected before posting, so nothing is queued for it.
        if (currentLevel == -999) {
            Plog.v("Cannot update the map for current level. It is invalid.");
            return;
        }
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(this::updateMapForCurrentLevel);
            return;
        }
        Plog.i("Update map for current level " + currentLevel);
        previewLevel(currentLevel, true);
    }

    public Position getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(Position currentPosition) {
        this.currentPosition = currentPosition;
    }

    public Path getCurrentPath() {
        return path;
    }

    public void setCurrentPath(Path path) {
        this.path = path;
        this.mapModeCoordinator.setPath(path);
    }

    public boolean hasPath() {
        return path != null && path.getNodes() != null && path.getNodes().size() > 0;
    }

    public Integer getPositionLevel() {
        Position position = this.currentPosition;
        if (position == null || !position.isValid()) {
            return null;
        }
        return this.currentPosition.getLevel();
    }

    public MarkerLayout getScalingMarkerLayout() {
        return scalingMarkerLayout;
    }

    public float getPointrZoomUnit() {
        // One tenth of the zoom range. For example, min 1 and max 6 give 0.5.
        return (this.maxZoomScale - this.minZoomScale) / 10;
    }

    /**
     * Returns current level the map is showing.
     * @return level of the map.
     */
    public int getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Sets the current level of the map.
     * @param level of the map
     */
    public void setCurrentLevel(int level) {
        if (level == -999) {
            Plog.w("Cannot show invalid level");
            return;
        }
        // The same level is reloaded when no map has been shown yet.
        if (level == currentLevel && this.isFirstMapShown.get()) {
            Plog.v("Already on level " + level);
            return;
        }
        Plog.v("Level changed " + level);
        this.currentLevel = level;
        this.updateMapForCurrentLevel();
    }

    /**
     * Zooms to current location of the user.
     * @param userPosition is the current position of user on map.
     */
    public void zoomToCurrentPosition(Position userPosition) {
        // An invalid position is rejected before posting to the UI thread.
        if (userPosition == null || !userPosition.isValidNormalisedPosition()) {
            Plog.v("Cannot zoom to invalid position.");
            return;
        }

        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> this.zoomToCurrentPosition(userPosition));
            return;
        }

        float max = this.getMaxZoomScale();
        float min = this.getMinZoomScale();
        // For example, min 1 and max 7 give a scale of 2.
        float scale = (min + max) / 4f;
        this.slideToAndCenterWithScale(userPosition.getX(), userPosition.getY(), scale);
    }

    @Override
    public void onScaleChanged(final float scale) {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> this.onScaleChanged(scale));
            return;
        }

        // Filter POIViews with this function call after they are visible
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BasePointrMapView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                poiViewFilter.filterPOIViews();
            }
        });


    }

    /**
     * Method that the closing of the activity should invoke to prevent memory leaks.
     */
    @Override
    public void destroy() {
        super.destroy();
        this.debugTools.destroy();
        // Unregistering here stops the detail level manager from calling back into a destroyed
        // view.
        detailLevelManager.removeScaleChangeListener(this);
    }

    @Override
    public void onDetailLevelChanged(DetailLevel detailLevel) {
        super.onDetailLevelChanged(detailLevel);
    }

    public void zoomTo(int level) {
        this.zoomTo(level, 0.5f, 0.5f); // center point
    }

    /**
     * Updates the camera for the given level to zoom in.
     * @param level to zoom to
     * @param relativeScrollToX which normalized x position (as percentage) to align the screen center
     * @param relativeScrollToY which normalized y position (as percentage) to align the screen center
     */
    public void zoomTo(final int level, final float relativeScrollToX, final float relativeScrollToY) {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> this.zoomTo(level, relativeScrollToX, relativeScrollToY));
            return;
        }
        // Level 1 means the effective minimum scale itself.
        if (level <= 0) {
            Plog.w("zoomTo(level) - level should be larger than 0");
            return;
        }
        // scale set by zoomTo(level) is relative to the effective minimum scale
        if (this.getEffectiveMinScale() <= 0)
            this.setMinimumScaleMode(ZoomPanLayout.MinimumScaleMode.FIT);

        // calculate real scale for given level
        float zoomLevelScale = this.getEffectiveMinScale() * level; // set by user
        if (zoomLevelScale > maxZoomScale) {
            Plog.w("Provided zoom value (" + zoomLevelScale + ") is bigger than allowed maximum ("
                    + maxZoomScale + ") - will zoom to max scale.");
            zoomLevelScale = maxZoomScale;
        }

        this.setScale(zoomLevelScale);
        // Relative coordinates work here because configureMap defines the map bounds as 0..1.
        this.scrollToAndCenter(relativeScrollToX, relativeScrollToY); // TileView uses [0..1] for this
    }

    /**
     * @return the scale that fills the view with the map
     */
    public float getScaleForFill() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float vScale = viewWidth / this.detailLevelManager.getBaseWidth();
        float hScale = viewHeight / this.detailLevelManager.getBaseHeight();
        // Takes the larger ratio so the map covers the view in both directions, cropping the other
        // one. For example, a 1080x1920 view over a 2000x1000 map gives 0.54 and 1.92, so 1.92 is
        // returned.
        return Math.max(vScale, hScale);
    }

    /**
     *
     *
     * Sets the scale of the map to be fitted to default setting
     */
    public void setScaleForFill() {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(this::setScaleForFill);
            return;
        }
        this.setScale(this.getScaleForFill());
        this.scrollToAndCenter(centerX, centerY);
    }

    /**
     *
     * Toggles the rotational mode of User Pin on map.
     */
    @Override
    public void setRotational(final boolean rotational) {

        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> this.setRotational(rotational));
            return;
        }

        // The old state is read before super changes it.
        final boolean currentRotational = this.isRotational();

        super.setRotational(rotational);

        // if map is rotated, move back when rotation mode is off
        if (!rotational && currentRotational) {
            // Turning rotation off also puts the map back to 0 degrees.
            this.rotate(0);
        }
    }

    /**
     * Updates the map position according to the current map mode.
     *
     * @param positionOnMap normalized position
     */
    public void rotateCanvasWithUserPinView(final Position positionOnMap) {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread((() -> this.rotateCanvasWithUserPinView(positionOnMap)));
            return;
        }

        this.mapModeCoordinator.updatePositionOfMapAccordingToMode(positionOnMap);
    }

    public Facility getCurrentFacility() {
        // The id stays -999 when there is no configuration manager or configuration, and a
        // Facility with id -999 is returned. A forced facility only wins when it is valid.
        Integer facilityId = -999;

        if (forcedFacility != null && forcedFacility.isValid()) {
            facilityId = forcedFacility.getFacilityId();
        } else {
            ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();

            if (configurationManager != null) {
                CoreConfiguration configuration = configurationManager.getCurrentConfiguration();

                if (configuration != null) {
                    facilityId = (configuration.getFacilityConfiguration() != null) ? configuration.getFacilityConfiguration().getInternalIdentifier() : null;
                }
            }
        }

        // Check if we have changed the facility.
        if (facilityId != null) {
            // previousFacilityId.get() returns an int, so facilityId is unboxed and compared by
            // value.
            if (previousFacilityId.get() == facilityId) {
                hasFacilityChanged.set(false);
            } else if (previousFacilityId.get() != facilityId) {
                hasFacilityChanged.set(true);
            }
            previousFacilityId.set(facilityId);
        }
        return (facilityId == null) ? null : new Facility(facilityId);
    }

    /**
     * Get current MapModeCoordinator for the map view
     *
     * @return MapModeCoordinator instance of the current map view
     */
    public MapModeCoordinator getMapModeCoordinator() {
        return this.mapModeCoordinator;
    }

    public boolean getIsFirstMapShown() {
        return this.isFirstMapShown.get();
    }

    /**
     * @return Activity context of the application
     */
    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Checks if tracking should be forced
     *
     * @return true if the last touch on the map is older than TRACKING_INTERVAL
     */
    public boolean shouldForceTracking() {
        // For example, a touch 1500 ms ago exceeds 1000, so this returns true. It is also true
        // before any touch, since lastTouch starts at 0.
        return (System.currentTimeMillis() - lastTouch > TRACKING_INTERVAL);
    }

    /**
     * Get last ZoomLevel based on map scaling. POI Views should respond this zoom level.
     *
     * @return ZoomLevel to be used when making changes
     */
    public ZoomLevel getLastZoomLevel() {
        return lastZoomLevel;
    }

    public void setMapViewProvider(MapViewProvider mapViewProvider) {
        // This is what provides you the view for a certain Drawable
        this.mapViewProvider = mapViewProvider;
        // The markers are rebuilt so existing drawables get views from the new provider. A null
        // current facility leaves the markers as they are.
        this.rebindDrawablesForCurrentLevel();
    }

    public float getCenterY() {
        return this.centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getCenterX() {
        return this.centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    /**
     * Resumes the map.
     */
    @Override
    public void resume() {
        super.resume();
    }

    public View getVisibleViewForDrawable(MapDrawable drawable) {
        synchronized (pointViewSetLock) {
            // The drawable must not be null.
            return visibleDrawablePointViews.visibleDrawablePointViewForIdentifier(drawable.getIdentifier());
        }
    }

    public void realignDrawables() {
        refreshDrawables();
    }

    public void realignDrawable(final MapDrawable drawable) {
        if (!PointrHelper.calledOnUIThread()) {
            activity.runOnUiThread(() -> this.realignDrawable(drawable));
            return;
        }

        this.refreshDrawable(drawable);
    }

    public boolean isPointVisibleInMap(Position position) {
        // A position on another level is never visible, whatever its x and y.
        if (this.getCurrentLevel() != position.getLevel()) {
            return false;
        }
        Rect detailRect = this.getDetailLevelManager().getViewport();
        if (detailRect == null) {
            return false;
        }
        // Converts the normalised position to pixels at the current scale and rotation, so it can
        // be compared with the viewport.
        float[] translatedPoint = this.getCoordinateTranslater().translateAndScaleAndRotateXY(
                position.getX(), position.getY(), this.getScale(), this.getRotationDegrees());
        if (detailRect.contains((int) translatedPoint[0], (int) translatedPoint[1])) {
            return true;
        }
        return false;
    }

    public View requestViewForDrawable(MapDrawable drawable) {
        MapViewProvider provider = this.mapViewProvider;
        // Without a provider a drawable gets no view and is skipped.
        return provider != null ? provider.viewForDrawable(drawable) : null;
    }

    private BasicPathView.CustomDrawablePath requestLineViewForDrawable(MapDrawable drawable) {
        MapViewProvider provider = this.mapViewProvider;
        return provider != null ? provider.lineViewForDrawable(drawable) : null;
    }

    private View getViewForDrawable(MapDrawable drawable) {
        // We check if we have a clone for it or this is registered as beacon
        View cloneOrBeaconView = debugTools.cloneOrBeaconViewForDrawable(drawable);

        if (cloneOrBeaconView != null) {
            return cloneOrBeaconView;
        }
        return this.requestViewForDrawable(drawable);
    }

    /**
     * Notifies all listeners about the map mode changes.
     */
    private void notifyOnMapModeChangedTo(final MapMode mapMode) {
        // The field is read once, so a concurrent removeListener that sets it to null cannot break
        // the loop.
        Set<MapView.Listener> currentListeners = this.listeners;
        if (currentListeners == null) {
            return;
        }
        for (MapView.Listener listener : currentListeners) {
            Plog.v("Notifying " + listener.getClass().getSimpleName());
            listener.onMapModeChangedTo(this, mapMode);
        }
    }

    private void notifyOnMapLevelChangedTo(final int level) {
        Set<MapView.Listener> currentListeners = this.listeners;
        if (currentListeners == null) {
            return;
        }
        for (MapView.Listener listener : currentListeners) {
            Plog.v("Notifying " + listener.getClass().getSimpleName());
            listener.onMapLevelChangedTo(this, level);
        }
    }

    private void notifyOnMapViewDidReceiveSingleTap(MotionEvent event) {
        Set<MapView.Listener> currentListeners = this.listeners;
        if (currentListeners == null) {
            return;
        }
        for (MapView.Listener listener : currentListeners) {
            Plog.v("Notifying " + listener.getClass().getSimpleName());
            listener.didReceiveSingleFingerTap(this, event);
        }
    }

    private void notifyOnMapViewDidReceiveDoubleTap(MotionEvent event) {
        Set<MapView.Listener> currentListeners = this.listeners;
        if (currentListeners == null) {
            return;
        }
        for (MapView.Listener listener : currentListeners) {
            Plog.v("Notifying " + listener.getClass().getSimpleName());
            listener.didReceiveDoubleFingerTap(this, event);
        }
    }

    private void notifyOnDrawablePointViewTouched(DrawablePointView view) {
        Set<MapView.Listener> currentListeners = this.listeners;
        if (currentListeners == null) {
            return;
        }
        for (MapView.Listener listener : currentListeners) {
            Plog.v("Notifying " + listener.getClass().getSimpleName());
            listener.onDrawablePointViewTouched(this, view);
        }
    }

    @Override
    public void scrollToAndNearCenter(int mapX, int mapY) {
        // Centres horizontally but puts the point 10% of half the height below the view centre.
        // For example, in a 1000 px tall view the point lands 550 px from the top instead of 500.
        super.scrollTo(
                (int) (mapX - this.getHalfWidth()),
                (int) (mapY - this.getHalfHeight() * 1.1f)
        );
    }
}

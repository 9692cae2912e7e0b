/*
 * Decides which POI markers on the map show their icon and label so that none overlap and labels
 * stay inside the visible area. filterPOIViews is the entry point: it rebuilds visibleIcons and
 * poiViewRectsMap from the children of the marker layout and forces the route destination or the
 * selected POI to show with a bottom label. It then admits other icons in child order if they
 * match the zoom range and collide with nothing already admitted. A second pass places labels,
 * trying bottom, then right, then left. The private checks read visibleIcons and poiViewRectsMap,
 * so they only have meaning during a filterPOIViews run.
 */
package com.brabevel.core.map;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.brabevel.core.dataaccess.models.poi.Poi;
import com.brabevel.core.dataaccess.models.poi.ZoomLevel;
import com.brabevel.core.management.PathManager;
import com.brabevel.core.management.PoiManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.map.ui.BasePointrMapView;
import com.brabevel.core.map.ui.POIView;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.poi.models.PoiContainer;
import com.jalralio.tileview.markers.MarkerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class POIViewFilter
{
    public BasePointrMapView map;

    public final MarkerLayout markerLayout;

    /**
     * Rebuilt on every filterPOIViews call; the order is admission order, with the selected view
     * first when there is one.
     */
    public List<POIView> visibleIcons;

    /**
     * Marker forced visible with a bottom label; null when nothing is selected or the selected POI
     * has no visible view on the map.
     */
    public POIView selectedView;

    /**
     * Icon and label rectangles for every POIView that passed the zoom check in the last run;
     * markers hidden by zoom have no entry.
     */
    public Map<POIView, PoiViewRects> poiViewRectsMap;

    public String TAG = POIViewFilter.class.getSimpleName();

    public POIViewFilter(BasePointrMapView map)
    {
        selectedView = null;
        this.map = map;
        // The marker layout is read once here, so the filter works on the same layout for its
        // whole lifetime.
        markerLayout = map.getMarkerLayout();
    }

    public void filterPOIViews()
    {
        // A rotation of 0 means every rectangle is used exactly as the view reports it.
        filterPOIViews(0);
    }

    /**
     * Standard 2D rotation about pivot, truncated to int; e.g. pivot (0,0), point (10,0) and 90
     * degrees give cos≈0 and sin=1, so the result is (0,10).
     */
    private Point rotatePoint(Point pivot, Point pointToRot, int degree)
    {
        double angle = Math.toRadians(((double)degree));
        int x = pointToRot.x - pivot.x;
        int y = pointToRot.y - pivot.y;

        int newx = (int) ((double) x * Math.cos(angle) - (double)y * Math.sin(angle));
        int newy = (int) (x * Math.sin(angle) + y * Math.cos(angle));
        x = newx + pivot.x;
        y = newy + pivot.y;
        return new Point(x, y);
    }

    /**
     * Rotating both corners about pivotPoint and then back about the origin by the opposite angle
     * keeps the rectangle's size (up to truncation) and only shifts it by the pivot rotated by the
     * negative angle, minus the pivot. Example: pivot (100,0) and rotation 90: the corner (100,0)
     * stays put in the first step and becomes (0,-100) in the second, a shift of (-100,-100).
     */
    private Rect getRotatedRect(Rect rectToRotate, Point pivotPoint, int rotation)
    {
        Point zeroPivot = new Point(0,0);
        Point rotTopLeft = rotatePoint(pivotPoint, new Point(rectToRotate.left, rectToRotate.top), rotation);
        rotTopLeft = rotatePoint(zeroPivot, rotTopLeft, rotation * -1);

        Point rotBottom = rotatePoint(pivotPoint, new Point(rectToRotate.right, rectToRotate.bottom), rotation);
        rotBottom = rotatePoint(zeroPivot, rotBottom, rotation * -1);

        return new Rect(rotTopLeft.x, rotTopLeft.y, rotBottom.x, rotBottom.y);
    }

    /**
     * Any non-POIView, including null, clears the selection.
     */
    public void setSelectedView(View selectedView)
    {
        if (selectedView instanceof POIView)
        {
            this.selectedView = (POIView) selectedView;
        }
        else
        {
            this.selectedView = null;
        }
    }

    /**
     * The route destination wins over the POI picked through the POI manager; from a valid
     * container only the first POI is used. Returns null when neither exists or when the map has
     * no visible view for that POI.
     */
    private View getCurrentlySelectedPoiView()
    {
        PathManager pathManager = Pointr.getPointr().getPathManager();
        Poi selectedPoi = null;

        PoiManager poiManager = Pointr.getPointr().getPoiManager();

        if (pathManager != null)
        {
            selectedPoi = pathManager.getCurrentDestinationPoi();
        }

        if (selectedPoi == null && poiManager != null)
        {
            PoiContainer poiContainer = poiManager.getSelectedPoi();
            if (poiContainer != null && poiContainer.isContainerValid())
            {
                selectedPoi = poiContainer.getPoiList().get(0);
            }
        }

        if (selectedPoi == null) return null;
        return map.getVisibleViewForDrawable(selectedPoi);
    }

    public void filterPOIViews(int rotation)
    {

        // -999 is treated the same as no rotation.
        if (rotation == -999) rotation = 0;

        final int childCount = markerLayout.getChildCount();
        visibleIcons = new ArrayList<POIView>(childCount / 2);
        poiViewRectsMap = new HashMap<POIView, PoiViewRects>();

        ZoomLevel currentZoom = map.getCurrentZoomLevel();


        // The selection is refreshed first because the icon checks below test against the selected
        // view's bottom label and its icon rectangle.
        setSelectedView(getCurrentlySelectedPoiView());
        //For selected view
        if (selectedView != null) //selected view is visible
        {
            selectedView.setIconVisible();
            visibleIcons.add(selectedView);
            // The selected view skips every collision check, so it is shown even when it overlaps
            // other markers.
            poiViewRectsMap.put(selectedView, new PoiViewRects(selectedView, rotation));
            selectedView.setLabelVisible(POIView.LabelLocation.bottom);
        }

        //filters unnecessary icons and labels. Then calculates icon rectangles
        for (int i = 0 ; i < childCount ; i++)
        {
            View view = markerLayout.getChildAt(i);
            if (view instanceof POIView)
            {
                POIView poiView = (POIView) view;
                // Already handled above; skipping it also avoids a second rectangle entry and a
                // second admission.
                if (poiView == selectedView) continue;


                if (!checkPOICanBeVisible(poiView, currentZoom))
                {
                    poiView.setIconInvisible();
                    continue;
                }

                // Rectangles are stored before the icon test because canIconOfPOIBeVisible looks
                // up this view's own entry.
                PoiViewRects rect = new PoiViewRects(poiView, rotation);
                poiViewRectsMap.put(poiView, rect);

                // First come wins: a marker is checked only against icons admitted earlier in
                // child order, so when two overlap the later child is hidden.
                if (canIconOfPOIBeVisible(poiView))
                {
                    poiView.setIconVisible();
                    visibleIcons.add(poiView);
                }
                else
                {
                    poiView.setIconInvisible();
                }
            }
        }

        Plog.v("visibleMarker count=" + visibleIcons.size());

        for (POIView visibleMarker : visibleIcons)
        {
            // The selected view keeps the bottom label set above.
            if (visibleMarker == selectedView) continue;

            // A label not yet shown gets the first free side in bottom, right, left order; if no
            // side is free it simply stays hidden.
            if (!visibleMarker.labelVisible)
            {
                if (canLabelOfPOIBeVisibleAt(visibleMarker, POIView.LabelLocation.bottom, rotation))
                    visibleMarker.setLabelVisible(POIView.LabelLocation.bottom);
                else if (canLabelOfPOIBeVisibleAt(visibleMarker, POIView.LabelLocation.right, rotation))
                    visibleMarker.setLabelVisible(POIView.LabelLocation.right);
                else if (canLabelOfPOIBeVisibleAt(visibleMarker, POIView.LabelLocation.left, rotation))
                    visibleMarker.setLabelVisible(POIView.LabelLocation.left);

            }
            else
            {
                // A label already shown keeps its current side while that side is still free, so
                // labels do not jump between runs; otherwise it moves to the first free side or is
                // hidden.
                if (canLabelOfPOIBeVisibleAt(visibleMarker, visibleMarker.getLabelLocation(), rotation))
                    continue;

                if (canLabelOfPOIBeVisibleAt(visibleMarker, POIView.LabelLocation.bottom, rotation))
                    visibleMarker.setLabelVisible(POIView.LabelLocation.bottom);
                else if (canLabelOfPOIBeVisibleAt(visibleMarker, POIView.LabelLocation.right, rotation))
                    visibleMarker.setLabelVisible(POIView.LabelLocation.right);
                else if (canLabelOfPOIBeVisibleAt(visibleMarker, POIView.LabelLocation.left, rotation))
                    visibleMarker.setLabelVisible(POIView.LabelLocation.left);
                else
                    visibleMarker.setLabelInvisible();

            }




        }
    }

    /**
     * Inclusive range on the ZoomLevel ordinals: with a minimum ordinal of 2 and a maximum of 4,
     * zoom 4 passes and zoom 5 fails. The drawable is cast to Poi, so every POIView reaching here
     * must hold a Poi.
     */
    private boolean checkPOICanBeVisible(POIView poiView, ZoomLevel zoomLevel)
    {
        Poi poi = (Poi)poiView.getDrawable();
        ZoomLevel poiMax = poi.getMaxZoomLevel();
        ZoomLevel poiMin = poi.getMinZoomLevel();
        if (zoomLevel.ordinal() >= poiMin.ordinal() && zoomLevel.ordinal() <= poiMax.ordinal())
        {
            return true;
        }
        return false;
    }

    /**
     * A label fits when it stays clear of the boundary strips and overlaps no other admitted icon
     * and no label whose flag is currently set. Labels of markers handled earlier in the label
     * loop count with their newly chosen side.
     */
    private boolean canLabelOfPOIBeVisibleAt(POIView poiView, POIView.LabelLocation labelLocation, int rotation)
    {
        Rect labelRect = poiViewRectsMap.get(poiView).getLabelRect(labelLocation);

        if (isViewIntersectsBoundaries(labelRect, rotation)) return false;

        for (POIView visibleMarker : visibleIcons)
        {
            if (visibleMarker == poiView || !visibleMarker.iconVisible) continue;
            Rect visibleIconRect = poiViewRectsMap.get(visibleMarker).iconRect;

            if (Rect.intersects(labelRect, visibleIconRect))
            {
                return false;
            }

            if (visibleMarker.labelVisible)
            {
                POIView.LabelLocation labelLoc = visibleMarker.getLabelLocation();
                Rect visibleMarkerLabelRect = poiViewRectsMap.get(visibleMarker).getLabelRect(labelLoc);

                if (Rect.intersects(labelRect, visibleMarkerLabelRect))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An icon fits when it overlaps neither the selected view's bottom label nor any icon already
     * admitted; Rect.intersects needs a real overlap, so rectangles that only share an edge do not
     * collide.
     */
    private boolean canIconOfPOIBeVisible(POIView poiView)
    {
        Rect curReg = poiViewRectsMap.get(poiView).iconRect;

        if (selectedView != null)
        {

            Rect rect = poiViewRectsMap.get(selectedView).getLabelRect(POIView.LabelLocation.bottom);
            if (Rect.intersects(curReg, rect))
            {
                return false;
            }
        }

        for (POIView visibleMarker : visibleIcons)
        {
            if (visibleMarker == poiView || !visibleMarker.iconVisible) continue;

            Rect visibleReg = poiViewRectsMap.get(visibleMarker).iconRect;
            if (Rect.intersects(curReg, visibleReg))
            {
                return false;
            }
        }
        return true;
    }

    public boolean isViewIntersectsBoundaries(Rect rect, int rotation)
    {
        int height = markerLayout.getHeight();
        int width = markerLayout.getWidth();

        // Each strip is 200 px deep and lies just outside one edge of the layout, shifted through
        // getRotatedRect around the layout centre; a rectangle only touching an edge, such as one
        // whose left is exactly 0, does not intersect the left strip.
        int padding = 200;

        if (Rect.intersects(rect, getRotatedRect(new Rect(0 - padding, 0, 0, height), new Point(width / 2, height / 2), rotation)))
        {
            return true;
        }
        if (Rect.intersects(rect, getRotatedRect(new Rect(width, 0, width + padding, height), new Point(width / 2, height / 2), rotation)))
        {
            return true;
        }
        if (Rect.intersects(rect, getRotatedRect(new Rect(0, height, width, height + padding), new Point(width / 2, height / 2), rotation)))
        {
            return true;
        }
        if (Rect.intersects(rect, getRotatedRect(new Rect(0, 0 - padding, width, 0), new Point(width / 2, height / 2), rotation)))
        {
            return true;
        }

        return false;
    }

    public class PoiViewRects
    {
        public POIView poiView;
        public Rect iconRect;
        public Rect rightRect;
        public Rect bottomRect;
        public Rect leftRect;

        /**
         * Takes the hit rectangles from the view and, for a non-zero rotation, shifts each one
         * through getRotatedRect around the view's pivot point.
         */
        public PoiViewRects(POIView poiView, int rotation)
        {
            this.poiView = poiView;
            iconRect = poiView.getIconHitRect();
            rightRect = poiView.getLabelHitRect(POIView.LabelLocation.right);
            bottomRect = poiView.getLabelHitRect(POIView.LabelLocation.bottom);
            leftRect = poiView.getLabelHitRect(POIView.LabelLocation.left);

            if (rotation != 0)
            {
                Point pivotPoint = poiView.getPivotPoint();
                iconRect = getRotatedRect(iconRect, pivotPoint, rotation);
                rightRect = getRotatedRect(rightRect, pivotPoint, rotation);
                bottomRect = getRotatedRect(bottomRect, pivotPoint, rotation);
                leftRect = getRotatedRect(leftRect, pivotPoint, rotation);
            }
        }

        /**
         * Returns null for any location other than these three.
         */
        public Rect getLabelRect(POIView.LabelLocation labelLoc)
        {
            switch (labelLoc)
            {
                case right:
                    return rightRect;
                case bottom:
                    return bottomRect;
                case left:
                    return leftRect;
            }

            return null;
        }
    }
}

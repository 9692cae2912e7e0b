/*
 * Shows a route screen with a header (destination name, icon and total travel minutes), a list of
 * route directions, and footer controls that start pathfinding or cancel or hide the route. The
 * host gives it a Path and a pathfinding flag through setPath and setPathFindingActive before the
 * view is created, or through setPathFindingActiveAndAdapt afterwards to refresh it. Each button
 * click stores a RouteScreenAction in a static field and sends it to every listener in a static
 * list, starting a new thread for each listener. newInstance caches one instance in a static field
 * and hands that same object back on later calls.
 */
package com.brabevel.core.map.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brabevel.PathFinder;
import com.brabevel.core.R;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.management.PoiManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.map.adapter.RouteDirectionsListItem;
import com.brabevel.core.map.ui.BackViewForRoute;
import com.brabevel.core.map.ui.RouteScreenFooterView;
import com.brabevel.core.map.ui.RouteScreenHeaderView;
import com.brabevel.core.nativecore.wrappers.Plog;
import com.brabevel.core.pathfinding.Path;
import com.brabevel.core.pathfinding.directions.PathDirection;
import com.brabevel.core.poi.models.PoiGroup;

import java.util.ArrayList;
import java.util.List;

public class RouteScreenFragment extends Fragment {
    public final static String TAG = RouteScreenFragment.class.getSimpleName();

    public ListView listView;
    /**
     * Set only by newInstance, so every caller of newInstance shares this object.
     */
    public static RouteScreenFragment instance;
    /**
     * Static, so it is replaced each time populateDirectionsList runs; the posted scroll Runnable
     * reads it after that.
     */
    public static RouteDirectionsListItem adapter;
    /**
     * Chooses the footer mode: true hides the start controls and labels the back button "hide",
     * false shows them and labels it "cancel".
     */
    public boolean isPathFindingActive = false;
    public TextView startView;
    public ImageView startImage;
    public RouteScreenHeaderView routeScreenHeaderView;
    public RouteScreenFooterView routeScreenFooterView;
    public BackViewForRoute backView;
    /**
     * Static field holding the last chosen action; it is written just before
     * notifyRouteActionClicked, which copies it for the listener threads.
     */
    public static RouteScreenAction action;
    /**
     * Whole minutes, rounded up from the path travel time.
     */
    public int totalTime = 0;

    @Dependency
    public PathFinder pathFinder;

    @Dependency
    public CoreConfiguration configuration;

    public Path path = null;

    public static RouteScreenFragment newInstance() {
        if(instance == null) {

            Plog.v("A new instance of route screen is created.");
            instance = new RouteScreenFragment();
        }
        return instance;
    }

    public RouteScreenFragment() {
        Injector.satisfyDependencies(this);
    }

    /**
     * Static, so listeners added through any instance hear actions from every instance, and the
     * fragment lifecycle never clears them.
     */
    public static ArrayList<Listener> listeners = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle bun) {
        return inf.inflate(R.layout.fragment_route, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        routeScreenHeaderView = view.findViewById(R.id.route_screen_header);
        routeScreenFooterView = view.findViewById(R.id.footer_view);

        // The action sent is chosen from isPathFindingActive at click time, not at setup time.
        backView = (BackViewForRoute)routeScreenFooterView.findViewById(R.id.backView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isPathFindingActive){
                    action = RouteScreenAction.hideRoute;
                }else {
                    action = RouteScreenAction.cancelRoute;
                }
                notifyRouteActionClicked();
            }
        });

        startView = (TextView) routeScreenFooterView.findViewById(R.id.textView4);
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action = RouteScreenAction.startPathfinding;
                notifyRouteActionClicked();
            }
        });

        // The start image id comes from the footer view instead of a fixed resource id.
        int difId = routeScreenFooterView.getStartImageId();
        startImage = (ImageView) routeScreenFooterView.findViewById(difId);
        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action = RouteScreenAction.startPathfinding;
                notifyRouteActionClicked();
            }
        });

        listView = view.findViewById(R.id.listview);

        // Both populate steps use the views found above. populateDirectionsList returns early when
        // no path is set, so setPath must come before view creation for the list to fill here.
        populateDirectionsList();
        populateHeader();

        adaptToNewContainerFragmentState(this.isPathFindingActive);

        // Raised last so the header and footer draw above the list.
        routeScreenFooterView.bringToFront();
        routeScreenHeaderView.bringToFront();
    }

    /**
     * The null checks make a call before onViewCreated do nothing; onViewCreated applies the
     * stored flag later.
     */
    public void adaptToNewContainerFragmentState(boolean isPathFindingActive){
        if(startView != null && startImage != null && backView != null) {
            if (isPathFindingActive) {
                startImage.setVisibility(View.INVISIBLE);
                startView.setVisibility(View.INVISIBLE);
                backView.setBackText(getString(R.string.route_screen_hide));
            } else {
                startImage.setVisibility(View.VISIBLE);
                startView.setVisibility(View.VISIBLE);
                backView.setBackText(getString(R.string.route_screen_cancel));
            }
        }
    }

    /**
     * Lists the direction types treated as plain line-following moves. Every other type, such as
     * CHANGE_LEVEL and CHANGE_FACILITY, returns false.
     */
    public boolean isDirectionOfFollowLine(PathDirection.PathDirectionType type){

        return type == PathDirection.PathDirectionType.GO_STRAIGHT ||
                type == PathDirection.PathDirectionType.TURN_LEFT ||
                type == PathDirection.PathDirectionType.TURN_RIGHT ||
                type == PathDirection.PathDirectionType.TURN_SLIGHT_LEFT_AND_KEEP_STRAIGHT ||
                type == PathDirection.PathDirectionType.TURN_SLIGHTLY_RIGHT_AND_KEEP_STRAIGHT ||
                type == PathDirection.PathDirectionType.ROTATE_LEFT ||
                type == PathDirection.PathDirectionType.ROTATE_RIGHT ||
                type == PathDirection.PathDirectionType.ROTATE_BACK ||
                type == PathDirection.PathDirectionType.PREPARE_TURN_LEFT ||
                type == PathDirection.PathDirectionType.PREPARE_TURN_RIGHT;
    }

    /**
     * Keeps only the first direction of each run of consecutive follow-line directions and keeps
     * every other direction; a non-follow-line entry resets the flag so the next run shows its
     * first entry. Example: [GO_STRAIGHT, TURN_LEFT, CHANGE_LEVEL, TURN_RIGHT, GO_STRAIGHT]
     * becomes [GO_STRAIGHT, CHANGE_LEVEL, TURN_RIGHT]. Empty input gives an empty list.
     */
    public ArrayList<PathDirection> optimizeDirections(List<PathDirection> directions){
        ArrayList<PathDirection> displayedDirections = new ArrayList<PathDirection>();
        boolean includeFollowLine = true;
        for (int i = 0; i < directions.size(); i++) {
            PathDirection temp = directions.get(i);
            if(isDirectionOfFollowLine(temp.getType())){
                if(includeFollowLine){
                    displayedDirections.add(temp);
                    includeFollowLine = false;
                }
            }else{
                displayedDirections.add(temp);
                includeFollowLine = true;
            }
        }

        return displayedDirections;
    }

    /**
     * Returns one minute value per direction, matched by index to the list handed to the adapter;
     * only level and facility changes get a non-zero value. Without a pathFinder it returns a
     * single 0, whatever the list size.
     */
    public List<Integer> calculateTravelTimeList(List<PathDirection> optimizedDirList, Path path){
        List<Integer> times = new ArrayList<Integer>();
        if(pathFinder == null){
            Plog.e("cannot access pathfinder, so travel times cannot be calculated");
            times.add(0);
            return times;
        }
        for(int i=0; i < optimizedDirList.size(); i++){
            PathDirection direction = optimizedDirList.get(i);
            if(direction.getType() == PathDirection.PathDirectionType.CHANGE_LEVEL || direction.getType() == PathDirection.PathDirectionType.CHANGE_FACILITY) {
                // The float cast keeps the fraction so ceil rounds up: a travel time of 90 becomes
                // 1.5, then 2.
                int newTime = (int) Math.ceil((float) pathFinder.calculateTravelTime(path, direction.getStartNode()) / 60);
                times.add(newTime);
            }else{
                times.add(0);
            }
        }
        return times;
    }

    public void populateDirectionsList(){
        if(path==null){
            Plog.e("path is not available, could not route");
            return;
        }

        // Divided by 60, rounded up and shown with a "min" suffix.
        totalTime = (int) Math.ceil(path.getTravelTime() / 60);
        String stringTime = String.valueOf(totalTime) + "min";
        routeScreenHeaderView.addTravelTime(stringTime);

        ArrayList<PathDirection> optimizedDirList = optimizeDirections(path.getDirections());
        List<Integer> travelTimeList = calculateTravelTimeList(optimizedDirList, path);
        // A new adapter is built on every call and stored in the static field.
        adapter = new RouteDirectionsListItem(getActivity(), R.layout.route_list_item, optimizedDirList, travelTimeList);

        listView.setAdapter(adapter);

        // Converts 1 dp to pixels for the current screen density, so the divider stays one
        // density-independent pixel thick.
        float scaledPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
        listView.setDividerHeight((int)scaledPixels);

        // Posted so the selection runs after the list has taken the new adapter; selecting the
        // last row scrolls to the end of the route.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    /**
     * Fills the header from the selected POI's first group. If the POI manager, the selected POI,
     * a valid container or the group's POIs are missing, it sends cancelRoute to listeners instead
     * and leaves the header unchanged.
     */
    public void populateHeader(){
        Plog.v("Creating route header");

        PoiManager poiManager = Pointr.getPointr().getPoiManager();
        if(poiManager == null){
            Plog.e("Cannot access poi manager, will not perform routing");
            action = RouteScreenAction.cancelRoute;
            notifyRouteActionClicked();
            return;
        }

        if(poiManager.getSelectedPoi() == null || !poiManager.getSelectedPoi().isContainerValid()){ //if poi not selected, the route cannot be calculated
            Plog.e("No poi selected, cannot perform routing without destination");
            action = RouteScreenAction.cancelRoute;
            notifyRouteActionClicked();
            return;
        }

        PoiGroup poiGroup = poiManager.getSelectedPoi().getPoiGroupList().get(0);
        if(poiGroup.getPoiList().isEmpty()){
            Plog.e("Cannot access poi");
            action = RouteScreenAction.cancelRoute;
            notifyRouteActionClicked();
            return;
        }

        String destinationName  = poiGroup.getName();
        // The icon comes from the first POI in the group, and the label from the group name.
        int drawable = poiGroup.getPoiList().get(0).getDefaultPoiImage();

        routeScreenHeaderView.addDestinationLabel(destinationName);
        routeScreenHeaderView.addDestinationIcon(drawable);
        routeScreenHeaderView.setWillNotCacheDrawing(true);
    }

    public enum RouteScreenAction{
        startPathfinding, cancelRoute, hideRoute
    }

    public interface Listener {
        void onButtonClickedForRouteAction(RouteScreenAction action);
    }

    /**
     * This method notifies listeners with the current action
     *
     */
    private synchronized void notifyRouteActionClicked() {
        if (listeners != null) {
            // Copied so each thread delivers the action seen at call time, even if a later click
            // overwrites the static field first.
            final RouteScreenAction currentAction = action;
            for (final Listener listener : listeners) {
                Plog.v("Notifying " + listener.getClass().getSimpleName() + " with action : " + action);

                // One new thread per listener per click, so callbacks run off the UI thread in no
                // fixed order; exceptions are logged and not passed back.
                Thread thread = new Thread(() -> {
                    try {
                        listener.onButtonClickedForRouteAction(currentAction);
                        Plog.v("Done notifying" + listener.getClass().getSimpleName());
                    } catch (Exception e) {
                        Plog.w("Exception while notifying - " + e.getMessage());
                        e.printStackTrace();
                    }
                });
                thread.start();
            }
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice per click.
     */
    public void addListener(RouteScreenFragment.Listener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first matching entry.
     */
    public void removeListener(RouteScreenFragment.Listener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Only stores the flag; the views change at the next onViewCreated or through
     * setPathFindingActiveAndAdapt.
     */
    public void setPathFindingActive(boolean pfActive){
        isPathFindingActive = pfActive;
    }

    /**
     * Read by populateDirectionsList, so set it before the view is created or before
     * setPathFindingActiveAndAdapt.
     */
    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * Refreshes a screen whose view already exists, since it uses the footer and header views
     * directly. Because it runs populateHeader again, it can send cancelRoute to listeners again.
     */
    public void setPathFindingActiveAndAdapt(boolean pfActive){
        this.isPathFindingActive = pfActive;
        adaptToNewContainerFragmentState(this.isPathFindingActive);
        populateDirectionsList();
        populateHeader();
        routeScreenFooterView.bringToFront();
        routeScreenHeaderView.bringToFront();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}

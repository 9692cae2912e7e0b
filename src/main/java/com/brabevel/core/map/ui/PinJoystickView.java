/*
 * A touch joystick that simulates device movement. Dragging away from the view centre moves one
 * shared Position at a rate proportional to the offset, and while a finger is down a handler loop
 * runs every 100 ms. Each tick pushes that position to the position manager and the current
 * facility to the geofence manager. onMeasure sets the centre, onSizeChanged sets the radius, and
 * onDraw uses that radius to clamp the touch point. changeFacility steps the facility id up or
 * down by one when the stored venue versions hold an entry for that neighbour.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brabevel.VenueDataVersions;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.dependencyinjection.Dependency;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.management.ConfigurationManagerBase;
import com.brabevel.core.management.GeofenceManagerImpl;
import com.brabevel.core.management.MapManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PositionManagerImpl;
import com.brabevel.core.management.Storage;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Venue;
import com.brabevel.core.positioning.model.Position;

import java.util.ArrayList;
import java.util.List;

public class PinJoystickView extends View {

    /**
     * Filled by Injector.satisfyDependencies at the end of the constructor.
     */
    @Dependency
    public Storage localDataStorage;


    public enum FacilitySwitchDirection {
        ADD, SUBTRACT
    }

    public static final String TAG = PinJoystickView.class.getSimpleName();
	/**
	 * Step per tick at an offset equal to center.x. For example, with center.x 200 and an offset
	 * of 150, x moves 150/200 × 0.0025 = 0.001875 every 100 ms.
	 */
	public static final float BASE_SPEED = 0.0025f;
	public final Paint touchPaint;
	public Handler touchHandler = new Handler();
	public int w, h;
	public Point center = new Point();
	public PointF touch = new PointF();
	public int joystickRadius;
    /**
     * Starts at x and y 0.5. The constructor replaces its accuracy and level outside edit mode.
     */
    public Position current = new Position(0.5f, 0.5f, 0.0f, 0);
	public Runnable handlerRunnable;
	public PositionManagerImpl positionManager;
	public GeofenceManagerImpl geofenceManager;

	/**
	 * Does nothing unless Pointr, its configuration manager, a current configuration and a
	 * facility id all resolve. The neighbour also needs a non-null versions entry. With id 3,
	 * SUBTRACT looks up entry 2 and switches only if it exists.
	 */
	public void changeFacility(FacilitySwitchDirection direction){
        if (Pointr.getPointr() != null && Pointr.getPointr().getConfigurationManager() != null && Pointr.getPointr().getConfigurationManager().getCurrentConfiguration() != null && resolveFacility() != null){
            Venue venue = Pointr.getPointr().getConfigurationManager().getCurrentConfiguration().resolveVenue();
            int currentFacilityId = resolveFacility().getFacilityId();
            VenueDataVersions versions = localDataStorage.getVersion(venue);
            if (versions != null && versions.getFacilityVersions() != null){
                if (direction == FacilitySwitchDirection.SUBTRACT){
                    if (versions.getFacilityVersions().get(currentFacilityId - 1) != null){
                        switchFacility(new Facility(currentFacilityId - 1));
                    }
                } else {
                    if (versions.getFacilityVersions().get(currentFacilityId + 1) != null){
                        switchFacility(new Facility(currentFacilityId + 1));
                    }
                }
            }
        }
    }

    private void switchFacility(Facility facility){
        ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager != null){
            configurationManager.switchConfigurationToFacility(facility);
        }
    }

    /**
     * Returns null when any of the configuration manager, the configuration, the facility
     * configuration or its internal identifier is missing.
     */
    private Facility resolveFacility(){
        Facility result = null;
        ConfigurationManagerBase configurationManager = Pointr.getPointr().getConfigurationManager();
        if (configurationManager != null){
            CoreConfiguration currentConfiguration = configurationManager.getCurrentConfiguration();
            if (currentConfiguration != null){
                Integer facilityId = null;

                if (currentConfiguration.getFacilityConfiguration() != null){
                   facilityId = currentConfiguration.getFacilityConfiguration().getInternalIdentifier();

                }
                if (facilityId != null){
                    result = new Facility(facilityId);
                }
            }
        }
        return result;
    }

	public PinJoystickView(Context context) {
		this(context, null);
	}
	
	public PinJoystickView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PinJoystickView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		handlerRunnable = new Runnable() {
			@Override
			public void run() {
				// Rescheduling first keeps the 100 ms cycle going until stopJoystick removes the
				// callback.
				touchHandler.postDelayed(this, 100L);
				Position next = getNewCoordinates();

				// Submit new coordinates to the position manager
				if (positionManager != null) {
					// Set position
					positionManager.onPositionCalculated(next);
				}

				if (geofenceManager != null){
				    // May pass null when no facility resolves.
				    geofenceManager.onFacilityDetected(resolveFacility());
                }
			}

		};
		
		touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		touchPaint.setStyle(Paint.Style.FILL);
		touchPaint.setColor(0x551079D0);
		bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setColor(0x551079D0);

		// Skips the Pointr lookups in the layout editor preview.
		if (!isInEditMode()) {
			positionManager = (PositionManagerImpl)Pointr.getPointr().getPositionManager();
			geofenceManager = (GeofenceManagerImpl) Pointr.getPointr().getGeofenceManager();

			CoreConfiguration coreConfiguration = Injector.findObjectForClass(CoreConfiguration.class);
			
			// Set accuracy
			current.setAccuracy(coreConfiguration.getPositionManagerConfig().getMinAccuracyCircleRadius().intValue() * 0.015f);

			// The level stays 0 when there is no map manager or the level list is empty. Otherwise
			// it takes the first listed level.
			int level = 0;
			List<Integer> levels = new ArrayList<>(0);
			
			// Resolve levels
            MapManager mapManager = Pointr.getPointr().getMapManager();
			if (mapManager != null) {
				levels = mapManager.getLevelList();
			}

			if (levels.size() > 0) {
				level = levels.get(0);
			}
			
			// Set level
			current.setLevel(level);
		}

		// Inject fields annotated with dependencies
		Injector.satisfyDependencies(this);
	}
	
	/**
	 * Mutates and returns the shared current object rather than a new Position.
	 */
	private Position getNewCoordinates() {
		float currentX = current.getX();
		float currentY = current.getY();

		float touchOffsetX = touch.x - center.x;
		float touchOffsetY = touch.y - center.y;
		float newX = currentX + (touchOffsetX / center.x) * BASE_SPEED;
		float newY = currentY + (touchOffsetY / center.y) * BASE_SPEED;

		// When the knob is centred, the position, including its timestamp, is returned untouched,
		// but the runnable still submits it.
		if (touchOffsetX == 0 && touchOffsetY == 0)
			return current;
		
		current.setX(newX);
		current.setY(newY);
		// atan2 yields −180..180 degrees, so adding 360 keeps the value non-negative before the
		// modulo. The +90 makes straight up 0 and right 90. For example, an offset of (150, 0)
		// gives (360+0+90)%360 = 90.
		current.setOrientation((int)(360 + Math.toDegrees(Math.atan2(touchOffsetY, touchOffsetX)) + 90) % 360);
		current.setTimeStamp(System.currentTimeMillis());
		current.setOrientationAccuracy(Position.OrientationAccuracy.HIGH);

		return current;
	}
	
	public final Paint bgPaint;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawCircle(w / 2, h / 2, joystickRadius, bgPaint);
						
		// Writes the clamped point back into touch, so later ticks use an offset no longer than
		// the radius. This caps the speed.
		normalizeTouch();
		canvas.drawCircle(touch.x, touch.y, 50f, touchPaint);	
	}
	
	/**
	 * Scales the offset vector down to the radius while keeping its direction. With centre
	 * (200,200), radius 150 and touch (500,200), the distance is 300 and x becomes 300×150/300+200
	 * = 350.
	 */
	private void normalizeTouch() {
		double distance = Math.sqrt(
				(touch.y - center.y) * (touch.y - center.y) +
				(touch.x - center.x) * (touch.x - center.x));
		if (distance > joystickRadius) {
			touch.x = (float) ((touch.x - center.x) * joystickRadius / distance + center.x);
			touch.y = (float) ((touch.y - center.y) * joystickRadius / distance + center.y);
		} 
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Size from padding and suggested minimum size, then centre the touch point
	    w = View.resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), widthMeasureSpec, 1);
	    h = View.resolveSizeAndState(getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom(),
	    		heightMeasureSpec, 1);

	    center.set(w / 2, h / 2);
	    // Resetting touch to the centre means no movement until a move event arrives.
	    touch.set(center.x, center.y);
	    setMeasuredDimension(w, h);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Init joystick circle radius
		joystickRadius = (int) (Math.min(w, h) / 2 * 0.75);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// Only starts the loop. touch stays where it is until ACTION_MOVE, so early ticks
			// produce no movement.
			startJoytick();
			return true;
		}		
		case MotionEvent.ACTION_MOVE: {
			touch.set(event.getX(), event.getY());
			invalidate();
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE: {
			stopJoystick();
			return true;
		}
		default:
			return super.onTouchEvent(event);
		}
	}


	private void startJoytick() {
		// Removing before posting stops a second loop from running alongside an existing one.
		touchHandler.removeCallbacks(handlerRunnable);
		touchHandler.post(handlerRunnable);
	}

	private void stopJoystick() {		
		touchHandler.removeCallbacks(handlerRunnable);
		// Recentres the drawn knob. The loop is already stopped, so the position keeps its last
		// value.
		touch.set(w / 2, h / 2);
		invalidate();
	}
	
	public Position getPosition() {
		return current;
	}
	
	public void setPosition(Position position){
		// Replaces the shared object that later ticks move from, and pushes it to the position
		// manager at once.
		this.current = position;
		if (positionManager != null){
			positionManager.onPositionCalculated(current);
		}
	}

}

package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brabevel.core.R;
import com.brabevel.core.configuration.CoreConfiguration;
import com.brabevel.core.dependencyinjection.Injector;
import com.brabevel.core.map.ContinuousRotationAnimation;
import com.brabevel.core.map.interfaces.PinEvents;
import com.brabevel.core.map.util.InactivityState;
import com.brabevel.core.map.util.UnitUtil;
import com.brabevel.core.positioning.model.Position;
import com.brabevel.core.utils.PointrHelper;
import com.jalralio.tileview.geom.FloatMathHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This PinView Class represents custom "pin" view that demonstrates the
 * orientation of the user and the accuracy reading of the received position update
 */
public class PinView extends DrawablePointView implements PinEvents {
	public static final String TAG = PinView.class.getSimpleName();
	public int manualMinScreenSize = 50;
	public float manualMaxScreenSize = 100;

	public static final int DEFAULT_SIZE = 40; // in Dp
	public static final int ROTATION_DURATION = 500; //in ms

	public boolean shouldShowPinHeading = true;
	public SensorManager sensorManager;

	/**
	 * A boolean to determine if we have a convergent position
	 * Used to update the icon image
	 */
	public AtomicBoolean converged = new AtomicBoolean(false);

	/**
	 * The latest position used for smoothing the pin heading
	 */
	public Position nextPosition;

	/**
	 * The position received before nextPosition
	 */
	public Position previousPosition;

	public int minAccuracyScreenSize;
	public int maxAccuracyScreenSize;
	public int nonConvergedImageResourceId = R.drawable.map_pin_blue_circle;
	public int convergedImageResourceId = R.drawable.map_pin_white;

	public BasePointrMapView map;
	public StaticAccuracyCircleView staticAccuracyCircleView;
	public AccuracyCircleView accuracyCircle;
	public InactivityState state = InactivityState.DISAPPEARED;
	public AtomicBoolean isAnimating;
	public int lastPinHeading = 0;
	public Position.OrientationAccuracy orientationAccuracy = Position.OrientationAccuracy.LOW;
	public int iconSize;

	/**
	 * Constructs the new animation object with desired values
	 * @param startDegree the start heading
	 * @param degree the final heading
	 * @param pivotX pixel x position of the view
	 * @param pivotY pixelY position of the view
	 * @return the animation object with desired values
	 */
	private Animation getAnimation(float startDegree, int degree, float pivotX,
								   float pivotY) {
		Animation animation = new ContinuousRotationAnimation(startDegree, degree, pivotX, pivotY);

		// fillAfter set below keeps the pin at the final heading once the 500 ms animation ends.
		animation.setInterpolator(new DecelerateInterpolator(3));
		animation.setDuration(ROTATION_DURATION);

		// Make it stick after performing it.
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * Get the last visible heading, to grab the final and start heading value when generating the animation
	 * @param lastAnimation the last animation which should be completed
	 * @return the last heading from the last animation, OR the last visible pin heading
	 */
	private float getLastVisibleHeading(Animation lastAnimation) {
		if(lastAnimation != null && lastAnimation instanceof ContinuousRotationAnimation) {
			return ((ContinuousRotationAnimation) lastAnimation).getCurrentHeading();
		}
		return lastPinHeading;
	}

	/**
	 *
	 * @param position - the position object which contains the true pin heading
	 * @return an interpolated position between the last position.
	 */
	private Position getSmoothedRotationOrientation(Position position) {
		//copy the next position into the previous position
		synchronized (this) {
			// The swap is done under the lock so that previousPosition and nextPosition always
			// form one consecutive pair. prepareAnimationContext reads them under the same lock.
			previousPosition = nextPosition;
			nextPosition = position.copy();
		}

		return prepareAnimationContext();
	}

	private Position prepareAnimationContext() {
		long animationStartTime = System.currentTimeMillis();
		Position previousPosition;
		Position nextPosition;

		synchronized (this) {
			previousPosition = this.previousPosition;
			nextPosition = this.nextPosition;
		}

		// On the first update there is nothing to smooth against, so the new position is used
		// unchanged.
		if (previousPosition == null) {
			return nextPosition;
		}

		Position animationPosition = nextPosition.copy();

		int newOrientation = nextPosition.getOrientation();

		int newAnimationBucket = newOrientation / 90;
		int oldAnimationBucket = previousPosition.getOrientation() / 90;

		// before starting the animation calculate what's the optimal rotation direction
		// we might want to rotate counter clock wise from 0 to 270 degrees and vice versa

		if (newAnimationBucket == 3 && oldAnimationBucket == 0) {
			// Orientation / 90 is the quadrant, 0 to 3 for headings 0 to 359. A jump from quadrant
			// 0 to quadrant 3 is moved down by 360 so the pin turns the short way. For example, 10
			// to 350 becomes 10 to -10, a 20 degree turn instead of 340.
			newOrientation -= 360;
		} else if (newAnimationBucket == 0 && oldAnimationBucket == 3) {
			// This is the mirror case. 350 to 10 becomes 350 to 370.
			newOrientation += 360;
		}

		animationPosition.setOrientation(newOrientation);
		animationPosition.setTimeStamp(animationStartTime);

		return animationPosition;
	}

	@Override
	public void disappearFromView() {
		// Calls from other threads re-post themselves onto the UI thread and return, because the
		// view is touched below.
		if (!PointrHelper.calledOnUIThread()) {
			map.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					disappearFromView();
				}
			});
			return;
		}

		clearAnimation();
		accuracyCircle.disappearFromView();
		staticAccuracyCircleView.disappearFromView();
		state = InactivityState.DISAPPEARED;
		setVisibility(GONE);
		iconView.setImageResource(0); //reset the image view
		resetVariables();
		this.invalidate();
	}

	@Override
	public void fadeTo(float alpha) {
		if (!PointrHelper.calledOnUIThread()) {
			map.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					fadeTo(alpha);
				}
			});
			return;
		}

		setAlpha(alpha);
		// Alpha of 1 or more only changes transparency and keeps the current state.
		if(alpha < 1) {
			state = InactivityState.FADED;
			accuracyCircle.disappearFromView();
			// Clearing this flag lets startAnimatingAccuracy restart the circle animation when the
			// pin is restored.
			isAnimating.set(false);
			staticAccuracyCircleView.disappearFromView();
		}
	}

	/**
	 *
	 * @return whether the pin view is active or not
	 */
	public boolean isActive() {
		return state == InactivityState.VISIBLE;
	}

	/**
	 * get the convergence value, i.e., if our current positioning sensors have orientation data
	 * that is accurate in relation to magnetic north
	 */
	public boolean isConverged() {
		return converged.get();
	}

	/**
	 * Superclass Methods
	 */

	@Override
	public void onAttachedToWindow() {
		// Layout params are rebuilt from the current sizes, so a setSize call made after
		// construction takes effect here.
		super.onAttachedToWindow();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		iconView.setLayoutParams(params);

		RelativeLayout.LayoutParams paramsAccuracy = new RelativeLayout.LayoutParams(maxAccuracyScreenSize, maxAccuracyScreenSize);
		paramsAccuracy.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		accuracyCircle.setLayoutParams(paramsAccuracy);
		staticAccuracyCircleView.setLayoutParams(paramsAccuracy);
	}

	/**
	 * Resets the converged boolean, as well as changes the icon back to the unconverged resource
	 */
	public void resetConvergence() {
		converged.set(false);
		map.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getIconView().setImageResource(nonConvergedImageResourceId);
			}
		});
	}

	/**
	 * reset the variables to the starting values
	 */
	public void resetVariables() {
		accuracyCircle.resetVariables();
		staticAccuracyCircleView.resetVariables();
		state = InactivityState.DISAPPEARED;
		// Clearing this flag means the next accuracy update starts the circle animation again.
		isAnimating.set(false);
		shouldShowPinHeading = true;
		stopAnimatingAccuracy();
		clearAnimation();
		this.invalidate();
	}

	@Override
	public void rotate(final int heading) {
		if (!PointrHelper.calledOnUIThread()) {
			map.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rotate(heading);
				}
			});
			return;
		}
		int normalizedHeading = heading;
		// getAnimation() here is the View's current animation. Starting from its current heading
		// means a rotation that interrupts one still running continues from where the pin is,
		// without a jump.
		float startHeading = getLastVisibleHeading(getAnimation());
		// These loops bring any int heading into the range 0 to 359, for example 725 becomes 5 and
		// -90 becomes 270.
		while (normalizedHeading >= 360) {
			normalizedHeading -= 360;
		}

		while (normalizedHeading < 0) {
			normalizedHeading += 360;
		}

		// Both headings are brought within 180 degrees of each other so the animation takes the
		// shorter arc. For example, start 350 and target 10 gives start -10. Start 10 and target
		// 350 gives target -10, so lastPinHeading may be stored negative.
		if (startHeading - normalizedHeading > 180) {
			startHeading -= 360;
		} else if (normalizedHeading - startHeading > 180) {
			normalizedHeading = (int) (normalizedHeading - 360);
		}

		// A start heading of exactly 0 is replaced by lastPinHeading.
		Animation animation = getAnimation(startHeading == 0 ? lastPinHeading : startHeading,
				normalizedHeading, getPivotX(), getPivotY());


		startAnimation(animation);
		lastPinHeading = normalizedHeading;
	}

	/**
	 * Set the image resource ID for the converged state
	 * The converged state is when the position orientation is high accuracy
	 * @param convergedImageResourceId the drawable resource ID
	 */
	public void setConvergedImageResource(int convergedImageResourceId) {
		this.convergedImageResourceId = convergedImageResourceId;
		// upate the image if we are already converged
		if(converged.get()) {
			map.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getIconView().setImageResource(PinView.this.convergedImageResourceId);
				}
			});
		}
	}


	/**
	 * set the map view for leveraging the activity in the future
	 */
	@Override
	public void setMap(BasePointrMapView map) {
		this.map = map;
	}

	/**
	 * Set the image resource ID for the unconverged state
	 * The unconverged state is when the position is not of high accuracy
	 * @param nonConvergedImageResourceId the drawable resource ID
	 */
	public void setNonConvergedImageResource(int nonConvergedImageResourceId) {
		this.nonConvergedImageResourceId = nonConvergedImageResourceId;
		//update the image if we are not converged
		if(!converged.get()) {
			map.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getIconView().setImageResource(PinView.this.nonConvergedImageResourceId);
				}
			});
		}
	}

	/**
	 * Updates the orientation accuracy and the convergence state derived from it
	 * @param accuracy the new orientation accuracy
	 */
	public void setOrientationAccuracy(Position.OrientationAccuracy accuracy) {
		Position.OrientationAccuracy oldAccuracy = this.orientationAccuracy;
		// The accuracy is stored even while heading is hidden. A later change to the same value is
		// then a no-op and will not set convergence.
		if(oldAccuracy == accuracy) {
			return;
		}

		this.orientationAccuracy =  accuracy;
		if(!shouldShowPinHeading) {
			return;
		}

		//check on the change if we've transitioned from low to converged, or converged to low
		if(this.orientationAccuracy == Position.OrientationAccuracy.HIGH) {
			// HIGH accuracy counts as converged only if the device reports a gyroscope sensor.
			Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
			if(orientationSensor != null) {
				setConvergence(true);
			} else {
				setConvergence(false);
			}
		} else {
			// Falling from any level other than LOW clears convergence. Moving away from LOW to a
			// non-HIGH level leaves it unchanged.
			if(oldAccuracy != Position.OrientationAccuracy.LOW) {
				setConvergence(false);
			}
		}
	}

	public void setShouldShowPinHeading(boolean shouldShowPinHeading) {
		this.shouldShowPinHeading = shouldShowPinHeading;
	}

	// config convenience methods
	// These methods will convert the user's GUI size for the pin and
	// appropriately set the minimum and maximum size for the accuracy circle
	public void setSize(Integer size) {
		// A null size is ignored. Sizes only reach the child layout params in onAttachedToWindow.
		// For example, an 80 px icon gives a 120 px minimum and a 400 px maximum circle.
		if (size == null) { return; };
		// convert dp to pixels
		iconSize = Math.round(UnitUtil.convertDpToPixel(size, getContext()));
		// the minimum accuracy circle is 1.5x the size of the pin
		minAccuracyScreenSize = (int) (iconSize * 1.5);

		// and the maximum size of the accuracy circle is 5x the size of the pin
		maxAccuracyScreenSize = iconSize * 5;
	}

	/**
	 * Begins the accuracy radius animation
	 */
	public void startAnimatingAccuracy() {
		if (!isAnimating.get()) {
			accuracyCircle.startAnimation();
			isAnimating.set(true);
		}
	}

	/**
	 * Stops the accuracy radius animation
	 */
	public void stopAnimatingAccuracy() {
		accuracyCircle.stopAnimation();
	}

	public void updatePinViewWithAccuracy(final Position position) {
		if (!PointrHelper.calledOnUIThread()) {
			map.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updatePinViewWithAccuracy(position);
				}
			});
			return;
		}
		restoreViewFromInactivity();
		int radius = calculateAccuracyCircleRadius(position.getAccuracy());
		accuracyCircle.updateAccuracyCircleRadius(radius);
		staticAccuracyCircleView.updateAccuracyCircleRadius(radius);
		this.invalidate();
	}

	/**
	 *  initializes the accuracy circles and the drawable icon view
	 */
	public PinView(Context context) {
		this(context, null);
	}

	public PinView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		CoreConfiguration coreConfiguration = Injector.findObjectForClass(CoreConfiguration.class);
		// not animating at the start
		isAnimating = new AtomicBoolean(false);

		iconSize = Math.round(UnitUtil.convertDpToPixel(DEFAULT_SIZE, getContext()));
		// the minimum accuracy circle is 1.5x the size of the pin
		minAccuracyScreenSize = (int) (iconSize * 1.5);

		// and the maximum size of the accuracy circle is 5x the size of the pin
		maxAccuracyScreenSize = iconSize * 5;

		staticAccuracyCircleView = new StaticAccuracyCircleView(context);
		staticAccuracyCircleView.setId(View.generateViewId());
		RelativeLayout.LayoutParams staticParams = new RelativeLayout.LayoutParams(maxAccuracyScreenSize, maxAccuracyScreenSize);
		staticParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		staticAccuracyCircleView.setLayoutParams(staticParams);
		staticAccuracyCircleView.setVisibility(View.VISIBLE);
		int defaultColor = getResources().getColor(R.color.transparent_lighter_blue);
		if (coreConfiguration.getUserInterfaceConfiguration() != null) {
			try {
				// If the configured colour string is invalid, the static circle keeps its own
				// paint. The animated circle still gets the resource default.
				defaultColor = Color.parseColor(coreConfiguration.getUserInterfaceConfiguration().getAccuracyCircleStaticColour());
				staticAccuracyCircleView.setPaintColor(defaultColor);
			} catch (IllegalArgumentException e) {
				// catch block for the case when the user didn't enter a valid color string
				//leave the color set at the default
			}
		}
		addView(staticAccuracyCircleView);

		accuracyCircle = new AccuracyCircleView(context);
		accuracyCircle.setId(View.generateViewId());
		RelativeLayout.LayoutParams paramsAccuracy = new RelativeLayout.LayoutParams(maxAccuracyScreenSize, maxAccuracyScreenSize);
		paramsAccuracy.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		accuracyCircle.setLayoutParams(paramsAccuracy);
		accuracyCircle.setVisibility(View.VISIBLE);
		accuracyCircle.setPaintColor(defaultColor);
		addView(accuracyCircle);


		// set the image view as in the images in the drawable resource
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		image.setAdjustViewBounds(true);
		image.setImageResource(nonConvergedImageResourceId);

		setIconView(image);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		iconView.setLayoutParams(params);

		// The icon is added last, so it draws above both accuracy circles.
		addView(iconView);

		// initialize the sensor manager for checking whether the device can even support convergence
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		setVisibility(View.VISIBLE);

		// call to draw view
		setWillNotDraw(false);
		invalidate();
	}

	/**
	 * Update the pin heading with the given heading
	 * @param position position - the position object which contains the true pin heading
	 */
	public void rotate(final Position position) {
		if (!PointrHelper.calledOnUIThread()) {
			map.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rotate(position);
				}
			});
			return;
		}
		// rotate the image
		if (converged.get() && shouldShowPinHeading) {
			Position animationPosition = getSmoothedRotationOrientation(position);

			final int targetOrientation = animationPosition.getOrientation();
			// This method is already on the UI thread here, and Activity.runOnUiThread runs the
			// action at once in that case.
			map.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rotate(targetOrientation);
				}
			});
		}
	}

	/**
	 * change the state to appear
	 */
	private void restoreViewFromInactivity() {
		switch (state) {
			// Only DISAPPEARED needs visibility restored, because disappearFromView set it to
			// GONE. FADED only lowered alpha.
			case DISAPPEARED: {
				accuracyCircle.appear();
				staticAccuracyCircleView.appear();
				setAlpha(1);
				iconView.setImageResource(converged.get() ? convergedImageResourceId : nonConvergedImageResourceId);
				setVisibility(View.VISIBLE);
				state = InactivityState.VISIBLE;
				break;
			}

			case FADED: {
				accuracyCircle.appear();
				staticAccuracyCircleView.appear();
				setAlpha(1);
				state = InactivityState.VISIBLE;
				break;
			}
			// already visible, nothing to restore
			default: {
				break;
			}
		}
		// This is called on every update. The isAnimating check inside stops the animation from
		// being restarted each time.
		startAnimatingAccuracy();
	}

	/**
	 * Calculates a larger accuracy radius
	 * @param accuracy the accuracy of the current position
	 * */
	private int calculateAccuracyCircleRadius(float accuracy) {
		int screenRadius; // radius to be placed on screen
		float meterRadius; // the num of meters in radius
        // A NaN accuracy is drawn as a 10 m radius. Otherwise 2 m is added to the reported
        // accuracy.
        if (Float.isNaN(accuracy)) {
			meterRadius = 10;
        } else {
			meterRadius = 2 + accuracy;
		}

		// Screen size is meters times 1.5 times the minimum circle size, then clamped to 50 to
		// 100. With a 120 px minimum circle, even 1 m of accuracy gives 3 * 120 * 1.5 = 540, which
		// clamps to 100.
		float scaledDensity = (float) (meterRadius * minAccuracyScreenSize * 1.5);
		scaledDensity = Math.max(manualMinScreenSize, Math.min(scaledDensity, manualMaxScreenSize));

        // Accuracy under 0.1 m at a map scale above 4 shrinks the circle by a further third.
        if (meterRadius < 2.1 && map.getScale() > 4f) {
            scaledDensity = (float) (scaledDensity / 1.5);
        }

		screenRadius = (int) scaledDensity;
        screenRadius = FloatMathHelper.scale(screenRadius, map.getScale());

		// The result is never smaller than 1.5 times manualMinScreenSize, which is 75 with the
		// default of 50.
		return (int) Math.max(manualMinScreenSize * 1.5, screenRadius);
	}

	private void setConvergence(boolean isConverged) {
		// Setting the same value again posts no image update. map.post lets this be called from
		// any thread.
		if(converged.get() == isConverged) {
			return;
		}
		converged.set(isConverged);
		if(isConverged) {
			map.post(new Runnable() {
				@Override
				public void run() {
					getIconView().setImageResource(convergedImageResourceId);				}
			});

		} else {
			map.post(new Runnable() {
				@Override
				public void run() {
					getIconView().setImageResource(nonConvergedImageResourceId);
				}
			});
		}
	}

}

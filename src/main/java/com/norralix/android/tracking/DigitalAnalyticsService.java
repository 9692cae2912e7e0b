/*
 * Runs as a started service that floats a draggable bubble over other apps and shows analytics
 * debug events as dialogs. onCreate adds the bubble and a zero-sized helper view as overlay
 * windows and registers on the default EventBus, and onDestroy undoes both. onStartCommand picks
 * the echo type from the start intent, and showDebugDialog drops events of the other echo type.
 * onTouch moves the bubble while dragging, and a plain tap shows a fixed message.
 */
package com.norralix.android.tracking;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.core.KeyboardUtils;
import settings.NNSettings;
import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

import java.util.Arrays;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A service class for handling the 'Coremetrics' and 'Tealium' echo debugging tools.
 */
public class DigitalAnalyticsService extends Service implements View.OnClickListener, View.OnTouchListener {

    public static final String TAG = DigitalAnalyticsService.class.getSimpleName();
    /**
     * From Android O on, overlay windows need TYPE_APPLICATION_OVERLAY, and older versions use
     * TYPE_SYSTEM_ALERT; the bubble, the helper view and the dialogs all use this type.
     */
    public static final int WINDOW_TYPE = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

    /**
     * Stays null until onStartCommand gets an intent; while it is null, showDebugDialog skips
     * Coremetrics and Tealium events and shows only OTHER ones.
     */
    public DebugEvent.EchoType echoType = null;
    public ImageView bubbleView;
    public View touchOverlay;

    /**
     * The bubble's screen position at the last ACTION_DOWN; the drag threshold is measured from
     * here.
     */
    public int originX;
    public int originY;
    /**
     * Origin minus the raw touch point, so adding it to a later touch point gives the bubble's new
     * top-left.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * Set once a move passes the threshold and kept until the next ACTION_DOWN; it decides whether
     * ACTION_UP is consumed.
     */
    public boolean dragging;

    @Override
    public void onCreate() {
        super.onCreate();

        bubbleView = new ImageView(this);
        bubbleView.setImageResource(R.mipmap.ic_launcher_round);
        bubbleView.setOnClickListener(this);
        bubbleView.setOnTouchListener(this);

        // Not focusable and not touch-modal, so the bubble takes no key input and touches outside
        // it reach the windows behind.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WINDOW_TYPE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);

        params.x = 0;
        params.y = 0;

        WindowManager windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        windowManager.addView(bubbleView, params);

        // Zero-sized view used to find the window's top left corner on screen
        touchOverlay = new View(this);

        final WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WINDOW_TYPE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);

        overlayParams.x = 0;
        overlayParams.y = 0;
        overlayParams.width = 0;
        overlayParams.height = 0;

        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        // The helper view's screen location is read in onTouch to turn screen coordinates into
        // window coordinates.
        windowManager.addView(touchOverlay, overlayParams);

        //Register with the bus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //UnRegister from the bus
        EventBus.getDefault().unregister(this);

        if (bubbleView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(bubbleView);

            bubbleView = null;
        }

        if (touchOverlay != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(touchOverlay);

            touchOverlay = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getStringExtra("com.norralix.android.tracking.key_echo_type");
        // The extra selects the echo type: START_CM_ECHO gives COREMETRICS, START_TM_ECHO gives
        // TEALIUM, and any other value gives OTHER, which lets every event through.
        switch (action) {
            case "START_CM_ECHO":
                echoType = DebugEvent.EchoType.COREMETRICS;
                break;
            case "START_TM_ECHO":
                echoType = DebugEvent.EchoType.TEALIUM;
                break;
            default:
                echoType = DebugEvent.EchoType.OTHER;
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the message body from the event's data in map iteration order: arrays print between
     * "key Start" and "key End" lines, and other values print as key, tab, colon, tab, value, so
     * {page=home} gives "page\t:\thome". Empty or absent data still reaches showDebugDialog with
     * an empty body.
     */
    @Subscribe
    public void onReceivedDebuggingEvent(DebugEvent debugEvent) {
        String title = debugEvent.title;
        String message = "";

        if (debugEvent.data == null || debugEvent.data.isEmpty()) {

            message = "";

        } else {

            for (Map.Entry<String, Object> item : debugEvent.data.entrySet()) {

                String key = item.getKey();
                Object value = item.getValue();

                if (value instanceof Object[])
                    message += "\n" + key + " Start" + "\n" + Arrays.toString((Object[]) value) + "\n" + key + " End" + "\n";
                else
                    message += key + "\t:\t" + value.toString() + "\n";

            }
        }

        showDebugDialog(title, message, debugEvent.echoType);
    }

    public final void showDebugDialog(String title, String message, DebugEvent.EchoType type) {

        final Dialog dialog = new Dialog(this);

        if (dialog.getWindow() == null) return;
        // Skips the dialog only when the service and event types are both other than OTHER and
        // they differ; started with START_CM_ECHO, a TEALIUM event is dropped while an OTHER event
        // is shown.
        if (echoType != DebugEvent.EchoType.OTHER && echoType != type && type != DebugEvent.EchoType.OTHER) return;

        final int padding = KeyboardUtils.convertDpToPixel(25);

        final SFTextView textView = new SFTextView(this);
        textView.setText(message);
        textView.setPaddingRelative(padding, padding, padding, padding);

        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.addView(textView);

        final ScrollView scrollView = new ScrollView(this);
        scrollView.addView(linearLayout);

        // The overlay window type lets the dialog appear from a Service, which has no activity
        // window.
        dialog.getWindow().setType(WINDOW_TYPE);
        dialog.setTitle(TextUtils.isEmpty(title) ? NNSettings.string("CoremetricsDebuggingTitleText") : title);
        dialog.setContentView(scrollView);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * OnClick for the bubble {@link ImageView}
     */
    @Override
    public void onClick(View v) {
        // Sent as OTHER, so the echo filter never hides it.
        showDebugDialog(null, NNSettings.string("CoremetricsDebugMessage"), DebugEvent.EchoType.OTHER);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {

        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            float positionOnTouchX = motionEvent.getRawX();
            float positionOnTouchY = motionEvent.getRawY();

            dragging =  false;

            int[] location = new int[2];
            bubbleView.getLocationOnScreen(location);
            originX = location[0];
            originY = location[1];

            touchOffsetX = originX - positionOnTouchX;
            touchOffsetY = originY - positionOnTouchY;


        } else if(motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

            int[] topLeftLocationOnScreen = new int[2];
            touchOverlay.getLocationOnScreen(topLeftLocationOnScreen);

            System.out.println("topLeftY=" + topLeftLocationOnScreen[1]);
            System.out.println("originalY=" + originY);

            float x = motionEvent.getRawX();
            float y = motionEvent.getRawY();

            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) bubbleView.getLayoutParams();

            // Worked case: a bubble at (100,200) pressed at (120,230) gives an offset of
            // (-20,-30); a move to (160,300) gives a new top-left of (140,270) and deltas of 40
            // and 70, so the drag starts.
            int newX = (int) (x + (touchOffsetX));
            int newY = (int) (y + (touchOffsetY));

            int deltaX = Math.abs(newX - originX);
            int deltaY = Math.abs(newY - originY);

            // Ignore small movements so a tap still counts as a click
            if (deltaX < 15 && deltaY < 15 && !dragging){
                return false;
            }

            // Converts to window coordinates by subtracting the helper view's screen position and
            // adding half the bubble size; with the helper at (0,24) and a 48-pixel bubble, the
            // example above gives x 164 and y 270.
            layoutParams.x =  newX - topLeftLocationOnScreen[0] + bubbleView.getWidth() / 2;
            layoutParams.y =  newY - topLeftLocationOnScreen[1] + bubbleView.getHeight() / 2;

            WindowManager windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
            windowManager.updateViewLayout(bubbleView, layoutParams);

            dragging =  true;
        } else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
            // Returning true after a drag consumes the release so the view's click handling does
            // not run; after a tap it returns false and onClick fires.
            return dragging;
        }

        return false;
    }
}

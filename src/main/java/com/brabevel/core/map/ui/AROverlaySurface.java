/*
 * Shows a transparent surface stacked above the window, on which a background thread keeps drawing
 * a red circle of radius 100 at (500, 500) while it is running. start and stop flip the thread's
 * running flag under its lock. Detaching tells the thread to quit, and reattaching replaces a quit
 * or dead thread with a new one that keeps the running flag. The thread starts in the constructor,
 * before the surface exists, and keeps retrying until lockCanvas returns a canvas.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AROverlaySurface extends SurfaceView {

    public SurfaceHolder holder;
    public AROverlayDrawingThread drawingThread;

    public AROverlaySurface(Context context) {
        this(context, null);
    }

    public AROverlaySurface(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AROverlaySurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(Color.TRANSPARENT);
        // Places the surface above the window, views included; with the transparent pixel format
        // the parts not drawn show through.
        setZOrderOnTop(true);

        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        drawingThread = new AROverlayDrawingThread(holder);
        drawingThread.start();
    }


    public void start() {
        drawingThread.cont();
    }


    public void stop() {
        drawingThread.pause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A thread told to quit may not have ended yet; it will not draw again either.
        if (drawingThread.quit || !drawingThread.isAlive()) {
            // Carries the paused or running state across a detach and reattach.
            final boolean running = drawingThread.running;
            drawingThread = new AROverlayDrawingThread(holder);
            drawingThread.running = running;
            drawingThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        drawingThread.quit();
        super.onDetachedFromWindow();
    }

    public static class AROverlayDrawingThread extends Thread {

        /**
         * Guarded by the thread's own lock. It starts true, so a new thread draws at once.
         */
        public boolean running = true;
        /**
         * Private, but the outer class can still read it because it is a nested class.
         */
        private boolean quit;
        public SurfaceHolder holder;
        public final Paint paint;

        public AROverlayDrawingThread(SurfaceHolder holder) {
            super(AROverlayDrawingThread.class.getSimpleName());
            this.holder = holder;
            this.paint = new Paint();
            this.paint.setColor(Color.RED);
        }

        /**
         * Sets running to false under the thread's lock; the drawing thread then waits on that
         * lock until cont() notifies it.
         */
        public void pause() {
            synchronized (this) {
                running = false;
            }
        }

        /**
         * Sets running and wakes the drawing thread waiting in run(). It does not start run() again
         * once run() has returned.
         */
        public void cont() {
            synchronized (this) {
                running = true;
                notify();
            }
        }

        /**
         * Sets the flag and wakes a waiting thread so run returns at its next check. A frame
         * already being drawn finishes first.
         */
        private void quit() {
            synchronized (this) {
                quit = true;
                notify();
            }
        }

        @Override
        public void run() {
            while (true) {
                synchronized (this) {
                    // The loop also covers spurious wakeups, and quit ends the wait even while
                    // paused.
                    while (!running && !quit) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            // An interrupt while paused ends the thread.
                            return;
                        }
                    }
                    if (quit) {
                        return;
                    }
                }

                    // Drawing happens outside the lock, so pause, cont and quit never wait for a
                    // frame.
                    final Canvas canvas = holder.lockCanvas();
                    if (canvas == null) {
                        // lockCanvas gives null while the surface does not exist, and the loop
                        // tries again.
                        continue;
                    }

                    // The canvas is not cleared, so each frame draws the same circle in the same
                    // place.
                    canvas.drawCircle(500, 500, 100, paint);

                    holder.unlockCanvasAndPost(canvas);
            }
        }
    }

}

/*
 * Static entry points for framework members that exist only from Android 10 (API level 29) onward:
 * render nodes, font-family and window-insets builders, CoordinatorLayout attribute data, and raw
 * pointer coordinates. Each method forwards its arguments to a single framework call and keeps no
 * state, so callers must do any SDK-level check before calling.
 */
package androidx.compose.foundation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.norralix.android.R;

/** Static wrappers around framework calls. */
public final class RenderNodeHelper {

   public static RenderNode createOffscreenShadowNode() {
      // The string is the node's debug name, and each call returns a new node.
      return new RenderNode("OffscreenLayer.shadow");
   }

   public static FontFamily.Builder newFontFamilyBuilder(Font font) {
      // The builder takes its first font up front, and further fonts are added on the returned
      // builder.
      return new FontFamily.Builder(font);
   }

   public static WindowInsets.Builder newWindowInsetsBuilder() {
      return new WindowInsets.Builder();
   }

   public static void saveCoordinatorAttributes(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray array) {
      // Records attribute data for layout inspection, passing 0 as the default style attribute and
      // the CoordinatorLayout widget style as the default style resource.
      layout.saveAttributeDataForStyleable(context, styleable, attrs, array, 0, R.style.Widget_Support_CoordinatorLayout);
   }

   public static void setNodeElevation(RenderNode node, float elevation) {
      node.setElevation(elevation);
   }

   public static void setNodeClipToOutline(RenderNode node, boolean clipToOutline) {
      node.setClipToOutline(clipToOutline);
   }

   public static void setNodeTranslationX(RenderNode node, float translationX) {
      node.setTranslationX(translationX);
   }

   public static void setNodeTranslationY(RenderNode node, float translationY) {
      node.setTranslationY(translationY);
   }

   public static void setNodePivotY(RenderNode node, float pivotY) {
      node.setPivotY(pivotY);
   }

   public static void setNodeScaleX(RenderNode node, float scaleX) {
      node.setScaleX(scaleX);
   }

   public static void setNodeCompositingLayer(RenderNode node, pb.a_2 paint) {
      // Always enables the compositing layer. The second argument is passed through as the layer's
      // paint.
      node.setUseCompositingLayer(true, paint);
   }

   public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
      builder.setSystemGestureInsets(insets);
   }

   public static float getPrimaryRawY(MotionEvent event) {
      // Pointer index 0 is the first pointer in the event, not necessarily the pointer that caused
      // the action.
      return event.getRawY(0);
   }
}

/*
 * Restartable composable body that replays one of two calls with arguments captured at
 * construction: an image draw in mode 0 or a standard product carousel in mode 1. Each constructor
 * fixes the mode and stores its arguments in shared Object-typed fields, and invoke casts them
 * back to the types that mode expects before delegating. The first invoke argument is the
 * Composer. The second is cast to Integer but its value is not used, so the stored flags are what
 * reach the callee.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import java.util.List;

import app.carousel.StandardProductCarouselKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageCarouselContent implements Function2 {
   /**
    * Selects the branch in invoke. The constructors only ever set 0 or 1, and any value other than
    * 0 takes the carousel branch.
    */
   public final int mode;
   public final Object source;
   public final String label;
   public final Modifier modifier;
   /**
    * range, text and onClick change meaning with the mode. For the image they hold the Alignment,
    * ContentScale and ColorFilter. For the carousel they hold the item-content lambda, the
    * subtitle string and the footer lambda.
    */
   public final Object range;
   public final Object text;
   public final float size;
   public final Object onClick;
   public final int flags;
   public final int extraFlags;

   public ImageCarouselContent(Painter source, String label, Modifier modifier, Alignment range, ContentScale text, float size, ColorFilter onClick, int flags, int extraFlags) {
      this.mode = 0;
      this.source = source;
      this.label = label;
      this.modifier = modifier;
      this.range = range;
      this.text = text;
      this.size = size;
      this.onClick = onClick;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   public ImageCarouselContent(List source, kotlin.jvm.functions.Function4 range, Modifier modifier, String label, String text, float size, kotlin.jvm.functions.Function3 onClick, int flags, int extraFlags) {
      this.mode = 1;
      this.source = source;
      this.range = range;
      this.modifier = modifier;
      this.label = label;
      this.text = text;
      this.size = size;
      this.onClick = onClick;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   @Override
   public final Object invoke(Object composerValue, Object changedValue) {
      switch (this.mode) {
         case 0: {
            Painter painter = (Painter)this.source;
            Alignment alignment = (Alignment)this.range;
            ContentScale contentScale = (ContentScale)this.text;
            ColorFilter colorFilter = (ColorFilter)this.onClick;
            Composer composer = (Composer)composerValue;
            ((Integer)changedValue).intValue();
            // Sets bit 0 of the stored changed mask before updateChangedFlags rewrites it, so
            // stored flags of 6 go in as 7.
            int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ImageKt.Image(painter, this.label, this.modifier, alignment, contentScale, this.size, colorFilter, composer, updatedFlags, this.extraFlags);
            return Unit.INSTANCE;
         }
         default: {
            List products = (List)this.source;
            kotlin.jvm.functions.Function4 itemContent = (kotlin.jvm.functions.Function4)this.range;
            String subtitle = (String)this.text;
            kotlin.jvm.functions.Function3 footer = (kotlin.jvm.functions.Function3)this.onClick;
            Composer composer = (Composer)composerValue;
            ((Integer)changedValue).intValue();
            int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            // The casts above mirror the second constructor's parameter types, so an instance
            // built by that constructor always satisfies them. extraFlags is passed on unchanged.
            StandardProductCarouselKt.StandardProductCarousel_PfoAEA0_3(products, itemContent, this.modifier, this.label, subtitle, this.size, footer, composer, updatedFlags, this.extraFlags);
            return Unit.INSTANCE;
         }
      }
   }
}

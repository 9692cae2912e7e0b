/*
 * Converts packed ARGB colours to and from CAM16 appearance values under
 * ViewingConditions.DEFAULT, and searches for a colour that matches a hue, chroma and L*. fromArgb
 * carries linearised sRGB through XYZ, cone adaptation and compression to reach hue, J, chroma and
 * UCS values, and toArgb reverses those steps. fromJch builds values without touching RGB. toColor
 * calls fromJch, toArgb and fromArgb inside a two-level bisection.
 */
package app.color.cam16;

import android.graphics.Color;

import graphics.ColorUtils;

public final class Cam16Color {
   public final float hue;
   public final float chroma;
   public final float lightness;
   /**
    * Both factories set this to 1.7J / (1 + 0.007J); J = 50 gives 85 / 1.35 = 62.96.
    */
   public final float brightness;
   /**
    * Together with yellowBlue, this is the hue in Cartesian a/b form, scaled by 43.86 ln(1 +
    * 0.0228 flRoot chroma); 43.86 is 1 / 0.0228.
    */
   public final float redGreen;
   public final float yellowBlue;

   public Cam16Color(float hue, float chroma, float lightness, float brightness, float redGreen, float yellowBlue) {
      this.hue = hue;
      this.chroma = chroma;
      this.lightness = lightness;
      this.brightness = brightness;
      this.redGreen = redGreen;
      this.yellowBlue = yellowBlue;
   }

   public static Cam16Color fromArgb(int color) {
      ViewingConditions conditions = ViewingConditions.DEFAULT;
      float red = CamUtils.linearized(Color.red(color));
      float green = CamUtils.linearized(Color.green(color));
      float blue = CamUtils.linearized(Color.blue(color));
      float[][] srgbToXyz = CamUtils.SRGB_TO_XYZ;
      float[] xRow = srgbToXyz[0];
      float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
      float[] yRow = srgbToXyz[1];
      float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
      float[] zRow = srgbToXyz[2];
      float z = red * zRow[0] + green * zRow[1] + blue * zRow[2];
      float[][] xyzToCam16Rgb = CamUtils.XYZ_TO_CAM16RGB;
      float[] rRow = xyzToCam16Rgb[0];
      float rC = rRow[0] * x + rRow[1] * y + rRow[2] * z;
      float[] gRow = xyzToCam16Rgb[1];
      float gC = gRow[0] * x + gRow[1] * y + gRow[2] * z;
      float[] bRow = xyzToCam16Rgb[2];
      float bC = x * bRow[0] + y * bRow[1] + z * bRow[2];
      float[] rgbD = conditions.rgbD;
      float flRoot = conditions.flRoot;
      float c = conditions.c;
      float aw = conditions.aw;
      float rD = rgbD[0] * rC;
      float gD = rgbD[1] * gC;
      float bD = rgbD[2] * bC;
      float fl = conditions.fl;
      // Compresses the magnitude with a 0.42 power and the 400x / (x + 27.13) curve, then restores
      // the sign.
      float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
      float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
      float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
      float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
      float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
      float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
      double blueAdapted = bA;
      // Opponent axes are a = (11R - 12G + B) / 11 and b = (R + G - 2B) / 9.
      float opponentA = (float) (gA * -12.0 + rA * 11.0 + blueAdapted) / 11.0F;
      float opponentB = (float) (rA + gA - blueAdapted * 2.0) / 9.0F;
      float greenTimes20 = gA * 20.0F;
      float u = (21.0F * bA + (rA * 20.0F + greenTimes20)) / 20.0F;
      float p2 = (rA * 40.0F + greenTimes20 + bA) / 20.0F;
      // atan2 yields degrees in [-180, 180]; the wrap maps a = 0, b = -1 from -90 to 270.
      float hue = (float) Math.atan2(opponentB, opponentA) * 180.0F / 3.1415927F;
      if (hue < 0.0F) {
         hue += 360.0F;
      } else if (hue >= 360.0F) {
         hue -= 360.0F;
      }

      float hueRadians = 3.1415927F * hue / 180.0F;
      // J = 100 (p2 nbb / aw)^(c z).
      float j = (float) Math.pow(p2 * conditions.nbb / aw, conditions.z * c) * 100.0F;
      Math.sqrt(j / 100.0F);
      float awPlus4 = aw + 4.0F;
      // The eccentricity term 0.25 (cos(h + 2) + 3.8) is multiplied by 50000/13, nc, ncb and the
      // opponent magnitude, then divided by u + 0.305.
      float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
            * 0.25F * 3846.1538F * conditions.nc * conditions.ncb * (float) Math.sqrt(opponentB * opponentB + opponentA * opponentA) / (u + 0.305F);
      float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73) * (float) Math.pow(t, 0.9);
      // J = 0 gives chroma 0.
      float chroma = alpha * (float) Math.sqrt(j / 100.0);
      Math.sqrt(alpha * c / awPlus4);
      float mstar = (float) Math.log(flRoot * chroma * 0.0228F + 1.0F) * 43.85965F;
      double hueRadiansDouble = hueRadians;
      float astar = mstar * (float) Math.cos(hueRadiansDouble);
      float bstar = mstar * (float) Math.sin(hueRadiansDouble);
      return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
   }

   /**
    * Stores J, chroma and hue unchanged and derives only brightness and a/b; nothing checks that
    * the colour is displayable.
    */
   public static Cam16Color fromJch(float j, float chroma, float hue) {
      ViewingConditions conditions = ViewingConditions.DEFAULT;
      float c = conditions.c;
      double jRatio = j / 100.0;
      Math.sqrt(jRatio);
      float awPlus4 = conditions.aw + 4.0F;
      float colorfulness = conditions.flRoot * chroma;
      Math.sqrt(chroma / (float) Math.sqrt(jRatio) * conditions.c / awPlus4);
      float mstar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
      double hueRadians = 3.1415927F * hue / 180.0F;
      float astar = mstar * (float) Math.cos(hueRadians);
      float bstar = mstar * (float) Math.sin(hueRadians);
      return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
   }

   // Binary-searches J and chroma for a colour with the given hue that lands on the requested L*.
   public static int toColor(float hue, float chroma, float lightness) {
      ViewingConditions conditions = ViewingConditions.DEFAULT;
      // Chroma below 1, or an L* that rounds to 0 or 100, skips the search and returns the grey of
      // that L*.
      if (!(chroma < 1.0) && !(Math.round(lightness) <= 0.0) && !(Math.round(lightness) >= 100.0)) {
         float clampedHue;
         // Out-of-range hues are clamped, not wrapped: -10 becomes 0 and 400 becomes 360.
         if (hue < 0.0F) {
            clampedHue = 0.0F;
         } else {
            clampedHue = Math.min(360.0F, hue);
         }
         float chromaGuess = chroma;
         float lowChroma = 0.0F;
         Cam16Color best = null;
         boolean firstLoop = true;
         // Bisects chroma between lowChroma and chroma, which is reused as the upper bound, until
         // the two are under 0.4 apart.
         while (Math.abs(lowChroma - chroma) >= 0.4F) {
            float lowestDelta = 1000.0F;
            float jLow = 0.0F;
            float jHigh = 100.0F;
            float lowestDeltaE = 1000.0F;
            Cam16Color bestForChroma = null;
            // Bisects J over [0, 100] until the interval is at most 0.01 wide, which takes about
            // 14 midpoints; each midpoint is rendered so that L* is measured on the real output.
            while (Math.abs(jLow - jHigh) > 0.01F) {
               float jMid = (jHigh - jLow) / 2.0F + jLow;
               int argb = fromJch(jMid, chromaGuess, clampedHue).toArgb(ViewingConditions.DEFAULT);
               float red = CamUtils.linearized(Color.red(argb));
               float green = CamUtils.linearized(Color.green(argb));
               float blue = CamUtils.linearized(Color.blue(argb));
               float[] yRow = CamUtils.SRGB_TO_XYZ[1];
               float y = (red * yRow[0] + green * yRow[1] + blue * yRow[2]) / 100.0F;
               float lstar;
               // CIE L* is 903.2963 Y below 0.008856, and 116 cbrt(Y) - 16 otherwise; Y = 0.18
               // gives about 49.5.
               if (y <= 0.008856452F) {
                  lstar = y * 903.2963F;
               } else {
                  lstar = (float) Math.cbrt(y) * 116.0F - 16.0F;
               }
               float delta = Math.abs(lightness - lstar);
               // A near-target candidate is compared with the same J and chroma at the requested
               // hue. The distance d becomes 1.41 d^0.63, and any result up to 1 is kept, with
               // later ones replacing earlier ones.
               if (delta < 0.2F) {
                  Cam16Color fromColor = fromArgb(argb);
                  Cam16Color reference = fromJch(fromColor.lightness, fromColor.chroma, clampedHue);
                  float dJ = fromColor.brightness - reference.brightness;
                  float dA = fromColor.redGreen - reference.redGreen;
                  float dB = fromColor.yellowBlue - reference.yellowBlue;
                  float deltaE = (float) (Math.pow(Math.sqrt(dB * dB + (dA * dA + dJ * dJ)), 0.63) * 1.41);
                  if (deltaE <= 1.0F) {
                     lowestDeltaE = deltaE;
                     lowestDelta = delta;
                     bestForChroma = fromColor;
                  }
               }
               if (lowestDelta == 0.0F && lowestDeltaE == 0.0F) {
                  break;
               }
               // A result that is too dark raises the lower J bound.
               if (lstar < lightness) {
                  jLow = jMid;
               } else {
                  jHigh = jMid;
               }
            }
            // The first pass tries the full chroma and returns on success; otherwise a chroma of
            // 40, say, drops to 20.
            if (firstLoop) {
               if (bestForChroma != null) {
                  return bestForChroma.toArgb(conditions);
               }
               chromaGuess = (chroma - lowChroma) / 2.0F + lowChroma;
               firstLoop = false;
            } else {
               // A failure lowers the upper bound, and a success raises the lower bound and keeps
               // the colour. For 40: 20 passes, 30 fails, and 25 is tried next.
               if (bestForChroma == null) {
                  chroma = chromaGuess;
               } else {
                  lowChroma = chromaGuess;
                  best = bestForChroma;
               }
               chromaGuess = (chroma - lowChroma) / 2.0F + lowChroma;
            }
         }
         // If no chroma gave an accepted colour, this falls back to the grey of the requested L*.
         if (best == null) {
            return CamUtils.intFromLstar(lightness);
         }
         return best.toArgb(conditions);
      }
      return CamUtils.intFromLstar(lightness);
   }

   /**
    * Inverts fromArgb under the given conditions and ends in XYZ, which ColorUtils turns into a
    * colour.
    */
   public final int toArgb(ViewingConditions conditions) {
      float chroma = this.chroma;
      float lightness = this.lightness;
      double lightnessDouble;
      float alpha;
      // A zero chroma or J forces alpha to 0, which avoids dividing by sqrt(0).
      if (chroma != 0.0 && (lightnessDouble = lightness) != 0.0) {
         alpha = chroma / (float) Math.sqrt(lightnessDouble / 100.0);
      } else {
         alpha = 0.0F;
      }
      double alphaDouble = alpha;
      float n = conditions.n;
      float fl = conditions.fl;
      // Undoes alpha = (1.64 - 0.29^n)^0.73 t^0.9; 1.1111 is 1 / 0.9.
      float t = (float) Math.pow(alphaDouble / Math.pow(1.64 - Math.pow(0.29, n), 0.73), 1.1111111111111112);
      double hueRadians = hue * 3.1415927F / 180.0F;
      float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
      // Recovers the achromatic response by inverting the J formula.
      float ac = conditions.aw * (float) Math.pow(lightness / 100.0, 1.0 / conditions.c / conditions.z);
      float p1 = eHue * 3846.1538F * conditions.nc * conditions.ncb;
      float p2 = ac / conditions.nbb;
      float hueSin = (float) Math.sin(hueRadians);
      float hueCos = (float) Math.cos(hueRadians);
      float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hueSin + (11.0F * t * hueCos + p1 * 23.0F));
      float opponentA = hueCos * gamma;
      float opponentB = gamma * hueSin;
      float p2Scaled = p2 * 460.0F;
      float rA = (288.0F * opponentB + (451.0F * opponentA + p2Scaled)) / 1403.0F;
      float gA = (p2Scaled - 891.0F * opponentA - 261.0F * opponentB) / 1403.0F;
      float bA = (p2Scaled - opponentA * 220.0F - opponentB * 6300.0F) / 1403.0F;
      // Undoes compression: |x| 27.13 / (400 - |x|) is raised to 1 / 0.42 and scaled by 100 / fl.
      // A negative base, which arises when |x| is above 400, is clamped to 0.
      float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
      float rSign = Math.signum(rA);
      float flScale = 100.0F / fl;
      float rC = rSign * flScale * (float) Math.pow(rCBase, 2.380952380952381);
      float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
      float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
      float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
      float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);
      float[] rgbD = conditions.rgbD;
      // Divides out adaptation before applying the CAM16-RGB to XYZ matrix.
      float rF = rC / rgbD[0];
      float gF = gC / rgbD[1];
      float bF = bC / rgbD[2];
      float[][] cam16RgbToXyz = CamUtils.CAM16RGB_TO_XYZ;
      float[] xRow = cam16RgbToXyz[0];
      float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
      float[] yRow = cam16RgbToXyz[1];
      float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
      float[] zRow = cam16RgbToXyz[2];
      return ColorUtils.XYZToColor(x, y, rF * zRow[0] + gF * zRow[1] + bF * zRow[2]);
   }
}

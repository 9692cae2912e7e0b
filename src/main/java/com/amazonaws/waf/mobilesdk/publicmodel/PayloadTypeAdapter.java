/*
 * Converts Payload objects to and from a four-member JSON object through Gson's streaming API.
 * Member names are not written as literals: each comes from decodeString with an integer key and
 * is interned, and the writer and reader reach the same four keys by different arithmetic. write
 * hands off to writeValue and read to readValue. Both methods update static counters that every
 * instance and every call share. The nested details value goes through the PayloadDetails adapter
 * that the held Gson instance supplies.
 */
package com.amazonaws.waf.mobilesdk.publicmodel;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.amazonaws.waf.mobilesdk.dispatch.Dispatcher;
import com.codec.state.DecoderState;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

public final class PayloadTypeAdapter extends TypeAdapter<Payload> {
   /**
    * These counters are static and shared by every adapter; decodeState is only ever read, so it
    * stays at its initial 0.
    */
   private static int decodeState;
   private static int decodeCounter = 1;
   private static int branchState = 1;
   private static int branchCounter = 0;
   /**
    * Used in decodeString only after being XORed with a second constant.
    */
   private static long decodeKey = -2807520082957752800L;
   private Gson gson;

   /**
    * Kept so the PayloadDetails adapter can be looked up from it on each write and read.
    */
   public PayloadTypeAdapter(Gson gson) {
      this.gson = gson;
   }

   // Decodes an encoded string with the given key into out[0].
   private static void decodeString(String encoded, int key, Object[] out) {
      // Runs in two passes: the first turns every input char into a long through a reflected
      // per-char method, and the second narrows each long to a char and builds the output String.
      try {
         Integer charCacheKey = 1162135718;
         Integer stepCacheKey = 1781778114;
         decodeCounter = (decodeState + 85) % 128;
         // A null encoded gives a null array, so chars.length throws NullPointerException, which
         // reaches the caller through rethrow.
         char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);

         DecoderState state = new DecoderState();
         state.key = key;
         int length = chars.length;
         long[] decoded = new long[length];
         state.index = 0;

         // state.index is never incremented here, so this loop and the inner one end only because
         // the reflected step call moves it forward.
         while(true) {
            int index = state.index;
            if(index >= chars.length) {
               char[] result = new char[length];
               state.index = 0;

               while(true) {
                  int current = state.index;
                  if(current >= chars.length) {
                     out[0] = new String(result);
                     return;
                  }

                  // Because decodeState stays 0, branch is 35, which is odd, so the else path is
                  // the one taken.
                  int branch = decodeState + 35;
                  decodeCounter = branch % 128;
                  if(branch % 2 == 0) {
                     result[current] = (char)((int)decoded[current]);

                     try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Map methodCache = Dispatcher.methodCache;
                        Object method = methodCache.get(stepCacheKey);
                        if(method == null) {
                           method = ((Class)Dispatcher.loadClass(View.MeasureSpec.getMode(0) + 327,
                                   ExpandableListView.getPackedPositionType(0L) + 42,
                                   (char)(31341 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))))
                                   .getMethod("", Object.class, Object.class);
                           methodCache.put(stepCacheKey, method);
                        }

                        ((Method)method).invoke(null, args);
                     } catch (Throwable e) {
                        // Reflection wraps the target's exception in InvocationTargetException;
                        // the cause is rethrown so callers see the real error.
                        Throwable cause = e.getCause();
                        if(cause != null) {
                           throw cause;
                        }

                        throw e;
                     }
                     int discarded = 76 / 0;
                  } else {
                     result[current] = (char)((int)decoded[current]);

                     try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Map methodCache = Dispatcher.methodCache;
                        Object method = methodCache.get(stepCacheKey);
                        if(method == null) {
                           // These arguments come to 327, 42 and 31341, the same values the
                           // lookups in the even branch and the first pass compute.
                           method = ((Class)Dispatcher.loadClass((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 327,
                                   42 - Color.red(0),
                                   (char)(ExpandableListView.getPackedPositionChild(0L) + 31342)))
                                   .getMethod("", Object.class, Object.class);
                           methodCache.put(stepCacheKey, method);
                        }

                        ((Method)method).invoke(null, args);
                     } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if(cause != null) {
                           throw cause;
                        }

                        throw e;
                     }
                  }
               }
            }

            char c = chars[index];
            long value;
            try {
               Object[] args = new Object[3];
               args[2] = state;
               args[1] = state;
               // The char goes in widened to int, and the shared state object is passed in both of
               // the other slots.
               args[0] = (int) c;
               Map methodCache = Dispatcher.methodCache;
               Object method = methodCache.get(charCacheKey);
               if(method == null) {
                  method = ((Class)Dispatcher.loadClass(TextUtils.getTrimmedLength(""),
                          View.combineMeasuredStates(0, 0) + 41,
                          (char)(ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                          .getMethod("", int.class, Object.class, Object.class);
                  methodCache.put(charCacheKey, method);
               }

               // The reflected method returns a boxed Long, which is unboxed here.
               value = (Long)((Method)method).invoke(null, args);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if(cause != null) {
                  throw cause;
               }

               throw e;
            }
            // Each raw value is masked with the key combination before it is stored.
            decoded[index] = value ^ (decodeKey ^ 0x5c05933f74efe3e0L);

            try {
               Object[] args = new Object[2];
               args[1] = state;
               args[0] = state;
               Map methodCache = Dispatcher.methodCache;
               Object method = methodCache.get(stepCacheKey);
               if(method == null) {
                  long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                  // The timeout is positive, so its sign is 1 and classIndex is 327; with 42 and
                  // the positive-friction char 31341, this matches the other step lookups and
                  // fills the same cache entry.
                  int classIndex = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 326;
                  int classLength = TextUtils.indexOf("", "") + 42;
                  float scrollFriction = ViewConfiguration.getScrollFriction();
                  method = ((Class)Dispatcher.loadClass(classIndex, classLength,
                          (char)((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 31340)))
                          .getMethod("", Object.class, Object.class);
                  methodCache.put(stepCacheKey, method);
               }

               ((Method)method).invoke(null, args);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if(cause != null) {
                  throw cause;
               }

               throw e;
            }
         }
      } catch (Throwable t) {
         // Sends the checked Throwable out unchecked, so the method needs no throws clause.
         throw rethrow(t);
      }
   }

  /**
   * Writes the members in a fixed order: details, number, kind and text; a null kind makes
   * toString throw NullPointerException.
   */
  private void writeValue(JsonWriter out, Payload dcs) throws IOException {
     branchCounter = (branchState + 85) % 128;
     out.beginObject();
     int len = Color.alpha(0);
     Object[] prp = new Object[1];

     // Color.alpha(0) is 0, so the key is 59497, the value the reader's details case computes.
     int key = len + 59497;

     decodeString("", key, (Object[]) prp);
     out.name(((String)prp[0]).intern());
     gson.getAdapter(PayloadDetails.class).write(out, dcs.details);

     prp = new Object[1];
     // Color.rgb(0,0,0) is -16777216, so the key is -16769099 + 16777216 = 8117, matching the
     // reader's number case.
     decodeString("", -16769099 - Color.rgb(0, 0, 0), (Object[]) prp);
     out.name(((String)prp[0]).intern()).value(dcs.number);

     prp = new Object[1];
     // axisFromString returns -1 for an unknown name, giving 54647, matching the reader's kind
     // case.
     decodeString("", MotionEvent.axisFromString("") + 54648, prp);
     out.name(((String)prp[0]).intern()).value(dcs.kind.toString());

     prp = new Object[1];
     // indexOf of "" in "" is 0, so the key is 8609, as in the reader's text case.
     decodeString("", 8609 - TextUtils.indexOf("", "", 0), prp);
     out.name(((String)prp[0]).intern()).value(dcs.text);

     out.endObject();
     int n = branchState + 67;
     branchCounter = n % 128;
     if (n % 2 != 0) {
        throw null;
     }
  }

  /**
   * Missing or null members keep whatever the new Payload holds by default.
   */
  private Payload readValue(JsonReader in) throws IOException {
     Payload valueType = new Payload();

    in.beginObject();
     String fieldName = null;
     branchCounter = (branchState + 43) % 128;
     // A NAME token stores the key, and the value token that follows is handled with that key.
     while (in.hasNext()) {
      JsonToken token = in.peek();
        if (token == JsonToken.NAME) {
          fieldName = in.nextName();
        } else if (fieldName != null && token != JsonToken.NULL){
          int n = branchCounter + 13;
          branchState = n % 128;
          if (n % 2 == 0) {
            throw null;
          }
          int drs = -1;
          // The hash only narrows the choice; equals against the decoded name confirms it, and any
          // mismatch leaves drs at -1.
          switch (fieldName.hashCode()) {
            case 603197846:
              {
                String[] hS = new String[1];

                  // getMirror('0') returns '0' (48) unchanged, so the key is 54647, the writer's
                  // kind key.
                  int t = 54695 - AndroidCharacter.getMirror('0');
                  decodeString("", t, hS);

                if(fieldName.equals(hS[0].intern())) {
                  drs = 2;
                }
            }
            break;

            case 1402633315:{
                String[] hS = new String[1];


                  // argb(0,0,0,0) is 0, so the key is 59497, the same as the writer's details key.
                  int t = 59497-Color.argb(0, 0, 0 ,0);
                  decodeString("", t, hS);

                if (fieldName.equals(hS[0].intern())){
                  drs = 0;

                  }
            }
            break;

            case 1536908355:
              {
                String[] hS = new String[1];

                  // getMode(0) is 0, so the key is 8609.
                  int t = 8609 +
                            View.MeasureSpec.getMode(0);
                  decodeString("", t, hS);

                if (fieldName.equals(hS[0].intern())){
                  drs = 3;

                  }
            }
            break;

            case 1829500859:
              {
                String[] hS = new String[1];


                  // getBitsPerPixel(0) is -1 for an unknown format, so the key is 8117, the
                  // writer's number key.
                  int t = 8116-ImageFormat.getBitsPerPixel(0);
                  decodeString("", t, hS);

                if(fieldName.equals(hS[0].intern())) {
                  int m = branchCounter + 37;
                  branchState = m % 128;
                  if (m % 2 == 0) {
                    drs = 0;
                  } else {
                    drs = 1;
                  }
                }
            }
            break;

            default:
              break;
          }

          // Slots 0 to 3 map to details, number, kind and text; continue moves on to the next
          // token.
          switch (drs) {
            case 0:
              valueType.details = gson.getAdapter(PayloadDetails.class).read(in);
              continue;
            case 1:
              valueType.number = in.nextInt();
              continue;
            case 2:
              // The string is mapped to the enum by Kind.fromString.
              valueType.kind = WAFConfiguration.Kind.fromString(in.nextString());
              continue;
            case 3:
              valueType.text = in.nextString();
              continue;
            default:
              // Unknown members are skipped whole, including nested objects or arrays, so the
              // reader stays aligned.
              in.skipValue();
              break;
          }
        } else {
          // A JSON null is consumed here and the field keeps its default.
          in.nextNull();
          branchState = (branchCounter + 65) % 128;
        }
     }
      in.endObject();
      return valueType;
  }

  @Override
  public void write(JsonWriter out, Payload value) throws IOException {
    branchState = (branchCounter + 31) % 128;
         this.writeValue(out, value);
         int n = branchCounter + 75;
         branchState = n % 128;
         if (n % 2 == 0) {
            throw null;
         }
  }

  @Override
  public Payload read(JsonReader in) throws IOException {
     int n = branchState + 73;
     branchCounter = n % 128;
     if (n % 2 != 0) {
        this.readValue(in);
        throw null;
     }
     Payload value = this.readValue(in);
     int m = branchCounter + 79;
     branchState = m % 128;
     if (m % 2 == 0) {
        throw null;
     }

         return value;
  }

  /**
   * The generic cast is erased, so any Throwable, checked ones included, leaves as-is while
   * callers treat the call as throwing RuntimeException.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
     throw (T) thrown;
  }
}

package com.amazonaws.waf.mobilesdk.publicmodel;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.amazonaws.waf.mobilesdk.format.MetricFormatter;
import com.amazonaws.waf.mobilesdk.metrics.MetricTypes;
import com.amazonaws.waf.mobilesdk.runtime.ReflectionCache;
import com.strings.decoder.DecoderState;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import lombok.Generated;
import lombok.Setter;
import lombok.SneakyThrows;
import lombok.experimental.Accessors;

public class MetricReport {

  // state counters updated by the decoder and the accessors
  private static int phaseA = 0, 
    stateB = 1,
     stateA = 0, 
    phaseB = 1, offsetA, offsetB, offsetC;

  private static byte[] byteKey;
  private static short[] shortKey;
  private static final String placeholder;

  private Object metrics;
  private String description;

  // Decodes an obfuscated string into out[0].
  @SneakyThrows
  private static void decodeString(int additionalStrCount, int totalStrCount,
      short idxIncrement, int errorCodeStartPos, byte decodeIndicator, Object[] out) {

    // keys of the reflectively resolved methods in the method cache
    Integer appendMethodKey = 1691736438;
    Integer initialOffset = -379449878;
    Integer currIdx = 292620499;

    int initArrIdx = 0;
    DecoderState vo = new DecoderState();
    StringBuilder sb = new StringBuilder();
    int startPos = offsetB;

      try {
        Object[] objArr1 = new Object[2];
        objArr1[1] = startPos;
        objArr1[0] = totalStrCount;
        Object obj = ReflectionCache.methods.get(currIdx);
        Class<Integer> cls = int.class;
        if (obj == null) {
          long elapsedRealtime = SystemClock.elapsedRealtime();
          Class cls1 = (Class) ReflectionCache
              .loadClass((ViewConfiguration.getEdgeSlop() >> 16) +275, 52 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), (char) (15545 + (elapsedRealtime > 0L ? 1 : (elapsedRealtime == 0L ? 0 : -1))));
          obj = cls1.getMethod("r", cls, cls);

          ReflectionCache.methods.put(currIdx, obj);
        }
        int i = (Integer) ((Method) obj).invoke(null, objArr1);
        boolean bool = i == -1;

        if (bool) {
          byte[] getByteArr = byteKey;

            if (getByteArr != null) {
              byte[] byteKeyCpy1 = new byte[getByteArr.length];
              for (int j = 0; j < byteKeyCpy1.length; j++) {
                Object obj2 = ReflectionCache.methods.get(initialOffset);
                if (obj2 == null) {
                  float complexToFloat = TypedValue.complexToFloat(0);
                  Class cls1 = (Class) ReflectionCache
                      .loadClass((ViewConfiguration.getLongPressTimeout() >> 16) + 369, 53 + (complexToFloat > 0.0F ? 1 : (complexToFloat == 0.0F ? 0 : -1)), (char) ExpandableListView.getPackedPositionGroup(0L));
                  obj2 = cls1.getMethod("s", cls);

                  ReflectionCache.methods.put(initialOffset, obj2);
                }
                objArr1 = new Object[1];
                objArr1[0] = (int) getByteArr[j];
                byteKeyCpy1[j] = (Byte) ((Method) obj2).invoke(null, objArr1);
              }
              getByteArr = byteKeyCpy1;
            }

          if (getByteArr != null) {
            Object obj3 = ReflectionCache.methods.get(currIdx);
            if (obj3 == null) {
              Class cls1 = (Class) ReflectionCache
                    .loadClass(KeyEvent.getDeadChar(0, 0) + 275, View.combineMeasuredStates(0, 0) + 52, (char) (15546 - (ViewConfiguration.getTapTimeout() >> 16)));
              obj3 = cls1.getMethod("r", cls, cls);

              ReflectionCache.methods.put(currIdx, obj3);
            }
            objArr1 = new Object[2];
            objArr1[1] = offsetA;
            objArr1[0] = additionalStrCount;
            int keyIndex = (Integer) ((Method) obj3).invoke(null, objArr1);
            i = (byte) ((byte) (int) (byteKey[keyIndex] ^ 0xd9bf8dd5e21537a4L)
                + (int) (offsetB ^ 0xd9bf8dd5e21537a4L));
          } else {
            i = (short) ((short) (int) (shortKey[additionalStrCount
                + (int) (offsetA ^ 0xd9bf8dd5e21537a4L)] ^ 0xd9bf8dd5e21537a4L)
                + (int) (offsetB ^ 0xd9bf8dd5e21537a4L));
            phaseB = (phaseA + 57) % 128;
          }
        }
        if (i > 0) {
          boolean bool2 = bool;

          int step = phaseA + 21;
          phaseB = step % 128;
          if (step % 2 == 0) {
            startPos = (additionalStrCount - i) % 4 >> (int) (offsetA ^ 0xd9bf8dd5e21537a4L);
            if (bool2) {
              phaseB = (phaseA + 37) % 128;
              initArrIdx = 1;
            }
          } else {
            startPos = additionalStrCount + i - 2
                + (int) (offsetA ^ 0xd9bf8dd5e21537a4L);
            if (bool2) {
              phaseB = (phaseA + 37) % 128;
              initArrIdx = 1;
            }
          }
          vo.index = startPos + initArrIdx;

          Object[] objArr4 = new Object[4];
          objArr4[3] = sb;
          objArr4[2] = offsetC;
          objArr4[1] = errorCodeStartPos;
          objArr4[0] = vo;

          obj = ReflectionCache.methods.get(appendMethodKey);
          if (obj == null) {
            float complexToFloat = TypedValue.complexToFloat(0);
            Class cls2 = (Class) ReflectionCache
                  .loadClass(275 + (complexToFloat > 0.0F ? 1 : (complexToFloat == 0.0F ? 0 : -1)), 52 + ExpandableListView.getPackedPositionGroup(0L), (char) (15546 - (ViewConfiguration.getKeyRepeatDelay() >> 16)));
            Class cls3 = Object.class;

            obj = cls2.getMethod("u", cls3, cls, cls, cls3);

            ReflectionCache.methods.put(appendMethodKey, obj);
          }

          ((StringBuilder) ((Method) obj).invoke(null, objArr4)).append(vo.current);
          vo.previous = vo.current;

          byte[] getByteArrCpy = byteKey;

              if (getByteArrCpy != null) {
                byte[] byteKeyCpy2 = new byte[getByteArrCpy.length];

                int j = 0;
                while (j < byteKeyCpy2.length) {
                  int step2 = phaseB + 43;
                  phaseA = step2 % 128;

                  if (step2 % 2 != 0) {
                    byteKeyCpy2[j] = (byte) (int) (getByteArrCpy[j] - -2756328497166862428L);
                    j--;
                    continue;
                  }
                  byteKeyCpy2[j] = (byte) (int) (getByteArrCpy[j] ^ 0xd9bf8dd5e21537a4L);
                  j++;
                }

                getByteArrCpy = byteKeyCpy2;
              }

            boolean getByteArrBool = getByteArrCpy != null;

            if (getByteArrBool) {
              phaseB = (phaseA + 71) % 128;
            }

            for (vo.position = 1; vo.position < i; vo.position++) {
              int step3 = (phaseA + 27) % 128;
              phaseB = step3;

              if (getByteArrBool) {
                byte b1 = (byte) (int) (byteKey[vo.index--] ^ 0xd9bf8dd5e21537a4L);
                vo.current = (char) (vo.previous + ((byte) (b1 + idxIncrement) ^ decodeIndicator));
                step3 += 67;
                phaseA = step3 % 128;
              } else {
                short s1 = (short) (int) (shortKey[vo.index--] ^ 0xd9bf8dd5e21537a4L);
                vo.current = (char) (vo.previous + ((short) (s1 + idxIncrement) ^ decodeIndicator));
              }
              sb.append(vo.current);
              vo.previous = vo.current;
            }
        }
        out[0] = sb.toString();
      } catch (Throwable th) {
        Throwable getCause = th.getCause();
        if (getCause != null) {
          throw getCause;
        }
        throw th;
      }

  }

  static {
    placeholder = null;
    initKeys();
    stateB = (stateA + 45) % 128;
  }

  public static Builder newBuilder() {
    Builder v = new Builder();
    int i = stateB + 77;
    stateA = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    return v;
  }

  public static void initKeys() {
    offsetA = -1010320438;
    offsetB = -501925910;
    offsetC = 1498496654;
    byteKey = new byte[]{-94,-83,86,-86,87,-122,-89,89,-92,-119,-7,9,-22,-95,66,-66,31,84,-83,-81,79,-14,80,29,-22,-95,66,-66,31,92,-88,87,-22,1,-92,-92,-92};
  }

  @Generated
  public final Object getMetrics() {
    int i = stateA + 57;
    int i1 = i % 128;
    stateB = i1;
    if (i % 2 == 0) {
      throw null;
    }
    Object metrics = this.metrics;
    i1 += 17;
    stateA = i1 % 128;
    return metrics;
  }

  @Generated
  public final String getDescription() {
    int i = stateB + 37;
    int i1 = i % 128;
    stateA = i1;
    if (i % 2 != 0) {
      throw null;
    }
    String description = this.description;
    i1 += 55;
    stateB = i1 % 128;
    return description;
  }

  @Override
  public final String toString() {
    stateB = (stateA + 41) % 128;
    float complexToFloat = TypedValue.complexToFloat(0);
    Object[] out = new Object[1];
    decodeString(-567446628 - (ViewConfiguration.getJumpTapTimeout() >> 16), KeyEvent.normalizeMetaState(0) - 53, (short) (((android.os.Process.getThreadPriority(0) + 20) >> 6)), 1153169233 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 
    		(byte) (complexToFloat > 0.0F ? 1 : (complexToFloat == 0.0F ? 0 : -1)), out);
    String formatted = String.format(((String) out[0]).intern(), 
    		this.description, metrics.toString());
    int i = stateB + 61;
    stateA = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    return formatted;
  }

  private MetricReport(Builder v) {
  
      this.description = Builder.getDescription(v);
  	
      if (MetricTypes.Kind.PRESET_PRIMARY == Builder.getKind(v)) {
        this.metrics = WAFConfiguration.PresetMetrics.PRIMARY;
      } else if (MetricTypes.Kind.PRESET_SECONDARY == Builder.getKind(v)) {
        this.metrics = WAFConfiguration.PresetMetrics.SECONDARY;
      } else {
        Map<String, Object> metrics = new HashMap<>();
      	
        if (MetricTypes.Kind.NAMED == Builder.getKind(v)) {
          Object[] out = new Object[1];
          decodeString(
              TextUtils.lastIndexOf("", '0') - 567446637,
              -72 - ExpandableListView.getPackedPositionChild(0L),
              (short) (-1 - MotionEvent.axisFromString("")),
              (android.os.Process.myTid() >> 22) + 1153169190,
              (byte) Color.blue(0), out);
          metrics.put(((String) out[0]).intern(), Builder.getName(v));
        } else {
          Object[] out = new Object[1];
          decodeString(
              TextUtils.indexOf("", '0', 0) - 567446631,
              TextUtils.indexOf("", "") - 73,
              (short) (-1 - TextUtils.lastIndexOf("", '0')),
              1153169179 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
              (byte) KeyEvent.normalizeMetaState(0), out);
          metrics.put(
              ((String) out[0]).intern(),
              MetricFormatter.format(Builder.getKind(v), Builder.getDetail(v)));
        }
        this.metrics = metrics;
      }
    }

  @Accessors(chain = true)
  public static final class Builder {

    private String name = "", detail = "";

    @Setter
    private String description;

    @Setter
    private MetricTypes.Kind kind = MetricTypes.Kind.NAMED;

    public final MetricReport build() {
      return new MetricReport(this);
    }

	public static String getName(Builder v) {
			return v.name;
	}

	public static String getDetail(Builder v) {
			return v.detail;
	}

	public static String getDescription(Builder v) { 
			return v.description;
	}

	public static MetricTypes.Kind getKind(Builder v) {
		return v.kind;
	}

	public final Builder setName(String name) {
		Builder v = this ;
		v.name = "";
	      if (name != null)
	         v.name = name;
	      return v;
	}
	
	public final Builder setDetail(String detail) {
		Builder v = this ;
		v.detail = detail;
	      return v;
	}
    
  }
}

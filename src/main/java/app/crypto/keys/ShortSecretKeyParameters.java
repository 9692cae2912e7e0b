/*
 * Wraps secret key data as a short array in a Bouncy Castle key parameter flagged private; the
 * constructor and the getter each apply Arrays.clone.
 */
package app.crypto.keys;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import util.Arrays;

public final class ShortSecretKeyParameters extends AsymmetricKeyParameter {
   public final short[] secData;

   public ShortSecretKeyParameters(short[] secData) {
      super(true);
      this.secData = Arrays.clone(secData);
   }

   public short[] getSecData() {
      return Arrays.clone(secData);
   }
}

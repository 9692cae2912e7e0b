/*
 * Wraps public key bytes as a Bouncy Castle key parameter flagged non-private; the constructor and
 * the getter each pass the array through Arrays.clone.
 */
package app.crypto.keys;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import util.Arrays;

public final class PublicKeyParameters extends AsymmetricKeyParameter {
   public final byte[] pubData;

   public PublicKeyParameters(byte[] pubData) {
      super(false);
      this.pubData = Arrays.clone(pubData);
   }

   public byte[] getPubData() {
      return Arrays.clone(pubData);
   }
}

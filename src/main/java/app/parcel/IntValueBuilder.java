package app.parcel;

/**
 * Sets an IntValue's value fluently; build returns the one shared instance, not a copy.
 */
public final class IntValueBuilder {
   public final IntValue result = new IntValue();

   public final IntValue build() {
      return this.result;
   }

   public final IntValueBuilder setValue(int value) {
      this.result.value = value;
      return this;
   }
}

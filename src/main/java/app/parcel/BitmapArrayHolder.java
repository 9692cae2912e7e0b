/*
 * Wraps a Bitmap array as a safe-parcelable value: writeToParcel puts it under field id 2 inside
 * an object header, and BitmapArrayCreator reads the same id back. Equality and hashCode use the
 * array contents element by element, not the array reference.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public final class BitmapArrayHolder extends AbstractSafeParcelable
{
    public Bitmap[] bitmaps;

    public BitmapArrayHolder() {}

    /**
     * The argument is not used; the creator calls this with 0 before setting bitmaps.
     */
    public BitmapArrayHolder(final int i) {}
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof BitmapArrayHolder && Arrays.equals(this.bitmaps, ((BitmapArrayHolder)o).bitmaps));
    }
    
    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[] { Arrays.hashCode(this.bitmaps) });
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedArray(parcel, 2, this.bitmaps, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
    
    public static final Parcelable.Creator<BitmapArrayHolder> CREATOR = new BitmapArrayCreator();
}

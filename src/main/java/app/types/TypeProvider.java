/*
 * Supplies the wrapped element's type on each invoke, failing through Intrinsics with a
 * getType(...) message if that type is null.
 */
package app.types;

import kotlin.jvm.internal.Intrinsics;

import descriptors.TypedElement;
import descriptors.TypeRef;

public final class TypeProvider implements functions.Function0 {
  public final TypedElement typeSource;

  public TypeProvider(TypedElement typeSource) {
    this.typeSource = typeSource;
  }

  @Override
  public Object invoke() {
    TypeRef type = this.typeSource.getType();
    Intrinsics.checkNotNullExpressionValue(type, "getType(...)");
    return type;
  }
}

/*
 * Kotlin Function0 that builds a new ActivityStack. Its single instance is handed to the lazy
 * initializer, so the stack is created on first access.
 */
package util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityStackFactory extends Lambda<ActivityStack> implements Function0<ActivityStack> {
  public static final ActivityStackFactory INSTANCE = new ActivityStackFactory();

  public ActivityStackFactory() {
    // Arity 0 matches Function0's no-argument invoke.
    super(0);
  }

  @Override
  public final ActivityStack invoke() {
    return new ActivityStack();
  }
}

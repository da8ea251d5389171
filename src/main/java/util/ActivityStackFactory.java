package util;

import ya.a_2;
import za.i_2;

/**
 * Supplies the ActivityStack handed to lazyInstance in ActivityStack.
 */
public final class ActivityStackFactory extends i_2 implements a_2<ActivityStack> {
  public static final ActivityStackFactory INSTANCE = new ActivityStackFactory();

  public ActivityStackFactory() {
    super(0);
  }

  @Override
  public final ActivityStack b() {
    return new ActivityStack(null);
  }
}

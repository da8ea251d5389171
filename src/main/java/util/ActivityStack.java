package util;

import android.app.Activity;

import java.util.Stack;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Process-wide activity stack; get it through getInstance().
 */
public final class ActivityStack {
  public static final Lazy<ActivityStack> lazyInstance;
  public final Stack<Activity> activities;

  public ActivityStack() {
    this.activities = new Stack<>();
  }

  static {
    lazyInstance = LazyKt.lazy(ActivityStackFactory.INSTANCE);
  }

  public static final ActivityStack getInstance() {
    return lazyInstance.getValue();
  }

  /** The activity on top of the stack (the last one created and not yet destroyed). */
  public static Activity getTopActivity() {
    return getInstance().activities.lastElement();
  }

  /**
   * Finishes every activity from bottom to top, then empties the stack.
   */
  public final void finishAll() {
    for (Activity activity : activities) {
      activity.finish();
    }
    activities.clear();
  }

  /**
   * Pops only when count is below the stack size, so at least one activity stays. With 3 entries,
   * finishTop(2) leaves 1 and finishTop(3) does nothing.
   */
  public final void finishTop(int count) {
    if (count < activities.size()) {
      for (int i = 0; i < count; i++) {
        activities.pop().finish();
      }
    }
  }
}

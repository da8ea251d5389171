/*
 * Typed read and write helpers over one private SharedPreferences file. Reads pick the getter from
 * the default value's runtime type. Writes pick the setter from the value's type, then save
 * through Editor.apply, which is looked up once by reflection, or through commit.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public final class Prefs {

  // 通过反射查找 Editor.apply 方法，找不到时为 null
  public static final class ApplyMethodHolder {

    public static final ApplyMethodHolder INSTANCE = new ApplyMethodHolder();

    /**
     * Looked up once, when the holder class is first used, so each write skips the reflective
     * search.
     */
    public static final Method applyMethod;

    static {
      Method tmpApplyMethod;
      try {
        tmpApplyMethod = SharedPreferences.Editor.class.getMethod("apply");
      } catch (NoSuchMethodException e) {
        tmpApplyMethod = null;
      }
      applyMethod = tmpApplyMethod;
    }
  }

  // 用于读取SharedPreferences文件
  public static final Object getPreferenceValue(Context context, String key, Object defaultValue) {
    // setPreferenceValue uses the same file name and mode, so both methods share one store.
    SharedPreferences sharedPreferences = context.getSharedPreferences("FILE_NAME", Context.MODE_PRIVATE);
    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
    // The default's type picks the getter: 0 reads an int and 0L reads a long. A stored value of
    // another type makes the getter throw ClassCastException.
    if (defaultValue instanceof String) {
      return sharedPreferences.getString(key, (String) defaultValue);
    } else if (defaultValue instanceof Integer) {
      return sharedPreferences.getInt(key, (Integer) defaultValue);
    } else if (defaultValue instanceof Boolean) {
      return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
    } else if (defaultValue instanceof Float) {
      return sharedPreferences.getFloat(key, (Float) defaultValue);
    } else if (defaultValue instanceof Long) {
      return sharedPreferences.getLong(key, (Long) defaultValue);
    }
    // A null default, or one of another type such as Double, returns null without reading
    // anything.
    return null;
  }

  // 用于写入SharedPreferences文件：值的类型决定写法，其他类型按字符串存
  public static final void setPreferenceValue(Context context, String key, Object value) {
    SharedPreferences.Editor editor = context.getSharedPreferences("FILE_NAME", Context.MODE_PRIVATE).edit();
    if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else {
      // Anything else, null included, is stored as its string form: a Double 1.5 becomes "1.5" and
      // null becomes "null".
      editor.putString(key, String.valueOf(value));
    }
    // apply when the editor has it, else commit
    try {
      if (ApplyMethodHolder.applyMethod != null) {
        // A reflective failure falls through to the blocking commit below instead of losing the
        // write.
        ApplyMethodHolder.applyMethod.invoke(editor);
        return;
      }
    } catch (ReflectiveOperationException ignored) {
    }
    editor.commit();
  }


}

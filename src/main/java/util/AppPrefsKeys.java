/*
 * Holds the shared default MMKV store and the key for an app identifier.
 */
package util;

import com.tencent.mmkv.MMKV;

public final class AppPrefsKeys {

  public static MMKV mmkv = MMKV.defaultMMKV();
  
  public static final String uniqueIdKey = "appUniqueIdentifier";
}

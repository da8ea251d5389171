/* Gson's internal ConstructorConstructor under its R8 name (a constructor parameter type in SecurityManager). */
package com.google.gson.internal;

public final class d_2 {
}

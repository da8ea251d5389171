/* Gson's internal ObjectConstructor under its R8 name: s0 = construct. */
package com.google.gson.internal;

public interface m_2 {
    Object s0();
}

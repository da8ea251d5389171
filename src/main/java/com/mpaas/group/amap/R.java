package com.mpaas.group.amap;

public final class R {
}

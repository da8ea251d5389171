package com.mpaas.appcenter;

public final class R {
}

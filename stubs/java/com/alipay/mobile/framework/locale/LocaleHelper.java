/* Stand-in for mPaaS's LocaleHelper (mPaaS is not served): the current locale as a language tag. */
package com.alipay.mobile.framework.locale;

import java.util.Locale;

public final class LocaleHelper {
    private static final LocaleHelper INSTANCE = new LocaleHelper();

    public static LocaleHelper getInstance() {
        return INSTANCE;
    }

    public String getAlipayLocaleDes() {
        return Locale.getDefault().toLanguageTag();
    }
}

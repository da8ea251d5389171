/*
 * Part of the RichAuth stand-in (see RichAuth): how the app wants the auth page to look. Sizes and offsets are
 * dp (text sizes sp), offsets from the page's top; protocols are {name, url}.
 */
package com.rich.oauth.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UIConfigBuild {
    View contentView;
    int statusBarColor, numberColor, numberSize, numberOffsetX, numberOffsetY;
    boolean lightStatusBar, fitsSystemWindows, numberBold;
    int loginBtnBg, loginBtnTextSize, loginBtnWidth, loginBtnHeight, loginBtnTextColor, loginBtnOffsetY,
            loginBtnMarginLeft, loginBtnMarginRight;
    String loginBtnText, checkTipText, privacyText;
    boolean loginBtnTextBold, protocolSelected, bookSymbol, gravityCenter, autoClose;
    int unCheckWay, privacyColor, privacyBaseColor, privacyOffsetY, privacyMarginLeft, privacyMarginRight,
            privacyTextSize, clauseBaseColor, clauseColor, checkBoxLocation, checkBoxWidth, checkBoxHeight,
            navBgColor, navTextColor, navTextSize, navBackLayout, languageType;
    final List<String[]> protocols = new ArrayList<>();

    /** The listener of the agreement box, when the app set one (it sets none). */
    public app.auth.core.AuthResultHandler getCheckedChangeListener() {
        return null;
    }

    public static class Builder {
        private final UIConfigBuild c = new UIConfigBuild();
        public boolean numberBold;

        public Builder setAuthContentView(View view) { c.contentView = view; return this; }
        public Builder setStatusBar(int color, boolean lightMode) { c.statusBarColor = color; c.lightStatusBar = lightMode; return this; }
        public Builder setFitsSystemWindows(boolean fits) { c.fitsSystemWindows = fits; return this; }
        public Builder setNumberColor(int color) { c.numberColor = color; return this; }
        public Builder setNumberSize(int size, boolean bold) { c.numberSize = size; numberBold = bold; return this; }
        public Builder setNumberOffsetX(int x) { c.numberOffsetX = x; return this; }
        public Builder setNumFieldOffsetY(int y) { c.numberOffsetY = y; return this; }
        public Builder setLoginBtnBg(int drawable) { c.loginBtnBg = drawable; return this; }
        public Builder setLoginBtnText(String text) { c.loginBtnText = text; return this; }
        public Builder setLoginBtnTextSize(int size) { c.loginBtnTextSize = size; return this; }
        public Builder setLoginBtnTextBold(boolean bold) { c.loginBtnTextBold = bold; return this; }
        public Builder setLoginBtnWidth(int width) { c.loginBtnWidth = width; return this; }
        public Builder setLoginBtnHight(int height) { c.loginBtnHeight = height; return this; }
        public Builder setLoginBtnTextColor(int color) { c.loginBtnTextColor = color; return this; }
        public Builder setLogBtnOffsetY(int y) { c.loginBtnOffsetY = y; return this; }
        public Builder setLogBtnMarginLeft(int margin) { c.loginBtnMarginLeft = margin; return this; }
        public Builder setLogBtnMarginRight(int margin) { c.loginBtnMarginRight = margin; return this; }
        public Builder setProtocolSelected(boolean selected) { c.protocolSelected = selected; return this; }
        public Builder setUnCheckWay(int way) { c.unCheckWay = way; return this; }
        public Builder setCheckTipText(String text) { c.checkTipText = text; return this; }
        public Builder setProtocol(String name, String url) { c.protocols.add(new String[]{name, url}); return this; }
        public Builder setSecondProtocol(String name, String url) { return setProtocol(name, url); }
        public Builder setThirdProtocol(String name, String url) { return setProtocol(name, url); }
        public Builder setPrivacyContentText(String text) { c.privacyText = text; return this; }
        public Builder setPrivacyBookSymbol(boolean bookSymbol) { c.bookSymbol = bookSymbol; return this; }
        public Builder setPrivacyColor(int linkColor, int baseColor) { c.privacyColor = linkColor; c.privacyBaseColor = baseColor; return this; }
        public Builder setPrivacyOffsetY(int y) { c.privacyOffsetY = y; return this; }
        public Builder setPrivacyMarginLeft(int margin) { c.privacyMarginLeft = margin; return this; }
        public Builder setPrivacyMarginRight(int margin) { c.privacyMarginRight = margin; return this; }
        public Builder setPrivacyTextSize(int size) { c.privacyTextSize = size; return this; }
        public Builder setClauseBaseColor(int color) { c.clauseBaseColor = color; return this; }
        public Builder setClauseColor(int color) { c.clauseColor = color; return this; }
        public Builder setIsGravityCenter(boolean center) { c.gravityCenter = center; return this; }
        public Builder setCheckBoxLocation(int location) { c.checkBoxLocation = location; return this; }
        public Builder setCheckBoxImageWidth(int width) { c.checkBoxWidth = width; return this; }
        public Builder setCheckBoxImageheight(int height) { c.checkBoxHeight = height; return this; }
        public Builder setPrivacyNavBgColor(int color) { c.navBgColor = color; return this; }
        public Builder setPrivacyNavTextColor(int color) { c.navTextColor = color; return this; }
        public Builder setPrivacyNavTextSize(int size) { c.navTextSize = size; return this; }
        public Builder setPrivacyNavReturnBackClauseLayoutResID(int layout) { c.navBackLayout = layout; return this; }
        public Builder setAutoClosAuthPage(boolean close) { c.autoClose = close; return this; }
        public Builder setAppLanguageType(int type) { c.languageType = type; return this; }

        public UIConfigBuild build() {
            c.numberBold = numberBold;
            return c;
        }
    }
}

/*
 * Holds every setting for the one-tap login page: colours, sizes, margins, texts, drawable names,
 * callbacks and a loading dialog. A caller fills the public fields of the nested AuthPageBuilder,
 * which start at default values, and passes the builder to the AuthPageConfig constructor. The
 * constructor copies each value into the matching field. After that the config can be read and
 * changed without touching the builder. Among the methods shown, only getAgreementText adds any
 * logic: it can replace the stored prompt with a built-in string for the chosen language.
 */
package app.auth.core;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

/**
 * Every field is public and, except reserved, not final, so the values can be changed after
 * construction; getAgreementText itself overwrites agreementText.
 */
public class AuthPageConfig {

    public int statusBarColor; // 系统状态栏颜色
    public boolean checkboxChecked; // 隐私协议勾选框默认状态
    /**
     * The constructor copies only the reference, so the builder and this config point to the same
     * View instance.
     */
    public View customView; // 自定义布局View
    /**
     * Both sizes come from a builder default of -1, while most other sizes default to a positive
     * number, so code that reads them must expect -1.
     */
    public int logoWidth, logoHeight; // Logo宽高
    public String logoImage; // Logo图片
    public int textGravity; // 文本对齐方式
    public int titleColor; // 标题颜色
    public int buttonColor; // 登录按钮背景色
    public int titleSize; // 标题字号
    public boolean titleBold; // 标题是否加粗
    public int navColor; // 导航栏颜色
    public int navTextSize; // 导航栏文字大小
    public int numberTop; // 手机号距顶部距离
    public int numberTextSize; // 号码字号
    public String buttonText; // 登录按钮文字
    public boolean dialogEnabled; // 是否弹窗
    /**
     * privacyTextSize, privacyColor and privacyBold are separate from the protocolTextSize,
     * protocolTextColor and protocolBold fields below, with different defaults (15 versus 0, and
     * false versus true); nothing in this class links them.
     */
    public int privacyTextSize; // 协议文字大小
    public boolean privacyBold; // 协议加粗
    public int buttonTextColor; // 按钮文字颜色
    public String buttonBackground; // 按钮背景图
    public int buttonBorderColor; // 按钮描边色
    public int buttonMarginTop, buttonHeight, buttonWidth, buttonMarginRight; // 按钮布局
    public int logoMarginTop; // Logo 顶部距离
    public String agreementText; // 未勾选协议时的提示文字
    public boolean useLocalizedText; // 是否使用本地化文本
    /**
     * The four handler fields have no builder default, so any callback the caller does not set
     * stays null here.
     */
    public ModelAuthHandler uiStyle; // 自定义UI模式
    public LoginHandler loginHandler; // 登录回调接口
    public PageEventHandler pageEventHandler; // 页面事件回调接口
    public AuthResultHandler authResultHandler; // 授权结果回调接口
    public String checkImage; // 勾选图标
    public String uncheckImage; // 未勾选图标
    public int agreementMarginLeft, agreementMarginRight; // 协议文字边距
    public boolean agreementHidden; // 隐藏协议
    public String privacyAgreementText; // 协议正文，使用$$隔开链接
    public String navTitle; // 导航栏标题
    public String navRightText; // 导航栏右侧文本
    public String numberPrefix; // 自定义手机号前缀
    public String numberSuffix; // 自定义手机号后缀
    public String brandName; // 品牌名称
    public String brandText; // 品牌宣传语
    public String sloganText; // Slogan
    public String agreementNote; // 协议底部备注
    public int checkboxSize; // 勾选框大小
    /**
     * Because it is final, reserved is the one field that is fixed at construction; the builder
     * leaves it false unless the caller assigns it.
     */
    public final boolean reserved; // 保留字段
    public LoadingDialog loadingDialog; // 加载框对象
    public int privacyColor; // 协议文字颜色
    public int privacyLinkColor; // 协议链接文字颜色
    public boolean protocolUnderline; // 协议是否带下划线
    public int checkboxWidth, checkboxHeight, checkboxMarginTop, checkboxMarginRight, checkboxMarginBottom; // 勾选框布局
    public boolean checkboxEnabled; // 勾选框是否可点击
    /**
     * The builder has no counterpart for this field, so a new config always starts with
     * loginPending false.
     */
    public boolean loginPending; // 是否点击登录中

    // 协议控件细节配置
    public String protocolPrefix, protocolSuffix; // 协议前/后缀文本
    public String protocolUrl; // 隐私协议链接地址
    public String protocolLinkText; // 隐私协议链接文本
    public int protocolTextSize; // 协议文字大小
    public int protocolTextColor; // 协议文字颜色
    public int protocolGravity; // 协议控件对齐方式
    public int protocolMarginLeft; // 协议距左边距

    public String protocolFont; // 协议字体样式
    public int protocolAlign; // 协议文字对齐方式
    public int protocolMaxLines; // 协议文字最大行数
    /**
     * Of the code shown, only getAgreementText reads this field.
     */
    public int languageType; // 语言类型（1: 繁体中文, 2: 英文, 其他: 简体中文）
    public boolean protocolVisible; // 是否显示协议
    public boolean protocolBold; // 协议是否加粗

    /**
     * Copies the builder field by field. A new setting needs both a builder field and an
     * assignment here, or the config keeps the Java default of 0, false or null. Object and String
     * references are shared, not cloned.
     */
    public AuthPageConfig(AuthPageBuilder builder) {
        this.statusBarColor = builder.statusBarColor;
        this.checkboxChecked = builder.checkboxChecked;
        this.customView = builder.customView;

        this.logoWidth = builder.logoWidth;
        this.logoHeight = builder.logoHeight;
        this.logoImage = builder.logoImage;
        this.textGravity = builder.textGravity;

        this.titleColor = builder.titleColor;
        this.buttonColor = builder.buttonColor;
        this.titleSize = builder.titleSize;
        this.titleBold = builder.titleBold;
        this.navColor = builder.navColor;
        this.navTextSize = builder.navTextSize;

        this.numberTop = builder.numberTop;
        this.numberTextSize = builder.numberTextSize;

        this.buttonText = builder.buttonText;
        this.dialogEnabled = builder.dialogEnabled;
        this.privacyTextSize = builder.privacyTextSize;
        this.privacyBold = builder.privacyBold;

        this.buttonTextColor = builder.buttonTextColor;
        this.buttonBackground = builder.buttonBackground;
        this.buttonBorderColor = builder.buttonBorderColor;
        this.buttonMarginTop = builder.buttonMarginTop;
        this.buttonHeight = builder.buttonHeight;
        this.buttonWidth = builder.buttonWidth;
        this.buttonMarginRight = builder.buttonMarginRight;
        this.logoMarginTop = builder.logoMarginTop;

        this.agreementText = builder.agreementText;
        this.useLocalizedText = builder.useLocalizedText;

        this.uiStyle = builder.uiStyle;
        this.loginHandler = builder.loginHandler;
        this.pageEventHandler = builder.pageEventHandler;
        this.authResultHandler = builder.authResultHandler;

        this.checkImage = builder.checkImage;
        this.uncheckImage = builder.uncheckImage;

        this.agreementMarginLeft = builder.agreementMarginLeft;
        this.agreementMarginRight = builder.agreementMarginRight;
        this.agreementHidden = builder.agreementHidden;
        this.privacyAgreementText = builder.privacyAgreementText;

        this.navTitle = builder.navTitle;
        this.navRightText = builder.navRightText;
        this.numberPrefix = builder.numberPrefix;
        this.numberSuffix = builder.numberSuffix;
        this.brandName = builder.brandName;
        this.brandText = builder.brandText;
        this.sloganText = builder.sloganText;
        this.agreementNote = builder.agreementNote;

        this.checkboxSize = builder.checkboxSize;
        // Set here instead of copied, so reusing a builder never carries a pending-login state
        // into a new config.
        this.loginPending = false;
        this.privacyColor = builder.privacyColor;
        this.privacyLinkColor = builder.privacyLinkColor;
        this.protocolUnderline = builder.protocolUnderline;

        this.checkboxWidth = builder.checkboxWidth;
        this.checkboxHeight = builder.checkboxHeight;
        this.checkboxMarginTop = builder.checkboxMarginTop;
        this.checkboxMarginRight = builder.checkboxMarginRight;
        this.checkboxEnabled = builder.checkboxEnabled;
        this.checkboxMarginBottom = builder.checkboxMarginBottom;

        this.protocolPrefix = builder.protocolPrefix;
        this.protocolSuffix = builder.protocolSuffix;
        this.protocolUrl = builder.protocolUrl;
        this.protocolLinkText = builder.protocolLinkText;
        this.protocolTextSize = builder.protocolTextSize;
        this.protocolTextColor = builder.protocolTextColor;
        this.protocolGravity = builder.protocolGravity;
        this.protocolMarginLeft = builder.protocolMarginLeft;

        this.protocolFont = builder.protocolFont;

        this.protocolAlign = builder.protocolAlign;
        this.protocolMaxLines = builder.protocolMaxLines;
        this.languageType = builder.languageType;
        this.protocolVisible = builder.protocolVisible;
        this.protocolBold = builder.protocolBold;

        // Required here because reserved is final: Java rejects the constructor if a final field
        // is not assigned.
        this.reserved = builder.reserved;
        this.loadingDialog = builder.loadingDialog;
    }

    /**
     * 获取未勾选协议时的提示文本，启用本地化时按语言类型覆盖
     */
    public String getAgreementText() {
        // When localisation is on, this step overwrites any prompt the caller set and stores the
        // result. For example, languageType 2 stores and returns the English sentence. A
        // languageType of 0 or 3 falls to the simplified Chinese default.
        if (useLocalizedText) {
            switch (languageType) {
                case 1: // 繁体中文
                    agreementText = "請勾選同意服務條款";
                    break;
                case 2: // 英文
                    agreementText = "Please check to agree to the terms of service";
                    break;
                default: // 简体中文
                    agreementText = "请勾选同意服务条款";
                    break;
            }
        }
        // With localisation off, this returns the field as it is, which is null when the builder's
        // agreementText was never set.
        return agreementText;
    }

    /**
     * Mutable staging object with no setters and no build method: callers assign fields directly,
     * then call new AuthPageConfig(builder). Primitive values are copied at that moment, so
     * editing the builder later does not change a config that was already built.
     */
    public static class AuthPageBuilder {
        public int statusBarColor = 0; // 系统状态栏背景色
        public boolean checkboxChecked = false; // 隐私协议复选框默认是否勾选
        public View customView = null; // 自定义登录页布局视图

        public int logoWidth = -1; // Logo宽度
        public int logoHeight = -1; // Logo高度
        public int logoMarginTop = 0; // Logo距顶部距离
        public String logoImage; // Logo图标名称
        public int textGravity = Gravity.CENTER; // 通用文本对齐方式

        public int titleColor = Color.WHITE; // 标题颜色
        /**
         * Colours are Android ARGB ints; the leading 0xFF is full opacity. navColor shares this
         * same default value.
         */
        public int buttonColor = 0xFF0086D0; // 登录按钮背景色
        public int titleSize = 18; // 标题字号
        public boolean titleBold = false; // 标题是否加粗
        public String buttonText = "本机号码一键登录"; // 登录按钮文字内容

        public int buttonTextColor = Color.WHITE; // 登录按钮文字颜色
        /**
         * checkImage and uncheckImage below are also held as resource names in strings, not as
         * integer ids.
         */
        public String buttonBackground = "umcsdk_login_btn_bg"; // 登录按钮背景（drawable名字）
        public int buttonBorderColor = Color.WHITE; // 登录按钮描边颜色
        public int buttonMarginTop = 36; // 登录按钮离上边距
        public int buttonHeight = 46; // 按钮高度
        public int buttonWidth = 46; // 按钮宽度
        public int buttonMarginRight = 254; // 按钮右侧边距

        public int navColor = 0xFF0086D0; // 导航栏背景色
        public int navTextSize = 0; // 导航栏文字大小
        public String navTitle; // 导航栏标题
        public String navRightText; // 导航栏右侧按钮文字

        public int numberTop = 184; // 手机号距离顶部距离
        public int numberTextSize = 0; // 手机号字号
        public String numberPrefix; // 手机号前缀文字
        public String numberSuffix; // 手机号后缀

        public boolean dialogEnabled = true; // 是否弹出提示对话框

        /**
         * The default text has a single $$ pair, so the phrase between the two markers is the only
         * linked part under the convention in the field's comment.
         */
        public String privacyAgreementText = "登录即同意$$运营商条款$$并使用本机号码登录"; // 隐私协议文本（$$内为超链接）
        public String brandName; // 品牌名称
        public String brandText; // 品牌描述文字
        public String sloganText; // 品牌标语
        public int privacyTextSize = 15; // 协议文字字号
        public int privacyColor = 0xFF666666; // 协议正文颜色（灰色）
        public int privacyLinkColor = 0xFF0BBE06; // 协议链接文字颜色
        public boolean privacyBold = false; // 协议正文是否加粗

        public boolean protocolUnderline = false; // 协议是否带下划线
        public boolean protocolVisible = true; // 是否显示协议栏

        public boolean checkboxEnabled = true; // 协议勾选框是否可点击
        public int checkboxWidth = 52; // 勾选框宽度
        public int checkboxHeight = 52; // 勾选框高度
        public int checkboxMarginTop = 0; // 勾选框顶部边距
        public int checkboxMarginRight = 30; // 勾选框右侧边距
        /**
         * This field has no initializer, so it defaults to 0.
         */
        public int checkboxMarginBottom; // 勾选框底部边距
        public int checkboxSize = 10; // 勾选框大小

        // 协议控件细节
        public String protocolPrefix; // 协议前缀文字
        public String protocolSuffix; // 协议后缀文字
        public String protocolUrl; // 协议跳转链接
        public String protocolLinkText; // 协议超链接文字
        /**
         * The protocol text size, colour, gravity and left margin have no initializers, so they
         * start at 0 and the prefix, suffix, URL, link text and font start at null unless the
         * caller assigns them.
         */
        public int protocolTextSize; // 协议文字大小
        public int protocolTextColor; // 协议文字颜色
        public int protocolGravity; // 协议区域控件对齐方式
        public int protocolMarginLeft; // 协议左侧边距
        public int protocolAlign = 0; // 协议内容文字对齐方式
        /**
         * The default is -1 rather than a positive count, so readers of this field must handle
         * that value.
         */
        public int protocolMaxLines = -1; // 协议内容最大行数
        public boolean protocolBold = true; // 协议是否加粗
        public String protocolFont; // 协议字体样式

        /**
         * The default of 0 matches no explicit case in getAgreementText, so it gets the simplified
         * Chinese prompt.
         */
        public int languageType = 0; // 语言（1=繁体，2=英文，其他=简体中文）
        public String agreementNote; // 注册/登录备注文案

        public LoginHandler loginHandler; // 登录事件回调
        public PageEventHandler pageEventHandler; // 页面事件回调
        public ModelAuthHandler uiStyle; // UI模式回调
        public AuthResultHandler authResultHandler; // 授权结果回调处理器

        public String checkImage = "umcsdk_check_image"; // 勾选图标（选中状态）
        public String uncheckImage = "umcsdk_uncheck_image"; // 勾选图标（未选状态）

        public boolean reserved; // 预留字段
        public LoadingDialog loadingDialog; // 登录中加载框对象
        /**
         * There is no default, so this stays null unless set; with useLocalizedText false,
         * getAgreementText returns that null.
         */
        public String agreementText; // 未勾选协议时的提示文字
        public boolean useLocalizedText; // 是否使用本地化文本

        public int agreementMarginLeft = 9; // 协议栏左边距
        public int agreementMarginRight = 9; // 协议栏右边距

        public boolean agreementHidden = false; // 是否隐藏协议相关UI

        /**
         * The field initializers run before this body, and the body assigns no field, so those
         * initializers alone set the defaults.
         */
        public AuthPageBuilder() {
            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
        }
    }
}

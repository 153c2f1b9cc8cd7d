/*
 * Maps each app package name to the Android layout and drawable resource IDs, plus two hex text
 * colors, that its dialogs use. Each constant passes its values by position to one constructor,
 * which copies them into public final fields. Every static getter takes a package name, walks all
 * constants comparing it with packageName, and returns that field of the matching constant, or 0
 * (an empty string for the two color getters) when nothing matches. No state changes after the
 * enum class loads, since every field is final and set once per constant.
 */
package com.jallenia.enums;

import com.jallenia.biz.R;

/**
 * 区分包名获取弹窗
 */
public enum DialogLayoutEnum {


    /**
     * Arguments after the package name must follow the constructor's parameter order exactly:
     * agreementDialog, newAgreementDialog, newAgreementConfirmDialog, redPacketDialog,
     * redPacketDoubleDialog, signDialog, signDialogButton, commonDialog, and so on, down to
     * dialogIdiomPrompt last. Nearly all are Integer, so two swapped IDs still compile and only
     * show up as the wrong dialog or image at run time. This constant passes the _app variant of
     * every resource and #FFFFFFFF for both text colors.
     */
    app("com.jallenia.walker",
            R.layout.dialog_yinsi_app,/*隐私弹窗*/
            R.layout.dialog_yinsi_new_app,/*成功第一次打开 协议弹窗的背景*/
            R.layout.dialog_yinsi_confirm_app,/*确定拒绝协议的弹窗*/
            R.layout.dialog_new_user_app,/*新人红包*/
            R.layout.dialog_newuser_open_app,/*新人红包 恭喜1元开通VIP*/
            R.layout.dialog_sign_success_app,/*签到成功获得起送*/
            R.drawable.bg_luck_rule_button_app,/*大转盘规则按钮*/
            R.layout.dialog_storm_success_app,/*抢购成功获得红包*/
            R.drawable.bg_dialog_green_button_app,/*绿色开通按钮背景*/
            R.drawable.icon_big_huawei_app,/*中奖后压暗弹框的华为运动*/
            R.drawable.icon_big_gold_app,/*中奖后压暗弹框的金币*/
            R.layout.dialog_double_first_app,/*大转盘获得现金询问是否双倍*/
            R.layout.dialog_earn_way_app,/*首页赚钱提示弹窗*/
            R.layout.dialog_select_point_success_app,/*精选聚合成功激活获取金币*/
            R.layout.dialog_luck_rule_app,/*大转盘规则弹窗*/
            R.layout.dialog_idiom_answer_app, /*成语答题页开启宝箱*/
            R.layout.dialog_withdraw_notice_app,
            R.layout.dialog_race_success_app,
            R.drawable.icon_idiom_title_success_app,
            R.drawable.icon_idiom_dialog_double_button_app,
            R.drawable.icon_idiom_dialog_next_button_app, R.drawable.icon_idiom_title_fail_app, R.layout.dialog_idiom_extra_reward_app,
            R.layout.view_idiom_extra_reward_app,
            R.drawable.shape_idiom_dialog_extra_reward_button_red_app,
            R.drawable.shape_idiom_dialog_extra_reward_button_gray_app,
            "#FFFFFFFF",
            "#FFFFFFFF",
            R.layout.dialog_idiom_prompt_app/*看激励视频提示*/
    ),
    /**
     * Uses _renren layouts and idiom icons, but passes the _app extra-reward view and both _app
     * extra-reward button shapes, so editing those resources changes app and renren together.
     */
    renren("com.csxx.walker",
            R.layout.dialog_yinsi_renren,/*隐私弹窗*/
            R.layout.dialog_yinsi_new_renren,/*成功第一次打开 协议弹窗的背景*/
            R.layout.dialog_yinsi_confirm_renren,/*确定拒绝协议的弹窗*/
            R.layout.dialog_new_user_renren,/*新人红包*/
            R.layout.dialog_newuser_open_renren, /*新人红包 恭喜1元开通VIP*/
            R.layout.dialog_sign_success_renren,/*签到成功获得起送*/
            R.drawable.bg_luck_rule_button_renren,/*大转盘规则按钮*/
            R.layout.dialog_storm_success_renren,/*抢购成功获得红包*/
            R.drawable.bg_dialog_green_button_renren,/*绿色开通按钮背景*/
            R.drawable.icon_big_huawei_renren,/*中奖后压暗弹框的华为运动*/
            R.drawable.icon_big_gold_renren,/*中奖后压暗弹框的金币*/
            R.layout.dialog_double_first_renren,/*大转盘获得现金询问是否双倍*/
            R.layout.dialog_earn_way_renren,/*首页赚钱提示弹窗*/
            R.layout.dialog_select_point_success_renren,/*精选聚合成功激活获取金币*/
            R.layout.dialog_luck_rule_renren,/*大转盘规则弹窗*/
            R.layout.dialog_idiom_answer_renren,/*成语答题页开启宝箱*/
            R.layout.dialog_withdraw_notice_renren,/*提现提示*/
            R.layout.dialog_race_success_renren,
            R.drawable.icon_idiom_title_success_renren,
            R.drawable.icon_idiom_dialog_double_button_renren,
            R.drawable.icon_idiom_dialog_next_button_renren, R.drawable.icon_idiom_title_fail_renren,
            R.layout.dialog_idiom_extra_reward_renren,
            R.layout.view_idiom_extra_reward_app, R.drawable.shape_idiom_dialog_extra_reward_button_red_app, R.drawable.shape_idiom_dialog_extra_reward_button_gray_app, "#FFFFFFFF", "#FFFFFFFF", R.layout.dialog_idiom_prompt_renren/*看激励视频提示*/

    ),
    /**
     * Uses _happy layouts for the main dialogs but the unsuffixed idiom icons, extra-reward
     * layouts, button shapes and prompt, with six-digit text colors instead of the eight-digit
     * #FFFFFFFF.
     */
    happy("com.happy.walker",
            R.layout.dialog_yinsi_happy,/*隐私弹窗*/
            R.layout.dialog_yinsi_new_happy,/*成功第一次打开 协议弹窗的背景*/
            R.layout.dialog_yinsi_confirm_happy,/*确定拒绝协议的弹窗*/
            R.layout.dialog_new_user_happy,/*新人红包*/
            R.layout.dialog_newuser_open_happy, /*新人红包 恭喜1元开通VIP*/
            R.layout.dialog_sign_success_happy,/*签到成功获得起送*/
            R.drawable.bg_luck_rule_button_happy,/*大转盘规则按钮*/
            R.layout.dialog_storm_success_happy,/*抢购成功获得红包*/
            R.drawable.bg_dialog_green_button_happy,/*绿色开通按钮背景*/
            R.drawable.icon_big_huawei_happy,/*中奖后压暗弹框的华为运动*/
            R.drawable.icon_big_gold_happy,/*中奖后压暗弹框的金币*/
            R.layout.dialog_double_first_happy,/*大转盘获得现金询问是否双倍*/
            R.layout.dialog_earn_way_happy,/*首页赚钱提示弹窗*/
            R.layout.dialog_select_point_success_happy,/*精选聚合成功激活获取金币*/
            R.layout.dialog_luck_rule_happy,/*大转盘规则弹窗*/
            R.layout.dialog_idiom_answer_happy,/*成语答题页开启宝箱*/
            R.layout.dialog_withdraw_notice_happy,/*提现提示*/
            R.layout.dialog_race_success_happy,
            R.drawable.icon_idiom_title_success,
            R.drawable.icon_idiom_dialog_double_button,
            R.drawable.icon_idiom_dialog_next_button, R.drawable.icon_idiom_title_fail,
            R.layout.dialog_idiom_extra_reward,
            R.layout.view_idiom_extra_reward, R.drawable.shape_idiom_dialog_extra_reward_button_red, R.drawable.shape_idiom_dialog_extra_reward_button_gray, "#FF2212", "#C0B39F", R.layout.dialog_idiom_prompt/*看激励视频提示*/

    ),
    /**
     * Identical to happy in every argument except packageName, so the two packages render the same
     * dialogs; changing a happy resource changes joy too, and giving joy its own look means
     * replacing these arguments.
     */
    joy("com.joy.walker",
            R.layout.dialog_yinsi_happy,/*隐私弹窗*/
            R.layout.dialog_yinsi_new_happy,/*成功第一次打开 协议弹窗的背景*/
            R.layout.dialog_yinsi_confirm_happy,/*确定拒绝协议的弹窗*/
            R.layout.dialog_new_user_happy,/*新人红包*/
            R.layout.dialog_newuser_open_happy, /*新人红包 恭喜1元开通VIP*/
            R.layout.dialog_sign_success_happy,/*签到成功获得起送*/
            R.drawable.bg_luck_rule_button_happy,/*大转盘规则按钮*/
            R.layout.dialog_storm_success_happy,/*抢购成功获得红包*/
            R.drawable.bg_dialog_green_button_happy,/*绿色开通按钮背景*/
            R.drawable.icon_big_huawei_happy,/*中奖后压暗弹框的华为运动*/
            R.drawable.icon_big_gold_happy,/*中奖后压暗弹框的金币*/
            R.layout.dialog_double_first_happy,/*大转盘获得现金询问是否双倍*/
            R.layout.dialog_earn_way_happy,/*首页赚钱提示弹窗*/
            R.layout.dialog_select_point_success_happy,/*精选聚合成功激活获取金币*/
            R.layout.dialog_luck_rule_happy,/*大转盘规则弹窗*/
            R.layout.dialog_idiom_answer_happy,/*成语答题页开启宝箱*/
            R.layout.dialog_withdraw_notice_happy,/*提现提示*/
            R.layout.dialog_race_success_happy,
            R.drawable.icon_idiom_title_success,
            R.drawable.icon_idiom_dialog_double_button,
            R.drawable.icon_idiom_dialog_next_button, R.drawable.icon_idiom_title_fail,
            R.layout.dialog_idiom_extra_reward,
            R.layout.view_idiom_extra_reward, R.drawable.shape_idiom_dialog_extra_reward_button_red, R.drawable.shape_idiom_dialog_extra_reward_button_gray, "#FF2212", "#C0B39F", R.layout.dialog_idiom_prompt/*看激励视频提示*/

    ),
    /**
     * Mixes sources: its own _daily privacy dialogs, idiom answer dialog, idiom title icons,
     * extra-reward dialog and prompt; the _app layouts for the other dialogs and the extra-reward
     * view; and the unsuffixed idiom buttons and button shapes, with the same two text colors as
     * happy.
     */
    daily("com.daily.walker",
            R.layout.dialog_yinsi_daily,/*隐私弹窗*/
            R.layout.dialog_yinsi_new_daily,/*成功第一次打开 协议弹窗的背景*/
            R.layout.dialog_yinsi_confirm_daily,/*确定拒绝协议的弹窗*/
            R.layout.dialog_new_user_app,/*新人红包*/
            R.layout.dialog_newuser_open_app, /*新人红包 恭喜1元开通VIP*/
            R.layout.dialog_sign_success_app,/*签到成功获得起送*/
            R.drawable.bg_luck_rule_button_app,/*大转盘规则按钮*/
            R.layout.dialog_storm_success_app,/*抢购成功获得红包*/
            R.drawable.bg_dialog_green_button_app,/*绿色开通按钮背景*/
            R.drawable.icon_big_huawei_app,/*中奖后压暗弹框的华为运动*/
            R.drawable.icon_big_gold_app,/*中奖后压暗弹框的金币*/
            R.layout.dialog_double_first_app,/*大转盘获得现金询问是否双倍*/
            R.layout.dialog_earn_way_app,/*首页赚钱提示弹窗*/
            R.layout.dialog_select_point_success_app,/*精选聚合成功激活获取金币*/
            R.layout.dialog_luck_rule_app,/*大转盘规则弹窗*/
            R.layout.dialog_idiom_answer_daily,/*成语答题页开启宝箱*/
            R.layout.dialog_withdraw_notice_app,/*提现提示*/
            R.layout.dialog_race_success_app,
            R.drawable.icon_idiom_title_success_daily,
            R.drawable.icon_idiom_dialog_double_button,
            R.drawable.icon_idiom_dialog_next_button,
            R.drawable.icon_idiom_title_fail_daily,
            R.layout.dialog_idiom_extra_reward_daily,
            R.layout.view_idiom_extra_reward_app,
            R.drawable.shape_idiom_dialog_extra_reward_button_red,
            R.drawable.shape_idiom_dialog_extra_reward_button_gray,
            "#FF2212",
            "#C0B39F",
            R.layout.dialog_idiom_prompt_daily/*看激励视频提示*/

    );


    /**
     * Lookup key for every static getter, compared with equals, so matching is exact and
     * case-sensitive. The five values are distinct; if two constants ever shared one, the getters
     * would return the later constant's value because their loops do not stop at the first match.
     */
    public final String packageName;//包名
    //弹窗布局资源
    public final Integer agreementDialog;//隐私协议
    public final Integer newAgreementDialog;//同意隐私协议 表情背景
    public final Integer newAgreementConfirmDialog;//同意隐私协议 第二个选择弹窗
    public final Integer redPacketDialog;//新人红包卡片
    public final Integer redPacketDoubleDialog;//新人红包双倍
    public final Integer signDialog;//签到
    /**
     * Every constant passes an R.drawable ID here, not a layout, even though it sits among the
     * layout fields.
     */
    public final Integer signDialogButton;//签到按钮背景
    /**
     * Filled from the eighth argument after the package name, which is a dialog_storm_success
     * layout in every constant.
     */
    public final Integer commonDialog;//中奖弹窗样式
    public final Integer commonDialogGreenButton;//抢购成功开通vip按钮资源
    /**
     * This field and the next hold R.drawable icon IDs rather than layouts.
     */
    public final Integer commonDialogHuaweiIcon;//中奖后压暗弹框的华为运动
    public final Integer commonDialogGoldIcon;//中奖后压暗弹框的金币
    public final Integer doubleNoticeDialog;//大转盘获得现金询问是否双倍
    /**
     * Filled from a dialog_earn_way layout in every constant.
     */
    public final Integer homeRuleDialog;//首页规则列表
    public final Integer selectDialog;//精选聚合
    public final Integer luckRuleDialog;//大转盘规则列表
    /**
     * Filled from a dialog_idiom_answer layout in every constant.
     */
    public final Integer idiomRewardDialog;//成语答题页开启宝箱 红包信息
    public final Integer withdrawDialog;//提现提示
    public final Integer raceDialog;//赛车成功弹窗
    /**
     * This field and the next three hold R.drawable IDs; happy and joy pass the unsuffixed
     * versions, daily passes its own title icons but the unsuffixed buttons.
     */
    public final Integer iconIdiomTitleSuccess;//成语答题成功标题图标
    public final Integer iconIdiomDialogDoubleButton;//成语答题弹窗双倍按钮
    public final Integer iconIdiomDialogNextButton;//成语答题弹窗下一题按钮
    public final Integer iconIdiomTitleFail;//成语答题失败标题图标
    public final Integer dialogIdiomExtraReward;//答题得金币 较多的时候的弹窗
    public final Integer viewIdiomExtraReward;//红包动画

    /**
     * Both button fields are drawables; renren uses app's two shapes and daily uses the unsuffixed
     * ones that happy and joy also use.
     */
    public final Integer shapeIdiomDialogExtraRewardButtonRed;//答题得金币 较多的时候的弹窗 红色按钮背景
    public final Integer shapeIdiomDialogExtraRewardButtonGray;//答题得金币 较多的时候的弹窗 灰色按钮背景

    /**
     * Both color fields are hex strings, not resource IDs: app and renren pass the eight-digit
     * #FFFFFFFF, the other three pass six-digit values. Their getters fall back to an empty string
     * when no package matches.
     */
    public final String shapeIdiomDialogExtraRewardButtonRedTextColor;//红色按钮文字颜色
    public final String shapeIdiomDialogExtraRewardButtonGrayTextColor;//灰色按钮文字颜色
    /**
     * Each constant passes its own suffixed prompt layout except happy and joy, which share the
     * unsuffixed one.
     */
    public final Integer dialogIdiomPrompt;//看激励视频提示
    /**
     * Copies each argument into the matching field with no checks, so a null or 0 is stored as
     * given. Parameters are matched by position only, so every argument list above must keep this
     * order.
     */
    DialogLayoutEnum(String packageName, Integer agreementDialog,
                     Integer newAgreementDialog,
                     Integer newAgreementConfirmDialog,
                     Integer redPacketDialog,
                     Integer redPacketDoubleDialog,
                     Integer signDialog,
                     Integer signDialogButton,
                     Integer commonDialog,
                     Integer commonDialogGreenButton,
                     Integer commonDialogHuaweiIcon,
                     Integer commonDialogGoldIcon,
                     Integer doubleNoticeDialog,
                     Integer homeRuleDialog,
                     Integer selectDialog,
                     Integer luckRuleDialog,
                     Integer idiomRewardDialog,
                     Integer withdrawDialog,
                     Integer raceDialog,
                     Integer iconIdiomTitleSuccess,
                     Integer iconIdiomDialogDoubleButton,
                     Integer iconIdiomDialogNextButton, Integer iconIdiomTitleFail,
                     Integer dialogIdiomExtraReward, Integer viewIdiomExtraReward, Integer shapeIdiomDialogExtraRewardButtonRed, Integer shapeIdiomDialogExtraRewardButtonGray, String shapeIdiomDialogExtraRewardButtonRedTextColor, String shapeIdiomDialogExtraRewardButtonGrayTextColor, Integer dialogIdiomPrompt
    ) {


        this.packageName = packageName;
        this.agreementDialog = agreementDialog;
        this.newAgreementDialog = newAgreementDialog;
        this.newAgreementConfirmDialog = newAgreementConfirmDialog;
        this.redPacketDialog = redPacketDialog;
        this.redPacketDoubleDialog = redPacketDoubleDialog;
        this.signDialog = signDialog;
        this.signDialogButton = signDialogButton;
        this.commonDialog = commonDialog;
        this.commonDialogGreenButton = commonDialogGreenButton;
        this.commonDialogHuaweiIcon = commonDialogHuaweiIcon;
        this.commonDialogGoldIcon = commonDialogGoldIcon;
        this.doubleNoticeDialog = doubleNoticeDialog;
        this.homeRuleDialog = homeRuleDialog;
        this.selectDialog = selectDialog;
        this.luckRuleDialog = luckRuleDialog;
        this.idiomRewardDialog = idiomRewardDialog;
        this.withdrawDialog = withdrawDialog;
        this.raceDialog = raceDialog;
        this.iconIdiomTitleSuccess = iconIdiomTitleSuccess;
        this.iconIdiomDialogDoubleButton = iconIdiomDialogDoubleButton;
        this.iconIdiomDialogNextButton = iconIdiomDialogNextButton;
        this.iconIdiomTitleFail = iconIdiomTitleFail;
        this.dialogIdiomExtraReward = dialogIdiomExtraReward;
        this.viewIdiomExtraReward = viewIdiomExtraReward;
        this.shapeIdiomDialogExtraRewardButtonRed = shapeIdiomDialogExtraRewardButtonRed;
        this.shapeIdiomDialogExtraRewardButtonGray = shapeIdiomDialogExtraRewardButtonGray;
        this.shapeIdiomDialogExtraRewardButtonRedTextColor = shapeIdiomDialogExtraRewardButtonRedTextColor;
        this.shapeIdiomDialogExtraRewardButtonGrayTextColor = shapeIdiomDialogExtraRewardButtonGrayTextColor;
        this.dialogIdiomPrompt = dialogIdiomPrompt;
    }

    /**
     * Returns agreementDialog of the constant whose packageName equals the argument. For
     * "com.daily.walker" the loop matches daily and returns R.layout.dialog_yinsi_daily; for an
     * unknown or null name nothing matches and the boxed default 0 comes back. Every static getter
     * below repeats this scan for its own field.
     */
    public static Integer getAgreementDialog(String packageName) {
        // 0 is the no-match result; Android never assigns 0 as a resource ID, so callers can test
        // for it before inflating.
        Integer result = 0;
        // values() returns a new copy of the constant array on each call, so every lookup
        // allocates a five-element array.
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        // No break: the scan visits all five constants and keeps the last match, which is the only
        // match while package names stay unique.
        for (DialogLayoutEnum value : values) {
            // equals is called on the constant's own package name, so a null argument gives false
            // here rather than a NullPointerException.
            if (value.getPackageName().equals(packageName)) {
                result = value.agreementDialog;
            }
        }
        return result;
    }

    /**
     * For "com.csxx.walker" this returns R.layout.dialog_storm_success_renren; unknown names give
     * 0.
     */
    public static Integer getCommonDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.commonDialog;
            }
        }
        return result;
    }

    /**
     * Returns a drawable ID; for "com.joy.walker" it is R.drawable.icon_big_gold_happy, the same
     * as happy.
     */
    public static Integer getCommonDialogGoldIcon(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.commonDialogGoldIcon;
            }
        }
        return result;
    }

    /**
     * Drawable lookup; app and daily both yield R.drawable.bg_dialog_green_button_app.
     */
    public static Integer getCommonDialogGreenButton(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.commonDialogGreenButton;
            }
        }
        return result;
    }

    /**
     * Drawable lookup; "com.happy.walker" and "com.joy.walker" both yield the _happy icon.
     */
    public static Integer getCommonDialogHuaweiIcon(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.commonDialogHuaweiIcon;
            }
        }
        return result;
    }

    /**
     * "com.daily.walker" yields R.layout.dialog_idiom_extra_reward_daily, while happy and joy
     * yield the unsuffixed layout.
     */
    public static Integer getDialogIdiomExtraReward(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.dialogIdiomExtraReward;
            }
        }
        return result;
    }
    /**
     * Each package gets its own prompt layout except happy and joy, which both get
     * R.layout.dialog_idiom_prompt.
     */
    public static Integer getDialogIdiomPrompt(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.dialogIdiomPrompt;
            }
        }
        return result;
    }

    /**
     * "com.daily.walker" yields R.layout.dialog_double_first_app, the same layout as app.
     */
    public static Integer getDoubleNoticeDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.doubleNoticeDialog;
            }
        }
        return result;
    }

    /**
     * Returns the dialog_earn_way layout stored in homeRuleDialog, for example
     * R.layout.dialog_earn_way_renren for "com.csxx.walker".
     */
    public static Integer getHomeRuleDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.homeRuleDialog;
            }
        }
        return result;
    }

    /**
     * Drawable lookup; only app and renren have suffixed buttons, the other three share
     * R.drawable.icon_idiom_dialog_double_button.
     */
    public static Integer getIconIdiomDialogDoubleButton(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.iconIdiomDialogDoubleButton;
            }
        }
        return result;
    }

    /**
     * Same split as the double button: suffixed for app and renren, unsuffixed for happy, joy and
     * daily.
     */
    public static Integer getIconIdiomDialogNextButton(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.iconIdiomDialogNextButton;
            }
        }
        return result;
    }

    /**
     * Drawable lookup; "com.daily.walker" yields R.drawable.icon_idiom_title_fail_daily, happy and
     * joy the unsuffixed icon.
     */
    public static Integer getIconIdiomTitleFail(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.iconIdiomTitleFail;
            }
        }
        return result;
    }

    /**
     * Drawable lookup with the same per-package split as the fail icon.
     */
    public static Integer getIconIdiomTitleSuccess(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.iconIdiomTitleSuccess;
            }
        }
        return result;
    }

    /**
     * Returns the dialog_idiom_answer layout, for example R.layout.dialog_idiom_answer_daily for
     * "com.daily.walker".
     */
    public static Integer getIdiomRewardDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.idiomRewardDialog;
            }
        }
        return result;
    }

    /**
     * daily and app both yield R.layout.dialog_luck_rule_app; unknown names give 0.
     */
    public static Integer getLuckRuleDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.luckRuleDialog;
            }
        }
        return result;
    }

    /**
     * happy and joy both yield R.layout.dialog_yinsi_confirm_happy.
     */
    public static Integer getNewAgreementConfirmDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.newAgreementConfirmDialog;
            }
        }
        return result;
    }

    /**
     * Each package except joy has its own layout here; joy gets happy's.
     */
    public static Integer getNewAgreementDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.newAgreementDialog;
            }
        }
        return result;
    }

    /**
     * daily yields app's race layout; happy and joy share R.layout.dialog_race_success_happy.
     */
    public static Integer getRaceDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.raceDialog;
            }
        }
        return result;
    }

    /**
     * "com.daily.walker" yields R.layout.dialog_new_user_app, since daily borrows app's red packet
     * dialog.
     */
    public static Integer getRedPacketDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.redPacketDialog;
            }
        }
        return result;
    }

    /**
     * Same sharing as redPacketDialog: daily gets app's layout, joy gets happy's.
     */
    public static Integer getRedPacketDoubleDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.redPacketDoubleDialog;
            }
        }
        return result;
    }

    /**
     * Layout lookup; daily shares app's layout and joy shares happy's.
     */
    public static Integer getSelectDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.selectDialog;
            }
        }
        return result;
    }

    /**
     * Drawable lookup; app and renren yield the _app gray shape, the other three the unsuffixed
     * one.
     */
    public static Integer getShapeIdiomDialogExtraRewardButtonGray(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.shapeIdiomDialogExtraRewardButtonGray;
            }
        }
        return result;
    }

    /**
     * Same scan as the Integer getters but over a String field, so the fallback differs.
     */
    public static String getShapeIdiomDialogExtraRewardButtonGrayTextColor(String packageName) {
        // Empty string, not 0, is the no-match result because this field holds a color string.
        String result = "";
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.shapeIdiomDialogExtraRewardButtonGrayTextColor;
            }
        }
        return result;
    }


    /**
     * Drawable lookup with the same per-package split as the gray shape.
     */
    public static Integer getShapeIdiomDialogExtraRewardButtonRed(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.shapeIdiomDialogExtraRewardButtonRed;
            }
        }
        return result;
    }


    /**
     * For "com.happy.walker" returns "#FF2212"; for "com.csxx.walker" returns "#FFFFFFFF"; unknown
     * names give an empty string.
     */
    public static String getShapeIdiomDialogExtraRewardButtonRedTextColor(String packageName) {
        String result = "";
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.shapeIdiomDialogExtraRewardButtonRedTextColor;
            }
        }
        return result;
    }

    /**
     * Layout lookup; daily shares R.layout.dialog_sign_success_app with app.
     */
    public static Integer getSignDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.signDialog;
            }
        }
        return result;
    }

    /**
     * Returns a drawable, not a layout, for example R.drawable.bg_luck_rule_button_happy for
     * "com.joy.walker".
     */
    public static Integer getSignDialogButton(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.signDialogButton;
            }
        }
        return result;
    }

    /**
     * app, renren and daily all yield R.layout.view_idiom_extra_reward_app; only happy and joy
     * yield the unsuffixed view.
     */
    public static Integer getViewIdiomExtraReward(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.viewIdiomExtraReward;
            }
        }
        return result;
    }

    /**
     * Layout lookup; daily shares app's withdraw notice and joy shares happy's.
     */
    public static Integer getWithdrawDialog(String packageName) {
        Integer result = 0;
        DialogLayoutEnum[] values = DialogLayoutEnum.values();
        for (DialogLayoutEnum value : values) {
            if (value.getPackageName().equals(packageName)) {
                result = value.withdrawDialog;
            }
        }
        return result;
    }
    /**
     * Every static getter reads the key through this method; it returns the same string as the
     * public field.
     */
    public String getPackageName() {
        return packageName;
    }



}

/*
 * Enum of reportable analytics events, each constant carrying its own mutable parameter map.
 * getEventId derives the reported name by lowercasing the constant's name. The many alias setters
 * all delegate to setParams, which replaces the map with a copy, while addParams merges into the
 * current map. Because each constant is a single shared instance, parameters set by one caller
 * stay on that event for every caller until they are replaced or cleared.
 */
package analytics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The events the app reports. Each is reported under its name in lower case; the parameters set
 * on it go with the next report of it (tracking.Analytics clears them after reporting).
 */
public enum AnalyticsEvent {
    /**
     * Reported ids come from these names once lowercased, so renaming a constant changes the event
     * name that is sent.
     */
    AD_FULLSCREEN_CLICK,
    AD_FULLSCREEN_CLOSE,
    AD_FULLSCREEN_LOAD_FAIL,
    AD_FULLSCREEN_LOAD_SUCCESS,
    AD_FULLSCREEN_SHOW,
    AD_FULLSCREEN_SHOW_FAIL,
    AD_FULLSCREEN_START_LOAD,
    AD_INFORMATION_FLOW_CLICK,
    AD_INFORMATION_FLOW_SHOW,
    AD_INFORMATION_FLOW_SHOW_FAIL,
    AD_OPENSCREEN_AD_CLICK,
    AD_OPENSCREEN_DENY_LOSED,
    AD_OPENSCREEN_SHOW,
    AD_OPENSCREEN_SHOW_FAIL,
    AD_OPENSCREEN_START_LOAD,
    AI_MENTOR_USE,
    AI_REPLY_USE,
    AI_REQUEST_LANGUAGE,
    CHARACTER_CUSTOMIZE_ADD_SUCCESS,
    CHARACTER_CUSTOMIZE_CAREER,
    CHARACTER_CUSTOMIZE_HOBBY,
    CHARACTER_CUSTOMIZE_NAME,
    CHARACTER_CUSTOMIZE_NATURE,
    CHARACTER_CUSTOMIZE_NICKNAME,
    CHARACTER_CUSTOMIZE_OPEN,
    CHARACTER_KEYBOARD_GUIDE_SHOW,
    CHARACTER_KEYBOARD_INTIMACY_CLICK,
    CHARACTER_KEYBOARD_SETTING_CLICK,
    CHARACTER_KEYBOARD_SWITCH_CLICK,
    CHARACTER_MARKET_ADD,
    CHARACTER_MARKET_CHARACTER_ADD,
    CHARACTER_MARKET_CHARACTER_CLICK,
    CHARACTER_MARKET_OFFSITE_BANNER_CLICK,
    CHECK_IN_BANNER_SHOW,
    CHECK_IN_DETAIL_PAGE_SHOW,
    CHECK_IN_GUIDE_DIALOG_SHOW,
    CHECK_IN_PAY_PAGE_SHOW,
    CLICK_READING_GUIDE_CLICK,
    CLICK_READING_GUIDE_SUCCESS,
    CLICK_READING_START_READING,
    COMMON_PHRASE_CATALOG_CLICK,
    COMMON_PHRASE_CATALOG_DETAIL,
    COMMON_PHRASE_CATALOG_DETAIL_COPY,
    COURSE_PLAY,
    FLOATING_VIEW_SETTING_GUIDE,
    GENERATE_KEYBOARD_ANIMATION_SHOW,
    GUIDE_COMPLETE,
    GUIDE_FETCH_CHARACTER,
    GUIDE_LOGIN,
    GUIDE_SELECT_BIRTHDAY,
    GUIDE_SELECT_CHARACTER,
    GUIDE_SELECT_GENDER,
    HOME_TAB_MEMBER_CLICK,
    IMAGE_CHAT_CLICK,
    INTIMACY_VALUE_SET,
    KEYBOARD_CALCULATOR_ICON_CLICK,
    KEYBOARD_CHANGE_BTN,
    KEYBOARD_CHAT_BTN_CLICK,
    KEYBOARD_CHAT_CHARACTER_FREE_TIMES_COUNT,
    KEYBOARD_CHAT_CHARACTER_SHOW,
    KEYBOARD_CHAT_CHARACTER_USE,
    KEYBOARD_PHRASE_BTN_CLICK,
    KEYBOARD_PLAY_BTN_CLICK,
    KEYBOARD_READ_BTN_CLICK,
    KEYBOARD_SETTING_ICON_CLICK,
    KEYBOARD_SHOW,
    KEYBOARD_START,
    KEYBOARD_TYPE_ICON_CLICK,
    KEYBOARD_VOICE_INPUT,
    KEYBOARD_VOICE_LOCALISM_TYPE,
    MEMBER_BANNER_CLICK,
    MEMBER_BANNER_SHOW,
    MY_KEYBOARD_DELETE_CHARACTERS,
    PAY_CLICK_UMENG,
    PAY_FAIL_UMENG,
    PAY_QUOTE_CHARGE_CLICK,
    PAY_QUOTE_CHARGE_FAILED,
    PAY_QUOTE_CHARGE_SHOW,
    PAY_QUOTE_CHARGE_SUCCESS,
    PAY_SHOW_UMENG,
    PAY_SHOW_UMENG_INITIAL,
    PAY_SUCCESS_UMENG,
    PHONE_LOGIN_EMS_FAILED,
    PHONE_LOGIN_EMS_SUCCESS,
    PHONE_LOGIN_FAILED,
    PHONE_LOGIN_ONE_KEY_FAILED,
    PHONE_LOGIN_ONE_KEY_SHOW,
    PHONE_LOGIN_ONE_KEY_SUCCESS,
    PHONE_LOGIN_SHOW,
    PHONE_LOGIN_SUCCESS,
    REWARDED_AD_CLICK,
    REWARDED_AD_CLOSE,
    REWARDED_AD_LOAD_FAIL,
    REWARDED_AD_LOAD_SUCCESS,
    REWARDED_AD_REWARDED,
    REWARDED_AD_SHOW,
    REWARDED_AD_SHOW_FAIL,
    REWARDED_AD_START_LOAD,
    SKIN_OPEN_SUCCESS,
    SPEECH_SCRIPT_SEARCH,
    SPEECH_SCRIPT_SEARCH_RESULT,
    SPEECH_SCRIPT_SEARCH_RESULT_COPY,
    START,
    VOICE_CURRENT_ACCENT,
    VOICE_CURRENT_ROLE,
    VOICE_SETTING_ROLE;

    /**
     * Held on the enum constant itself, so it is shared by every user of that event; null until
     * first set.
     */
    private Map<String, Object> params;

    public String getEventId() {
        return name().toLowerCase(Locale.ROOT);
    }

    public Map<String, Object> getParams() {
        // Returns the stored map itself rather than a copy, so changes made through it show up in
        // the next report.
        return params;
    }

    public void setParams(Map<String, Object> params) {
        // Copying means later changes to the caller's map don't reach the event; passing null
        // clears the parameters.
        this.params = params == null ? null : new HashMap<>(params);
    }

    public Map<String, Object> getCustomParams() {
        // The same map as getParams.
        return params;
    }

    public void setCustomParams(Map<String, Object> params) {
        setParams(params);
    }

    public void putParams(Map<String, Object> params) {
        setParams(params);
    }

    public void withParams(Map<String, Object> params) {
        setParams(params);
    }

    public void properties(Map<String, Object> params) {
        setParams(params);
    }

    public void data(Map<String, Object> params) {
        setParams(params);
    }

    public void attach(Map<String, Object> params) {
        setParams(params);
    }

    public void send(Map<String, Object> params) {
        setParams(params);
    }

    public void track(Map<String, Object> params) {
        setParams(params);
    }

    /** Adds to the parameters already set. */
    public void addParams(Map<String, Object> params) {
        // With nothing set, merging starts from a new HashMap; otherwise it mutates the existing
        // map in place. Keys in the argument overwrite equal keys, e.g. {a=1} merged with {a=2,
        // b=3} gives {a=2, b=3}. A null argument makes putAll throw NullPointerException.
        Map<String, Object> merged = this.params == null ? new HashMap<>() : this.params;
        merged.putAll(params);
        this.params = merged;
    }
}

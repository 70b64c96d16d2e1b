/*
 * Preference names in pre/key pairs, each prefixed with the user id so that different users get
 * separate entries.
 */
package com.drabera.mobile.android.frameworks.service.util;

import com.drabera.mobile.android.frameworks.service.config.AppConfig;

public final class PreferenceKeys {
    /**
     * Read once when the class initializes, so a later change to userId does not alter the keys,
     * and a null id becomes the text null. Example: id 42 gives 42PRE_FIRST_SYSTEM.
     */
    private static String prefix = AppConfig.getInstance().userId;
    
    public static final String preFirstSystem = prefix + "PRE_FIRST_SYSTEM";
    public static final String keyFirstSystem = prefix + "KEY_FIRST_SYSTEM";
    
    public static final String preAppVersion = prefix + "PRE_APP_VERSION";
    public static final String keyAppVersion = prefix + "KEY_APP_VERSION";    
    
    public static final String preRegisterResult = prefix + "PRE_REGISTER_RESULT";
    public static final String keyRegisterResult = prefix + "KEY_REGISTER_RESULT"; 
    
    public static final String preLanguageType = prefix + "PRE_LANGUAGE_TYPE";
    public static final String keyLanguageType = prefix + "KEY_LANGUAGE_TYPE"; 
    
}

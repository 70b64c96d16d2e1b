/*
 * Supplies language name constants; AppConfig uses chinese as its default language.
 */
package com.drabera.mobile.android.frameworks.service.config;

public final class Language
{
    public static String chinese = "Chinese";

    public static String english = "Engilish";

}

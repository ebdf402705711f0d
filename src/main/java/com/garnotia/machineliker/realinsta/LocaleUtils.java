/*
 * Static helpers for the app's language choice and its color tables. The language is stored in the
 * "language" shared preferences under "languageToLoad" as the English display name of the current
 * locale, for example "Spanish". loadLanguage maps that name back to a locale code and applies it
 * through setLocale. getStringArrayInLocale reads a string array in another language without
 * leaving that language active, and the two color tables are indexed by a position.
 */
package com.garnotia.machineliker.realinsta;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleUtils {

    /**
     * These are compared against getDisplayLanguage in English, so they must match what it returns
     * for es, en, it and ru.
     */
    public static String spanish = "Spanish";
    public static String english = "English";
    public static String italian = "Italian";
    public static String russian = "Russian";

    /**
     * Ten tints, so tintDrawable needs a position from 0 to 9.
     */
    public static int[] tintColors = new int[]{
            Color.rgb(88,171,118),
            Color.rgb(92,150,208) ,
            Color.rgb(231,140,42) ,
            Color.rgb(164,126,183),
            Color.rgb(237,224,48) ,
            Color.rgb(234,80,95)  ,
            Color.rgb(10, 10, 10) ,
            Color.rgb(211,59,133) ,
            Color.rgb(163, 150, 142) ,
            Color.rgb(108, 119, 183)
    };
    /**
     * Nineteen colors, indexed 0 to 18 by the POSITION extra in TagActivity.
     */
    public static int[] cardColors = new int[]{
            Color.rgb(173,159,150),
            Color.rgb(239,167,89),
            Color.rgb(96,173,124),
            Color.rgb(164,126,183),
            Color.rgb(192,161,92),
            Color.rgb(92,150,208),
            Color.rgb(192,161,92),
            Color.rgb(234,80,95),
            Color.rgb(142,193,108),
            Color.rgb(173,159,150),
            Color.rgb(109, 119, 184),
            Color.rgb(238, 155, 195),
            Color.rgb(253, 198, 51),
            Color.rgb(164, 126, 183),
            Color.rgb(234, 80, 95),
            Color.rgb(164, 126, 183),
            Color.rgb(129, 197, 195),
            Color.rgb(239,167,89),
            Color.rgb(173,159,150)
    };

    public static Drawable tintDrawable(Drawable drawable, int position) {
        // mutate gives this drawable its own state, so the color filter does not spread to other
        // drawables from the same resource, which share state by default.
        Drawable tintedDrawable = drawable.mutate();
        // MULTIPLY scales each pixel by the tint, so white areas take the full tint color and
        // black stays black.
        tintedDrawable.setColorFilter(tintColors[position], PorterDuff.Mode.MULTIPLY);
        return tintedDrawable;
    }

    public static void saveLanguage(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("language", Context.MODE_PRIVATE).edit();
        // Stores whatever locale the resources hold now, so a caller must set the new locale
        // first, as TagActivity does. commit writes at once rather than in the background.
        String language = context.getResources().getConfiguration().locale.getDisplayLanguage(new Locale("en"));
        editor.putString("languageToLoad", language);
        editor.commit();
    }

    public static void setLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        // Changes this context's Resources in place. Views already shown keep their old text until
        // they are rebuilt.
        conf.locale = locale;
        resources.updateConfiguration(conf, dm);
    }

    public static String[] getStringArrayInLocale(Context context, int id, String lang) {
        Resources resources = context.getResources();
        Configuration conf = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // Copies the configuration, so the temporary Resources below uses lang while the context's
        // own configuration object stays unchanged.
        Configuration locale = new Configuration(conf);
        Locale auxLoc = new Locale(lang);
        locale.locale = auxLoc;

        // A new Resources over the same assets resolves id in lang. For "es" it returns the
        // Spanish array where a values-es resource exists, and the default array otherwise.
        Resources resLocale = new Resources(resources.getAssets(), dm, locale);
        String[] strings = resLocale.getStringArray(id);
        // Reapplies the original configuration to the context's resources after building the
        // temporary one.
        resources.updateConfiguration(conf, dm);
        return strings;
    }

    public static void loadLanguage(Context context) {
        SharedPreferences pref = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        // With nothing saved, this defaults to the current locale's English name. A name other
        // than the four listed leaves the locale unchanged.
        String language = pref.getString("languageToLoad", context.getResources().getConfiguration().locale.getDisplayLanguage(new Locale("en")));
        if (language.equals(spanish))
            setLocale(context, new Locale("es"));
        else if (language.equals(english))
            setLocale(context, new Locale("en"));
        else if (language.equals(italian))
            setLocale(context, new Locale("it"));
        else if (language.equals(russian))
            setLocale(context, new Locale("ru"));
    }

    public static String getLanguage(Context context) {
        // Gives the English name of the current language, e.g. "Italian" for an it locale, for
        // comparison with the constants above.
        String language = context.getResources().getConfiguration().locale.getDisplayLanguage(new Locale("en"));
        return language;
    }
}

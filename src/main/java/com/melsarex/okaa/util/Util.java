/*
 * Static helpers for starting screens, reading the current locale, making UUIDs, blending colours
 * and styling part of a text view's text. The three start methods all build an explicit Intent for
 * the given class and attach the bundle only when one is given. They differ only in what starts
 * the intent, which decides where a result is delivered.
 */
package com.melsarex.okaa.util;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.Locale;
import java.util.UUID;

/**
 * Starting screens, the current language and small helpers.
 */
public class Util {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A context that is not an Activity, such as the application context, has no task for the
        // new screen to join, and Android refuses to start an activity from it unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        // The intent is built from the fragment's activity, so the fragment must be attached. The
        // result then comes back to the fragment's own onActivityResult because the fragment
        // starts it.
        Intent intent = new Intent(fragment.getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The language sent to the server, e.g. "zh" or "en".
     */
    public static String getCurrentLanguage(Context context) {
        return currentLocale(context).getLanguage();
    }

    /**
     * Language and country, e.g. "zh-CN" or "en-US".
     */
    public static String getCurrentLanguageAndroid(Context context) {
        Locale locale = currentLocale(context);
        // A locale with a country gives both parts joined by a dash, so zh_CN gives "zh-CN". A
        // locale without a country gives the language alone, for example "en" with no trailing
        // dash.
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    private static Locale currentLocale(Context context) {
        // Reads the locale from the resources configuration, so it follows the language the app's
        // resources are shown in rather than the JVM default locale.
        return context.getResources().getConfiguration().locale;
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * The colour between startColor and endColor at fraction (0 to 1), as an Integer.
     */
    public static Object evaluate(float fraction, int startColor, int endColor) {
        // ArgbEvaluator blends the alpha, red, green and blue channels separately; fraction 0
        // gives startColor and 1 gives endColor.
        return new ArgbEvaluator().evaluate(fraction, startColor, endColor);
    }

    /**
     * Colours the characters from start to end of the text view's text, in bold if asked.
     */
    public static void addFontSpan(TextView textView, int start, int end, int colorRes, boolean bold) {
        // start and end index into the current text, and setSpan throws IndexOutOfBoundsException
        // when end is beyond the text length or start is after end. The styled copy replaces the
        // text in the view.
        SpannableString text = new SpannableString(textView.getText());
        // SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge of the range
        // uncoloured.
        text.setSpan(new ForegroundColorSpan(textView.getResources().getColor(colorRes)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}

// Stand-in for the Realm 0.8x database, which no registry serves: tables kept in memory; only the members this app calls.
package io.realm.internal.android;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtils {
    private static final Pattern MILLIS = Pattern.compile("(?:/Date\\()?(-?\\d+)(?:[+-]\\d+)?(?:\\)/)?");

    // Accepts epoch milliseconds, bare or as "/Date(ms)/", or an ISO 8601 date-time.
    public static Date stringToDate(String date) {
        Matcher m = MILLIS.matcher(date);
        if (m.matches()) return new Date(Long.parseLong(m.group(1)));
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Bad date: " + date, e);
        }
    }
}

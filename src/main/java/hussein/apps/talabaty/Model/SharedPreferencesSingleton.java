/*
 * Wraps one process-wide SharedPreferences file, named after the app package and opened in private
 * mode, behind static read and write overloads for String, boolean and int. init must run before
 * any read or write, because those use the static field directly and throw NullPointerException
 * while it is null.
 */
package hussein.apps.talabaty.Model;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesSingleton {


    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {

        // Only the first call opens the file. Later calls keep the existing instance, even when
        // they pass another Context.
        if (sharedPreferences == null) {

            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    public static String read(String key, String defValue) {

        return sharedPreferences.getString(key, defValue);
    }

    public static void write(String key, String value) {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(key, value);

        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply();
    }

    public static boolean read(String key, boolean defValue) {

        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void write(String key, boolean value) {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean(key, value);

        editor.apply();
    }

    public static Integer read(String key, int defValue) {

        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * Passing null throws NullPointerException when the value is unboxed for putInt.
     */
    public static void write(String key, Integer value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}

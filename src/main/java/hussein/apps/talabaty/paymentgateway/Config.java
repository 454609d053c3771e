/*
 * Named settings kept in the default shared preferences under each constant's name, each with a
 * default; REGION defaults to the name of the gateway's EUROPE region.
 */
package hussein.apps.talabaty.paymentgateway;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mastercard.gateway.android.sdk.Gateway;

public enum Config {

    REGION(Gateway.Region.EUROPE.name()),
    ;

    String defValue;

    private Config(String defValue) {
        this.defValue = defValue;
    }

    public String getValue(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(name(), defValue);
    }

    public void setValue(Context context, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // apply writes to disk in the background, but getValue sees the new value at once.
        editor.putString(name(), value);
        editor.apply();
    }
}

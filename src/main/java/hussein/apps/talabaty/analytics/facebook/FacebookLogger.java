/*
 * Sends app events to the Facebook SDK's AppEventsLogger through one shared instance. Each method
 * builds a new logger for the given activity, puts its arguments into a Bundle under fixed keys
 * and logs one event under a fixed name; the charge event is the exception, because its name
 * carries the amount. The class keeps no state apart from the singleton itself, so its methods can
 * be called in any order. The parameter types limit some events to the register, login or splash
 * screens.
 */
package hussein.apps.talabaty.analytics.facebook;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.appevents.AppEventsLogger;

import hussein.apps.talabaty.LoginActivity;
import hussein.apps.talabaty.RegisterActivity;
import hussein.apps.talabaty.SplashActivity;

public class FacebookLogger {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static FacebookLogger facebookLogger;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FacebookLogger getInstance() {
        if (facebookLogger == null) {
            facebookLogger = new FacebookLogger();
        }
        return facebookLogger;
    }

    /**
     * The context must be the register screen, so this event can only be sent from there.
     */
    public void logRegisterEvent(RegisterActivity context, int userId, String zone) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        parameters.putString("inZone", zone);
        logger.logEvent("Register", parameters);
    }

    /**
     * Quantity is sent as a double, so a fractional amount such as 1.5 keeps its fraction, and the
     * unit goes as a separate string.
     */
    public void logCreateOrderEvent(FragmentActivity context, int userId, int productId, double quantity, String unit) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        parameters.putInt("productId", productId);
        parameters.putDouble("quantity", quantity);
        parameters.putString("unitName", unit);
        logger.logEvent("Create Order", parameters);
    }

    public void logLoginEvent(LoginActivity context, int userId) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        logger.logEvent("Login", parameters);
    }

    /**
     * The time since the last session arrives already formatted as a string, and nothing here
     * computes it.
     */
    public void logOpenAppEvent(SplashActivity context, int userId, String durationFromLastSession) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        parameters.putString("durationFromLastSession", durationFromLastSession);
        logger.logEvent("Open App", parameters);
    }

    public void logBoxActivationEvent(LoginActivity context, int userId) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        logger.logEvent("Box Activation", parameters);
    }

    /**
     * Amount and card count are ints, so the caller must round a fractional payment before calling
     * this.
     */
    public void logOnlinePaymentEvent(FragmentActivity context, int userId, int amount, int creditCardCount) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        parameters.putInt("amount", amount);
        parameters.putInt("creditCardCount", creditCardCount);
        logger.logEvent("Online Payment", parameters);
    }

    public void logBoxPaymentEvent(FragmentActivity context, int userId, int amount) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        parameters.putInt("amount", amount);
        logger.logEvent("Box Payment", parameters);
    }

    /**
     * Unlike the other events, the user id here is a long, stored with putLong under the same
     * userId key.
     */
    public void logInZoneSubscriberEvent(RegisterActivity context, long insertedCustomerId) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putLong("userId", insertedCustomerId);
        logger.logEvent("In Zone Subscriber", parameters);
    }

    public void logScheduleOrderEvent(FragmentActivity context, int userId, int productId, String repetition_type) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        parameters.putInt("productId", productId);
        parameters.putString("repetition_type", repetition_type);
        logger.logEvent("Schedule Order", parameters);
    }

    /**
     * The first, second and third order events share the same parameters and differ only in the
     * event name and in the key for the duration string.
     */
    public void logFirstOrderCompletedEvent(FragmentActivity context, int userId, int productId, double quantity, String unit, String durationFromActivation) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        parameters.putInt("productId", productId);
        parameters.putDouble("quantity", quantity);
        parameters.putString("unitName", unit);
        parameters.putString("durationFromActivation", durationFromActivation);
        logger.logEvent("First Order Completed", parameters);
    }

    public void logSecondOrderCompletedEvent(FragmentActivity context, int userId, int productId, double quantity, String unit, String durationFromFirstOrder) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        parameters.putInt("productId", productId);
        parameters.putDouble("quantity", quantity);
        parameters.putString("unitName", unit);
        parameters.putString("durationFromFirstOrder", durationFromFirstOrder);
        logger.logEvent("Second Order Completed", parameters);
    }

    public void logThirdOrderCompletedEvent(FragmentActivity context, int userId, int productId, double quantity, String unit, String durationFromSecondOrder) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        parameters.putInt("productId", productId);
        parameters.putDouble("quantity", quantity);
        parameters.putString("unitName", unit);
        parameters.putString("durationFromSecondOrder", durationFromSecondOrder);
        logger.logEvent("Third Order Completed", parameters);
    }

    public void logChargeEvent(FragmentActivity context, int userId, int amount) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putInt("userId", userId);
        parameters.putInt("amount", amount);
        // Uses the overload that also takes a value to sum. With an amount of 50 the event is
        // named Charge 50 and carries 50.0 as its value, so each distinct amount becomes its own
        // event name.
        logger.logEvent("Charge " + amount, amount, parameters);
    }
}

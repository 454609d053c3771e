/*
 * Static helpers with no state of their own, apart from the application's session and shop fields
 * that getIsShowHidden, notifyMe and resetShopBackValues read or reset. Server dates all pass
 * through convertStringToDate first, so text that does not parse is handed back to the screen
 * unchanged. The product rules decide from the monthly filter when it is set and fall back to the
 * weekly one. The fragment helpers put every screen in fragmentContainer, with the class name as
 * both tag and back-stack name.
 */
package hussein.apps.talabaty.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.esafirm.imagepicker.model.Image;
import com.android.volley.Request;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import hussein.apps.talabaty.GaldaLorApp;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Realm.Product;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;
import hussein.apps.talabaty.newmodelsdata.login.User;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the screens: dialogs, number and date formatting, the ordering rules of a
 * product for tomorrow, fragment transactions and small system services.
 */
public class Utils {

    /**
     * Dates as the server sends them (order, wallet and payment dates; a time part after the date
     * is ignored).
     */
    private static final String SERVER_DATE = "yyyy-MM-dd";

    /**
     * The array is indexed by Calendar's day of week minus one, so 1 (Sunday) is the first entry
     * and 7 (Saturday) the last.
     */
    private static final int[] WEEK_DAYS = {R.string.SUN, R.string.MON, R.string.TUE, R.string.WED,
            R.string.THU, R.string.FRI, R.string.SAT};

    /**
     * The longest side of a profile picture before it is uploaded.
     */
    private static final int MAX_IMAGE_SIDE = 500;

    //region dialogs
    /**
     * Does nothing when there is no context or its activity is finishing, since a dialog cannot
     * be shown on a closing window.
     */
    public static void okDialog(Context context, @DrawableRes int icon, String title, String message) {
        // A context that is not an Activity is never checked for finishing.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new LovelyStandardDialog(context)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, v -> {
                })
                .show();
    }

    /**
     * Already shown and not cancelable: the caller dismisses it when its request ends.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        // Built from the spinner dialog, so it is not cancelable either.
        ProgressDialog progressDialog = getProgressDialogSpinner(context);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Not shown yet: the caller shows and hides it as its data loads.
     */
    public static ProgressDialog getProgressDialogSpinner(Context context) {
        // Not cancelable, so the back key cannot hide it while its request runs.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * The forced update: shown when the installed version is older than the one the server asks
     * for. It cannot be dismissed; its button opens the app in the store and closes the screen,
     * so the login does not go on with the old version.
     */
    public static void showLoadAppFromStoreDialog(Activity activity, User user, double installedVersion) {
        // The user must carry a force-update object, because it is read before the finishing test.
        String currentVersion = user.getForceToUpdate().getCurrentVersion();
        // The installed version is turned into text so both sides are compared part by part. For
        // example, 1.5 gives "1.5", which is older than "1.6", so the dialog shows. Equal versions
        // return without a dialog.
        if (!isOlderVersion(String.valueOf(installedVersion), currentVersion) || activity.isFinishing()) {
            return;
        }
        new LovelyStandardDialog(activity)
                .setTopColorRes(R.color.dialog_header_color)
                .setButtonsColorRes(R.color.order_creation_txt_color)
                .setIcon(R.drawable.ic_info_outline_white_48dp)
                .setTitle(R.string.update_required)
                .setMessage(activity.getString(R.string.update_required_message, currentVersion, convertDoubleToString(installedVersion, false)))
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, v -> {
                    openStore(activity);
                    // The activity is closed after the store opens, so pressing back from the
                    // store does not return to this screen.
                    activity.finish();
                })
                .show();
    }

    /**
     * Returns the major.minor part of a version name as a double, or NaN if it cannot be read.
     */
    public static double parseVersion(String version) {
        // Only the first two dotted parts are kept, so "2.4.1" gives 2.4 and "3" gives 3.0. NaN
        // compares false with every number, so a caller using < or > finds it neither older nor
        // newer.
        String[] parts = version.split("\\.");
        try {
            return Double.parseDouble(parts.length > 1 ? parts[0] + "." + parts[1] : parts[0]);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * Returns true if the installed version is older than the current one, comparing the dotted
     * parts as whole numbers, so "1.10" is newer than "1.9" and "2.4.1" newer than "2.4". A
     * version that cannot be read is not older.
     */
    public static boolean isOlderVersion(String installed, String current) {
        // Parts missing from the shorter version count as 0, so "2.4" and "2.4.0" are equal and
        // the method returns false.
        String[] a = installed.split("\\."), b = current.split("\\.");
        try {
            for (int k = 0; k < Math.max(a.length, b.length); k++) {
                long x = k < a.length ? Long.parseLong(a[k].trim()) : 0, y = k < b.length ? Long.parseLong(b[k].trim()) : 0;
                // The first part that differs decides the result. For "3.2" against "3.0.5", the
                // 3s are equal and then 2 is greater than 0, so it returns false and the third
                // part is never read.
                if (x != y) return x < y;
            }
        } catch (NumberFormatException e) {
            // Any part that is not a whole number, such as "1.2b", makes the version count as not
            // older, so no update is forced.
            return false;
        }
        return false;
    }

    private static void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme opens the store app. When no activity can handle it, the store's
            // web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    //endregion

    //region numbers
    /**
     * Prices and amounts: at most two decimals and no trailing zeros, in ASCII digits, e.g. 10.0
     * gives "10" and 2.5 gives "2.5". With fixedDecimals, always two decimals ("10.00").
     */
    public static String convertDoubleToString(double value, boolean fixedDecimals) {
        // The US symbols keep the decimal point a dot and the digits ASCII whatever the device
        // language. "0.##" rounds to two places, so 3.14159 gives "3.14" and 0.004 gives "0".
        return new DecimalFormat(fixedDecimals ? "0.00" : "0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * Quantities, formatted like prices.
     */
    public static String doubleFormat(double value) {
        return convertDoubleToString(value, false);
    }

    /**
     * Turns Arabic-Indic and Persian digits (and the Arabic decimal and list separators) into
     * ASCII, e.g. "٢٠٢٤-٠٥-١٠" gives "2024-05-10"; the Arabic thousands separator is dropped so
     * "١٬٥٠٠" parses as 1500.
     */
    public static String convertArabicDigitsToEnglish(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u0660' && c <= '\u0669') {
                out.append((char) ('0' + c - '\u0660'));
            } else if (c >= '\u06F0' && c <= '\u06F9') {
                out.append((char) ('0' + c - '\u06F0'));
            } else if (c == '\u066B') {
                out.append('.');
            } else if (c == '\u060C') {
                out.append(',');
            } else if (c != '\u066C') {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * The other way: ASCII digits become Arabic-Indic ones, for Arabic texts. Null stays null.
     */
    public static String replaceEnglishNumbers(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            out.append(c >= '0' && c <= '9' ? (char) ('\u0660' + c - '0') : c);
        }
        return out.toString();
    }

    /**
     * Draws text then suffix, the suffix at ratio of the text size (in sp), e.g. "6 EGP" then a
     * smaller " / 2.0 kg".
     */
    public static void setTextSpannable(String text, String suffix, TextView textView, float ratio, int textSize) {
        SpannableString spannable = new SpannableString(text + suffix);
        // The span starts where text ends, so only suffix is scaled. A ratio of 0.5 on a 16 sp
        // view draws the suffix at 8 sp.
        spannable.setSpan(new RelativeSizeSpan(ratio), text.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setText(spannable);
    }

    /**
     * 1 makes the product cards show the product ids, for test accounts only.
     */
    public static int getIsShowHidden() {
        // Read from the application session on every call, so a change of account takes effect at
        // once.
        return GaldaLorApp.getInstance().getSession().getIsTestAccount() ? 1 : 0;
    }
    //endregion

    //region dates
    /**
     * The time of a log entry.
     */
    public static String getCurrentTimeStamp() {
        // Uses the device's local time, written with English digits.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * Parses a server date ("yyyy-MM-dd", with or without a time after it); null if it does not
     * parse.
     */
    public static Date convertStringToDate(String date) {
        try {
            // parse(String) stops at the end of the pattern and ignores what follows, so a value
            // with a time after the day still parses. The null catch covers a null date.
            return new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * A server date as the app shows dates, "dd-MM-yyyy" in the app language, e.g. "2024-05-10"
     * gives "10-05-2024". Text that is not a date is returned as it is.
     */
    public static String getFormatedDate(String date) {
        Date parsed = convertStringToDate(date);
        // Only the output is in the device language; parsing always uses English.
        return parsed == null ? date : new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(parsed);
    }

    /**
     * The date of a one-time order: today, tomorrow and the day after by name, other days as
     * "dd-MM-yyyy", then the week day, e.g. "Tomorrow (Friday)".
     */
    public static String getSingleOrderDateFormat(Context context, String date) {
        Date parsed = convertStringToDate(date);
        if (parsed == null) {
            return date;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(parsed);
        Calendar today = Calendar.getInstance();
        String label = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(parsed);
        int[] names = {R.string.today, R.string.tomorrow, R.string.after_tomorrow};
        // today moves forward one day per round. Offset 0 is compared with today, 1 with tomorrow
        // and 2 with the day after. A date that matches none of them keeps its numeric label.
        for (int offset = 0; offset < names.length; offset++) {
            // Comparing year and day of year ignores the time of day. When adding a day crosses
            // the end of a year, the calendar rolls into the next year, so the comparison still
            // holds.
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                label = context.getString(names[offset]);
                break;
            }
            today.add(Calendar.DATE, 1);
        }
        // The week day in the device language is always appended, for example the label for
        // tomorrow followed by "(Friday)".
        return label + " " + new SimpleDateFormat("(EEEE)", Locale.getDefault()).format(parsed);
    }

    /**
     * A call date ("yyyy-MM-dd HH:mm:ss") in English, e.g. "10 May 2024, 02:30 PM".
     */
    public static String englishRatingFormattedDate(String date) {
        return ratingFormattedDate(date, Locale.ENGLISH);
    }

    /**
     * The same in Arabic, with Arabic month names and digits.
     */
    public static String arabicRatingFormattedDate(String date) {
        // Formats with the Arabic locale, then turns any ASCII digits the formatter produced into
        // Arabic-Indic ones. Text that does not parse comes back as given, with its digits
        // converted.
        return replaceEnglishNumbers(ratingFormattedDate(date, new Locale("ar")));
    }

    private static String ratingFormattedDate(String date, Locale locale) {
        try {
            // Parsing in English makes the server text read the same on every device.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("dd MMMM yyyy, hh:mm a", locale).format(parsed);
        } catch (ParseException | NullPointerException e) {
            // Null or unreadable input is returned unchanged, so null stays null.
            return date;
        }
    }
    //endregion

    //region ordering rules
    /**
     * The days a product can be delivered, for the "available only on ..." message: the week days
     * of its weekly filter (1 = Sunday) or, when it has one, the month days of its monthly filter,
     * which wins as in CreateOrderFragment.
     */
    public static String getWeekDaysAvailable(Product product, Context context) {
        // A monthly filter such as "1,15" is shown as "1, 15". The weekly filter is read only when
        // the monthly one is empty.
        if (!TextUtils.isEmpty(product.getMonthlyfilter())) {
            return product.getMonthlyfilter().replace(",", ", ");
        }
        StringBuilder days = new StringBuilder();
        for (String day : filterItems(product.getWeeklyfilter())) {
            if (days.length() > 0) {
                days.append(", ");
            }
            // Weekly values must be whole numbers from 1 to 7. For example, "1,6" gives the Sunday
            // and Friday strings joined by ", ".
            days.append(context.getString(WEEK_DAYS[Integer.parseInt(day) - 1]));
        }
        return days.toString();
    }

    /**
     * True when tomorrow, the day of every fast order, is outside the product's delivery days
     * (its monthly filter, else its weekly one). A product without filters is delivered every
     * day.
     */
    public static boolean isCreateOrderNotEnabled(Product product) {
        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow is taken from the device clock, and Calendar rolls over the end of a month or
        // year.
        tomorrow.add(Calendar.DATE, 1);
        if (!TextUtils.isEmpty(product.getMonthlyfilter())) {
            // With a filter of "1, 15" and tomorrow the 15th, the list holds "15", so this returns
            // false and ordering stays enabled.
            return !filterItems(product.getMonthlyfilter()).contains(String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)));
        }
        if (!TextUtils.isEmpty(product.getWeeklyfilter())) {
            // Calendar counts Sunday as 1, the same numbering as the weekly filter. With a filter
            // of "6" and tomorrow a Friday, this returns false.
            return !filterItems(product.getWeeklyfilter()).contains(String.valueOf(tomorrow.get(Calendar.DAY_OF_WEEK)));
        }
        return false;
    }

    private static List<String> filterItems(String filter) {
        // Spaces are removed before splitting, and an empty or null filter gives an empty list, so
        // nothing matches it.
        return TextUtils.isEmpty(filter) ? Arrays.asList() : Arrays.asList(filter.replace(" ", "").split(","));
    }

    /**
     * True once the time of day has passed the product's last order time ("HH:mm:ss" or
     * "HH:mm"), after which it can no longer be ordered for tomorrow. No last time means no
     * cut-off.
     */
    public static boolean isLastTimeIsExceeded(String lastOrder) {
        if (TextUtils.isEmpty(lastOrder)) {
            return false;
        }
        try {
            Calendar cutOff = Calendar.getInstance();
            // The "HH:mm" pattern reads the hour and minute and ignores any trailing seconds. The
            // date part of the parsed value is never used.
            cutOff.setTime(new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(lastOrder));
            Calendar now = Calendar.getInstance();
            // Both sides become minutes since midnight. With a cut-off of "14:30:00" (870),
            // ordering is still open at 14:30 (870) and closed from 14:31 (871), because the test
            // is strictly greater.
            return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
                    > cutOff.get(Calendar.HOUR_OF_DAY) * 60 + cutOff.get(Calendar.MINUTE);
        } catch (ParseException e) {
            // A cut-off that does not parse never blocks ordering.
            return false;
        }
    }
    //endregion

    //region system
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, no active network, or a network that is not connected
        // all count as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean areNotificationsEnabled(Context context) {
        // Reflects the app-level notification switch in the system settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system notification settings of the app (the app details screen before Android
     * 8, which has no such page).
     */
    public static void openAppNotifications(Context context) {
        Intent intent;
        // The notification settings action exists only from Android 8 (API 26).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        context.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view, the window's decor view supplies the token, so the keyboard is
        // still hidden.
        imm.hideSoftInputFromWindow((focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken(), 0);
    }

    public static void submitAdjustEvent(String token) {
        // Each call sends one Adjust event, named by token.
        Adjust.trackEvent(new AdjustEvent(token));
    }

    public static void shareText(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        // A null title gives the system's default chooser heading.
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void copyToClipBoard(Context context, String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // label is the description of the clip; text is what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
    //endregion

    //region toolbar and fragments
    public static void renameToolbarTitle(Toolbar toolbar, String title) {
        if (toolbar != null) {
            // The logo is cleared because setToolbarLogoTitle may have set it, and it would show
            // next to the title.
            toolbar.setLogo(null);
            toolbar.setTitle(title);
        }
    }

    /**
     * Shows the logo in place of the title.
     */
    public static void setToolbarLogoTitle(Toolbar toolbar, @DrawableRes int logo) {
        if (toolbar != null) {
            // The title is emptied so only the logo is shown.
            toolbar.setTitle("");
            toolbar.setLogo(logo);
        }
    }

    /**
     * Asks to be told when the product is available again; source names the screen asking. The
     * server's message, or the network error, is shown as a toast.
     */
    public static void notifyMe(Activity activity, long productId, String source) {
        // Goes through the shared queue, which sets no retries, so one call sends the request at
        // most once.
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST, URls.BASE_URL + URls.NOTIFY_ME,
                response -> {
                    try {
                        // The reply must be JSON with a message field. Otherwise the exception is
                        // only printed and no toast is shown.
                        Toast.makeText(activity, new JSONObject(response).getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> Toast.makeText(activity, VolleySingleton.errorMessageStringResource(error,
                R.string.no_internet_connection, R.string.server_error), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("product_id", String.valueOf(productId));
                // Volley builds the body when it sends the request, so the profile and user ids
                // are read from the session at that moment.
                params.put("profile_id", String.valueOf(GaldaLorApp.getInstance().getSession().getProfileId()));
                params.put("user_id", String.valueOf(GaldaLorApp.getInstance().getSession().getId()));
                params.put("source", source);
                return params;
            }
        };
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Shows the fragment in the activity's fragmentContainer with a fade; the back-stack entry is
     * named after the fragment class, so it can be popped by that name.
     */
    public static void replaceFragmentWithAnimation(Context context, Fragment fragment, boolean addToBackStack) {
        // context must be a FragmentActivity. The four animations cover enter and exit, then pop
        // enter and pop exit when going back.
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
        commit(transaction, fragment, addToBackStack);
    }

    public static void openFragment(Activity activity, Fragment fragment, boolean addToBackStack) {
        commit(((FragmentActivity) activity).getSupportFragmentManager().beginTransaction(), fragment, addToBackStack);
    }

    private static void commit(FragmentTransaction transaction, Fragment fragment, boolean addToBackStack) {
        // The class name serves as both tag and back-stack name, so findFragmentByTag and
        // popBackStack can look the fragment up by it. Two fragments of the same class share that
        // name.
        String name = fragment.getClass().getName();
        transaction.replace(R.id.fragmentContainer, fragment, name);
        if (addToBackStack) {
            transaction.addToBackStack(name);
        }
        // Unlike commit, commitAllowingStateLoss does not throw after the activity has saved its
        // state. In that case the transaction may be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Forgets where the user was in the shop, so the next shop screen starts from the top.
     */
    public static void resetShopBackValues(Context context) {
        // The application context must be a GaldaLorApp, or the cast fails.
        GaldaLorApp app = (GaldaLorApp) context.getApplicationContext();
        app.FRAGMENT_NAME = "";
        app.CATEGORY_ID = -1;
        app.MAIN_CATEGORY_ID = -1;
        app.SUB_CATEGORY_ID = -1;
        app.SUB_SUB_CATEGORY_ID = -1;
        app.CLEARBACKSTACK = false;
        GaldaLorApp.parentPosition = 0;
        GaldaLorApp.childPosition = 0;
    }
    //endregion

    //region images
    /**
     * The picked picture, shrunk so its longest side is at most MAX_IMAGE_SIDE; null if the file
     * cannot be read.
     */
    public static Bitmap createScaledBitmap(Image image) {
        // decodeFile loads the picture at full size first. A null image or an unreadable file
        // gives null.
        Bitmap bitmap = image == null ? null : BitmapFactory.decodeFile(image.getPath());
        if (bitmap == null) {
            return null;
        }
        // The scale never goes above 1, so small pictures keep their size. A 1000x800 picture gets
        // 0.5 and becomes 500x400, while a 300x200 one gets 1 and stays as it is.
        float scale = Math.min(1f, (float) MAX_IMAGE_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // true turns on filtering, which smooths the shrunk picture.
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * The picture as Base64 JPEG text, for a form field.
     */
    public static String getStringImage(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 80 of 100 trades detail for size, and any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the form value.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
    //endregion
}

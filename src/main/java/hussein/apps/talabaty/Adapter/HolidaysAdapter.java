/*
 * Lists holidays, each row showing a start label, an end label, the profile's first name and
 * picture, and a delete icon. Start and end text in "yyyy-MM-dd" form, optionally followed by "
 * 00:00:00", is split into parts and set on Calendar instances. Each date is then compared with
 * the current day to pick a today, tomorrow or day-after-tomorrow word, or else a "dd-MM-yyyy"
 * date. A tap on the delete icon goes to the listener set through setOnItemClickListener, while a
 * tap elsewhere on the row only tints its background.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import hussein.apps.talabaty.Model.Holiday;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.CircleTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HolidaysAdapter extends RecyclerView.Adapter<HolidaysAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Must be set before any delete icon is tapped, because the icon's click handler calls it
     * directly.
     */
    private ClickListener clickListener;
    private List<Holiday> holidayList;

    public HolidaysAdapter(Context mContext, List<Holiday> holidayList) {
        this.mContext = mContext;
        this.holidayList = holidayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holiday_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Holiday item = holidayList.get(position);
        holder.startDateTextView.setText(getFormattedStartDate(item));
        holder.endDateTextView.setText(getFormattedEndDate(item));
        // Both the name and the picture depend on a profile being present; without one, those
        // views keep what they already show.
        if (item.getProfile() != null) {
            holder.profileNameTextView.setText(item.getProfile().getFirstName());
        }
        if (item.getProfile() != null) {
            if (item.getProfile().getProfileImage() != null) {
                // An empty URL is skipped; a loaded picture is passed through CircleTransform, and
                // a failed load shows the default account icon.
                if (!item.getProfile().getProfileImage().isEmpty()) {
                    Picasso.with(mContext)
                            .load(item.getProfile().getProfileImage())
                            .transform(new CircleTransform())
                            .error(R.drawable.ic_account_default)
                            .into(holder.profileImageView);
                }
            }
        }

        // The listener receives the bound holiday together with the tapped icon view.
        holder.deleteHolidayImageView.setOnClickListener(v -> clickListener.onItemClick(item, v));


    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is reused only for the same position
        // and does not show another row's leftover state.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not tied to a particular holiday.
        return position;
    }

    @Override
    public int getItemCount() {
        return holidayList.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(Holiday holiday, View v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView startDateTextView, endDateTextView, profileNameTextView;
        ImageView deleteHolidayImageView, profileImageView;
        ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            startDateTextView = (TextView) view.findViewById(R.id.startDateTextView);
            endDateTextView = (TextView) view.findViewById(R.id.endDateTextView);
            profileNameTextView = (TextView) view.findViewById(R.id.profileNameTextView);
            deleteHolidayImageView = (ImageView) view.findViewById(R.id.deleteHolidayImageView);
            profileImageView = (ImageView) view.findViewById(R.id.profileImageView);
        }

        @Override
        public void onClick(View view) {
            // Tints the whole row; taps on the delete icon are handled by that icon's own listener
            // instead.
            itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.notification_item_background));
        }
    }


    /**
     * Builds "<label> (<weekday>) (<n days>)", where the label is today, tomorrow or the day after
     * tomorrow when the start falls on that day of the current year, and otherwise the start date
     * as "dd-MM-yyyy".
     */
    private String getFormattedStartDate(Holiday item) {
        String message = "";
        Calendar fromDate = Calendar.getInstance();
        Calendar toDate = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // Splitting on "-" gives year, month and day text, and the day part still carries any "
        // 00:00:00" suffix, so that is stripped before parsing; for example, "05 00:00:00" becomes
        // 5.
        String[] fromArray = item.getStartdate().split("-");
        fromDate.set(Calendar.DATE, Integer.valueOf(fromArray[2].replace(" 00:00:00", "")));
        // Calendar months count from zero, so "03" is stored as 2.
        fromDate.set(Calendar.MONTH, Integer.valueOf(fromArray[1]) - 1);
        fromDate.set(Calendar.YEAR, Integer.valueOf(fromArray[0]));

        String[] toArray = item.getEnddate().split("-");
        toDate.set(Calendar.DATE, Integer.valueOf(toArray[2].replace(" 00:00:00", "")));
        toDate.set(Calendar.MONTH, Integer.valueOf(toArray[1]) - 1);
        toDate.set(Calendar.YEAR, Integer.valueOf(toArray[0]));
        // Gives the number of whole days between the two dates plus one, so the end day is
        // counted: equal dates give 0 + 1 = 1, and an end two days after the start gives 3. Both
        // calendars take their time of day from the moment they were created, which is nearly the
        // same.
        long remainingDaysCount = ((toDate.getTimeInMillis() - fromDate.getTimeInMillis()) / (24 * 60 * 60 * 1000)) + 1;

        // The brackets are literal, so this prints the full weekday name in the device language
        // inside parentheses.
        final SimpleDateFormat dayFromdateFormat = new SimpleDateFormat("(EEEE)", Locale.getDefault());


        // The year must match as well, so a start on the same day of year in another year is not
        // labelled today.
        if (fromDate.get(Calendar.YEAR) == now.get(Calendar.YEAR) && fromDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            // The plural resource picks its form from the day count and also receives that count
            // as its format argument.
            message = mContext.getResources().getString(R.string.today) + " " + dayFromdateFormat.format(fromDate.getTime()) + " " + "(" + mContext.getResources().getQuantityString(R.plurals.daysNumber, (int) remainingDaysCount, (int) remainingDaysCount) + ")";


        }
        else if (fromDate.get(Calendar.YEAR) == now.get(Calendar.YEAR) && fromDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) + 1) {
            message = mContext.getResources().getString(R.string.tomorrow) + " " + dayFromdateFormat.format(fromDate.getTime()) + " " + "(" + mContext.getResources().getQuantityString(R.plurals.daysNumber, (int) remainingDaysCount, (int) remainingDaysCount) + ")";
        }

        else if (fromDate.get(Calendar.YEAR) == now.get(Calendar.YEAR) && fromDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) + 2) {
            message = mContext.getResources().getString(R.string.after_tomorrow) + " " + dayFromdateFormat.format(fromDate.getTime()) + " " + "(" + mContext.getResources().getQuantityString(R.plurals.daysNumber, (int) remainingDaysCount, (int) remainingDaysCount) + ")";

        }
        else {
            // Any other start, earlier or later, is shown as a "dd-MM-yyyy" date built by
            // getLocalizedDate.
            message = getLocalizedDate(item.getStartdate()) + " " + dayFromdateFormat.format(fromDate.getTime()) + " " + "(" + mContext.getResources().getQuantityString(R.plurals.daysNumber, (int) remainingDaysCount, (int) remainingDaysCount) + ")";

        }

        return message;
    }


    /**
     * Builds "<ends> <label> (<weekday>)" for the end date, choosing the label by comparing the
     * end's day of year with today's.
     */
    private String getFormattedEndDate(Holiday  holiday) {
        String dayByNumberMessage = "";
        String message = mContext.getResources().getString(R.string.ends) + " ";
        Calendar fromDate = Calendar.getInstance();
        Calendar toDate = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        String[] fromArray = holiday.getStartdate().split("-");
        fromDate.set(Calendar.DATE, Integer.valueOf(fromArray[2].replace(" 00:00:00", "")));
        fromDate.set(Calendar.MONTH, Integer.valueOf(fromArray[1]) - 1);
        fromDate.set(Calendar.YEAR, Integer.valueOf(fromArray[0]));

        String[] toArray = holiday.getEnddate().split("-");
        toDate.set(Calendar.DATE, Integer.valueOf(toArray[2].replace(" 00:00:00", "")));
        toDate.set(Calendar.MONTH, Integer.valueOf(toArray[1]) - 1);
        toDate.set(Calendar.YEAR, Integer.valueOf(toArray[0]));


        final SimpleDateFormat dayDateFormat = new SimpleDateFormat("(EEEE)", Locale.getDefault());


        if (toDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            dayByNumberMessage = mContext.getResources().getString(R.string.today);
            // These three branches add another space after the prefix, which already ends in one.
            return message + " " + dayByNumberMessage + " " + dayDateFormat.format(toDate.getTime());

        } else if (toDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) + 1) {
            dayByNumberMessage = mContext.getResources().getString(R.string.tomorrow);
            return message + " " + dayByNumberMessage + " " + dayDateFormat.format(toDate.getTime());

        } else if (toDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) + 2) {
            dayByNumberMessage = mContext.getResources().getString(R.string.after_tomorrow);

            return message + " " + dayByNumberMessage + " " + dayDateFormat.format(toDate.getTime());
        } else {
            dayByNumberMessage = getLocalizedDate(holiday.getEnddate());
            // Here the date follows the prefix directly, and any newline in the weekday text is
            // removed.
            return message + dayByNumberMessage + " " + dayDateFormat.format(toDate.getTime()).replace("\n","");
        }

    }


    /**
     * Converts "yyyy-MM-dd", with or without a time part, into "dd-MM-yyyy", or returns null
     * when the string does not parse.
     */
    private String getLocalizedDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String yourDate = null;
        try {
            Date date = sdf.parse((dateString));
            yourDate = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return yourDate;

    }
}

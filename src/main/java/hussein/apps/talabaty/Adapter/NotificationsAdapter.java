/*
 * Renders Notification records as cards. Opened ones get a separate background color. The stored
 * timestamp is split into date, time and weekday labels, and the title line is hidden when there
 * is no title. Each position gets its own view type, so holders are reused only for the same
 * position. Row taps go to a listener held in a static field shared by all instances, and it must
 * be set before a tap.
 */
package hussein.apps.talabaty.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.Model.Notification;
import hussein.apps.talabaty.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {
    private List<Notification> notifications;
    private static ClickListener clickListener;
    private Context mContext;


    public NotificationsAdapter(Context context,List<Notification> notifications) {
        this.mContext = context;
        this.notifications = notifications;
    }

    @Override
    public NotificationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.notification_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Notification notification = notifications.get(position);

        // Both branches set the color, so a rebind after the opened flag changes repaints the card
        // either way.
        if(notification.isOpened()){
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.notification_item_background));
        }else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }

        // to format the notification date

        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The output pattern yields four space-separated tokens: date, 12-hour time, AM/PM marker
        // and weekday. An input time of 14:07:00 comes out as "02:07", then the PM marker, then
        // the weekday name, all worded for the device locale.
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a EEEE",Locale.getDefault());
        try {
            // The formatted string is split again for each label: token 0 is the date, tokens 1
            // and 2 are joined for the time, and token 3 is the weekday.
            String datee = outFormat.format(inFormat.parse(notification.getNotificationDate()));
            holder.notificationDate.setText(datee.split(" ")[0]);
            holder.notificationTime.setText(String.format("%s %s", datee.split(" ")[1], datee.split(" ")[2]));
            holder.notificationDay.setText(datee.split(" ")[3]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A null title and an empty title are handled alike: both hide the line so no blank gap
        // takes space on the card.
        if(notification.getNotificationTitle() != null && !notification.getNotificationTitle().isEmpty()) {
            holder.userNotifiedTextView.setVisibility(View.VISIBLE);
            holder.userNotifiedTextView.setText(notification.getNotificationTitle());
        }else {
            holder.userNotifiedTextView.setVisibility(View.GONE);
        }

        holder.notificationText.setText(notification.getNotificationText());
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes every row's type distinct, so RecyclerView
        // reuses a holder only for the position it was created for.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        NotificationsAdapter.clickListener = clickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView notificationText;
        TextView notificationTime;
        TextView notificationDate;
        TextView userNotifiedTextView;
        TextView notificationDay;





        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            notificationText = itemView.findViewById(R.id.notificationText);
            notificationTime = itemView.findViewById(R.id.notificationTime);
            notificationDate = itemView.findViewById(R.id.notificationDate);
            userNotifiedTextView= itemView.findViewById(R.id.userNotifiedTextView);
            notificationDay= itemView.findViewById(R.id.notificationDay);

        }

        @Override
        public void onClick(View v) {
            // Reports the row's current adapter position and the tapped view; the caller looks up
            // the notification in its own list.
            clickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }
}

/*
 * Loads the user's notifications from the server and opens the target of a tapped one.
 * onCreateView binds the views and starts a GET request behind a progress dialog. On success the
 * "data" array is parsed into Notification objects, which either fill the RecyclerView or bring up
 * an empty-state text. A failed request shows a retry layout whose button repeats the request.
 * Tapping an item records a user-log entry, reports the opening with a POST, and for types other
 * than "none" hands off to NotificationUtils to open the matching screen. The shared
 * NotificationUtils.isFromNotification flag is set on taps of non-product types and cleared
 * whenever this fragment resumes or is shown again.
 */
package hussein.apps.talabaty.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import hussein.apps.talabaty.Adapter.NotificationsAdapter;
import hussein.apps.talabaty.HomeActivity;
import hussein.apps.talabaty.Model.Logger;
import hussein.apps.talabaty.Model.Notification;
import hussein.apps.talabaty.R;
import hussein.apps.talabaty.Utils.NotificationUtils;
import hussein.apps.talabaty.Utils.URls;
import hussein.apps.talabaty.Utils.Utils;
import hussein.apps.talabaty.Utils.volley.CustomStringRequest;
import hussein.apps.talabaty.Utils.volley.VolleySingleton;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {

	@BindView(R.id.internetConnectionErrorLayout)
	LinearLayout internetConnectionErrorLayout;
	@BindView(R.id.tryAgainButton)
	Button tryAgainButton;
	@BindView(R.id.noNotificationsTextView)
	TextView noNotificationsTextView;

	/**
	 * Rebuilt on every successful load; kept so its click listener can be attached after
	 * construction.
	 */
	NotificationsAdapter notificationsAdapter;

	@BindView(R.id.notificationsRecyclerView)
	RecyclerView notificationsRecyclerView;

	public NotificationFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_notification, container, false);
		// Views are bound and the request sent only while attached; otherwise the unbound view is
		// returned and nothing loads.
		if (getActivity() != null && isAdded())
			initializeViews(view);
		return view;
	}

	private void initializeViews(View view) {
		ButterKnife.bind(this, view);
		notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The list's own size does not depend on its contents, which lets the RecyclerView skip
		// some relayouts.
		notificationsRecyclerView.setHasFixedSize(true);
		createNotificationsConnection();
	}

	private void createNotificationsConnection() {
		// The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
		// fails.
		final ProgressDialog progressDialog = Utils.getProgressDialog(getActivity());

		String url = URls.BASE_URL + URls.NOTIFICATIONS_URL;

		CustomStringRequest getUserNotifications = new CustomStringRequest(Request.Method.GET, url,
				(String response) -> {
					progressDialog.dismiss();
					Log.w("notifications response", response);
					onGetNotificationsSuccess(response);
				}, error -> {
			progressDialog.dismiss();
			// A failure shows the retry layout and hides the empty text; the list keeps whatever
			// it showed before.
			internetConnectionErrorLayout.setVisibility(View.VISIBLE);
			noNotificationsTextView.setVisibility(View.GONE);
		});
		VolleySingleton.getInstance(getActivity()).addToRequestQueue(getUserNotifications);
	}

	private void onGetNotificationsSuccess(String response) {
		// A null response does nothing, and a JSONException is only printed, so the layouts stay
		// as they were.
		if (response != null) {
			try {
				final JSONObject jsonObject = new JSONObject(response);
				// The anonymous TypeToken subclass captures the generic List<Notification> type,
				// which a class literal cannot express.
				Type listType = new TypeToken<List<Notification>>() {
				}.getType();
				GsonBuilder builder = new GsonBuilder();
				builder.excludeFieldsWithModifiers(Modifier.FINAL,
						Modifier.TRANSIENT,
						Modifier.STATIC).serializeNulls();
				Gson gson = builder.create();
				// Only the "data" array is read; it is turned back into a string so Gson can parse
				// it into the list.
				List<Notification> notifications = gson.fromJson(jsonObject.getJSONArray("data").toString(), listType);
				// Both the empty text and the retry layout are hidden, so a retry that succeeds
				// clears the earlier error state.
				if (notifications.size() > 0) {
					noNotificationsTextView.setVisibility(View.GONE);
					internetConnectionErrorLayout.setVisibility(View.GONE);
					notificationsRecyclerView.setVisibility(View.VISIBLE);
					notificationsAdapter = new NotificationsAdapter(getActivity(), notifications);
					notificationsRecyclerView.setAdapter(notificationsAdapter);
					notificationsAdapter.setOnItemClickListener(new NotificationsAdapter.ClickListener() {
						@Override
						public void onItemClick(int position, View view) {
							// The position indexes the same list that was handed to the adapter,
							// so the item and the log entry match.
							saveUserLog(notifications.get(position));
							openInAppNotificationConnection(notifications.get(position).getNotificationId());
							// Type "none" is only logged and reported; "product" opens its screen
							// without setting the flag; every other type sets the flag before
							// opening.
							if (!notifications.get(position).getNotificationType().equals("none")) {
								if (!notifications.get(position).getNotificationType().equals("product")) {
									NotificationUtils.isFromNotification = true;
								}
								NotificationUtils.getInstance().openSpecificFragment(NotificationFragment.this, notifications.get(position).getNotificationId(), notifications.get(position).getNotificationType(), notifications.get(position).getNotificationTypeId());
							}
						}
					});
				} else {
					notificationsRecyclerView.setVisibility(View.GONE);
					noNotificationsTextView.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one log entry with fixed tab and view names plus the notification's id and direction,
	 * and hands it to the shared Logger; a JSONException skips the entry.
	 */
	private void saveUserLog(Notification notification) {
		JSONObject userLogJsonObject = new JSONObject();
		try {
			userLogJsonObject.put("current_tab", "side_menu");
			userLogJsonObject.put("current_view", "notifications_list");
			userLogJsonObject.put("timestamp", Utils.getCurrentTimeStamp());
			userLogJsonObject.put("action", "select_notification");
			userLogJsonObject.put("notification_id", notification.getNotificationId());
			userLogJsonObject.put("notification_tab_direction", notification.getNotificationDirection());
			Logger.getInstance().addUserLog(userLogJsonObject);
			Log.w("userLogAction", userLogJsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.tryAgainButton)
	public void tryAgainButtonClick() {
		createNotificationsConnection();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the flag on return to this list so a later navigation is not treated as coming
		// from a notification.
		if (getActivity() != null) {
			((HomeActivity) getActivity()).currentView = "notifications_list";
			NotificationUtils.isFromNotification = false;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Shown again without a resume, for example after being hidden, so the flag is cleared
		// here too unless the activity is finishing.
		if (!hidden && getActivity() != null && !getActivity().isFinishing())
			NotificationUtils.isFromNotification = false;
	}

	/**
	 * Reports the opened notification with a POST whose form body has a single notification_id
	 * field from getParams; both outcomes are only logged.
	 */
	private void openInAppNotificationConnection(final String notificationId) {
		String url = URls.BASE_URL + URls.OPEN_APP_NOTIFICATION;
		Log.w("url", url);
		CustomStringRequest postRequest = new CustomStringRequest(Request.Method.POST, url,
				(String response) -> {
					Log.w("openNotification", response);
					onOPenNotificationSuccess();
				},
				error -> onOPenNotificationError()) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("notification_id", notificationId);
				return params;
			}
		};
		VolleySingleton.getInstance(getActivity()).addToRequestQueue(postRequest);
	}

	private static void onOPenNotificationSuccess() {
		Log.w("notification", "success");
	}

	private void onOPenNotificationError() {
		Log.w("notification", "error");
	}
}

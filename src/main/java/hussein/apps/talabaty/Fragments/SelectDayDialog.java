/*
 * Shows day labels supplied by the caller and hands back the one the user taps. onViewCreated
 * reads the dates argument into a field, and a small inline adapter renders it with the platform's
 * one-line list item. A tap calls onDaySelected, which stores the label in the previous back stack
 * entry's SavedStateHandle and closes the dialog. Cancel closes without setting any result.
 */
package hussein.apps.talabaty.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hussein.apps.talabaty.R;

import java.util.ArrayList;

/**
 * Lists the delivery days the order screen offers ("dates") and hands the tapped one back to it as
 * the "intent_day" result (DATE_STRING), in the same text the list shows.
 */
public class SelectDayDialog extends DialogFragment {

    /**
     * Set once in onViewCreated and read by the adapter; it is never null after that.
     */
    private ArrayList<String> dates;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_select_day, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dates = requireArguments().getStringArrayList("dates");
        // A missing dates argument shows an empty list instead of failing.
        if (dates == null)
            dates = new ArrayList<>();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The
                // root of simple_list_item_1 is the TextView that onBindViewHolder casts to.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(dates.get(position));
                // The label is passed back exactly as it is shown.
                holder.itemView.setOnClickListener(v -> onDaySelected(dates.get(position)));
            }

            @Override
            public int getItemCount() {
                return dates.size();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
    }

    private void onDaySelected(String day) {
        Intent result = new Intent();
        result.putExtra("DATE_STRING", day);
        // The opening screen reads intent_day from its own SavedStateHandle. With no previous
        // entry the choice is dropped, but the dialog still closes.
        NavBackStackEntry previous = NavHostFragment.findNavController(this).getPreviousBackStackEntry();
        if (previous != null)
            previous.getSavedStateHandle().set("intent_day", result);
        dismiss();
    }
}

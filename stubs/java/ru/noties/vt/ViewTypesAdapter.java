// Stand-in for ru.noties:vt (not served here): an AndroidX RecyclerView adapter that shows its items through
// the ViewType registered for each item's class.
package ru.noties.vt;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewTypesAdapter<T> extends RecyclerView.Adapter<Holder> {

    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ViewType<?, ?>> viewTypes = new ArrayList<>();
    private List<? extends T> items = Collections.emptyList();

    public <I extends T> ViewTypesAdapter<T> register(Class<I> itemClass, ViewType<? super I, ?> viewType) {
        classes.add(itemClass);
        viewTypes.add(viewType);
        return this;
    }

    public void setItems(List<? extends T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No ViewType registered for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewTypes.get(viewType).createView(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
        ViewType<Object, Holder> viewType = (ViewType<Object, Holder>) viewTypes.get(holder.getItemViewType());
        viewType.bindView(holder.itemView.getContext(), holder, items.get(position), payloads);
    }
}

// Stand-in for ru.noties:vt (not served here): how one kind of item is shown (makes and binds its holder).
package ru.noties.vt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewType<T, H extends Holder> {

    public abstract H createView(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindView(Context context, H holder, T item, List<Object> payloads);
}

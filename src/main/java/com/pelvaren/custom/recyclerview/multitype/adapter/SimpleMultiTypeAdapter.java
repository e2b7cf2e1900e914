package com.pelvaren.custom.recyclerview.multitype.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaren.custom.recyclerview.multitype.binder.RecyclerViewItemViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are made by the binder registered for each item's class (or the nearest
 * registered superclass).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SimpleMultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<Class<?>> classes = new ArrayList<>();
    public final List<RecyclerViewItemViewBinder> binders = new ArrayList<>();
    public List<T> items = new ArrayList<>();

    public <E> SimpleMultiTypeAdapter<T> register(Class<? extends E> clazz, RecyclerViewItemViewBinder<E, ?> binder) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            classes.add(clazz);
            binders.add(binder);
        }
        return this;
    }

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int typeOf(Object item) {
        for (Class<?> clazz = item.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            int index = classes.indexOf(clazz);
            if (index >= 0) {
                return index;
            }
        }
        throw new IllegalStateException("No binder registered for " + item.getClass().getName());
    }

    @Override
    public int getItemViewType(int position) {
        return typeOf(getItem(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        binders.get(holder.getItemViewType()).onBindViewHolder(holder, getItem(position), position);
    }
}

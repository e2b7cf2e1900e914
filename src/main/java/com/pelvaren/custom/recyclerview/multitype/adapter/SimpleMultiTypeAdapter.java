/*
 * Turns each item into a view type, which is an index into the parallel classes and binders lists.
 * getItemViewType finds that index by walking the item's class hierarchy, and onCreateViewHolder
 * and onBindViewHolder use it to pick the binder. A class registered one-to-many takes consecutive
 * slots, one per binder, and its linker adds an offset to the first slot. Rows are read through
 * getItem, so a subclass that shifts positions keeps types and binding consistent.
 */
package com.pelvaren.custom.recyclerview.multitype.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaren.custom.recyclerview.multitype.binder.RecyclerViewItemViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter whose rows are made by the binder registered for each item's class (or the nearest
 * registered superclass).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SimpleMultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Kept in step with binders: the same index is one registration, and that index is the view
    // type.
    public final List<Class<?>> classes = new ArrayList<>();
    public final List<RecyclerViewItemViewBinder> binders = new ArrayList<>();
    public List<T> items = new ArrayList<>();
    /** One-to-many classes: the linker picks one of the class's binders (in to() order). */
    public final Map<Class<?>, Linker> linkers = new HashMap<>();

    public <E> SimpleMultiTypeAdapter<T> register(Class<? extends E> clazz, RecyclerViewItemViewBinder<E, ?> binder) {
        // Registering a class again replaces its binder in place, so its view type stays the same.
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            classes.add(clazz);
            binders.add(binder);
        }
        return this;
    }

    /** One class, several binders: register(...).to(binders...).withLinker(linker), as in MultiType. */
    public <E> OneToManyFlow<E> registerOneToMany(Class<E> clazz) {
        // Nothing is registered until withLinker is called on the result of to(); calling to()
        // alone adds no slots.
        return binderList -> linker -> {
            for (RecyclerViewItemViewBinder<E, ?> binder : binderList) {
                // The class is added once per binder, so indexOf finds the first of its slots,
                // which getItemViewType uses as the base.
                classes.add(clazz);
                binders.add(binder);
            }
            linkers.put(clazz, linker);
        };
    }

    public void setItems(List<T> items) {
        // Null becomes an empty list. The given list is kept as is, so later outside changes show
        // only after a notify.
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
        // Only superclasses are walked, not interfaces, starting from the item's own class.
        // Example: if B extends A and only A is registered, a B item gets A's index.
        for (Class<?> clazz = item.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            int index = classes.indexOf(clazz);
            if (index >= 0) {
                return index;
            }
        }
        // An item whose class chain has no registration fails here, during getItemViewType.
        throw new IllegalStateException("No binder registered for " + item.getClass().getName());
    }

    @Override
    public int getItemViewType(int position) {
        int type = typeOf(getItem(position));
        Linker linker = linkers.get(classes.get(type));
        // Example: a class in slots 3, 4 and 5 whose linker returns 2 gets type 5, its third
        // binder. The linker's result is added directly to the index, so it must lie between 0 and
        // the number of binders minus one.
        return linker == null ? type : type + linker.index(position, getItem(position));
    }

    public interface OneToManyFlow<E> {
        OneToManyEndpoint<E> to(RecyclerViewItemViewBinder<E, ?>... binders);
    }

    public interface OneToManyEndpoint<E> {
        void withLinker(Linker<E> linker);
    }

    public interface Linker<E> {
        int index(int position, E item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the binder index computed in getItemViewType.
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's stored view type is used, so the binder that created the row is the one
        // that binds it.
        binders.get(holder.getItemViewType()).onBindViewHolder(holder, getItem(position), position);
    }
}

/*
 * Pairs inflation with binding: onCreateViewHolder stores the generated binding inside the holder,
 * so onBindViewHolder fetches it back by cast rather than inflating or looking it up again.
 */
package com.pelvaren.custom.recyclerview.multitype.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvaren.custom.BR;
import com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder;

/**
 * Rows from a data-binding layout: each row's binding takes the item and its holder, the callback
 * binds the rest, and the binding is then executed.
 */
public class SimpleDataBindingItemViewBinder<T, B extends ViewDataBinding> extends RecyclerViewItemViewBinder<T, BaseBindViewHolder> {

    public interface ItemBindBinding<T, B> {
        void onBindBinding(B binding, T item, int position);
    }

    public final ItemBindBinding<T, B> itemBindBinding;

    public SimpleDataBindingItemViewBinder(@LayoutRes int layoutId, ItemBindBinding<T, B> itemBindBinding) {
        super(layoutId);
        this.itemBindBinding = itemBindBinding;
    }

    @NonNull
    @Override
    public BaseBindViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent supplies layout params, but the view is not attached, since RecyclerView adds
        // the row itself.
        B binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        return new BaseBindViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseBindViewHolder holder, T item, int position) {
        // The unchecked cast holds because this binder's onCreateViewHolder built the holder from
        // a binding of type B.
        B binding = holder.getBinding();
        // The layout must declare variables named item and viewHolder for these two calls to take
        // effect; setVariable only reports false for a variable the layout lacks.
        binding.setVariable(BR.item, item);
        binding.setVariable(BR.viewHolder, holder);
        // A null callback is allowed, and the rows then rely only on the two variables set above.
        if (itemBindBinding != null) {
            itemBindBinding.onBindBinding(binding, item, position);
        }
        // Runs the bindings now instead of on the next frame, so the recycled row shows the new
        // item before it is measured and drawn.
        binding.executePendingBindings();
    }
}

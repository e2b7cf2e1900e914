/*
 * Holder for both plain and data-binding rows; it carries a binding only when the binding
 * constructor built it.
 */
package com.pelvaren.custom.recyclerview.multitype.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that may carry the row's data binding.
 */
public class BaseBindViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null when the holder was built from a plain view.
     */
    public ViewDataBinding binding;

    public BaseBindViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public BaseBindViewHolder(@NonNull ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @SuppressWarnings("unchecked")
    public <B extends ViewDataBinding> B getBinding() {
        // Unchecked cast to the caller's type: a wrong type surfaces as a ClassCastException where
        // the result is assigned, and a plain-view holder returns null.
        return (B) binding;
    }
}

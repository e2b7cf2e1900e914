/*
 * When a header is set, positions shift by one. Position 0 returns the header, position p returns
 * items[p - 1], and the count grows by one. The parent resolves types and binds through getItem,
 * so a binder must be registered for the header's class.
 */
package com.pelvaren.custom.recyclerview.multitype.adapter;

/**
 * SimpleMultiTypeAdapter with an optional header row (position 0) before the items.
 */
public class HeaderMultiTypeAdapter<T, H> extends SimpleMultiTypeAdapter<T> {

    public H header;

    public void setHeader(H header) {
        this.header = header;
        // Passing null removes the header row again.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        if (header != null) {
            // Example: with a header and three items, position 2 gives items[1].
            return position == 0 ? header : items.get(position - 1);
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size() + (header != null ? 1 : 0);
    }
}

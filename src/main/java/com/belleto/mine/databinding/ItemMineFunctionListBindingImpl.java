/*
 * Concrete binding for a function-list row. It copies the bound FunctionEntity's title into
 * tvTitle and sends clicks on the root view to the bound OnItemClickListener. Each setter stores
 * its variable, sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the flags under the lock and updates only the views whose bits are set. The view holder
 * and the click listener are never drawn; they are read at click time, when the generated
 * OnClickListener calls back into _internalCallbackOnClick.
 */
package com.belleto.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder;
import com.pelvaren.custom.recyclerview.multitype.listener.OnItemClickListener;
import com.belleto.base.entity.FunctionEntity;
import com.belleto.mine.BR;
import com.belleto.mine.R;

/**
 * Implements Listener so that clicks on the root view come back into _internalCallbackOnClick,
 * with source id 1.
 */
public class ItemMineFunctionListBindingImpl extends ItemMineFunctionListBinding implements com.belleto.mine.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: the icon goes to slot 2 and the number to
        // slot 3. Slots 0 (root) and 1 (title) get no id entry here. mapBindings is told there are
        // 4 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_num, 3);
    }
    @Nullable
    public final android.view.View.OnClickListener mRootClickCallback;

    public ItemMineFunctionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemMineFunctionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags on the two bound views and then tags the root, so the binding can be
        // found again from its root view.
        this.root.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick, which does not branch on it because
        // the root is this layout's only click source.
        mRootClickCallback = new com.belleto.mine.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only bit 0x8 remains. executeBindings treats
                // 0x8 as a full refresh, because it is part of the 0x9 title mask and is also the
                // bit that attaches the click callback.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.item feeds setFunctionEntity and BR.onClick feeds setItemClickListener. An unknown id
        // returns false, which tells the caller the variable does not belong to this layout.
        if (BR.item == variableId) {
            setFunctionEntity((com.belleto.base.entity.FunctionEntity) variable);
        }
        else if (BR.viewHolder == variableId) {
            setViewHolder((com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder) variable);
        }
        else if (BR.onClick == variableId) {
            setItemClickListener((com.pelvaren.custom.recyclerview.multitype.listener.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFunctionEntity(@Nullable FunctionEntity Item) {
        this.functionEntity = Item;
        synchronized(this) {
            // Bit 0x1 marks the entity. Together with 0x8 it makes up the 0x9 mask that refreshes
            // the title.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setViewHolder(@Nullable BaseBindViewHolder ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            // Bit 0x2 is recorded, but no view reads it; the holder is only used inside
            // _internalCallbackOnClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    public void setItemClickListener(@Nullable OnItemClickListener ItemClickListener) {
        this.itemClickListener = ItemClickListener;
        synchronized(this) {
            // Bit 0x4 is likewise not checked in executeBindings, because the listener is looked
            // up afresh on every click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onClick);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes a local field count of 0, so no observable field is watched and
        // there is nothing to react to here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock. A setter that runs during binding
            // then raises new bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.belleto.base.entity.FunctionEntity item = functionEntity;

        if ((dirtyFlags & 0x9L) != 0) {





                // When the 0x9 bits are set but the entity is null, itemTitle stays null and
                // setText clears tvTitle instead of leaving the old text.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The callback object never changes, so it only needs attaching on a full refresh and
            // not on each variable change.
            this.root.setOnClickListener(mRootClickCallback);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackView) {
        // localize variables for thread safety
        com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder viewHolder = this.viewHolder;
        // The fields are copied to locals so that a concurrent setter cannot swap them between the
        // null check and the call.
        com.pelvaren.custom.recyclerview.multitype.listener.OnItemClickListener itemClickListener = this.itemClickListener;


        if ((itemClickListener) != (null)) {




            // The root field, not callbackView, is passed as the view, along with the current
            // holder. With no listener set, the click does nothing.
            itemClickListener.onItemClick(root, viewHolder);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewHolder
        flag 2 (0x4L): itemClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}

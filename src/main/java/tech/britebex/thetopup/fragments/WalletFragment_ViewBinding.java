/*
 * Binds the recycler view of WalletFragment by id, and unbind sets it back to null. Clearing
 * target in unbind makes a second call throw.
 */
package tech.britebex.thetopup.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class WalletFragment_ViewBinding implements Unbinder {
    private WalletFragment target;

    public WalletFragment_ViewBinding(WalletFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.walletRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WalletFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}

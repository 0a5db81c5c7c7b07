/*
 * Finds ActionActivity's wallet and title text views by id, under a given root view or under the
 * window's decor view, and assigns them to the activity's fields. unbind nulls both fields and
 * drops the target, so calling it a second time throws.
 */
package tech.britebex.thetopup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tech.britebex.thetopup.R;

public class ActionActivity_ViewBinding implements Unbinder {
    private ActionActivity target;

    @UiThread
    public ActionActivity_ViewBinding(ActionActivity target) {
        // With no root given, the lookup searches the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionActivity_ViewBinding(ActionActivity target, View source) {
        this.target = target;

        target.wallet = Utils.findRequiredViewAsType(source, R.id.walletTextView, "field 'wallet'", TextView.class);
        // The failure message names the field, so a layout that lacks this id points straight at
        // titleTextView.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.actionTiltle, "field 'titleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wallet = null;
        target.titleTextView = null;
    }
}

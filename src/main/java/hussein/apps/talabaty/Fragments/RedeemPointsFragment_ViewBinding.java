/*
 * ButterKnife binding for RedeemPointsFragment: the constructor looks up the flipper and the two
 * lists in source by ID and assigns them to the fragment's fields, failing on a missing or
 * mistyped view. unbind nulls those fields once; calling it again throws.
 */
package hussein.apps.talabaty.Fragments;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hussein.apps.talabaty.R;

public class RedeemPointsFragment_ViewBinding implements Unbinder {
    private RedeemPointsFragment target;

    public RedeemPointsFragment_ViewBinding(RedeemPointsFragment target, View source) {
        this.target = target;

        target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
        target.rvCarriers = Utils.findRequiredViewAsType(source, R.id.rvCarriers, "field 'rvCarriers'", RecyclerView.class);
        target.rvRedeems = Utils.findRequiredViewAsType(source, R.id.rvRedeems, "field 'rvRedeems'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RedeemPointsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewFlipper = null;
        target.rvCarriers = null;
        target.rvRedeems = null;
    }
}

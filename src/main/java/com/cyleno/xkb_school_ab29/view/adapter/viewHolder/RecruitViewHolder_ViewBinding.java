/*
 * Fills the three TextView fields of a RecruitViewHolder from a source view, and on unbind clears
 * them together with its own reference to the holder.
 */
package com.cyleno.xkb_school_ab29.view.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;

public class RecruitViewHolder_ViewBinding implements Unbinder {
    private RecruitViewHolder target;

    public RecruitViewHolder_ViewBinding(RecruitViewHolder target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type. The quoted field name
        // identifies the field when a lookup fails.
        target.tvSpot = Utils.findRequiredViewAsType(source, R.id.tv_spot, "field 'tvSpot'", TextView.class);
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    }

    @Override
    public void unbind() {
        RecruitViewHolder target = this.target;
        // A second unbind throws, because the first one sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the holder's references to the bound views.
        target.tvSpot = null;
        target.tvTittle = null;
        target.tvCreateTime = null;
    }
}

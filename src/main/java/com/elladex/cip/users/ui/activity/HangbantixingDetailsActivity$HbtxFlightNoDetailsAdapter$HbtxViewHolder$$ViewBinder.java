/*
 * Wires a flight-detail row holder to its layout by looking up eight TextViews by resource id in
 * the row view and storing them in the holder's fields. The holder constructor calls
 * ButterKnife.bind, which runs bind once per inflated row. unbind later drops those references.
 * The ids here must stay in step with the @Bind annotations on the holder and with the row layout.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;

public class HangbantixingDetailsActivity$HbtxFlightNoDetailsAdapter$HbtxViewHolder$$ViewBinder<T extends com.elladex.cip.users.ui.activity.HangbantixingDetailsActivity.HbtxFlightNoDetailsAdapter.HbtxViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: findRequiredView locates the view under source by id, and
     * castView converts it to the field's type. The quoted field name appears only in the failure
     * message. A required lookup fails rather than leaving a null field, so a row layout without
     * one of these ids breaks binding at inflation and never fails later in HbtxViewHolder.bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single view local is reused for every lookup, so each findRequiredView result must
        // be cast and assigned before the next lookup overwrites it.
        view = finder.findRequiredView(source, R.id.list_item_hbtxdetails_starttime, "field 'list_item_hbtxdetails_starttime'");
        target.list_item_hbtxdetails_starttime = finder.castView(view, R.id.list_item_hbtxdetails_starttime, "field 'list_item_hbtxdetails_starttime'");
        view = finder.findRequiredView(source, R.id.list_item_hbtxdetails_fromcity, "field 'list_item_hbtxdetails_fromcity'");
        target.list_item_hbtxdetails_fromcity = finder.castView(view, R.id.list_item_hbtxdetails_fromcity, "field 'list_item_hbtxdetails_fromcity'");
        view = finder.findRequiredView(source, R.id.list_item_hbtxdetails_fromairport, "field 'list_item_hbtxdetails_fromairport'");
        target.list_item_hbtxdetails_fromairport = finder.castView(view, R.id.list_item_hbtxdetails_fromairport, "field 'list_item_hbtxdetails_fromairport'");
        view = finder.findRequiredView(source, R.id.list_item_hbtxdetails_flightstate, "field 'list_item_hbtxdetails_flightstate'");
        target.list_item_hbtxdetails_flightstate = finder.castView(view, R.id.list_item_hbtxdetails_flightstate, "field 'list_item_hbtxdetails_flightstate'");
        view = finder.findRequiredView(source, R.id.list_item_hbtxdetails_endtime, "field 'list_item_hbtxdetails_endtime'");
        target.list_item_hbtxdetails_endtime = finder.castView(view, R.id.list_item_hbtxdetails_endtime, "field 'list_item_hbtxdetails_endtime'");
        view = finder.findRequiredView(source, R.id.list_item_hbtxdetails_tocity, "field 'list_item_hbtxdetails_tocity'");
        target.list_item_hbtxdetails_tocity = finder.castView(view, R.id.list_item_hbtxdetails_tocity, "field 'list_item_hbtxdetails_tocity'");
        view = finder.findRequiredView(source, R.id.list_item_hbtxdetails_toairport, "field 'list_item_hbtxdetails_toairport'");
        target.list_item_hbtxdetails_toairport = finder.castView(view, R.id.list_item_hbtxdetails_toairport, "field 'list_item_hbtxdetails_toairport'");
        view = finder.findRequiredView(source, R.id.list_item_hbtxdetails_add, "field 'list_item_hbtxdetails_add'");
        target.list_item_hbtxdetails_add = finder.castView(view, R.id.list_item_hbtxdetails_add, "field 'list_item_hbtxdetails_add'");
    }

    /**
     * Clears all eight fields that bind set, so the holder keeps no reference to the row's views
     * after unbinding. Any field added to bind should also be nulled here.
     */
    @Override
    public void unbind(T target) {
        target.list_item_hbtxdetails_starttime = null;
        target.list_item_hbtxdetails_fromcity = null;
        target.list_item_hbtxdetails_fromairport = null;
        target.list_item_hbtxdetails_flightstate = null;
        target.list_item_hbtxdetails_endtime = null;
        target.list_item_hbtxdetails_tocity = null;
        target.list_item_hbtxdetails_toairport = null;
        target.list_item_hbtxdetails_add = null;
    }
}

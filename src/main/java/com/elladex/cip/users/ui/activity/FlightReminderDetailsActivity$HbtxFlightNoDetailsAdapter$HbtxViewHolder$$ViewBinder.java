/*
 * Looks up the eight text views of one flight row by resource id and stores each in the matching
 * field of the holder, then clears those fields again on unbind. bind must run before the holder
 * reads any of these fields, and after unbind every field is null until bind runs again.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FlightReminderDetailsActivity$HbtxFlightNoDetailsAdapter$HbtxViewHolder$$ViewBinder<T extends FlightReminderDetailsActivity.HbtxFlightNoDetailsAdapter.HbtxViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source) {
    // findRequiredView fails with a message built from the quoted field name when the row layout
    // has no view with this id, and castView reports the same name if the view found is not a
    // TextView. The lines that follow repeat this pattern for each field.
    holder.list_item_hbtxdetails_starttime = (TextView)finder.castView((View)finder.findRequiredView(source, 2131296956, "field 'list_item_hbtxdetails_starttime'"), 2131296956, "field 'list_item_hbtxdetails_starttime'");
    holder.list_item_hbtxdetails_fromcity = (TextView)finder.castView((View)finder.findRequiredView(source, 2131296955, "field 'list_item_hbtxdetails_fromcity'"), 2131296955, "field 'list_item_hbtxdetails_fromcity'");
    holder.list_item_hbtxdetails_fromairport = (TextView)finder.castView((View)finder.findRequiredView(source, 2131296954, "field 'list_item_hbtxdetails_fromairport'"), 2131296954, "field 'list_item_hbtxdetails_fromairport'");
    holder.list_item_hbtxdetails_flightstate = (TextView)finder.castView((View)finder.findRequiredView(source, 2131296953, "field 'list_item_hbtxdetails_flightstate'"), 2131296953, "field 'list_item_hbtxdetails_flightstate'");
    holder.list_item_hbtxdetails_endtime = (TextView)finder.castView((View)finder.findRequiredView(source, 2131296952, "field 'list_item_hbtxdetails_endtime'"), 2131296952, "field 'list_item_hbtxdetails_endtime'");
    holder.list_item_hbtxdetails_tocity = (TextView)finder.castView((View)finder.findRequiredView(source, 2131296958, "field 'list_item_hbtxdetails_tocity'"), 2131296958, "field 'list_item_hbtxdetails_tocity'");
    holder.list_item_hbtxdetails_toairport = (TextView)finder.castView((View)finder.findRequiredView(source, 2131296957, "field 'list_item_hbtxdetails_toairport'"), 2131296957, "field 'list_item_hbtxdetails_toairport'");
    holder.list_item_hbtxdetails_add = (TextView)finder.castView((View)finder.findRequiredView(source, 2131296951, "field 'list_item_hbtxdetails_add'"), 2131296951, "field 'list_item_hbtxdetails_add'");
  }

  @Override
  public void unbind(T holder) {
    // Nulling each field leaves the holder with no references to the row's views; code that
    // touches a field after this call gets null.
    holder.list_item_hbtxdetails_starttime = null;
    holder.list_item_hbtxdetails_fromcity = null;
    holder.list_item_hbtxdetails_fromairport = null;
    holder.list_item_hbtxdetails_flightstate = null;
    holder.list_item_hbtxdetails_endtime = null;
    holder.list_item_hbtxdetails_tocity = null;
    holder.list_item_hbtxdetails_toairport = null;
    holder.list_item_hbtxdetails_add = null;
  }
}

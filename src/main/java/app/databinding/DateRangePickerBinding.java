/*
 * Holds typed references to the views of the alert_date_range_picker layout: a FrameLayout root,
 * two AppButton views, a range calendar from the rangedatepicker library and a CardView. inflate
 * inflates the layout and hands the root to bind, or callers run bind on a root they already have.
 * bind looks up every required child by id and either builds the binding or throws, so a returned
 * binding never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppButton;
import com.savvi.rangedatepicker.CalendarPickerView;

public final class DateRangePickerBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view passed to bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppButton btn1;

    @NonNull
    public final AppButton btn2;

    @NonNull
    public final com.savvi.rangedatepicker.CalendarPickerView calendarView;

    @NonNull
    public final CardView popupContainer;

    private DateRangePickerBinding(@NonNull FrameLayout rootView, @NonNull AppButton btn1,
            @NonNull AppButton btn2,
            @NonNull com.savvi.rangedatepicker.CalendarPickerView calendarView,
            @NonNull CardView popupContainer) {
        this.rootView = rootView;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.calendarView = calendarView;
        this.popupContainer = popupContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DateRangePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent while leaving attachment to the next step, so attachToParent true needs
        // a non-null parent for addView.
        View root = inflater.inflate(R.layout.alert_date_range_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if it throws, a root already added to parent stays attached
        // there.
        return bind(root);
    }

    @NonNull
    public static DateRangePickerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the error.
        int id;
        missingId: {
            id = R.id.btn1;
            AppButton btn1 = ViewBindings.findChildViewById(rootView, id);
            if (btn1 == null) {
                break missingId;
            }

            id = R.id.btn2;
            AppButton btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.calendar_view;
            CalendarPickerView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.popupContainer;
            CardView popupContainer = ViewBindings.findChildViewById(rootView, id);
            if (popupContainer == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root that is not a
            // FrameLayout fails here with ClassCastException rather than with a missing-view
            // error.
            return new DateRangePickerBinding((FrameLayout) rootView, btn1, btn2, calendarView,
                    popupContainer);
        }
        // With btn1 and btn2 found but calendar_view absent, id still holds R.id.calendar_view,
        // and getResourceName turns it into a package:type/entry name ending in id/calendar_view
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

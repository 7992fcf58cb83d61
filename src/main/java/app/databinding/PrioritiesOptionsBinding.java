/*
 * Binds the priorities_options layout, a LinearLayout root with three groups of views named
 * luxury, main and normal, each made of a LinearLayout, an AppCompatImageView and an AppTextView.
 * inflate inflates the layout and hands the root to bind; bind looks up the nine children by id in
 * a fixed order and either builds the binding or throws naming the first id it could not find. The
 * root is exposed twice, through getRoot and through optionsLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.meldaren.masareef.ui.custom.AppTextView;

/**
 * Instances come only from bind, since the constructor is private; every view field is final and
 * set once.
 */
public final class PrioritiesOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each group's LinearLayout is looked up separately from its icon and text, so the layout must
     * declare all three ids of every group.
     */
    @NonNull
    public final LinearLayout luxury;

    @NonNull
    public final AppCompatImageView luxuryIcon;

    @NonNull
    public final AppTextView luxuryText;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final AppCompatImageView mainIcon;

    @NonNull
    public final AppTextView mainText;

    @NonNull
    public final LinearLayout normal;

    @NonNull
    public final AppCompatImageView normalIcon;

    @NonNull
    public final AppTextView normalText;

    /**
     * Not a separate view: bind assigns the root to it, so optionsLayout and getRoot() return the
     * same object.
     */
    @NonNull
    public final LinearLayout optionsLayout;

    private PrioritiesOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout luxury,
            @NonNull AppCompatImageView luxuryIcon, @NonNull AppTextView luxuryText,
            @NonNull LinearLayout main, @NonNull AppCompatImageView mainIcon,
            @NonNull AppTextView mainText, @NonNull LinearLayout normal,
            @NonNull AppCompatImageView normalIcon, @NonNull AppTextView normalText,
            @NonNull LinearLayout optionsLayout) {
        this.rootView = rootView;
        this.luxury = luxury;
        this.luxuryIcon = luxuryIcon;
        this.luxuryText = luxuryText;
        this.main = main;
        this.mainIcon = mainIcon;
        this.mainText = mainText;
        this.normal = normal;
        this.normalIcon = normalIcon;
        this.normalText = normalText;
        this.optionsLayout = optionsLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrioritiesOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the root gets layout params from parent; attaching
        // is done by addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.priorities_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a root attached to parent stays there even if bind throws.
        return bind(root);
    }

    @NonNull
    public static PrioritiesOptionsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the error.
        int id;
        missingId: {
            id = R.id.luxury;
            LinearLayout luxury = ViewBindings.findChildViewById(rootView, id);
            if (luxury == null) {
                break missingId;
            }

            id = R.id.luxuryIcon;
            AppCompatImageView luxuryIcon = ViewBindings.findChildViewById(rootView, id);
            if (luxuryIcon == null) {
                break missingId;
            }

            id = R.id.luxuryText;
            AppTextView luxuryText = ViewBindings.findChildViewById(rootView, id);
            if (luxuryText == null) {
                break missingId;
            }

            id = R.id.main;
            LinearLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.mainIcon;
            AppCompatImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
            if (mainIcon == null) {
                break missingId;
            }

            id = R.id.mainText;
            AppTextView mainText = ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }

            // This id constant comes from androidx.core's R class rather than the app's; the
            // lookup succeeds only if it holds the id the layout gives the normal view.
            id = androidx.core.R.id.normal;
            LinearLayout normal = ViewBindings.findChildViewById(rootView, id);
            if (normal == null) {
                break missingId;
            }

            id = R.id.normalIcon;
            AppCompatImageView normalIcon = ViewBindings.findChildViewById(rootView, id);
            if (normalIcon == null) {
                break missingId;
            }

            id = R.id.normalText;
            AppTextView normalText = ViewBindings.findChildViewById(rootView, id);
            if (normalText == null) {
                break missingId;
            }

            // findChildViewById searches only the root's descendants, so the root is taken by
            // cast; a root that is not a LinearLayout passes all nine lookups and then fails here
            // with ClassCastException.
            LinearLayout optionsLayout = (LinearLayout) rootView;

            return new PrioritiesOptionsBinding((LinearLayout) rootView, luxury, luxuryIcon,
                    luxuryText, main, mainIcon, mainText, normal, normalIcon, normalText,
                    optionsLayout);
        }
        // If luxury, luxuryIcon and luxuryText resolve but main does not, id holds R.id.main and
        // the message names id/main; later ids such as normal are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

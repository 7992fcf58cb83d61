/*
 * Binds the item_native_ad layout, whose RelativeLayout root holds a ProgressBar and two
 * TemplateView ad views from Google's native templates library. inflate inflates the layout and
 * passes the root to bind, which resolves the children by id and returns the binding or throws
 * naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldaren.masareef.R;
import com.google.android.ads.nativetemplates.TemplateView;

public final class NativeAdBinding implements ViewBinding {
    /**
     * Same object as container; getRoot returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar adProgress;

    /**
     * The root itself, taken from the cast in bind rather than looked up by id.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TemplateView nativeAd;

    @NonNull
    public final TemplateView nativeMediumAd;

    private NativeAdBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar adProgress,
            @NonNull RelativeLayout container, @NonNull TemplateView nativeAd,
            @NonNull TemplateView nativeMediumAd) {
        this.rootView = rootView;
        this.adProgress = adProgress;
        this.container = container;
        this.nativeAd = nativeAd;
        this.nativeMediumAd = nativeMediumAd;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching so parent can supply the root's layout params;
        // addView then attaches it only when asked, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root already added to parent by the step above stays attached.
        return bind(root);
    }

    @NonNull
    public static NativeAdBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then names it in the error.
        int id;
        missingId: {
            id = R.id.adProgress;
            ProgressBar adProgress = ViewBindings.findChildViewById(rootView, id);
            if (adProgress == null) {
                break missingId;
            }

            // ViewBindings.findChildViewById searches only below the root, so the root cannot be
            // found by its own id and is cast instead; a root that is not a RelativeLayout throws
            // ClassCastException here, after adProgress has already resolved.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.native_ad;
            TemplateView nativeAd = ViewBindings.findChildViewById(rootView, id);
            if (nativeAd == null) {
                break missingId;
            }

            // Both TemplateView fields are required, so the layout must declare native_ad and
            // native_medium_ad even if only one is shown at a time.
            id = R.id.native_medium_ad;
            TemplateView nativeMediumAd = ViewBindings.findChildViewById(rootView, id);
            if (nativeMediumAd == null) {
                break missingId;
            }

            return new NativeAdBinding((RelativeLayout) rootView, adProgress, container, nativeAd,
                    nativeMediumAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Shows an exit-confirmation dialog that hosts an ad view and lets the user either cancel or leave
 * the activity. newInstance stores the view in a field. onViewCreated moves the view into the
 * container_ad slot and wires the two buttons. onDestroyView detaches the view again, so a later
 * dialog can add the same view without it still having a parent. With no view the dialog just
 * dismisses; with a host activity that is not an AdsHost it dismisses and finishes the activity at
 * once.
 */
package casio.help;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;

import casio.ads.AdsHost;
import casio.help.base.BaseDialogFragment;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterInputStream;
import java.io.StringWriter;

public class AdsExitFragment extends BaseDialogFragment {

    /**
     * Set only by newInstance and not kept in the arguments bundle, so a fragment recreated by the
     * system finds null here and dismisses itself in onViewCreated.
     */
    private View adView;
    private FilterInputStream filterStream;

    private UnsupportedOperationException createPlaceholder() {
        return null;
    }

    public static AdsExitFragment newInstance(View adView) {
        AdsExitFragment fragment = new AdsExitFragment();
        fragment.adView = adView;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (adView == null) {
            dismiss();
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity instanceof AdsHost) {
            ViewGroup container = view.findViewById(R.id.container_ad);
            // Clearing first keeps the slot holding just this one ad view.
            container.removeAllViews();
            // addView throws if the view still has a parent, which is why onDestroyView detaches
            // it.
            container.addView(adView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
            );

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            view.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    activity.finish();
                }
            });
        } else {
            // A non-AdsHost activity skips the confirmation entirely: the dialog closes and the
            // activity finishes.
            dismiss();
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must define container_ad, btn_cancel and btn_exit, because onViewCreated
        // looks up those ids.
        return R.layout.fragment_ads_exit;
    }

    public ExceptionInInitializerError emptySecurityException() {
        return null;
    }

    public StringWriter emptyConversionError() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // Runs before the fragment's views are torn down, so the ad view is free to be re-parented
        // by the next dialog.
        if (adView != null) {
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
        }
        super.onDestroyView();
    }
}

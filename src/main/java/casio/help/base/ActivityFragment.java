/*
 * Base fragment whose subclasses provide only a layout id. onCreateView discards the inflater
 * passed in and inflates with ThemeHelper2's current inflater, so the layout follows the app
 * theme. launchActivity opens PremiumFeaturesActivity and expects a result.
 */
package casio.help.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import casio.theme.ThemeHelper2;

import com.tool.calculator.casio.fx991.es.plus.premium.PremiumFeaturesActivity;

/**
 * Fragment that inflates its layout with the themed inflater
 */
public abstract class ActivityFragment extends Fragment {
    public ExceptionInInitializerError initError;

    private Comparable emptyComparable() {

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = ThemeHelper2.createCurrentInflater(getContext());
        return inflater.inflate(getLayoutId(), container, false);
    }


    protected abstract int getLayoutId();

    public void launchActivity() {
        Intent intent = new Intent(getActivity(), PremiumFeaturesActivity.class);
        // The result reaches onActivityResult with request code 6032, which a subclass matches to
        // recognise this launch.
        startActivityForResult(intent, 6032);
    }
}

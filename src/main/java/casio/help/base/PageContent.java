/*
 * Page contract: the layout id to inflate, a hook after the view is created, and a hook given the
 * hosting FragmentActivity.
 */
package casio.help.base;

import android.os.Bundle;
import android.view.View;

public interface PageContent {

    void onViewCreated(View view, Bundle savedInstanceState);

    void onFragmentViewCreated(androidx.fragment.app.FragmentActivity fragment, View view);

    int getLayoutId();
}

/*
 * Serves two pad views that already exist in a fragment's layout as ViewPager pages, rather than
 * inflating new ones. instantiateItem looks up a pad by its id in PAD_IDS. isViewFromObject
 * matches a page to that same view object, and getCount ties the page count to the id array. The
 * fragment's view must therefore be created before the pager asks for pages.
 */
package casio.calculator.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.nio.ByteBuffer;

public class FormPagerAdapter extends PagerAdapter {
    /**
     * Page order follows this array: position 0 is the left pad and position 1 the right pad, so
     * adding an id here adds a page.
     */
    private static final int[] PAD_IDS = {R.id.pad_left, R.id.pad_right};
    protected ByteBuffer byteBuffer;
    protected IndexOutOfBoundsException indexError;
    public IllegalMonitorStateException monitorError;
    private final Fragment fragment;

    public FormPagerAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Position must be 0 or 1, and getView() must be non-null, which means the fragment's view has
     * been created; the returned view also serves as the page key.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // the pages are pads already present in the fragment's view
        return fragment.getView().findViewById(PAD_IDS[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        return PAD_IDS.length;
    }

    protected Error error() {
        return null;
    }
}

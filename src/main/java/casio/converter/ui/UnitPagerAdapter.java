/*
 * Pager adapter that reports zero pages and returns null for every position, so a pager bound to
 * it shows no fragments.
 */
package casio.converter.ui;

import androidx.fragment.app.Fragment;

import java.io.BufferedWriter;
import java.io.FilterOutputStream;
import java.io.InvalidObjectException;
import java.math.BigDecimal;

public class UnitPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public InvalidObjectException status;
    protected CloneNotSupportedException pendingError;
    private FilterOutputStream output;

    protected IncompatibleClassChangeError getErrorState() {
        return null;
    }

    public BufferedWriter openWriter() {
        return null;
    }

    protected BigDecimal getDefaultValue() {
        return null;
    }

    public ArrayIndexOutOfBoundsException getLastIndex() {
        return null;
    }

    /**
     * @param fm fragment manager
     */
    public UnitPagerAdapter(androidx.fragment.app.FragmentManager fm) {
        // FragmentPagerAdapter uses this manager to add and detach page fragments.
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // With a count of zero, the pager has no position to request from getItem.
        return 0;
    }
}

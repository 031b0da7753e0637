package casio.converter.ui;

import androidx.fragment.app.Fragment;

import java.io.BufferedWriter;
import java.io.FilterOutputStream;
import java.io.InvalidObjectException;
import java.math.BigDecimal;

/**
 * Pager adapter that reports no pages and returns no fragment.
 */
public class UnitPagerAdapter extends androidx.fragment.app.k {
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
    public UnitPagerAdapter(androidx.fragment.app.h_2 fm) {
        // Passes the fragment manager on to the superclass unchanged.
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        // Always returns null for every position.
        return null;
    }

    @Override
    public int b() {
        // Zero pages, so the pager never asks for a fragment.
        return 0;
    }
}

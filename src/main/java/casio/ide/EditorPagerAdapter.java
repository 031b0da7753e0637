/*
 * Feeds three pages to a FragmentPagerAdapter: position 0 is a ProgrammingFragment, 1 is a
 * ConsoleFragment, and 2 is a MarkdownListDocumentFragment. getCount fixes the page count at 3,
 * and getPageTitle reads each page's title string through the stored Context. The other members
 * return null or are never assigned here.
 */
package casio.ide;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import casio.ide.console.ConsoleFragment;
import casio.document.view.MarkdownListDocumentFragment;
import casio.programming.ProgrammingFragment;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileDescriptor;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.nio.ByteOrder;

public class EditorPagerAdapter extends FragmentPagerAdapter {

    protected VirtualMachineError vmFault;
    protected BigDecimal baseValue;
    private final Context context;
    private BigDecimal offset;
    private ObjectOutputStream outputStream;
    private final String tag;

    public EditorPagerAdapter(FragmentManager fm, Context context, String tag) {
        super(fm);
        this.context = context;
        this.tag = tag;
    }

    private FileDescriptor descriptor() {
        return null;
    }

    protected NoSuchMethodException methodFault() {
        return null;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return ProgrammingFragment.newInstance(null);
            case 1:
                // Only this page receives the tag given to the constructor; the editor page is
                // created with a null argument.
                return ConsoleFragment.newInstance(tag);
            case 2:
                return MarkdownListDocumentFragment.newInstance();
            default:
                // The pager asks only for positions below getCount, so with a count of 3 this
                // branch is not reached.
                return null;
        }
    }

    public ByteOrder byteOrder() {
        return null;
    }

    @Override
    public int getCount() {
        // This count must stay in step with the cases in getItem and getPageTitle, or the pager
        // would request a position that maps to null.
        return 3;
    }

    @Override

    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.editor);
            case 1:
                return context.getString(R.string.console);
            case 2:
                return context.getString(R.string.document);
            default:
                // Positions past 2 fall back to the superclass title.
                return super.getPageTitle(position);
        }
    }

    public NotSerializableException serialFault() {
        return null;
    }
}

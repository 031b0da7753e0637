/*
 * Runs two transactions. The first replaces the list with the document fragment in the fragment's
 * child manager and records it on the back stack. The second makes the list fragment its parent's
 * primary navigation fragment, so the back key pops that child back stack.
 */
package com.tool.calculator.casio.fx991.es.plus.programming.document;

import androidx.fragment.app.Fragment;

import casio.document.view.MarkdownDocumentFragment;
import casio.document.view.help.DocumentItem;

import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Opens an item's markdown document over the list fragment that shows it, in the fragment's
 * container view; the back key returns to the list.
 */
public class DocumentOpener {

    public static void open(Fragment fragment, DocumentItem document) {
        // Only the item's first tag names the document; List.get throws on an empty tag list.
        fragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.container, MarkdownDocumentFragment.newInstance(document.getTags().get(0)),
                        MarkdownDocumentFragment.TAG)
                .addToBackStack(MarkdownDocumentFragment.TAG)
                .commit();
        fragment.getParentFragmentManager().beginTransaction()
                .setPrimaryNavigationFragment(fragment)
                .commit();
    }
}

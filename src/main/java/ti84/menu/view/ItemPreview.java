/*
 * Shows a preview of the first help document attached to a menu item inside a popup's content
 * view. bindViews must run first to look up the flippers, progress bar and content views.
 * showMenuItem then switches the main flipper to its preview page and picks a content page by
 * document type: a downloaded image, a markdown page, or a layout parsed from an asset XML file.
 * The close button switches back to page 0. Every view is null-checked, so a layout lacking one of
 * these views simply skips it.
 */
package ti84.menu.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.programming.document.view.MarkdownView;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import casio.app.AppHolder;
import casio.storage.cache.FirebaseImageLoader;
import casio.document.view.help.DocumentItem;
import casio.document.view.help.DocumentItemLoader;
import casio.ui.document.XmlDocumentParser;
import com.soltavik.common.util.StreamUtil;
import ti84.menu.model.MenuItem2;
import ti84.pages.HelpItem;
import ti84.pages.MarkdownContent;
import ti84.pages.RemoteContent;
import ti84.pages.ScreenPage;

public class ItemPreview {
    private Context context;
    /**
     * Content pages are indexed 0 for the downloaded image with its progress bar, 1 for markdown
     * and 2 for the parsed XML layout.
     */
    private ViewFlipper contentFlipper;
    private ContentLoadingProgressBar progressBar;
    private ImageView imageView;
    private MarkdownView markdownView;
    private FrameLayout xmlContainer;
    /**
     * Page 0 is the page shown at setup and restored on close; page 1 holds the preview.
     */
    private ViewFlipper mainFlipper;
    private OnSuccessListener<File> imageLoadListener;

    public ItemPreview(Context context) {
        this.context = context;
    }

    public void bindViews(View contentView) {
        mainFlipper = contentView.findViewById(R.id.view_flipper);
        contentFlipper = contentView.findViewById(R.id.view_flipper2);
        progressBar = contentView.findViewById(R.id.progress_bar);
        imageView = contentView.findViewById(R.id.document_view);
        markdownView = contentView.findViewById(R.id.markdown_view);
        xmlContainer = contentView.findViewById(R.id.xml_view);
        View closeButton = contentView.findViewById(R.id.btn_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainFlipper != null) {
                    mainFlipper.setDisplayedChild(0);
                }

                // Clearing the bitmap makes a later remote preview start blank instead of showing
                // the previous image while the new file downloads.
                if (imageView != null) {
                    imageView.setImageBitmap(null);
                }
                if (progressBar != null) {
                    progressBar.hide();
                }
            }
        });
    }


    public void showMenuItem(MenuItem2 item) {
        List<HelpItem> documents = item.getDocuments();
        // Items without documents leave the views unchanged, and only the first document is ever
        // shown; any further entries are ignored.
        if (documents.size() < 1) return;
        if (mainFlipper != null) {
            mainFlipper.setDisplayedChild(1);
        }

        HelpItem document = documents.get(0);
        if (document instanceof RemoteContent) {
            if (contentFlipper != null) {
                contentFlipper.setDisplayedChild(0);
            }
            if (progressBar != null) {
                progressBar.show();
            }
            // A new loader is built on each call over the app's cache directory and is handed the
            // document path to fetch.
            FirebaseStorage storage = FirebaseStorage.getInstance(AppHolder.app);
            FirebaseImageLoader downloader = new FirebaseImageLoader(storage, context.getCacheDir());
            // The loader holds the callback only through a WeakReference, so it is kept in a field
            // to stay reachable until the download finishes.
            imageLoadListener = new OnSuccessListener<File>() {
                @Override
                public void onSuccess(File file) {
                    if (imageView != null) {
                        // If Picasso cannot load the file, the error drawable is shown instead;
                        // the spinner is hidden in both cases.
                        Picasso.get().load(file).error(R.drawable.round_error_24).into(imageView);
                    }
                    if (progressBar != null) {
                        progressBar.hide();
                    }
                }
            };
            downloader.loadFileByPath(document.getPath(), null, new WeakReference<>(imageLoadListener));

        } else if (document instanceof MarkdownContent) {
            if (contentFlipper != null) {
                contentFlipper.setDisplayedChild(1);
            }
            if (progressBar != null) {
                progressBar.hide();
            }
            // The markdown is loaded only if some DocumentItem's tags contain the document path,
            // and the scan stops at the first match. With no match, the markdown view keeps
            // whatever it showed before.
            List<DocumentItem> allDocs = DocumentItemLoader.loadAll(context);
            for (DocumentItem doc : allDocs) {
                if (doc.getTags().contains(document.getPath())) {
                    if (markdownView != null) {
                        markdownView.load(document.getPath());
                    }
                    break;
                }
            }
        } else if (document instanceof ScreenPage) {
            if (contentFlipper != null) {
                contentFlipper.setDisplayedChild(2);
            }
            if (progressBar != null) {
                progressBar.hide();
            }
            // For a ScreenPage the path names an asset file. Its text is parsed into a
            // LinearLayout with the parser's display flag off, and that layout replaces any
            // earlier one in the container.
            String assetPath = document.getPath();
            try {
                if (xmlContainer != null) {
                    InputStream inputStream = context.getAssets().open(assetPath);
                    XmlDocumentParser parser = new XmlDocumentParser(context);
                    parser.setDisplayEnabled(false);
                    LinearLayout layout = parser.parseLayout(StreamUtil.readString(inputStream));
                    xmlContainer.removeAllViews();
                    xmlContainer.addView(layout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

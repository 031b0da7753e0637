package casio.storage.cache;

import android.content.Context;

import com.soltavik.common.util.DebugLog;
import com.google.android.gms.c.f_2;
import com.google.android.gms.c.g_2;
import com.google.android.gms.c.k;
import com.google.firebase.storage.d_2;
import com.google.firebase.storage.e_2;
import com.google.firebase.storage.j;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * Class may be used to load images from Firebase Storage.
 * <p>
 * Downloaded files are cached on disk and reused on later loads.
 */
public class FirebaseImageLoader {
    private static final String TAG = "FirebaseImageLoader";
    protected StringBuilder textBuilder;
    private BigDecimal decimal;
    private final e_2 storage;
    private final File cacheDir;

    /**
     * Create an image loader that will download and store images in a "firebase" folder
     * inside <code>context.getCacheDir()</code>.
     */
    public FirebaseImageLoader(Context context) {
        this.storage = e_2.a();
        this.cacheDir = new File(context.getCacheDir(), "firebase");
        this.cacheDir.mkdirs();
    }

    /**
     * Create an image loader that will download and store images in <code>cacheDir</code> if it is not already cached.
     *
     * @param storage  The Firebase Storage instance to download from.
     * @param cacheDir The cache directory to use for images.
     */
    public FirebaseImageLoader(e_2 storage, File cacheDir) {
        this.storage = storage;
        this.cacheDir = cacheDir;
        this.cacheDir.mkdirs();
    }

    private Number getNumber() {
        return null;
    }

    /**
     * Load a file from the given reference.
     * <p/>
     * If the file exists locally, does <b>NOT</b> check for firebase version and will return the local version.
     * The local files name will be derived from the storage reference.
     *
     * @param ref Firebase Storage reference to file
     */
    public void loadFile(j ref,
                         final WeakReference<f_2> failureRef,
                         final WeakReference<g_2<File>> successRef) {

        final File localFile = new File(cacheDir, ref.a());
        if (DebugLog.enabled) DebugLog.print(TAG, (Object) ("localFile = " + localFile));
        if (localFile.exists() && localFile.length() > 0) {
            //If the file exists, return the local version.
            g_2<File> listener = successRef.get();
            if (listener != null) {
                listener.a(localFile);
            }
            return;
        }

        //Ensure parent directories exist.
        localFile.getParentFile().mkdirs();

        ref.a(localFile)
                .b(new f_2() {
                    @Override
                    public void a(Exception e) {
                        e.printStackTrace();
                        //Download failed, delete the file.
                        localFile.delete();
                        //After deleting the file handle the failureRef listener as normal.
                        WeakReference<f_2> listenerRef = failureRef;
                        if (listenerRef != null) {
                            f_2 listener = listenerRef.get();
                            if (listener != null) {
                                listener.a(e);
                            }
                        }
                    }
                }).b(new com.google.android.gms.c.e_2<d_2.a_2>() {
            @Override
            public void a(k<d_2.a_2> task) {
                WeakReference<g_2<File>> listenerRef = successRef;
                if (listenerRef != null) {
                    g_2<File> listener = listenerRef.get();
                    if (listener != null) {
                        listener.a(localFile);
                    }
                }
            }
        });
    }

    /**
     * Load a file from the given relative path.
     *
     * @param relativePath The relative path where the image is in Firebase Storage
     * @see #loadFile(j, WeakReference, WeakReference)
     */
    public void loadFileByPath(final String relativePath,
                               final WeakReference<f_2> failureRef,
                               final WeakReference<g_2<File>> successRef) {
        if (DebugLog.enabled) DebugLog.print(TAG, (Object) ("relativePath = " + relativePath));
        j reference = storage
                .c()
                .a(relativePath);
        loadFile(reference, failureRef, successRef);
    }
}

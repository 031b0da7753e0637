package casio.storage.cache;

import android.content.Context;

import com.soltavik.common.util.DebugLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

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
    private final FirebaseStorage storage;
    private final File cacheDir;

    /**
     * Create an image loader that will download and store images in a "firebase" folder
     * inside <code>context.getCacheDir()</code>.
     */
    public FirebaseImageLoader(Context context) {
        this.storage = FirebaseStorage.getInstance();
        this.cacheDir = new File(context.getCacheDir(), "firebase");
        this.cacheDir.mkdirs();
    }

    /**
     * Create an image loader that will download and store images in <code>cacheDir</code> if it is not already cached.
     *
     * @param storage  The Firebase Storage instance to download from.
     * @param cacheDir The cache directory to use for images.
     */
    public FirebaseImageLoader(FirebaseStorage storage, File cacheDir) {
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
    public void loadFile(StorageReference ref,
                         final WeakReference<OnFailureListener> failureRef,
                         final WeakReference<OnSuccessListener<File>> successRef) {

        final File localFile = new File(cacheDir, ref.getName());
        if (DebugLog.enabled) DebugLog.print(TAG, (Object) ("localFile = " + localFile));
        if (localFile.exists() && localFile.length() > 0) {
            //If the file exists, return the local version.
            OnSuccessListener<File> listener = successRef.get();
            if (listener != null) {
                listener.onSuccess(localFile);
            }
            return;
        }

        //Ensure parent directories exist.
        localFile.getParentFile().mkdirs();

        ref.getFile(localFile)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        //Download failed, delete the file.
                        localFile.delete();
                        //After deleting the file handle the failureRef listener as normal.
                        WeakReference<OnFailureListener> listenerRef = failureRef;
                        if (listenerRef != null) {
                            OnFailureListener listener = listenerRef.get();
                            if (listener != null) {
                                listener.onFailure(e);
                            }
                        }
                    }
                }).addOnCompleteListener(new OnCompleteListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
                WeakReference<OnSuccessListener<File>> listenerRef = successRef;
                if (listenerRef != null) {
                    OnSuccessListener<File> listener = listenerRef.get();
                    if (listener != null) {
                        listener.onSuccess(localFile);
                    }
                }
            }
        });
    }

    /**
     * Load a file from the given relative path.
     *
     * @param relativePath The relative path where the image is in Firebase Storage
     * @see #loadFile(StorageReference, WeakReference, WeakReference)
     */
    public void loadFileByPath(final String relativePath,
                               final WeakReference<OnFailureListener> failureRef,
                               final WeakReference<OnSuccessListener<File>> successRef) {
        if (DebugLog.enabled) DebugLog.print(TAG, (Object) ("relativePath = " + relativePath));
        StorageReference reference = storage
                .getReference()
                .child(relativePath);
        loadFile(reference, failureRef, successRef);
    }
}

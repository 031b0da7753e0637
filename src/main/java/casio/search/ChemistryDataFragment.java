/*
 * Downloads the chemistry data file from Firebase Storage into app-private storage and shows its
 * progress in this fragment's layout. Once the view exists it binds the progress bar and message
 * text, then starts a download or rejoins one already running; the static isDownloading flag,
 * shared by every instance, is what lets a recreated fragment attach to the active task instead of
 * starting a second one. Failure deletes the partial file and shows an error message, and
 * completion, whether it succeeded or not, hides the bar and notifies a hosting ChemistryActivity.
 * isDataDownloaded checks the same file path to report whether the data is present.
 */
package casio.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.chemistry.ChemistryActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class ChemistryDataFragment extends Fragment {
    private Process process;


    /**
     * A missing or zero-length file counts as not downloaded; any exception, such as from a null
     * context, also yields false.
     */
    public static boolean isDataDownloaded(Context context) {
        try {
            File dir = new File(context.getFilesDir(), "chemistry");
            File dataFile = new File(dir, "data.json");
            return dataFile.exists() && dataFile.length() != 0;

        } catch (Exception ignored) {
        }
        return false;
    }

    private AbstractMethodError emptyAbstractMethodError() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_chemistry_download, container, false);
    }

    protected Appendable createAppendable() {
        return null;
    }

    /**
     * Static, so it survives the fragment being recreated; failure and completion both reset it to
     * false.
     */
    private static boolean isDownloading = false;
    private ProgressBar progressBar;
    private TextView messageView;
    protected ByteBuffer buffer;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        messageView = view.findViewById(R.id.txt_message);
        // downloadData writes to progressBar and messageView, so it must run after both lookups.
        downloadData();
    }

    protected Throwable error;

    private void downloadData() {
        // Progress is kept as a percentage from 0 to 100.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        StorageReference chemistry = FirebaseStorage.getInstance(ChemistryConstants.storageBucket).getReference()
                .child("chemistry")
                .child("chemistry_data.json");
        File data = new File(getContext().getFilesDir(), "chemistry");
        // Creates the directory before getFile writes into it; the result is ignored because an
        // existing directory also returns false.
        data.mkdirs();
        final File dataFile = new File(data, "data.json");

        // An AtomicLong lets the anonymous progress listener update a value captured from this
        // method, which a plain local variable would not allow.
        final AtomicLong downloaded = new AtomicLong(0);
        FileDownloadTask task;
        // A download was already started, for example before the fragment was recreated, so
        // listeners go onto the first active task for this reference; if none is active the method
        // returns without attaching any.
        if (isDownloading) {
            List<FileDownloadTask> active = chemistry.getActiveDownloadTasks();
            if (active.isEmpty()) {
                return;
            }
            task = active.get(0);
        } else {
            task = chemistry.getFile(dataFile);
        }
        task
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Resetting the flag lets the next call start fresh, and deleting the
                        // partial file keeps isDataDownloaded from treating a non-empty fragment
                        // of the file as complete data.
                        isDownloading = false;
                        dataFile.delete();
                        try {
                            progressBar.setVisibility(View.GONE);
                            messageView.setText(R.string.unexpected_error);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // The snapshot already reports the running total of bytes.
                        long bytes = taskSnapshot.getBytesTransferred();
                        // Zero-byte snapshots are skipped so the bar never moves back to 0.
                        if (bytes > 0) {
                            downloaded.set(bytes);
                            try {
                                // Divides by the constant 6857687 as the full size; for example
                                // 3428843 bytes gives about 0.5, times 100 is 50. The float
                                // divisor avoids integer division, which would truncate every
                                // value below the full size to 0.
                                progressBar.setProgress((int) (downloaded.get() / 6857687f * 100));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
                        // Runs after success and after failure, so the flag is always cleared once
                        // the task ends.
                        isDownloading = false;
                        try {
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // getActivity returns null once the fragment is detached, and instanceof
                        // is false for null, so no callback is made then.
                        FragmentActivity activity = getActivity();
                        if (activity instanceof ChemistryActivity) {
                            ((ChemistryActivity) activity).onDownloadFinished();
                        }
                    }
                });
        // Set only after the listeners are registered, so any later call, such as from a recreated
        // fragment, takes the reattach branch.
        isDownloading = true;
    }

    private CloneNotSupportedException emptyCloneError() {
        return null;
    }

    private StringBuilder emptyStringBuilder() {
        return null;
    }
}

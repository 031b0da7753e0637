package casio.formulas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import casio.support.ZipUtils;
import casio.data.ByteCodec;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;

public class FormulasDownloadDialog extends ProgressDialog {
    private static final String EMPTY = "";
    public NoSuchMethodError methodError;
    protected ClassCircularityError exception;
    protected BufferedInputStream bufferedStream;
    public UnknownError unknownError;

    public FormulasDownloadDialog(Context context) {
        super(context);
    }

    private void extractImages(File zippedFile) throws IOException {
        File outputDirectory = new File(getContext().getFilesDir(), "images");
        ZipUtils.unzip(zippedFile, outputDirectory);
    }

    private void downloadFormulaImages() throws IOException {
        StorageReference images = FirebaseStorage.getInstance(ImageLoader.BUCKET)
                .getReference()
                .child(ImageLoader.IMAGE_FOLDER)
                .child(ByteCodec.unmaskText(EMPTY));
        final File tempFile = File.createTempFile("tmp", ".zip");
        images.getFile(tempFile)
                .addOnCompleteListener(new OnCompleteListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        try {
                            extractImages(tempFile);
                            dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessage(e.getLocalizedMessage());
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        tempFile.delete();
                        setMessage(e.getLocalizedMessage());
                    }
                })
                .addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        float bytesDownloaded = taskSnapshot.getBytesTransferred();
                        if (bytesDownloaded < 0) {
                            return;
                        }
                        float totalBytes = taskSnapshot.getTotalByteCount();
                        setProgress((int) ((bytesDownloaded / totalBytes) * 90));
                    }
                });
    }

    public FilterInputStream getInputStream() {
        return null;
    }

    @Override
    public void show() {
        setTitle(R.string.download_all_formulas);
        setMessage(getContext().getString(R.string.message_download_all_formulas));
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });

        try {
            downloadFormulaImages();
        } catch (Exception e) {
            e.printStackTrace();
            setMessage(e.getLocalizedMessage());
        }

        super.show();
    }
}

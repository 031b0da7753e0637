package casio.formulas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import casio.support.ZipUtils;
import casio.data.ByteCodec;

import com.google.android.gms.c.f_2;
import com.google.android.gms.c.k;
import com.google.firebase.storage.d_2;
import com.google.firebase.storage.e_2;
import com.google.firebase.storage.h_2;
import com.google.firebase.storage.j;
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
        j images = e_2.a(ImageLoader.BUCKET)
                .c()
                .a(ImageLoader.IMAGE_FOLDER)
                .a(ByteCodec.unmaskText(EMPTY));
        final File tempFile = File.createTempFile("tmp", ".zip");
        images.a(tempFile)
                .b(new com.google.android.gms.c.e_2<d_2.a_2>() {
                    @Override
                    public void a(k<d_2.a_2> task) {
                        try {
                            extractImages(tempFile);
                            dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessage(e.getLocalizedMessage());
                        }
                    }
                })
                .b(new f_2() {
                    @Override
                    public void a(Exception e) {
                        tempFile.delete();
                        setMessage(e.getLocalizedMessage());
                    }
                })
                .a(new h_2<d_2.a_2>() {
                    @Override
                    public void a(d_2.a_2 taskSnapshot) {
                        float bytesDownloaded = taskSnapshot.a();
                        if (bytesDownloaded < 0) {
                            return;
                        }
                        float totalBytes = taskSnapshot.b();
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

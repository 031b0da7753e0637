package casio.formulas;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import casio.calculator.keybinding.Acceptor;
import casio.content.holders.ItemViewHolder;
import casio.content.items.MessageGroup;
import casio.data.ByteCodec;

import com.soltavik.common.util.DebugLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.File;
import java.io.ObjectInputStream;
import java.nio.BufferOverflowException;
import java.util.ArrayList;
import java.util.Locale;

public class ImageLoader {
    public static final String BUCKET = ByteCodec.unmaskText("");
    static final String IMAGE_FOLDER = ByteCodec.unmaskText("");
    private static final String TAG = "ImageLoader";
    private ArrayIndexOutOfBoundsException exception;
    private Context context;

    ImageLoader(Context context) {
        this.context = context;
    }


    private ArrayList<String> buildImageNames(ArrayList<String> messages) {
        ArrayList<String> result = new ArrayList<>();
        for (String message : messages) {
            String imageName = ByteCodec.decodeString(message.substring(0, message.indexOf(".png"))) + ".png";
            result.add(imageName);
        }
        return result;
    }

    private void loadImage(final ProgressBar progressBar,
                           final ImageView imageView,
                           String image,
                           final OnFailureListener onFailureListener) {
        imageView.setImageDrawable(null);

        final Acceptor<File> acceptor = new Acceptor<File>() {
            @Override
            public void accept(File file) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(file)
                            .error(R.drawable.round_error_24)
                            .into(imageView, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Exception e) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        if (image.endsWith("en.png")) {
            loadLocalizedImage(progressBar, image, acceptor, onFailureListener);
        } else {
            loadDefaultImage(progressBar, image, acceptor, onFailureListener);
        }
    }

    private void loadLocalizedImage(final ProgressBar progressBar,
                                    final String image,
                                    final Acceptor<File> acceptor,
                                    final OnFailureListener onFailureListener) {
        String lang = Locale.getDefault().getLanguage();
        final String localeName = image.substring(0, image.length() - 6) + lang + ".png";
        if (DebugLog.enabled) DebugLog.print(TAG, (Object) ("localeName = " + localeName));
        final File localFile = new File(context.getFilesDir(), "images/" + localeName);
        if (localFile.exists() && localFile.length() > 0L) {
            //If the localized file is already on disk, use it without checking Firebase.
            progressBar.setVisibility(View.GONE);
            acceptor.accept(localFile);
            return;
        }
        localFile.getParentFile().mkdirs();
        FirebaseStorage.getInstance(BUCKET).getReference()
                .child(IMAGE_FOLDER)
                .child(localeName)
                .getFile(localFile)
                .addOnCompleteListener(new OnCompleteListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
                        acceptor.accept(localFile);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        localFile.delete();
                        String TAG = "ImageLoader";
                        if (DebugLog.enabled) DebugLog.printError(TAG, "onFailure: e", e);
                        if (DebugLog.enabled) DebugLog.print(TAG, (Object) "onFailure: Load locale failed");

                        loadDefaultImage(progressBar, image, acceptor, onFailureListener);
                    }
                });
    }

    private void loadDefaultImage(ProgressBar progressBar,
                                  final String image,
                                  final Acceptor<File> acceptor,
                                  final OnFailureListener onFailureListener) {
        FirebaseStorage storage = FirebaseStorage.getInstance(BUCKET);
        StorageReference rootRef = storage.getReference();

        //Find child name in local disk
        final File localFile = new File(context.getFilesDir(), "images/" + image);
        if (localFile.exists() && localFile.length() > 0L) {
            progressBar.setVisibility(View.GONE);
            acceptor.accept(localFile);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            localFile.getParentFile().mkdirs();
            rootRef.child(IMAGE_FOLDER)
                    .child(image)
                    .getFile(localFile)
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot downloadSnapshot) {
                            acceptor.accept(localFile);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            localFile.delete();
                            onFailureListener.onFailure(e);
                        }
                    });
        }
    }

    protected SecurityException getFailure() {
        return null;
    }

    void bindImages(final ItemViewHolder holder, MessageGroup child) {

        final ArrayList<String> images = buildImageNames(child.getTexts());
        if (images.isEmpty()) return;

        loadImage(holder.progressBar, holder.imageView, images.get(0), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(e.getLocalizedMessage());
                holder.progressBar.setVisibility(View.GONE);
            }
        });

        if (images.size() == 2) {
            holder.imageContainer.setVisibility(View.VISIBLE);

            loadImage(holder.progressBar2, holder.imageView2, images.get(1), new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    holder.errorText2.setVisibility(View.VISIBLE);
                    holder.errorText2.setText(e.getLocalizedMessage());
                    holder.progressBar2.setVisibility(View.GONE);
                }
            });
        } else {
            holder.imageContainer.setVisibility(View.GONE);
        }

    }

    public StackTraceElement getTraceElement() {
        return null;
    }

    protected ObjectInputStream getObjectStream() {
        return null;
    }

    public BufferOverflowException getBufferError() {
        return null;
    }
}

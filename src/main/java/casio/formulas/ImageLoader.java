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
import com.google.android.gms.c.f_2;
import com.google.android.gms.c.g_2;
import com.google.android.gms.c.k;
import com.google.firebase.storage.d_2;
import com.google.firebase.storage.e_2;
import com.google.firebase.storage.j;
import com.squareup.picasso.t;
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
                           final f_2 onFailureListener) {
        imageView.setImageDrawable(null);

        final Acceptor<File> acceptor = new Acceptor<File>() {
            @Override
            public void accept(File file) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    t.b()
                            .a(file)
                            .a(R.drawable.round_error_24)
                            .a(imageView, new com.squareup.picasso.e_2() {
                                @Override
                                public void a() {
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void a(Exception e) {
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
                                    final f_2 onFailureListener) {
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
        e_2.a(BUCKET).c()
                .a(IMAGE_FOLDER)
                .a(localeName)
                .a(localFile)
                .b(new com.google.android.gms.c.e_2<d_2.a_2>() {
                    @Override
                    public void a(k<d_2.a_2> task) {
                        acceptor.accept(localFile);
                    }
                })
                .b(new f_2() {
                    @Override
                    public void a(Exception e) {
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
                                  final f_2 onFailureListener) {
        e_2 storage = e_2.a(BUCKET);
        j rootRef = storage.c();

        //Find child name in local disk
        final File localFile = new File(context.getFilesDir(), "images/" + image);
        if (localFile.exists() && localFile.length() > 0L) {
            progressBar.setVisibility(View.GONE);
            acceptor.accept(localFile);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            localFile.getParentFile().mkdirs();
            rootRef.a(IMAGE_FOLDER)
                    .a(image)
                    .a(localFile)
                    .b(new g_2<d_2.a_2>() {
                        @Override
                        public void a(d_2.a_2 downloadSnapshot) {
                            acceptor.accept(localFile);
                        }
                    })
                    .b(new f_2() {
                        @Override
                        public void a(Exception e) {
                            e.printStackTrace();
                            localFile.delete();
                            onFailureListener.a(e);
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

        loadImage(holder.progressBar, holder.imageView, images.get(0), new f_2() {
            @Override
            public void a(Exception e) {
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(e.getLocalizedMessage());
                holder.progressBar.setVisibility(View.GONE);
            }
        });

        if (images.size() == 2) {
            holder.imageContainer.setVisibility(View.VISIBLE);

            loadImage(holder.progressBar2, holder.imageView2, images.get(1), new f_2() {
                @Override
                public void a(Exception e) {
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

/*
 * Shows a preview image and name for one theme, picked by index from ThemeHelper2.getThemes. The
 * image comes from a PNG in the cache directory if one exists and is non-empty. Otherwise it is
 * downloaded from Firebase Storage into that same file. If there is no file key, or the download
 * fails, the theme's layout and preview keyboard are drawn off-screen at screen size and saved
 * there instead. Callbacks reach the views through weak references, and the last rendered bitmap
 * is kept so onDestroy can recycle it.
 */
package casio.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import casio.app.AppHolder;
import casio.calculator.keyboard.KeyboardManager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.SequenceInputStream;
import java.lang.ref.WeakReference;
import java.math.MathContext;
import java.util.List;

public class ThemePreviewFragment extends Fragment {

    private static final String INDEX_KEY = "index";
    private static final String STYLE_KEY = "style";
    protected SequenceInputStream sequenceStream;
    public MathContext mathContext;
    public Float scale;
    /**
     * Set only by saveThemeImage; each call replaces it, so onDestroy recycles the most recent
     * bitmap.
     */
    private Bitmap bitmap;

    /**
     * style is the theme resource used for local rendering; index selects the entry in the theme
     * list.
     */
    public static ThemePreviewFragment newInstance(int style, int index) {
        Bundle args = new Bundle();
        args.putInt(STYLE_KEY, style);
        args.putInt(INDEX_KEY, index);
        ThemePreviewFragment fragment = new ThemePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Theme có 2 nguồn dữ liệu, 1 được xây dựng từ hệ thống .tạo ra ảnh và lưu vào cache,
     * 1 được lưu trữ trên firebase
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_theme2, container, false);
        ImageView imageView = layout.findViewById(R.id.image_view);
        TextView txtName = layout.findViewById(R.id.txt_name);
        ProgressBar progressBar = layout.findViewById(R.id.progress_bar);
        // Hidden until a download actually starts.
        progressBar.setVisibility(View.GONE);
        Bundle args = getArguments();
        int style = args.getInt(STYLE_KEY);
        int index = args.getInt(INDEX_KEY);
        List themes = ThemeHelper2.getThemes(getContext());
        // index must lie inside the list returned for this context, or get throws
        // IndexOutOfBoundsException.
        ThemeInfo theme = (ThemeInfo) themes.get(index);
        String name = theme.getName();
        txtName.setText(name);

        // Named after the display label, so "Black Blue" is cached as theme_images/Black Blue.png.
        final File file = new File(getContext().getCacheDir(), "theme_images/" + name + ".png");
        file.getParentFile().mkdirs();
        WeakReference<ImageView> imageViewRef = new WeakReference<>(imageView);
        WeakReference<TextView> textViewRef = new WeakReference<>(txtName);
        WeakReference<ProgressBar> progressBarRef = new WeakReference<>(progressBar);

        try {
            // The length check treats a zero-byte file, such as one left by an interrupted write,
            // as absent.
            if (file.exists() && file.length() > 0) {
                Picasso.get().load(file).into(imageView, new Callback
                    .EmptyCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                        // A cached file Picasso cannot decode is deleted, so the next time the
                        // fragment is created it downloads or renders again.
                        file.delete();
                    }
                });
                return layout;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String key = theme.getFileName();
        if (key != null) {
            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance(AppHolder.app);
            // For example "black_blue.jpg" is fetched from images/theme/black_blue.jpg and written
            // into the .png cache file as it is.
            StorageReference storageRef = firebaseStorage.getReference().child("images/theme/" + key);
            progressBar.setVisibility(View.VISIBLE);
            storageRef.getFile(file)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // The view may be gone by the time the download ends, so each weak
                        // reference is checked before use.
                        ImageView imageView = imageViewRef.get();
                        if (imageView != null) {
                            Picasso.get().load(file).into(imageView);
                        }
                        ProgressBar progressBar = progressBarRef.get();
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        TextView txtName = textViewRef.get();
                        if (txtName != null) {
                            // The error text replaces the theme name in the same TextView.
                            txtName.setText(e.getMessage());
                        }
                        ProgressBar progressBar = progressBarRef.get();
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // After a failed download, the preview is rendered locally and overwrites
                        // the cache file.
                        saveThemeImage(imageViewRef, style, file);
                    }
                });
        } else {
            saveThemeImage(imageViewRef, style, file);
        }
        return layout;
    }

    private void saveThemeImage(WeakReference<ImageView> imageViewRef, int style, File file) {

        Context c = getContext();
        // Returns when the fragment is no longer attached, since rendering needs a context.
        if (c == null) return;
        // Inflating through the wrapper makes the views take their attributes from the previewed
        // style, not the current theme.
        ContextThemeWrapper ctxWrapper = new ContextThemeWrapper(c, style);
        LayoutInflater inflater = LayoutInflater.from(ctxWrapper);
        View layout = inflater.inflate(R.layout.fragment_theme, null);
        ViewGroup keyboardGroup = layout.findViewById(R.id.fragment_keyboard);
        KeyboardManager keyboardManager = new KeyboardManager(ctxWrapper);
        // The separated or plain keyboard layout is chosen by KeyboardManager's setting for the
        // wrapped context.
        inflater.inflate(keyboardManager.isSeparatorEnabled() ? R.layout.theme_preview_keyboard_separated : R.layout.theme_preview_keyboard, keyboardGroup);
        DisplayMetrics dsMetrics = getResources().getDisplayMetrics();
        // Measuring and laying out with EXACTLY screen dimensions is required before draw, because
        // the view is never attached to a window.
        layout.measure(View.MeasureSpec.makeMeasureSpec(dsMetrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dsMetrics.heightPixels, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, dsMetrics.widthPixels, dsMetrics.heightPixels);
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 2340 screen needs about 10 MB.
        bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c2d = new Canvas(bitmap);
        layout.draw(c2d);
        try {
            file.getParentFile().mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            // Shown directly from memory; the saved file is used on later loads.
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    @Override
    public void onDestroy() {
        if (bitmap != null) {
            // Frees the pixel memory of the off-screen render before the fragment goes away.
            bitmap.recycle();
        }
        super.onDestroy();
    }
}

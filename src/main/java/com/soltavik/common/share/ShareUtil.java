/*
 * Shares one file with a chooser of other apps: the file becomes a content URI from the app's file
 * provider, its MIME type is guessed from the extension, and the receiving app gets read access to
 * that URI.
 */
package com.soltavik.common.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtil {

    /**
     * Offers the file to other apps through the app's file provider.
     */
    public static void shareFile(Context context, File file) {
        // The authority is the package name plus ".fileprovider", which must match the provider
        // declared in the manifest or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String name = file.getName();
        // Everything after the last dot, lowercased: "Report.PDF" gives "pdf", while a name
        // without a dot gives the whole name.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type != null ? type : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, name);
        // The context may not be an activity, so the chooser must start in a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

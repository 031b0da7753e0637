/*
 * Reads a whole stream into a String and writes a String to a file; both methods close the stream
 * they use, even when an I/O error is thrown.
 */
package com.soltavik.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads streams to text and writes text to files, in the platform charset.
 */
public class StreamUtil {

    public static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Copies 8 KB chunks until read returns -1, so an empty stream gives "".
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString();
        } finally {
            in.close();
        }
    }

    public static String readString(InputStream in) throws IOException {
        // Same as readAll, and it also closes the stream.
        return readAll(in);
    }

    public static String streamToString(InputStream in) throws IOException {
        return readAll(in);
    }

    public static void writeString(File file, String content) throws IOException {
        // Opening the file this way replaces any existing contents.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes());
        } finally {
            out.close();
        }
    }
}

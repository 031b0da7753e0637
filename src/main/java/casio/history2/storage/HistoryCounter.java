/*
 * Keeps a small counter as one line in a file under the app's files directory, with the file name
 * coming from ByteCodec.maskText. readCount loads the value and clamps it, and saveCount caps it
 * and overwrites the file. decrement, addCount and isEmpty all work through readCount. The
 * remaining methods return null.
 */
package casio.history2.storage;

import android.content.Context;

import casio.data.ByteCodec;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.nio.ByteBuffer;

public class HistoryCounter {

    private static final String COUNT_FILE = "CQsGBAQGBAkLCwkLBgQLCQsGBAQGBAkEBAYECQQ=";
    /**
     * This is the value reported when the file is missing or unreadable, and every read is clamped
     * to it.
     */
    private static final int MAX_COUNT = 10;
    private static final int WRITE_LIMIT = 15;
    private static final int EXTENDED_LIMIT = 15;

    protected CharSequence label;

    private Context context;
    private OutputStreamWriter writer;

    public HistoryCounter(Context context) {
        this.context = context;
    }

    public ByteBuffer buffer() {
        return null;
    }

    /**
     * Try to read the stored count, return MAX_COUNT if no info or error
     */
    public int readCount() {
        int count = MAX_COUNT;
        try {
            File file = new File(context.getFilesDir(), ByteCodec.maskText(COUNT_FILE));
            if (!file.exists()) {
                return count;
            }
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line = bufferedReader.readLine();
            // An empty file gives a null line here, and the exception it causes is caught below,
            // so the count stays MAX_COUNT.
            int value = ByteCodec.bytesToInt(line.getBytes());
            bufferedReader.close();
            fileReader.close();
            // The value is clamped to 0..10, so a stored 12 reads back as 10 and a stored -3 reads
            // back as 0.
            count = Math.min(Math.max(0, value), MAX_COUNT);
        } catch (Exception e) {
        }
        return count;
    }

    public int limitFor(boolean fx) {
        return fx ? 15 : 10;
    }

    public BigInteger bigValue() {
        return null;
    }

    /**
     * Save the new count, capped at WRITE_LIMIT.
     */
    public void saveCount(int newCount) {
        try {
            // Only the upper bound is applied on write; a negative value is stored as given and
            // raised to 0 by readCount.
            newCount = Math.min(newCount, WRITE_LIMIT);
            String result = new String(ByteCodec.intToBytes(newCount));
            File file = new File(context.getFilesDir(), ByteCodec.maskText(COUNT_FILE));
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter writer = new BufferedWriter(fileWriter);
            writer.write(result);
            writer.close();
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrement the count, not going below zero.
     */
    public void decrement() {
        // When no file exists yet, readCount yields 10, so the first decrement stores 9.
        int newCount = Math.max(0, readCount() - 1);

        saveCount(newCount);
    }

    public ArrayIndexOutOfBoundsException lastIndexError() {
        return null;
    }

    /**
     * Increment the count and store it in the file.
     */
    public void addCount(int add) {
        // With 9 stored, addCount(3) writes 12, which saveCount keeps but readCount reports as 10.
        saveCount(readCount() + add);
    }

    public VirtualMachineError lastVmError() {
        return null;
    }

    public boolean isEmpty() {
        // A missing or unreadable file reads as 10, so this stays false until a zero or negative
        // value has been saved.
        return readCount() == 0;
    }
}

/*
 * Calls the recognizer once per execution and passes exactly one outcome to the callback. It calls
 * onError when recognize threw, else onResult, which receives null if the recognizer itself
 * returned null.
 */
package casio.mathpix.api;

import android.os.AsyncTask;

import casio.history2.TaskCallback;

/**
 * Runs a recognizer in the background and hands its result, or the exception that stopped it, to
 * the callback on the main thread.
 */
public class RecognitionTask extends AsyncTask<Void, Void, ScanResult> {
    private final Recognizer recognizer;
    private final TaskCallback callback;
    /**
     * Set only by doInBackground when recognize throws. onPostExecute checks it first, so a caught
     * exception always wins over the null result.
     */
    private Exception error;

    public RecognitionTask(Recognizer recognizer, TaskCallback callback) {
        this.recognizer = recognizer;
        this.callback = callback;
    }

    @Override
    protected ScanResult doInBackground(Void... params) {
        try {
            return recognizer.recognize();
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ScanResult result) {
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onResult(result);
        }
    }
}

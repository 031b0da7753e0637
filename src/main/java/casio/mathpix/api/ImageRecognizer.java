/*
 * Sends an image to the recognition server and wraps the JSON reply in a ScanResult. recognize
 * Base64-encodes the stored bytes and puts them, after an unmasked prefix, in the "src" field of a
 * JSON body. It posts that body to SERVER_URL + "/latex" with a content-type header and two
 * credential headers. Call setOutputFormat before recognize to add a "formats" object. The static
 * credential fields are read on every call, so changing them affects every later request from any
 * instance.
 */
package casio.mathpix.api;

import com.soltavik.common.util.DebugLog;

import java.io.FilterWriter;
import java.io.IOException;

import casio.core.expression.json.JsonDocument;
import casio.core.expression.json.JsonException;
import android.util.Base64;
import casio.data.ByteCodec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Help recognize image, return {@link ScanResult}
 * <p>
 */
public class ImageRecognizer implements Recognizer {
    public static final String WOLFRAM_FORMAT = "wolfram";
    /**
     * Held in masked form. recognize passes this through ByteCodec.unmaskText before using it as a
     * header value.
     */
    public static String secondaryCredential = "AwIVBBMHGw==";
    public static String credential = "AwIVBBMHGw==";
    private static final String LOG_TAG = "ImageToMathExpressionCo";
    private static final String CONTENT_TYPE = "DxMRAAoNAhUFDABMCx8MAA==";
    private static final String SRC_PREFIX = "CgIVDVkHDgALBkEJEQkEVQEAHwZYV00=";
    /**
     * Address of the recognition server, set by the system property recognition.server.url; by
     * default a server on this machine.
     */
    public static final String SERVER_URL = System.getProperty("recognition.server.url", "http://127.0.0.1:8471");
    /**
     * Computed once when the class loads, so setting the system property afterwards does not
     * change the target.
     */
    private static final String REQUEST_URL = SERVER_URL + "/latex";
    private static final String CREDENTIAL_HEADER = "DxMRMwoK";
    private static final String SECONDARY_CREDENTIAL_HEADER = "DxMRMwgLGg==";
    /**
     * While this is null, the request has no "formats" field.
     */
    private String outputFormat = null;
    private byte[] imageBytes;

    /**
     * @param imageBytes bytes of the image
     */
    public ImageRecognizer(byte[] imageBytes) {
        // The array is kept by reference, not copied, so later changes to the caller's array
        // change what gets sent.
        this.imageBytes = imageBytes;
    }

    private ProcessBuilder createProcessBuilder() {
        return null;
    }

    private Runnable createRunnable() {
        return null;
    }

    private FilterWriter createWriter() {
        return null;
    }

    @Override
    public ScanResult recognize() throws JsonException, IOException {
        // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks.
        String imageStr = Base64.encodeToString(imageBytes, 2);

        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse(ByteCodec.unmaskText(CONTENT_TYPE));
        JsonDocument json = new JsonDocument();
        json.put("src", (Object) (ByteCodec.unmaskText(SRC_PREFIX) + imageStr));
        if (outputFormat != null) {
            JsonDocument formats = new JsonDocument();
            // For example, setOutputFormat(WOLFRAM_FORMAT) yields "formats":{"wolfram":true}.
            formats.put(outputFormat, true);
            json.put("formats", formats);
        }
        RequestBody body = RequestBody.create(mediaType, json.toString());
        Request request = new Request.Builder()
                .url(REQUEST_URL)
                .addHeader("content-type", ByteCodec.unmaskText(CONTENT_TYPE))
                .addHeader(ByteCodec.unmaskText(CREDENTIAL_HEADER), ByteCodec.unmaskText(credential))
                .addHeader(ByteCodec.unmaskText(SECONDARY_CREDENTIAL_HEADER), ByteCodec.unmaskText(secondaryCredential))
                .post(body)
                .build();
        // OkHttp's execute blocks the calling thread until the reply is read. The HTTP status is
        // not checked, so an error reply's body is parsed like any other, and ScanResult's error
        // getters expose it.
        String responseString = client.newCall(request).execute().body().string();
        if (DebugLog.enabled) {
            DebugLog.log(LOG_TAG, (Object) ("response = " + responseString));
        }
        JsonDocument response = new JsonDocument(responseString);
        return new ScanResult(response);
    }

    /**
     * Sets the format requested in the "formats" field of the request
     */
    public void setOutputFormat(String outputFormat) {
        // Takes effect only on later recognize calls. Passing null drops the "formats" field
        // again.
        this.outputFormat = outputFormat;
    }

    public ArrayIndexOutOfBoundsException createIndexError() {
        return null;
    }
}

/*
 * Posts an image source string with a fixed formatting config to SERVER_URL + "/text" and wraps
 * the JSON reply in a ScanResult. The constructor fixes the source and credential. recognize
 * validates them, builds the body through buildBody, and sends it with a content-type header and
 * the credential header. Unlike ImageRecognizer, this class does no Base64 encoding and does not
 * unmask the credential; both are used exactly as given.
 */
package casio.mathpix.api;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

import casio.core.expression.json.JsonDocument;
import casio.core.expression.json.JsonException;
import casio.data.ByteCodec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends {@link #source} to the recognition service
 * <p>
 */
public class TextRecognizer implements Recognizer {
    /**
     * Built from ImageRecognizer.SERVER_URL at class load, so both recognizers target the same
     * server.
     */
    private static final String REQUEST_URL = ImageRecognizer.SERVER_URL + "/text";
    private static final String CONTENT_TYPE_HEADER = "DQwPGAYAF0wYGh4G";
    private static final String CREDENTIAL_HEADER = "LQwOBwoL";
    private static final String CONTENT_TYPE = "DxMRAAoNAhUFDABMCx8MAFhBDwsPERIJF1M2NSpOVg==";
    private static final String SRC_PREFIX = "CgIVDVkHDgALBkEJEQkEVQEAHwZYV00=";
    private final String source;
    private final String credential;
    public UnsupportedEncodingException encodingError;
    public StringBuilder builder;
    private NoClassDefFoundError classError;
    private RandomAccessFile file;

    /**
     * create a new instance
     *
     * @param imgSrc     image source, sent in the "src" field
     * @param credential value of the credential header
     */
    public TextRecognizer(String imgSrc, String credential) {
        // Both fields are final, so each instance is bound to one source and one credential.
        this.source = imgSrc;
        this.credential = credential;
    }

    private String buildBody() throws JsonException {
        JsonDocument json = new JsonDocument();

        // In this Java literal, "\\n" becomes the JSON escape \n. After parsing, "\\n$$\\n" is a
        // newline, then $$, then a newline.
        String configString = "{\"math_display_delimiters\":[\"\\n$$\\n\",\"\\n$$\\n\"],\"math_inline_delimiters\":[\"$\",\"$\"],\"rm_spaces\":false}";
        // Parsing turns the text into a nested JSON object, so "config" is sent as an object
        // rather than as a quoted string.
        JsonDocument config = new JsonDocument(configString);
        json.put("config", config);

        // The source follows the unmasked prefix unchanged. SRC_PREFIX has the same masked value
        // as ImageRecognizer's.
        json.put("src", (Object) (ByteCodec.unmaskText(SRC_PREFIX) + this.source));
        return json.toString();
    }

    private StackTraceElement createStackElement() {
        return null;
    }

    /**
     * @return {@link ScanResult} represent for return api value
     */
    @Override
    public ScanResult recognize() throws JsonException, IOException {
        // A null or empty credential or source is rejected before any network work, with a bare
        // IOException. Callers therefore see the same exception type as for network failures.
        if (credential == null || credential.isEmpty() || source == null || source.isEmpty()) {
            throw new IOException();
        }
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse(ByteCodec.unmaskText(CONTENT_TYPE));
        String body = buildBody();
        RequestBody requestBody = RequestBody.create(mediaType, body);
        Request request = new Request.Builder()
                .url(REQUEST_URL)
                .addHeader(ByteCodec.unmaskText(CONTENT_TYPE_HEADER), ByteCodec.unmaskText(CONTENT_TYPE))
                .addHeader(ByteCodec.unmaskText(CREDENTIAL_HEADER), credential)
                .post(requestBody)
                .build();
        // The call is synchronous and blocks the calling thread. The HTTP status is not checked,
        // so an error body reaches ScanResult like a success.
        String response = client.newCall(request).execute().body().string();
        JsonDocument json = new JsonDocument(response);

        return new ScanResult(json);
    }

    protected InvalidObjectException createInvalidObjectError() {
        return null;
    }

    protected Runtime createRuntime() {
        return null;
    }

    protected FileNotFoundException createFileError() {
        return null;
    }
}

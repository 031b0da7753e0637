package recognition;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the math recognition server that casio.mathpix.api.ImageRecognizer (path /latex)
 * and TextRecognizer (path /text) call at recognition.server.url (by default
 * http://127.0.0.1:8471). It recognizes nothing: every request is read and answered with the
 * service's "no content" error, which the app shows as its no-content message.
 * Start: java -cp target/classes recognition.RecognitionServer [port]
 */
public class RecognitionServer {
    public static final int DEFAULT_PORT = 8471;
    static final String NO_CONTENT = "{\"error\":\"No content found\",\"error_info\":{\"id\":\"image_no_content\",\"message\":\"No content found\"}}";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The context "/" catches every path and method, so /latex, /text and any other request
        // get this same fixed 200 reply. Nothing in the request is parsed, unlike the real
        // recognition service, which answers per endpoint and per image.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[8192];
                while (in.read(buffer) != -1) {
                    // the request is read and dropped
                }
                byte[] body = NO_CONTENT.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Recognition stand-in listening on http://127.0.0.1:" + port);
    }
}

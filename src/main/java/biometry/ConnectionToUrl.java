/*
 * Sends one enrolled finger as a single form POST to the address in the program parameter "url".
 * The finger name and the template, whose bytes are read as UTF-8 text, are each URL-encoded into
 * the body. It reads Main's parameter map, so it may only run after Main.start has stored that
 * map, because getPar gives null before then.
 */
package biometry;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Posts an enrolled template to the server named by the "url" parameter.
 */
public class ConnectionToUrl{

    /**
     * Posts the finger and its template as a form, and returns once the server has answered
     * @param finger "left" or "right"
     * @param template the serialized template
     * @throws IOException when the server cannot be reached
     */
    public void sendPost(String finger, byte[] template) throws IOException{
        String body = "finger=" + URLEncoder.encode(finger, StandardCharsets.UTF_8)
                + "&template=" + URLEncoder.encode(new String(template, StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(Main.getPar().get("url")).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Asking for the status makes the connection finish sending the body and wait for the
        // server's reply.
        connection.getResponseCode();
        connection.disconnect();
    }
}

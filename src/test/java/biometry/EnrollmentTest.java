/*
 * Drives enrollment end to end against the stub reader and a local EnrollmentServer on a free
 * port, with one blank and four identical finger images and the program launched in Enrollment
 * mode. After a click it checks the status countdown, the written file and the posted line against
 * the template the stub SDK makes from the same image.
 */
package biometry;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.EnrollmentServer;

import static biometry.FxRunner.*;
import static org.junit.jupiter.api.Assertions.*;

/** The program started in Enrollment mode, posting to the server stand-in. */
class EnrollmentTest {
    @TempDir
    Path folder;

    @Test
    void enrollsTheLeftFingerToTheFileAndTheServer() throws Exception {
        Path reader = folder.resolve("reader");
        // Sorted first, this all-white sample reaches the program before the fingers; stub
        // extraction rejects it as blank, yet enrollment must still finish on the next four.
        image(reader.resolve("0-blank.png"), 0, 0);
        for (int i = 1; i <= 4; i++) {
            image(reader.resolve(i + ".png"), 32, 64);
        }
        System.setProperty("dpfp.reader", reader.toString());
        int port;
        // Port 0 picks a free port; closing the socket frees it again for the server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Path posted = folder.resolve("posted.txt");
        EnrollmentServer.main(new String[] {String.valueOf(port), posted.toString()});
        launch("--mode=Enrollment", "--url=http://127.0.0.1:" + port + "/enroll");
        assertEquals("Enrollment", call(() -> ((ComboBox<?>) lookup("#choiceBox")).getPromptText()));

        Label status = click("#btn");
        List<String> seen = new CopyOnWriteArrayList<>();
        call(() -> { status.textProperty().addListener((property, was, now) -> seen.add(now)); return null; });
        await(() -> "succcessful".equals(text(status)));
        // The stub reader reports a disconnect 500 ms after the last file, and this wait lets that
        // event arrive before the status is checked again.
        Thread.sleep(1000);
        assertEquals("succcessful", text(status), "capture goes on after the template");
        assertTrue(seen.containsAll(List.of("3 more samples needed", "2 more samples needed", "1 more samples needed")), seen.toString());

        String template = template(reader.resolve("1.png"));
        Path file = Path.of("C:\\Users\\operator\\Documents\\biomet.txt");
        assertEquals(template, Files.readString(file));
        assertEquals("left " + template, Files.readString(posted).trim());
        Files.delete(file);
    }
}

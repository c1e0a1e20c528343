/*
 * Lets JUnit tests drive the real program. launch runs Main on a daemon thread and waits until its
 * parameters are stored, call runs a task on the JavaFX thread and returns its result, and await
 * polls from the test thread. Views are read through call because JavaFX nodes belong to that
 * thread. image and template build the reader's files and the expected template with the stub SDK.
 */
package biometry;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.stage.Window;

import static org.junit.jupiter.api.Assertions.fail;

/** Starts Main's real window in this test JVM, and works on it from the test thread. */
final class FxRunner {

    static void launch(String... args) throws Exception {
        // Application.launch blocks until the program exits and may run only once in a JVM, so it
        // gets its own daemon thread, which does not keep the test JVM alive.
        Thread launcher = new Thread(() -> Application.launch(Main.class, args));
        launcher.setDaemon(true);
        launcher.start();
        // start() keeps the parameters before it shows the window; later calls queue behind it
        await(() -> Main.getPar() != null);
    }

    static <T> T call(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        Platform.runLater(future);
        // Waits at most 10 s; a task that throws surfaces here as an ExecutionException, a slow
        // one as a TimeoutException.
        return future.get(10, TimeUnit.SECONDS);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Checks every 100 ms for up to 15 s. The condition is tried before the deadline, so one
        // that turns true late still passes, and an exception from the condition ends the wait at
        // once.
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(100)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    /** Looks up a view of the main window by its fx:id; call it on the JavaFX thread. */
    static Node lookup(String id) {
        return Window.getWindows().get(0).getScene().lookup(id);
    }

    static String text(Label label) throws Exception {
        return call(label::getText);
    }

    /** Clicks a button of the main window and returns the status label of the pane it put there. */
    static Label click(String button) throws Exception {
        return call(() -> {
            Button target = (Button) lookup(button);
            // Enabling the button first lets fire() run its handler even where the program left it
            // disabled; the pane is read in the same task, after the handler ran.
            target.setDisable(false);
            target.fire();
            Parent pane = (Parent) ((VBox) lookup("#vbox")).getChildren().get(1);
            return pane.getChildrenUnmodifiable().isEmpty() ? null : (Label) pane.getChildrenUnmodifiable().get(0);
        });
    }

    /** Draws a white image with a black rectangle in its top left corner: the finger. */
    static Path image(Path file, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 64, 64);
        graphics.setColor(Color.BLACK);
        graphics.fillRect(0, 0, width, height);
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
        return file;
    }

    /** The template text that four samples of this image enroll to. */
    static String template(Path image) throws Exception {
        DPFPFeatureExtraction extraction = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction();
        DPFPEnrollment enrollment = DPFPGlobal.getEnrollmentFactory().createEnrollment();
        for (int i = 0; i < 4; i++) {
            enrollment.addFeatures(extraction.createFeatureSet(new DPFPSample(image.toFile()), DPFPDataPurpose.DATA_PURPOSE_ENROLLMENT));
        }
        return new String(enrollment.getTemplate().serialize());
    }
}

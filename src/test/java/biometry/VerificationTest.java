/*
 * Launches the program once for all tests, in Verification mode for the right finger, with the
 * template enrolled from one image; the other image has its top half dark instead of its left
 * half. Each verification points dpfp.reader at a folder holding just one sample, clicks #btn1 and
 * waits for the status.
 */
package biometry;

import java.nio.file.Path;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static biometry.FxRunner.*;
import static org.junit.jupiter.api.Assertions.*;

/** The program started in Verification mode for the right finger, with a template of one finger. */
class VerificationTest {
    @TempDir
    static Path folder;
    static Path finger;
    static Path otherFinger;

    @BeforeAll
    static void start() throws Exception {
        finger = image(folder.resolve("finger/sample.png"), 32, 64);
        // On the stub's 16 x 16 grid the first image sets the 128 cells of columns 0 to 7 and this
        // one the 128 cells of rows 0 to 7, so the two differ in 128 bits.
        otherFinger = image(folder.resolve("other/sample.png"), 64, 32);
        launch("--mode=Verification", "--choice=Right", "--template=" + template(finger));
    }

    @Test
    void showsTheChosenFingerAndRefusesTheOther() throws Exception {
        Label status = call(() -> (Label) lookup("#status"));
        assertEquals("Verification for Right finger ", text(status));
        click("#btn");
        assertEquals("You have opted to verify the right finger", text(status));
        assertTrue(call(() -> lookup("#btn").isDisabled()));
    }

    @Test
    void opensTheErrorWindowWithoutAReader() throws Exception {
        System.clearProperty("dpfp.reader");
        click("#btn1");
        VBox error = call(() -> (VBox) Window.getWindows().get(1).getScene().getRoot());
        assertEquals("The fingerprint reader could not be started.", text((Label) error.getChildren().get(0)));
    }

    @Test
    void verifiesTheEnrolledFingerAndRejectsAnother() throws Exception {
        assertEquals("Successful", verify(finger));
        assertEquals("UnSuccessful", verify(otherFinger));
    }

    private static String verify(Path sample) throws Exception {
        System.setProperty("dpfp.reader", sample.getParent().toString());
        Label status = click("#btn1");
        await(() -> text(status).matches("(Un)?Successful"));
        return text(status);
    }
}

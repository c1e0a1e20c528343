/*
 * Captures fingerprints and checks each usable one against a template taken from the program
 * parameters. The constructor lays out the status label, registers listeners through verify, then
 * starts capture. Each acquired sample is handed to process on the JavaFX thread. process extracts
 * verification features, compares them with the template deserialized from the "template"
 * parameter, shows the result and stops capture. A single acceptable sample decides the outcome,
 * while samples rejected for image quality are skipped and capture keeps running.
 */
package biometry;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.capture.event.DPFPDataAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusEvent;
import com.digitalpersona.onetouch.capture.event.DPFPSensorAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;
import com.digitalpersona.onetouch.verification.DPFPVerification;
import com.digitalpersona.onetouch.verification.DPFPVerificationResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class VerificationPane extends VBox{
    private DPFPCapture capturer = DPFPGlobal.getCaptureFactory().createCapture();
    private Label status = new Label();
    /**
     * This one object is reused: getTemplate deserializes into it on every call rather than
     * creating a new template.
     */
    DPFPTemplate template = DPFPGlobal.getTemplateFactory().createTemplate();
    private DPFPVerification verifier = DPFPGlobal.getVerificationFactory().createVerification();
    private File file;
    /**
     * Read once, when the pane is constructed, so later changes to Main's parameters are not seen.
     */
    private Map<String, String> par = Main.getPar();
    
    public VerificationPane(String finger){
        setPrefWidth(150.0);
        setPrefHeight(250.0);
        setAlignment(Pos.CENTER);
        setStyle("fx-background-color:white");
        setPadding(new Insets(5, 5, 5, 5));
        status.setWrapText(true);
        getChildren().add(status);
        // The listeners are registered before capture starts so that no early event is missed.
        verify();
        capture();
    }
    /**
     * Registers the listeners that check captured finger print samples
     * against the stored template
     */
    public void verify(){
        capturer.addDataListener(new DPFPDataAdapter(){
            @Override public void dataAcquired(final DPFPDataEvent e){
                // The sample is processed on the JavaFX thread because process writes to the
                // status label.
                Platform.runLater(() -> {
                    try {
                        process(e.getSample());
                    } catch (FileNotFoundException ex) {
                        Logger.getLogger(VerificationPane.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(VerificationPane.class.getName()).log(Level.SEVERE, null, ex);
                    }
                });
            }
        });
        
       capturer.addReaderStatusListener(new DPFPReaderStatusAdapter() {
            @Override public void readerConnected(final DPFPReaderStatusEvent e) {
                Platform.runLater(() -> { status.setText("The fingerprint reader was connected."); });
            }
            @Override public void readerDisconnected(final DPFPReaderStatusEvent e) {
                Platform.runLater(() -> { status.setText("The fingerprint reader was disconnected."); });
            }
        });
         
        capturer.addSensorListener(new DPFPSensorAdapter() {
            @Override public void fingerTouched(final DPFPSensorEvent e) {
                Platform.runLater(() -> { status.setText("The fingerprint reader was touched."); });
            }
            @Override public void fingerGone(final DPFPSensorEvent e) {
                Platform.runLater(() -> { status.setText("The finger was removed from the fingerprint reader."); });
            }
        });
    
    }
    /**
     * Submit the captured finger print to the method for verification
     * @param sample
     * @throws FileNotFoundException
     * @throws IOException 
     */
    protected void process(DPFPSample sample) throws FileNotFoundException, IOException{
       // Null means extractFeatures rejected the image quality. Nothing changes, and the next
       // sample is awaited.
       DPFPFeatureSet features = extractFeatures(sample, DPFPDataPurpose.DATA_PURPOSE_VERIFICATION); 
       if(features != null){
           status.setText("Su");
           // getTemplate deserializes the "template" parameter here, and again for the check on
           // the next line.
           DPFPVerificationResult result = verifier.verify(features, getTemplate());
           if(getTemplate() != null){
               if(result.isVerified()) status.setText("Successful");
               else status.setText("UnSuccessful");
               // Capture stops after the first compared sample, so each pane makes exactly one
               // match decision.
               stop();
           }
       }
    }
    /**
     * converts the finger print sample to a feature set
     * @param sample
     * @param purpose
     * @return 
     */
    protected DPFPFeatureSet extractFeatures(DPFPSample sample, DPFPDataPurpose purpose){
        // Creates a fresh extractor per call and turns a quality exception into null for process
        // to skip.
        DPFPFeatureExtraction extractor = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction();
        try{
            return extractor.createFeatureSet(sample, purpose);
        }catch(DPFPImageQualityException e){
            return null;
        }
    }
    public void capture(){
        capturer.startCapture();
    }
    public void stop(){
        capturer.stopCapture();
    }
    /**
     * Set the allowed false accept rate for the comparison
     */
    public void setFar(){
        // Integer.MAX_VALUE / 100000.0 is 21474.83647, and the int cast truncates it to 21474.
        verifier.setFARRequested((int)(Integer.MAX_VALUE/100000.0));
    }
    /**
     * Gets the fingerprint template from the program parameters
     * @return
     * @throws FileNotFoundException
     * @throws IOException 
     */
    public DPFPTemplate getTemplate() throws FileNotFoundException, IOException{
        // getBytes uses the platform default charset, so the parameter string must map byte for
        // byte onto the serialized template. If the "template" entry is missing, par.get returns
        // null and this line throws NullPointerException.
        template.deserialize(par.get("template").getBytes());
        return template;
    }
}

/*
 * Captures fingerprint samples from a reader and feeds them into an enrollment object until it
 * yields a template. The constructor builds the status label, registers the listeners in init,
 * then starts capture. Every listener callback passes its work to Platform.runLater before it
 * touches the status label. Each acquired sample goes through process, which extracts enrollment
 * features and adds them to the shared enroller. Once the enroller returns a non-null template,
 * process writes the serialized bytes to a local file, posts them with the finger name, clears the
 * enroller and stops capture.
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
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;

public class EnrollmentLabel extends StackPane{
    private DPFPCapture capturer = DPFPGlobal.getCaptureFactory().createCapture();
    private Label status = new Label();
    private File file;
    /**
     * Starts as an empty template; process replaces it with whatever the enroller returns after
     * each sample.
     */
    DPFPTemplate template = DPFPGlobal.getTemplateFactory().createTemplate();
    /**
     * Accumulates features across calls to process and is cleared only after a template has been
     * produced.
     */
    private DPFPEnrollment enroller = DPFPGlobal.getEnrollmentFactory().createEnrollment();
    private Map<String, String> parameters;
    private String finger;
    private ConnectionToUrl conn;
    

    public EnrollmentLabel(String finger){
        // A single fixed file. FileOutputStream is opened without append, so each completed
        // enrollment overwrites the previous template.
        file = new File("C:\\Users\\operator\\Documents\\biomet.txt");
        // Of these parameters, only the "zip" entry is read here, in the reader-connected message.
        parameters = Main.getPar();
        this.finger = finger;
        setPrefWidth(150.0);
        setPrefHeight(250.0);
        setAlignment(Pos.CENTER);
        setStyle("fx-background-color:white");
        setPadding(new Insets(5, 5, 5, 5));
        status.setWrapText(true);
        conn = new ConnectionToUrl();
        getChildren().add(status);
        status.setText("4 fingerprint samples needed");
        // init runs before capture so the listeners are already registered when the first reader
        // events arrive.
        init();
        capture();
    }
    /**
     * Registers the data, reader status and sensor listeners on the capturer
     */
    public void init(){
        capturer.addDataListener(new DPFPDataAdapter(){
            @Override public void dataAcquired(final DPFPDataEvent e){
                // runLater queues process onto the JavaFX application thread because process
                // updates the status label.
                Platform.runLater(() -> {
                    try {
                        process(e.getSample());                    
                    }  catch (FileNotFoundException ex) {
                        Logger.getLogger(EnrollmentLabel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(EnrollmentLabel.class.getName()).log(Level.SEVERE, null, ex);
                    }catch(Exception ex){
                        Logger.getLogger(EnrollmentLabel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                });
            }
        });
        
       capturer.addReaderStatusListener(new DPFPReaderStatusAdapter() {
            @Override public void readerConnected(final DPFPReaderStatusEvent e) {
                Platform.runLater(() -> { 
                    status.setText("The fingerprint reader is connected. "+parameters.get("zip")); 
                });
            }
            @Override public void readerDisconnected(final DPFPReaderStatusEvent e) {
                Platform.runLater(() -> { status.setText("The fingerprint reader is disconnected."); });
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
     * Adds a finger print sample to the enrollment; once the template is complete
     * it is saved in a file and posted
     * @param sample
     * @throws FileNotFoundException
     * @throws IOException 
     */
    protected void process(DPFPSample sample) throws FileNotFoundException, IOException, Exception{
       // A null feature set means extractFeatures rejected the sample's image quality. That sample
       // is skipped and does not count toward the template.
       DPFPFeatureSet features = extractFeatures(sample, DPFPDataPurpose.DATA_PURPOSE_ENROLLMENT); 
       if(features != null){
           try{
               enroller.addFeatures(features);
               // For example, if the enroller needs the four samples the initial text announces,
               // the first accepted sample shows "3 more samples needed".
               status.setText(numRemaining()+" more samples needed");
               template = enroller.getTemplate();
               // A non-null result means enrollment is complete; before that, the loop simply
               // waits for the next sample.
               if(template != null){
                   byte[] v = template.serialize();
                   // try-with-resources closes the file before the post, so the template is
                   // already on disk even if sendPost throws.
                   try (FileOutputStream out = new FileOutputStream(file)) {
                       out.write(v);
                   }
                   conn.sendPost(finger, v);
                   System.out.println(v);
                   // Clearing resets the enroller so that any later samples start a fresh
                   // enrollment.
                   enroller.clear();
                   status.setText("succcessful");
                   stop();
                   
               }
           }catch (DPFPImageQualityException e){}
       }
        
    }
    /**
     * Creates a new extractor on each call and maps a DPFPImageQualityException to null, which
     * process treats as "skip this sample".
     */
    protected DPFPFeatureSet extractFeatures(DPFPSample sample, DPFPDataPurpose purpose){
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
     * Returns the remaining samples required to be captured by the finger print scanner
     * @return 
     */
    public int numRemaining(){
        return enroller.getFeaturesNeeded();
    }
    
}

package biometry;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * Screen controller for enrolling or verifying one finger. The mode and finger come from the
 * program parameters, which are read once when the controller is initialized.
 */
public class Controller implements Initializable{

    @FXML
    private Label status;
    private Map<String, String> par; 
    private Stage stage = new Stage();
    @FXML
    private BorderPane bPane = new BorderPane();
    @FXML
    private ComboBox<String> choiceBox = new ComboBox<String>();
    @FXML
    private VBox vbox = new VBox();
    @FXML
    private ImageView rButton = new ImageView();
    @FXML
    private ImageView lButton = new ImageView();
    @FXML
    private Button btn1 = new Button();
    @FXML
    private Button btn = new Button();
    public Controller(){
        
    }
    
    
    /**
     * enrollment or verification for the left hand fingerprint
     * @throws IOException 
     */
    public void captureLeft()throws IOException{
        // The button is disabled before the mode is checked, so it stays disabled even when only a
        // status message is shown.
        btn.setDisable(true);
        // The mode is held in the combo box prompt text, which initialize sets from the "mode"
        // parameter. The check against "Enrollment" is case sensitive.
        if("Enrollment".equals(choiceBox.getPromptText())){
            enroll("left");
        }else if("Left".equals(par.get("choice"))){
            verify("left");
        }else{
            status.setText("You have opted to verify the right finger");
        }
        
    }
    /**
     * adds the fingerprint label to perform the enrollment to the vbox
     * @param finger describes the finger used
     * @throws IOException 
     */
    public void enroll(String finger) throws IOException{
        try{
            // The label is built before the vbox is touched. If building it throws, the vbox keeps
            // its current content.
            EnrollmentLabel label = new EnrollmentLabel(finger);
            // This replaces the second child of the vbox. If the vbox has fewer than two children,
            // the IndexOutOfBoundsException goes to promptError.
            vbox.getChildren().remove(1);
            vbox.getChildren().add(label);
        }catch(RuntimeException e){
          promptError();  
        }catch(UnsatisfiedLinkError err){
            status.setText("You have not installed the required software");
        }
        
    }
    /**
     * enrollment or verification for the right hand fingerprint
     * @throws IOException 
     */
    public void captureRight()throws IOException{
        btn1.setDisable(true);
        if("Enrollment".equals(choiceBox.getPromptText())){
            enroll("right");
        }else if("Right".equals(par.get("choice"))){
            verify("right");
        }else{
            status.setText("You have opted to verify the left finger");
        }
    }
    /**
     * adds a pane that verifies the fingerprint to the vbox
     * @param finger describes the finger used
     * @throws IOException 
     */
    public void verify(String finger) throws IOException{
        try{
            VerificationPane pane = new VerificationPane(finger);
            vbox.getChildren().remove(1);
            vbox.getChildren().add(pane);
        }catch(RuntimeException e){
            promptError();
        }catch(UnsatisfiedLinkError err){
            status.setText("You have not installed the required software");
        }
    }
    /**
     * loads the error fxml to the stage
     * @throws IOException 
     */
    public void promptError()throws IOException{
        // The one stage field is reused, so repeated errors replace the scene in the same window.
        VBox vBox = FXMLLoader.load(Main.class.getResource("error.fxml"));
        Scene scene = new Scene(vBox);
        stage.setResizable(false);
        stage.setScene(scene);
        stage.show();
    }
 /**
  * Initializes the controller from the program parameters
  * @param location
  * @param resources 
  */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Runs after the FXML fields are injected, so status and choiceBox are usable here.
        par = Main.getPar();
        choiceBox.setPromptText(par.get("mode"));
        if("Verification".equals(par.get("mode"))){
            status.setText(par.get("mode")+" for "+par.get("choice")+" finger ");
        }
    }
}

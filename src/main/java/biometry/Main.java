/*
 * Starts the JavaFX application: start stores the named --name=value arguments in the static map
 * before it loads main.fxml from this class's package and shows it. Until then getPar gives null,
 * and afterwards every caller gets that same map.
 */
package biometry;

import java.io.IOException;
import java.util.Map;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Starts the program: keeps its named parameters and shows the main window.
 */
public class Main extends Application{
    private static Map<String, String> par;

    /**
     * Returns the named program parameters, such as "mode", "choice", "template", "zip" and "url"
     * @return 
     */
    public static Map<String, String> getPar(){
        return par;
    }

    @Override
    public void start(Stage stage) throws IOException{
        par = getParameters().getNamed();
        Parent root = FXMLLoader.load(Main.class.getResource("main.fxml"));
        stage.setScene(new Scene(root));
        stage.show();
    }

    public static void main(String[] args){
        launch(args);
    }
}

/*
 * Opens the web pages and the code-entry window used for registration, reporting a browser failure
 * as an error dialog for the purchase page and only on the console for the home page.
 */
import java.io.IOException;

public class Register {
    FileVaporizer application;
    public Register (FileVaporizer app) {
        application = app;
    }

    public void enterCode() {
        new RegisterPanel (application);
    }

    /**
     * Static, so it needs no application.
     */
    public static void homePage() {
        try {
            BrowserLauncher.openURL ("http://www.examplesoft.example");
        } catch (IOException e) {
            System.out.println ("who, me?");
        }
    }

    public void purchasePage() {
        try {
            BrowserLauncher.openURL ("http://www.examplesoft.example/filevaporizer/index.html");
        } catch (IOException e) {
            application.showError ("<b>Could not lauch browser.</b>"+
            "<p>&nbsp;<p>Please visit <font color=0000FF>www.examplesoft.example/imeminer</font> to purchase.");
        }
    }

}

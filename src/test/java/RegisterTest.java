/*
 * Checks the registration paths: the notice on an unregistered start, the purchase and home-page
 * links handed to the browser, the licence form's refusals, and State's refusal of blank fields.
 * Each test starts the program anew and disposes every window afterwards, and link tests read the
 * URL from the log file that browsed waits for.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RegisterTest {
    private static final String PURCHASE = "http://www.examplesoft.example/filevaporizer/index.html";
    /** Where the stand-in browser records the URLs it is handed. */
    private final File browserLog = new File ("browser.log");
    private FileVaporizer app;

    /** An unregistered start: data/prefs holds a blank State. */
    @Before public void start() throws Exception {
        // Removing the old log makes browsed wait for the URL written in this test, not one left
        // from an earlier test.
        browserLog.delete();
        app = Gui.start().application;
    }

    @After public void close() throws Exception {
        Gui.disposeAll();
    }

    @Test public void noticeOpensOnAnUnregisteredStartAndLeadsOn() throws Exception {
        Notice notice = Gui.window (Notice.class);
        press (notice, "Later");
        Gui.await (() -> !notice.isShowing());

        // Queued with later because the notice may be modal and would block the test thread.
        Gui.later (app::showRegisterNotice);
        press (Gui.window (Notice.class), "Purchase");
        assertEquals (PURCHASE, browsed());

        Gui.later (app::showRegisterNotice);
        press (Gui.window (Notice.class), "Register");
        Gui.window (RegisterPanel.class);
    }

    @Test public void purchaseHandsThePageToTheBrowser() throws Exception {
        Gui.click ("Purchse license...");
        assertEquals (PURCHASE, browsed());
    }

    @Test public void homePageHandsTheMakersPageToTheBrowser() throws Exception {
        Register.homePage();
        assertEquals ("http://www.examplesoft.example", browsed());
    }

    @Test public void licenceFormRefusesBlankFieldsAndWrongCodes() throws Exception {
        Gui.click ("Enter license code");
        RegisterPanel form = Gui.window (RegisterPanel.class);
        press (form, "Enter");
        Gui.answer ("Please fill in all fields.", JOptionPane.OK_OPTION);
        // Running the setters inside await puts them on the event thread; returning true ends the
        // wait after one call.
        Gui.await (() -> {
            form.first.setText ("Jo");
            form.last.setText ("Li");
            form.code.setText ("123");
            return true;
        });
        press (form, "Enter");
        Gui.answer ("Incorrect code.", JOptionPane.OK_OPTION);
        assertFalse (app.isRegistered());
        press (form, "Cancel");
        Gui.await (() -> !form.isShowing());
    }

    @Test public void stateRefusesABlankNameOrCode() {
        // Each case blanks exactly one of first name, last name and code, with the other two
        // filled.
        String[][] cases = { { "", "Li", "123" }, { "Jo", "", "123" }, { "Jo", "Li", "" } };
        for (String[] c : cases) {
            State s = new State();
            s.setFirst (c[0]);
            s.setLast (c[1]);
            s.setCode (c[2]);
            assertFalse (s.isRegistered());
        }
    }

    private static void press (Window w, String label) {
        JButton b = Gui.find (w, JButton.class, x -> label.equals (x.getText()));
        // The click is queued, not awaited, since the button may open a modal dialog.
        Gui.later (b::doClick);
    }

    private String browsed() throws Exception {
        Gui.await (browserLog::exists);
        // trim drops the line break after the URL.
        return new String (Files.readAllBytes (browserLog.toPath())).trim();
    }
}

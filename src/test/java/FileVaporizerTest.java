/*
 * Checks the program's start, its disclaimer answers, quitting and the About box. Window tests
 * start the program in this JVM through Gui.start, and the After method disposes every window.
 * Tests that need the program to end run Child in a separate JVM whose working folder holds a copy
 * of the data folder, then check Child's printed output and the modification time of data/prefs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileVaporizerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After public void close() throws Exception {
        Gui.disposeAll();
    }

    @Test public void yesOpensTheMainWindow() throws Exception {
        VapoFrame vf = Gui.start();
        JTabbedPane tabs = Gui.find (vf, JTabbedPane.class, t -> true);
        assertEquals ("Vaporize", tabs.getTitleAt (0));
        assertEquals ("Reports", tabs.getTitleAt (1));
        JMenuBar bar = vf.getJMenuBar();
        assertEquals ("File", bar.getMenu (0).getText());
        assertEquals ("Register", bar.getMenu (1).getText());
        JLabel title = Gui.find (vf, JLabel.class, l -> l.getIcon() != null);
        // A positive width shows the title image was really loaded, not only that the label holds
        // an icon.
        assertTrue (title.getIcon().getIconWidth() > 0);
    }

    @Test public void noSavesTheStateAndEnds() throws Exception {
        File prefs = new File (copyData(), "data/prefs");
        // Setting the time back to one second after the epoch means any later save by the program
        // moves it above 1000.
        prefs.setLastModified (1000);
        // Child prints the message of the dialog it answered with No, so the disclaimer text shows
        // up in its output.
        assertTrue (run ("no").contains ("File vaporization is a process which is not undoable."));
        assertTrue (prefs.lastModified() > 1000);
    }

    @Test public void missingPrefsEnds() throws Exception {
        new File (copyData(), "data/prefs").delete();
        assertTrue (run ("yes").contains ("Error loading file: prefs"));
    }

    @Test public void quitSavesTheStateAndEnds() throws Exception {
        File prefs = new File (copyData(), "data/prefs");
        prefs.setLastModified (1000);
        run ("yes");
        assertTrue (prefs.lastModified() > 1000);
    }

    @Test public void quitWithoutDataFolderCannotSave() throws Exception {
        copyData();
        // With nodata, Child moves the data folder away just before clicking Quit, so saving fails
        // and Child prints the error it acknowledges.
        assertTrue (run ("yes", "nodata").contains ("Cannot save state."));
    }

    @Test public void aboutShowsVersionAndRegistration() throws Exception {
        Gui.start();
        Gui.click ("About FileVaporizer...");
        AboutBox about = Gui.window (AboutBox.class);
        assertNotNull (Gui.label (about, "FileVaporizer version 0.5b"));
        assertNotNull (Gui.label (about, "FileVaporizer is Copyright 2002 by Examplesoft."));
        assertNotNull (Gui.label (about, "This copy of FileVaporizer is UNREGISTERED"));
    }

    /** Copies the working directory's data folder into the temporary folder, which Child runs in. */
    private File copyData() throws Exception {
        Path from = Paths.get ("data");
        try (Stream<Path> s = Files.walk (from)) {
            // Files.walk gives each folder before its contents, so copying a folder first creates
            // the empty target folder that its files then land in.
            for (Path p : (Iterable<Path>) s::iterator) {
                Files.copy (p, tmp.getRoot().toPath().resolve (p.toString()));
            }
        }
        return tmp.getRoot();
    }

    /** Runs Child in the temporary folder and gives what it printed; the program must end by itself. */
    private String run (String... args) throws Exception {
        List<String> cmd = new ArrayList<> (Arrays.asList (Paths.get (System.getProperty ("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty ("java.class.path"), "Child"));
        cmd.addAll (Arrays.asList (args));
        Process p = new ProcessBuilder (cmd).directory (tmp.getRoot()).redirectErrorStream (true).start();
        String out = new String (p.getInputStream().readAllBytes());
        // Child exits with 3 after its 15-second wait, so a zero code shows the program ended the
        // JVM first; the output serves as the failure message.
        assertEquals (out, 0, p.waitFor());
        return out;
    }
}

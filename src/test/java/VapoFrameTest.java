/*
 * Drives the main window's file list: adding through its chooser, refusing a repeated name,
 * summing sizes of the list and of the selection, taking entries off, and vaporizing. Each test
 * builds small files in a temporary folder, acts through queued clicks and synthetic tree presses,
 * and then reads the tree model and the size labels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VapoFrameTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private VapoFrame vf;
    private File dir;
    private File c;

    /** The main window, and on disk a folder dir holding a (3 bytes) and b (5 bytes), and c (64 bytes). */
    @Before public void start() throws Exception {
        vf = Gui.start();
        dir = tmp.newFolder ("dir");
        Files.write (new File (dir, "a").toPath(), new byte[3]);
        Files.write (new File (dir, "b").toPath(), new byte[5]);
        c = tmp.newFile ("c");
        Files.write (c.toPath(), new byte[64]);
    }

    @After public void close() throws Exception {
        Gui.disposeAll();
    }

    @Test public void addListsFoldersWithTheirContents() throws Exception {
        add (dir, c);
        // The root holds one node per chosen item, here dir and c, and dir's node holds a and b.
        assertEquals (2, vf.efTree.getModel().getChildCount (vf.efTree.getModel().getRoot()));
        Object dirNode = vf.efTree.getModel().getChild (vf.efTree.getModel().getRoot(), 0);
        assertEquals (2, vf.efTree.getModel().getChildCount (dirNode));
        // 72 is 3 + 5 + 64, so a listed folder counts as the sum of its files.
        assertEquals ("Total file size: 72", Gui.label (vf, "Total").getText());
        assertTrue (gun().isEnabled());
    }

    @Test public void addRefusesANameAlreadyListed() throws Exception {
        add (c);
        File other = new File (tmp.newFolder ("other"), "c");
        Files.write (other.toPath(), new byte[7]);
        Gui.click ("Add file(s) to list");
        choose (other);
        Gui.answer ("A file by that name has already been added.", JOptionPane.OK_OPTION);
        // The total stays at c's 64 bytes, so the 7-byte file of the same name was not added.
        Gui.await (() -> Gui.label (vf, "Total").getText().equals ("Total file size: 64"));
        assertEquals (1, vf.efTree.getModel().getChildCount (vf.efTree.getModel().getRoot()));
    }

    @Test public void selectedSizeCountsAFileUnderASelectedFolderOnce() throws Exception {
        add (dir, c);
        Gui.await (() -> {
            // Expanding dir gives rows 0 dir, 1 a, 2 b, 3 c; the presses select dir and then, with
            // Ctrl held, a as well.
            vf.efTree.expandRow (0);
            press (0, 0);
            press (1, InputEvent.CTRL_DOWN_MASK);
            return true;
        });
        // 8 is a's 3 plus b's 5: a, selected both itself and through dir, is counted once, not
        // giving 11.
        assertEquals ("Selected file size: 8", Gui.label (vf, "Selected").getText());
    }

    @Test public void takeOffRemovesFromTheListOnly() throws Exception {
        add (dir, c);
        // With dir collapsed, row 1 is c.
        Gui.await (() -> press (1, 0));
        Gui.click ("Take file(s) off list");
        // Removing c leaves dir's 3 + 5 bytes.
        Gui.await (() -> Gui.label (vf, "Total").getText().equals ("Total file size: 8"));
        assertTrue (gun().isEnabled());
        Gui.await (() -> press (0, 0));
        Gui.click ("Take file(s) off list");
        Gui.await (() -> Gui.label (vf, "Total").getText().equals ("Total file size: 0"));
        assertFalse (gun().isEnabled());
        assertTrue (c.exists() && new File (dir, "a").exists());
    }

    @Test public void vaporizeOverwritesAndDeletesAndReportsWhatItCannotOpen() throws Exception {
        File link = new File (tmp.getRoot(), "link");
        // The hard link shares c's data, so it shows whether vaporizing overwrote the contents in
        // place before deleting c.
        Files.createLink (link.toPath(), c.toPath());
        // A running program can't be opened for writing, not even by root.
        File busy = new File (tmp.getRoot(), "busy");
        Files.copy (new File ("/bin/sleep").toPath(), busy.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        // The copied sleep runs for 30 seconds, keeping busy a running program throughout the
        // vaporize.
        Process running = new ProcessBuilder (busy.getPath(), "30").start();
        try {
            add (dir, c, busy);
            Gui.later (gun()::doClick);
            Gui.answer ("Files vaporized.", JOptionPane.OK_OPTION);
        } finally {
            // Destroying in finally stops the process even when the dialog never shows.
            running.destroy();
        }
        assertFalse (dir.exists() || c.exists());
        assertEquals (64, link.length());
        // Still 64 bytes but no longer all zero: the data was overwritten, not truncated.
        assertFalse (Arrays.equals (new byte[64], Files.readAllBytes (link.toPath())));
        assertEquals (0, vf.efTree.getModel().getChildCount (vf.efTree.getModel().getRoot()));
        assertEquals ("Total file size: 0", Gui.label (vf, "Total").getText());
        assertFalse (gun().isEnabled());
        JList<?> reports = Gui.find (vf, JList.class, l -> true);
        // Opening busy for writing fails while it runs, and that failure is the first report line.
        assertEquals ("File not found: " + busy, reports.getModel().getElementAt (0));
    }

    private JButton gun() {
        return Gui.find (vf, JButton.class, b -> b.getIcon() != null);
    }

    private void add (File... files) throws Exception {
        Gui.click ("Add file(s) to list");
        choose (files);
        // Waits until the root has one child per file, which fits only a list that was empty
        // before.
        Gui.await (() -> vf.efTree.getModel().getChildCount (vf.efTree.getModel().getRoot()) == files.length);
    }

    /** Chooses the files in the program's own file chooser and presses its Open button. */
    private void choose (File... files) throws Exception {
        JFileChooser chooser = Gui.shown (JFileChooser.class, f -> true);
        // Both steps are queued on the event thread; approving closes the chooser with these files
        // chosen.
        Gui.later (() -> {
            chooser.setSelectedFiles (files);
            chooser.approveSelection();
        });
    }

    /** A mouse press on a row of the tree, as a click gives it. */
    private boolean press (int row, int modifiers) {
        // x + 2 and half the height put the press inside the row, where the tree selects it;
        // returning true lets this run inside Gui.await on the event thread.
        Rectangle r = vf.efTree.getRowBounds (row);
        vf.efTree.dispatchEvent (new MouseEvent (vf.efTree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
            modifiers | InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
        return true;
    }
}

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Runs the program in a JVM of its own, where it may end with System.exit. It prints the first
 * message it is shown and answers it with args[0] ("yes" or "no"); after Yes it quits through the
 * File menu, and with "nodata" as args[1] the data folder is moved away before that.
 */
public class Child {
    public static void main (String[] args) {
        try {
            FileVaporizer.main (new String[0]);
            System.out.println (Gui.answer ("", args[0].equals ("yes") ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION));
            if (args[0].equals ("yes")) {
                Gui.window (VapoFrame.class);
                if (args.length > 1) {
                    new File ("data").renameTo (new File ("data-gone"));
                }
                Gui.click ("Quit FileVaporizer");
                if (args.length > 1) {
                    System.out.println (Gui.answer ("Cannot save state.", JOptionPane.OK_OPTION));
                }
            }
            Thread.sleep (15000);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        System.exit (3);
    }
}

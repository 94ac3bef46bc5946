/*
 * Application entry point and controller that the other windows call back into. Startup loads the
 * saved State from disk and asks the user to accept a warning. It then either quits or opens the
 * main VapoFrame and, when unregistered, a registration notice. Those windows reach the shared
 * state, message dialogs, registration and quitting through this object, and evaporateFile
 * overwrites and then deletes files, feeding errors to the frame.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Random;
import java.util.Vector;

import javax.swing.JOptionPane;

public class FileVaporizer {

    // application, version, and price settings
    public final String appName = "FileVaporizer";
    public final String versionNumber = "0.5b";
    public final double appPrice = 15.00;

    // persistent state settings
    public final String stateName = "prefs";

    protected boolean isActive = false;
    protected String osName;
    protected State state;
    private VapoFrame vf;
    /**
     * Errors pile up here in call order; only add is used on it, so every addError hands the frame
     * the full history.
     */
    private Vector errorVector = new Vector();

    public static void main (String[] args) {
        // The application is built on a new thread so main returns at once; the constructor then
        // runs the startup dialogs on that thread.
        Thread appThread = new Thread () {
            public void run () {
                new FileVaporizer();
            }
        };
        appThread.start();
    }

    public FileVaporizer() {
        osName = System.getProperty ("os.name");
        // Must come first: the dialog and isRegistered below read state, and loadState exits the
        // process if the prefs file cannot be read.
        loadState();
        int result = JOptionPane.showConfirmDialog (null,
        "<html>File vaporization is a process which is not undoable.<br>"+
        "By operating this program you do so at your own risk.<br>"+
		"By selecting &#34;Yes&#34;, you agree that Examplesoft is not <br>"+
        "liable for information lost due to the use of this program.</html>");
		// Any answer other than Yes, including No, Cancel or closing the dialog, quits, which also
		// writes the state back.
		if (result != JOptionPane.YES_OPTION) {
            handleQuit();
        } else {
            vf = new VapoFrame (this);
            vf.setVisible (true);
            if (!isRegistered()) {
                showRegisterNotice();
            }
        }

    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive (boolean b) {
        isActive = b;
    }

    // read data and return as an image
    public Image getLocalImage (String s) {
        URL imageURL = ClassLoader.getSystemResource (s);
        return Toolkit.getDefaultToolkit().getImage (imageURL);
    }

    /**
     * State is written out here on quit, so registration details entered during the run reach disk
     * at this point.
     */
    public void handleQuit() {
        saveState();
        System.exit(0);
    }

    public void handleAbout() {
        new AboutBox (this).setVisible (true);
    }

    public void showError (String s) {
        JOptionPane.showMessageDialog (vf, "<html><body>"+s+"</body></html>", "Error", JOptionPane.ERROR_MESSAGE);
    }

    public void showAlert (String s) {
        JOptionPane.showMessageDialog (vf, "<html><body>"+s+"</body></html>", "Alert", JOptionPane.INFORMATION_MESSAGE);
    }

    public void showRegisterNotice() {
        new Notice (this);
    }

    public void register() {
        if (!isRegistered()) {
            new Register (this).enterCode();
        } else {
            showAlert("You have already registered this product!");
        }
    }

    public boolean isRegistered() {
        return state.isRegistered();
    }

    public void purchase() {
        new Register (this).purchasePage();
    }

    /**
     * Replaces the whole menu bar with a fresh VapoMenu and revalidates the frame; RegisterPanel
     * calls it once the registration status has changed.
     */
    public void updateMenus() {
        vf.setJMenuBar (new VapoMenu (this));
        vf.validate();
    }

    /**
     * Returns true only when the overwrite loop and close completed; in that case delete is
     * called, but its result is not checked. On a write failure the file is still closed and
     * deleted, and false is returned.
     */
    public boolean evaporateFile (File f) {
        boolean out = false;
        Random r = new Random();
        if (f.isFile()) {
            FileOutputStream fos = null;
            try {
                long length = f.length();
                fos = new FileOutputStream (f);
                BufferedOutputStream bos = new BufferedOutputStream (fos);
                // Writes one random byte per original byte, since write(int) keeps only the low
                // eight bits of nextInt: a 10-byte file gets 10 random bytes before deletion.
                for (long i=0;i<length;i++) {
                    bos.write (r.nextInt());
                }
                // flush the random data to disk and release the file before deleting it
                bos.close();
                f.delete();
                out = true;
            } catch (FileNotFoundException e) {
                this.addError ("File not found: "+f);
            } catch (IOException e) {
                this.addError ("Disk Error: "+e.getMessage());
                // a write failed: release the file and delete it all the same
                try { fos.close(); } catch (IOException x) { }
                f.delete();
            }
        } else {
            // Anything that is not a plain file, such as a directory, is deleted without
            // overwriting and reported as false; File.delete removes a directory only when it is
            // empty.
            f.delete();
        }
        return out;
    }

    /**
     * Needs vf to exist, so errors can only be reported after the warning was accepted and the
     * frame built.
     */
    public void addError (String s) {
        errorVector.add (s);
        vf.showErrors (errorVector);
        System.out.println (s);
    }

    //////////////////////////
    // LOADING AND SAVING
    //////////////////////////

    // saveState and loadState currently do save only one object which contains all the neccesary info.
    // all data is on one object.

        // saveState is called when the application quits.
        // Saves a State containing the application settings
    protected void saveState () {
        String s = File.separator;
        File outFile = new File ("data"+s+stateName);
        try {
            FileOutputStream outFOS = new FileOutputStream (outFile);
            BufferedOutputStream outBOS = new BufferedOutputStream (outFOS);
            ObjectOutputStream outOOS = new ObjectOutputStream (outBOS);
            outOOS.writeObject (state);

            outOOS.close();
            outBOS.close();
            outFOS.close();
        }
        catch (FileNotFoundException e) {
            this.showError ("Cannot save state."+
                "<p>FileNotFoundException");
        } catch (IOException e) {
            this.showError ("Cannot save state."+
                "<p>IOException");
        e.printStackTrace();
        }
    }

        // loadState is called when the application launches.
    private boolean loadState () {
        // Returns true on success; every failure shows an error and exits, so when this returns,
        // state has been replaced by the deserialised object.
        boolean out = false;
        String s = File.separator;
        File inFile = new File ("data"+s+stateName);
        try {
            FileInputStream inFIS = new FileInputStream (inFile);
            BufferedInputStream inBIS = new BufferedInputStream (inFIS);
            ObjectInputStream inOIS = new ObjectInputStream (inBIS);
            state = (State) inOIS.readObject();

            inOIS.close();
            inBIS.close();
            inFIS.close();
            out = true;
        } catch (FileNotFoundException e) {
            this.showError  ("Error loading file: "+stateName+
            "<p>FileNotFoundException: "+e.getMessage());
            System.exit (0);
        } catch (IOException e) {
            this.showError ("Error loading file: "+stateName+
            "<p>IOException: "+e.getMessage());
            System.exit (0);
        } catch (ClassNotFoundException e) {
            this.showError ("Error loading file: "+stateName+
            "<p>ClassNotFoundException: "+e.getMessage());
            System.exit (0);
        }
    return out;
    }

}

/*
 * Shows a registration reminder window with a picture and three buttons, plays a sound, and routes
 * each button to the FileVaporizer it was given.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Notice extends JFrame implements ActionListener {
    FileVaporizer application;
    JButton purchase = new JButton ("Purchase");
    JButton register = new JButton ("Register");
    JButton later = new JButton ("Later");

    public Notice (FileVaporizer fv) {
        super ("Register "+fv.appName);
        application = fv;
        JPanel buttons = new JPanel();
        // Loaded through getLocalImage, which finds the picture on the class path rather than
        // under data/images.
        JLabel notice = new JLabel (new ImageIcon (application.getLocalImage ("notice.jpg")));

        purchase.addActionListener (this);
        register.addActionListener (this);
        later.addActionListener (this);
        buttons.add (purchase);
        buttons.add (register);
        buttons.add (later);

        Container c = getContentPane();
        c.setLayout (new BorderLayout());
        c.add (notice, BorderLayout.NORTH);
        c.add (buttons, BorderLayout.SOUTH);

        // Set frame size and location
        int FRAME_WIDTH = 288;
        int FRAME_HEIGHT = 540;
        setSize (FRAME_WIDTH, FRAME_HEIGHT);
        setResizable (true); // allow resizing
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centred using the fixed 288 by 540 size; unlike AboutBox, the size is not clamped to the
        // screen, so on a 768-pixel-high screen the top sits at 114.
        setLocation (d.width/2 - FRAME_WIDTH/2, d.height/2 - FRAME_HEIGHT/2);

        setVisible (true);
        SoundFuncs.playLocalSound ("meh.aif");
    }

    /**
     * The window closes first for every button; Later does nothing beyond that, while Purchase and
     * Register hand off to the application.
     */
    public void actionPerformed (ActionEvent ex) {
        dispose();
        if (ex.getSource().equals (purchase)) {
            application.purchase();
        }
        if (ex.getSource().equals (register)) {
            application.register();
        }
        if (ex.getSource().equals (later)) {

        }
    }
}

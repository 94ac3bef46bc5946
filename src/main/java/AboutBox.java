/*
 * Builds and shows a small window with the application's name, version and registration status,
 * stacked under a logo on a tiled background. The constructor pulls the name and version fields
 * and the saved State from the FileVaporizer passed in, so that state must already be loaded. It
 * then sizes, centres and shows the window itself before returning.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutBox extends JFrame {
    FileVaporizer application;

    /** <code>BoxLayout</code> box for Title, description, and Version */
    public AboutBox (FileVaporizer app) {
        application = app;

        // create background and logo
        TiledPanel out = new TiledPanel("bkgnd1.jpg") {
            public void paintComponent(Graphics g) {
                super.paintComponent (g);
            }
        };
        URL imageURL = ClassLoader.getSystemResource ("logo_black.png");
        Image im = Toolkit.getDefaultToolkit().getImage (imageURL);
        JLabel smallLogo = new JLabel (new ImageIcon (im));
        smallLogo.setAlignmentX (Component.CENTER_ALIGNMENT);

        // Create description panel.
        JPanel center = new JPanel();
        center.setLayout (new BoxLayout (center, BoxLayout.Y_AXIS));
        center.setBackground (new Color (0,0,0,0));

        // Each text line goes through createLabel, so every line is centred within the vertical
        // box.
        center.add (this.createLabel (application.appName+" version "+application.versionNumber));
        center.add (this.createLabel (application.appName+" is Copyright 2002 by Examplesoft."));
        // Registration text comes from the saved State.
        if (application.state.isRegistered()) {
            center.add (this.createLabel ("This copy of "+application.appName+" is registered to:"));
            center.add (this.createLabel (application.state.getFirst()+" "+application.state.getLast()));
        } else {
            // Built directly rather than through createLabel, but given the same centre alignment
            // so it lines up with the other rows.
            JLabel jl = new JLabel ("This copy of "+application.appName+" is UNREGISTERED");
            jl.setAlignmentX (Component.CENTER_ALIGNMENT);
            center.add (jl);
        }
        center.add (this.createLabel ("- - -- ---"));

        // Put it all in one panel.
        Container cp = getContentPane();

        out.setLayout (new BoxLayout (out, BoxLayout.Y_AXIS));
        out.add (smallLogo);
        out.add (center);

        cp.add (out);

        // Size and position the window.
        // Make sure it's not too big.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int FRAME_WIDTH = 350;
        int FRAME_HEIGHT = 300;
        // Each side is clamped to the screen: on a 1024 by 768 screen the window stays 350 by 300
        // and is placed at 337, 234 to centre it.
        int frameWidth = Math.min (FRAME_WIDTH,d.width);
        int frameHeight = Math.min (FRAME_HEIGHT,d.height);
        setSize (frameWidth,frameHeight);

        // show the window
        setLocation (d.width/2 - frameWidth/2, d.height/2 - frameHeight/2);
        // The window is given a fixed size and shown here, so callers need not call setVisible
        // themselves.
        setResizable (false);
        setVisible (true);

    } // end AboutBox (constructor)

private JLabel createLabel (String s) {
    JLabel l = new JLabel (s);
    l.setAlignmentX (Component.CENTER_ALIGNMENT);
    return l;
}

} // end class AboutBox

/*
 * Window where the user types a first name, last name and license code to register. Enter stores
 * the three values in the application's shared State and asks it whether they now form a valid
 * registration. On success the window closes and the menus are rebuilt; otherwise an alert asks
 * for another try. Cancel just closes the window.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class RegisterPanel extends JFrame implements ActionListener {
    FileVaporizer application;
    JButton enter = new JButton ("Enter");
    JButton cancel = new JButton ("Cancel");
    /**
     * Each field is sized for about 16 columns, though GridLayout stretches it to fill its cell.
     */
    JTextField first = new JTextField (16);
    JTextField last = new JTextField (16);
    JTextField code = new JTextField (16);

    public RegisterPanel (FileVaporizer app) {
        application = app;

        // Create background
        TiledPanel out = new TiledPanel ("bkgnd1.jpg")   {
            public void paintComponent(Graphics g) {
                super.paintComponent (g);
            }
        };

        // create logo
        URL imageURL = ClassLoader.getSystemResource ("logo_black.png");
        Image im = Toolkit.getDefaultToolkit().getImage (imageURL);
        JLabel smallLogo = new JLabel (new ImageIcon (im));
        smallLogo.setAlignmentX (Component.CENTER_ALIGNMENT);

        // Enter name and code
        JPanel center = new JPanel();
        // Three rows of label and field pairs, with 10 pixels between columns and 12 between rows.
        center.setLayout (new GridLayout (3,2,10,12));
        center.setBackground (new Color (0,0,0,0));
        JLabel firstLabel = new JLabel ("First name: ",SwingConstants.RIGHT);
        JLabel lastLabel = new JLabel ("Last name: ",SwingConstants.RIGHT);
        JLabel codeLabel = new JLabel ("License code: ",SwingConstants.RIGHT);
        center.add (firstLabel);
        center.add (first);
        center.add (lastLabel);
        center.add (last);
        center.add (codeLabel);
        center.add (code);

        // Buttons
        JPanel south = new JPanel();
        south.setBackground (new Color (0,0,0,0));
        south.add (enter);
        south.add (cancel);

        enter.addActionListener (this);
        cancel.addActionListener (this);


        // Put it all together
        Container cp = getContentPane();

        out.setLayout (new BoxLayout (out, BoxLayout.Y_AXIS));
        out.add (smallLogo);
        out.add (center);
        out.add (south);

        cp.add (out);



        // Size and position the window.
        // Make sure it's not too big.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int FRAME_WIDTH = 350;
        int FRAME_HEIGHT = 275;
        int frameWidth = Math.min (FRAME_WIDTH,d.width);
        int frameHeight = Math.min (FRAME_HEIGHT,d.height);
        setSize (frameWidth,frameHeight);

        // show the window
        setLocation (d.width/2 - frameWidth/2, d.height/2 - frameHeight/2);
        first.requestFocus();
        setResizable (false);
        setVisible (true);

    } // end RegisterPanel (constructor)

    public void actionPerformed (ActionEvent e) {
        if (e.getSource().equals (enter)) {
            String f = first.getText();
            String l = last.getText();
            String c = code.getText();
            // All three fields must be non-empty; an empty field leaves State untouched and keeps
            // the window open.
            if (f.length()==0 || l.length()==0 ||c.length()==0) {
                application.showAlert ("Please fill in all fields.");
            } else {
                // The values are written before the check because isRegistered reads them from
                // State; after a wrong code they stay stored and are saved to disk at quit.
                application.state.setFirst (f);
                application.state.setLast (l);
                application.state.setCode (c);
                if (application.state.isRegistered()) {
                    // Disposed before updateMenus, so the alert below appears with the rebuilt
                    // menu bar already in place.
                    this.dispose();
                    application.updateMenus();
                    application.showAlert ("Thank you for registering!");
                } else {
                    // The window stays open so the fields can be corrected and Enter pressed
                    // again.
                    application.showAlert("Incorrect code. Please try again."+
                    "<br>Also check to make sure your name is spelled correctly.");
                }
            }
        } // end if enter
        // Cancel closes the window without touching State; values from earlier failed attempts
        // stay there.
        if (e.getSource().equals (cancel)) {
            this.dispose();
        }
    } // end actionPerformed

} // end class RegisterPanel

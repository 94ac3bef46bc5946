import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JPanel;

/**
    This class tiles an image to fill the panel.
    <p>
    The string argument is the file name of an image in data/images.
*/
public class TiledPanel extends JPanel {
    Image im;
    public TiledPanel (String str) {
        String s = File.separator;
        // The path is relative to the working directory.
        im = getImage ("data"+s+"images"+s+str, this);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent (g);
        if (im == null) {
			return;
        }
        int w = im.getWidth (null);
        int h = im.getHeight (null);
        // an image that failed to load has no usable size
        if (w <= 0 || h <= 0) {
            return;
        }

        // Steps by the image size. A 100x80 image on a 350x275 panel draws 4 columns by 4 rows.
        for (int j = 0; j < getHeight(); j += h) {
			for (int i = 0; i < getWidth(); i += w) {
              g.drawImage (im, i, j, null);
            }
        }
    }

    public Image getImage (String s, Component c) {
		Image im = Toolkit.getDefaultToolkit().getImage (s);
		if (im == null) {
			return null;
		}
		// Toolkit loads images lazily. Waiting here means paintComponent sees real dimensions
		// instead of -1.
		MediaTracker mt = new MediaTracker (c);
		mt.addImage (im, 0);
		try {
            mt.waitForID (0);
		} catch (InterruptedException e) {
			// An interrupted load gives null, which paintComponent skips.
			im = null;
		}
		return im;
    }

  public void update(Graphics g) {
    paint(g);
  }
}

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays sounds stored on the classpath, found the way FileVaporizer.getLocalImage finds images.
 */
public class SoundFuncs {

    // Playback runs on its own; the clip closes itself when it stops. A machine without a sound
    // line only gets a note on the console, and the caller goes on.
    public static void playLocalSound (String s) {
        URL soundURL = ClassLoader.getSystemResource (s);
        try {
            AudioInputStream ais = AudioSystem.getAudioInputStream (soundURL);
            final Clip clip = AudioSystem.getClip();
            clip.addLineListener (e -> {
                if (e.getType() == LineEvent.Type.STOP) {
                    clip.close();
                }
            });
            clip.open (ais);
            clip.start();
        } catch (LineUnavailableException | UnsupportedAudioFileException | IOException
                | IllegalArgumentException e) {
            System.out.println ("Cannot play sound "+s+": "+e);
        }
    }
}

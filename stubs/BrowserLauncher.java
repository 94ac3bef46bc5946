import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the outside BrowserLauncher library, with the one member Register calls.
 * It hands the URL to the desktop's xdg-open (Debian's xdg-utils), which starts the user's browser.
 */
public class BrowserLauncher {

    // Throws IOException when xdg-open cannot start, or when it ends at once because no browser
    // could be launched. A browser that keeps xdg-open running counts as launched.
    public static void openURL (String url) throws IOException {
        Process p = new ProcessBuilder ("xdg-open", url).inheritIO().start();
        try {
            if (p.waitFor (5, TimeUnit.SECONDS) && p.exitValue() != 0) {
                throw new IOException ("xdg-open exited with "+p.exitValue());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

/*
 * Taps the Exit entry at (180, 459), the sixth menu row, until the phone reports a MIDlet other
 * than the launched one.
 */
package app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitShowsTheAdServiceExitScreenWhichEndsTheMidlet() {
        Phone.launch("app.StartMidlet");
        Object midlet = MIDletBridge.getCurrentMIDlet();
        assertTrue(Phone.tapUntil(180, 459, () -> MIDletBridge.getCurrentMIDlet() != midlet));
    }
}

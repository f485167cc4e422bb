package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

/** Starts the MIDlet in MicroEmulator's headless phone and acts on it as a user does. */
final class Phone {

    static DisplayAccess screen;

    /** Starts app.StartMidlet, or the suite in the built jar, and waits for the main menu. */
    static void launch(String midlet) {
        // The memory record store means no saved game or score outlives the JVM. The tests' taps
        // assume the 360x640 screen: x 180 is its middle and y 615 is near its bottom. The system
        // class loader shares the test's classes with the MIDlet, which the cast to StartMidlet
        // and the reads of GameCanvas statics need.
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                "--resizableDevice", "360", "640", midlet});
        screen = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // Start-up gets 15 seconds; on failure the message names the screen shown instead.
        if (!waitUntil(() -> showing("MainCanvas"), 15000)) {
            throw new AssertionError("no main menu, showing " + current());
        }
    }

    static MainCanvas mainCanvas() {
        return ((StartMidlet) MIDletBridge.getCurrentMIDlet()).mainCanvas;
    }

    static Displayable current() {
        return screen.getCurrent();
    }

    static boolean showing(String simpleName) {
        Displayable d = current();
        // Matches the exact class in package app only, so a subclass or a null screen counts as
        // not showing.
        return d != null && d.getClass().getName().equals("app." + simpleName);
    }

    static void key(int keyCode) {
        // Press and release at once; no key repeat or held key is simulated.
        screen.keyPressed(keyCode);
        screen.keyReleased(keyCode);
    }

    /** Press, time for the frame that marks what is under the finger, release. */
    static void tap(int x, int y) {
        screen.pointerPressed(x, y);
        sleep(150);
        screen.pointerReleased(x, y);
    }

    /** Taps until the named screen shows: a menu may miss a tap while it repaints itself. */
    static void tapTo(int x, int y, String simpleName) {
        // The result is ignored because waitFor below fails with the screen actually shown. Five
        // tries of 150 ms plus a 1 s wait bound this near 5.75 s.
        tapUntil(x, y, () -> showing(simpleName));
        waitFor(simpleName);
    }

    static boolean tapUntil(int x, int y, BooleanSupplier condition) {
        for (int i = 0; i < 5; i++) {
            tap(x, y);
            if (waitUntil(condition, 1000)) {
                return true;
            }
        }
        return false;
    }

    static void waitFor(String simpleName) {
        if (!waitUntil(() -> showing(simpleName), 3000)) {
            throw new AssertionError("expected " + simpleName + ", showing " + current());
        }
    }

    static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before any sleep, so a true one returns at once. Polling every
        // 20 ms can overrun the deadline by one poll.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(20);
        }
        return true;
    }

    /** Chooses the command with this label on the current screen, as its soft key does. */
    static void command(String label) {
        for (Object o : screen.getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) o).getCommand();
            // Labels match exactly, case included: the alerts here answer to "OK", the name entry
            // to "Ok".
            if (c.getLabel().equals(label)) {
                screen.commandAction(c, current());
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + current());
    }

    /** The saved game, as PrevGameDetails holds it: level, score, lives. */
    static int[] savedGame() throws Exception {
        // With false, a missing store throws instead of being created. Only the first enumerated
        // record is read, and it must start with three 4-byte ints.
        RecordStore store = RecordStore.openRecordStore("PrevGameDetails", false);
        try {
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
            return new int[] {in.readInt(), in.readInt(), in.readInt()};
        } finally {
            store.closeRecordStore();
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}

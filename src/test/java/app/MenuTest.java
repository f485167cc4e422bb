/*
 * Works on the suite named by the midlet.jar property. Main-menu rows sit 70 pixels apart from y
 * 109, following the order LaunchTest checks, so 249, 319 and 389 tap Remove Ads, About and Help.
 * The tests run in name order on one launch, and each ends on MainCanvas so the next can tap the
 * menu at once.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Installed from the built jar, as a phone does: the suite's name and version come from its manifest. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    @BeforeClass
    public static void launch() {
        Phone.launch(System.getProperty("midlet.jar"));
    }

    @Test
    public void aboutShowsTheSuiteNameAndVersionThenTheMenu() {
        String text = alertFrom(319);
        assertTrue(text, text.contains("Image Stripper Super Hot"));
        assertTrue(text, text.contains("1.0"));
    }

    @Test
    public void helpShowsTheRulesAndBackReturnsToTheMenu() throws Exception {
        Phone.tapTo(180, 389, "HelpCanvas");
        // helpText is a private object whose private lines array holds the rule text.
        // Arrays.toString joins the entries so one contains call can search all of them.
        String rules = Arrays.toString((String[]) field(field(Phone.current(), "helpText"), "lines"));
        assertTrue(rules, rules.contains("Avoid the Killer moving balls to save your"));
        // The bottom-right soft-key area acts as Back on HelpCanvas.
        Phone.tapTo(270, 615, "MainCanvas");
    }

    @Test
    public void removeAdsSaysThePurchaseWasNotMadeAndKeepsTheEntry() throws Exception {
        String text = alertFrom(249);
        assertTrue(text, text.contains("not made"));
        // The entry must still be listed after the refused purchase.
        assertTrue(Arrays.asList((String[]) field(Phone.current(), "menuItems")).contains("Remove Ads"));
    }

    @Test
    public void scrollingTheHelpStopsAtTheTopAndAtTheEndOfTheText() throws Exception {
        Phone.tapTo(180, 389, "HelpCanvas");
        // scrollPosition is read with getInt(null), so it is static and can keep a value from an
        // earlier HelpCanvas; three up presses first bring it to 0.
        Object box = field(Phone.current(), "helpText");
        Field position = box.getClass().getDeclaredField("scrollPosition");
        position.setAccessible(true);
        // The last position is contentHeight minus viewHeight, never below 0: content 900 with a
        // view of 500 gives 400, and text shorter than the view gives 0.
        int end = Math.max(0, (Integer) field(box, "contentHeight") - (Integer) field(box, "viewHeight"));
        for (int i = 0; i < 3; i++) {
            Phone.key(-1);
        }
        assertTrue(Phone.waitUntil(() -> get(position) == 0, 1000));
        // Sixty presses are taken as more than enough to reach the end; the position must stop
        // exactly there.
        for (int i = 0; i < 60; i++) {
            Phone.key(-2);
        }
        Phone.sleep(500);
        assertEquals(end, get(position));
        for (int i = 0; i < 60; i++) {
            Phone.key(-1);
        }
        Phone.sleep(500);
        assertEquals(0, get(position));
        Phone.tapTo(270, 615, "MainCanvas");
    }

    /** Taps the menu entry at y, reads the Alert it shows, dismisses it: the menu comes back. */
    private static String alertFrom(int y) {
        assertTrue(Phone.tapUntil(180, y, () -> Phone.current() instanceof Alert));
        String text = ((Alert) Phone.current()).getTitle() + ": " + ((Alert) Phone.current()).getString();
        // OK dismisses the Alert, and the menu must come back within 3 s.
        Phone.command("OK");
        Phone.waitFor("MainCanvas");
        return text;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found and the lookup throws.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static int get(Field staticField) {
        try {
            return staticField.getInt(null);
        } catch (IllegalAccessException e) {
            // A reflection failure becomes a test failure.
            throw new AssertionError(e);
        }
    }
}

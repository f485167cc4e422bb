/*
 * Launches the MIDlet, then reads the private menuItems array of the shown MainCanvas by
 * reflection and expects the six labels in this order.
 */
package app;

import static org.junit.Assert.assertArrayEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class LaunchTest {

    @Test
    public void launchReachesTheMainMenuWithItsSixEntries() throws Exception {
        Phone.launch("app.StartMidlet");
        Field items = MainCanvas.class.getDeclaredField("menuItems");
        items.setAccessible(true);
        assertArrayEquals(new String[] {"Start", "Score", "Remove Ads", "About", "Help", "Exit"},
                (String[]) items.get(Phone.current()));
    }
}

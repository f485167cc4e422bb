/*
 * Stand-in for the ad service's SDK (unnamed.Controls). The real SDK is not in
 * the sources and no registry serves it: this plain replacement lets the game run.
 * The service is on and no ad is ever served; the store answers unpaid.
 * Only the members the game calls are here.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Controls {

    private static MIDlet midlet;
    private static int topWidth, topHeight, bottomWidth, bottomHeight, width, height;
    private static boolean topSelected, bottomSelected, topAdFocused, bottomAdFocused;

    public Controls(MIDlet m, Displayable menu) {
        midlet = m;
    }

    // the service is on, no ad is ever served
    public static boolean isEnabled() { return true; }
    public static boolean isAdsEnabled() { return true; }
    public static boolean isActive() { return true; }
    public static boolean hasTop() { return false; }
    public static boolean hasBottom() { return false; }
    public static boolean hasTopAd() { return false; }
    public static boolean hasBottomAd() { return false; }
    public static boolean isTopVisible() { return false; }
    public static boolean isBottomVisible() { return false; }
    public static boolean isVisible() { return false; }
    public static boolean isReady() { return false; }
    public static boolean isClickable() { return false; }
    public static boolean isUpPressed() { return false; }
    public static boolean isDownPressed() { return false; }
    public static boolean isNavigatingUp() { return false; }
    public static boolean isNavigatingDown() { return false; }

    public static void drawTop(Graphics g) { }
    public static void drawBottom(Graphics g) { }
    public static void drawTopAd(Graphics g) { }
    public static void drawBottomAd(Graphics g) { }
    public static void paint(Graphics g) { }

    public static void setBounds(int w, int h, int top, int bottom) { }
    public static void layout(int w, int h, int top, int bottom) { }
    public static void layoutAds(int w, int h, int top, int bottom) { }
    public static void click() { }
    public static void openTop() { }
    public static void openBottom() { }
    public static void openTopAd() { }
    public static void openBottomAd() { }
    public static void openExtraMenuItem() { }
    public static void activateTop() { }
    public static void activateBottom() { }
    public static void fireUp() { }
    public static void fireDown() { }
    public static void select() { }
    public static void update() { }
    public static void refreshAds() { }
    public static void reload() { }
    public static void setUpHeld(boolean b) { }
    public static void setDownHeld(boolean b) { }
    public static void setFocused(boolean b) { }
    public static void setHighlighted(boolean b) { }
    public static void setPressed(boolean b) { }
    public static void setVisible(boolean b) { }

    // sizes and selection, kept as set
    public static void setTopSize(int w, int h) { topWidth = w; topHeight = h; }
    public static int getTopWidth() { return topWidth; }
    public static int getTopHeight() { return topHeight; }
    public static void setBottomSize(int w, int h) { bottomWidth = w; bottomHeight = h; }
    public static int getBottomWidth() { return bottomWidth; }
    public static int getBottomHeight() { return bottomHeight; }
    public static void setSize(int w, int h) { width = w; height = h; }
    public static int getWidth() { return width; }
    public static int getHeight() { return height; }
    public static void setTopSelected(boolean b) { topSelected = b; }
    public static boolean isTopSelected() { return topSelected; }
    public static void setBottomSelected(boolean b) { bottomSelected = b; }
    public static boolean isBottomSelected() { return bottomSelected; }
    public static void setTopAdFocused(boolean b) { topAdFocused = b; }
    public static boolean isTopAdFocused() { return topAdFocused; }
    public static void setBottomAdFocused(boolean b) { bottomAdFocused = b; }
    public static boolean isBottomAdFocused() { return bottomAdFocused; }

    // heights of ads never served
    public static int getTopAdHeight() { return 0; }
    public static int getBottomAdHeight() { return 0; }
    public static int getBannerHeight() { return 0; }
    public static int getTopOffset() { return 0; }
    public static int getBottomOffset() { return 0; }

    public static int getRefreshInterval() { return 30; }

    // menu entries the service owns
    public static boolean hasExtraMenuItem() { return false; }
    public static String getExtraMenuLabel() { return "More Apps"; }
    public static String getMoreAppsText() { return "More Apps"; }
    public static boolean showRemoveAds() { return true; }

    // Remove Ads: the store answers unpaid, the ads stay on
    public static void pause() {
        showAlert("Remove Ads", "The purchase was not made. Ads stay on.");
    }

    // About: the suite's name and version
    public static void shutdown() {
        showAlert("About", midlet.getAppProperty("MIDlet-Name") + "\nVersion " + midlet.getAppProperty("MIDlet-Version"));
    }

    private static void showAlert(String title, String text) {
        Display display = Display.getDisplay(midlet);
        Alert alert = new Alert(title, text, null, AlertType.INFO);
        alert.setTimeout(3000);
        display.setCurrent(alert, display.getCurrent());
    }

    // a screen that ends the MIDlet once shown
    public static Displayable getExitScreen() {
        return new Canvas() {
            protected void paint(Graphics g) { }

            protected void showNotify() {
                midlet.notifyDestroyed();
            }
        };
    }

    public static void displayScreen(Displayable d) {
        Display.getDisplay(midlet).setCurrent(d);
    }
}

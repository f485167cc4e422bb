/*
 * Acts as the MIDlet entry point. The constructor loads the logo and builds the splash canvas.
 * startApp builds the main canvas from that splash, creates and sizes Controls when they are
 * enabled, and then shows the splash. Other screens switch the display through showScreen.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.Controls;

public class StartMidlet extends MIDlet {
        public Display display = Display.getDisplay(this);
        private SplashCanvas splash;
        public Image logoImage;
        private Controls adControls;
        public MainCanvas mainCanvas;

        public StartMidlet() {

                try {
                        System.gc();
                        logoImage = Image.createImage("/logo.png");
                        Image.createImage("/SFC-SplashScreen_360_640.jpg");
                } catch (Exception e) {
                        System.out.println("Exception in StartMid=" + e);
                }
                splash = new SplashCanvas(this);
        }

        public final void showAbout() {
                Controls.shutdown();
        }

        public static void removeAds() {
                Controls.pause();
        }

        public final void showScreen(Displayable d) {
                display.setCurrent(d);
        }

        public void startApp() {

                // MIDP can call startApp again after pauseApp, and each call builds a new
                // MainCanvas and, when enabled, a new Controls.
                mainCanvas = new MainCanvas(splash);
                
                if (Controls.isEnabled()) {
                        adControls = new Controls(this, mainCanvas);
                        adControls.setBounds(360, 640, 3, 620);
                }
                showScreen(splash);
        }

        public void pauseApp() {
        }

        /**
         * notifyDestroyed tells the platform that the MIDlet has entered the destroyed state; any
         * exception from it is only printed.
         */
        public void destroyApp(boolean unconditional) {
                try {
                        System.gc();
                        notifyDestroyed();
                } catch (Exception e) {
                        System.out.println("In Destroy=" + e);
                }
        }
}

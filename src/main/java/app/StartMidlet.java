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
        private Controls engine;
        public MainCanvas fonts;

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

        public final void shutdownEngine() {
                Controls.shutdown();
        }

        public static void pauseEngine() {
                Controls.pause();
        }

        public final void showScreen(Displayable d) {
                display.setCurrent(d);
        }

        public void startApp() {

                fonts = new MainCanvas(splash);
                
                if (Controls.isEnabled()) {
                        engine = new Controls(this, fonts);
                        engine.setBounds(360, 640, 3, 620);
                }
                showScreen(splash);
        }

        public void pauseApp() {
        }

        public void destroyApp(boolean unconditional) {
                try {
                        System.gc();
                        StartMidlet.this.notifyDestroyed();
                } catch (Exception e) {
                        System.out.println("In Destroy=" + e);
                }
        }
}

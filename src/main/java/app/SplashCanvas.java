/*
 * Splash screen that advances one stage per paint, driven by a Timer that repaints every 500 ms
 * after a 700 ms delay. Paints 0-3 show the midlet's logo on black. Paint 4 asks mainCanvas to
 * build its main menu, and paints 4-5 show the background. From paint 6 on, the timer is cancelled
 * and Controls is updated before switching to mainCanvas.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Controls;

public final class SplashCanvas extends Canvas {
    private Timer timer;
    private static String parts[] = {
    	" The application does ",
    	"not support Landscape mode.",
    	"Please shift your device",
    	" to portrait mode."
    };
    private Image backgroundImage;
    private int frameCount = 0;
    public StartMidlet midlet;
    
 
    public SplashCanvas(StartMidlet mid) {
    	setFullScreenMode(true);
        midlet = mid;
      
        try {
            backgroundImage = Image.createImage("/BACK-GROUND.png");
        } catch (Exception e) {
            System.out.println("Prob in Welcome Image Load=" + e);
        }

        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        if (timer == null) {

            timer = new Timer();
            timer.schedule(new RepaintTask(this), 700, 500);
        }
        new Images();
    }

    public void requestRepaint() {
        repaint();
    }

    public void paint(Graphics g) {
    	 if(frameCount<=3) {
             g.setColor(0);
             g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
             g.drawImage(midlet.logoImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    		
    	}else if(frameCount>3 && frameCount<6) {
    		if(frameCount==4) {
    			midlet.mainCanvas.createMainMenu();
    		}
    		
            g.drawImage(backgroundImage, g.getClipWidth() / 2, g.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    		System.out.println("........Exit from second last .............");
    	}else if(midlet.mainCanvas!=null &&frameCount>=6) {
    		if (timer != null) {
    			timer.cancel();
            }
    		System.out.println("........Enter in last .............");
    		Controls.update();
    		// The switch happens only when Controls.isEnabled() is true; otherwise this paint
    		// leaves the splash showing, with the timer already cancelled.
    		if(Controls.isEnabled()) {
    			System.out.println("........out from last .............");
    			midlet.showScreen(midlet.mainCanvas); 
    		}
    		
    	}
    	 
    	// Counts every paint, including ones the system requests, so the stages advance per paint
    	// rather than per timer tick.
    	frameCount++;
    }

   
}

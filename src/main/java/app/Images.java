/*
 * Loads every image once into static fields, which other classes read directly, so the constructor
 * must run before any drawing. Some images are resized with a nearest-neighbour scaler. A failed
 * load is caught and printed once, and it leaves that field and every later one in the try block
 * unset.
 */
package app;

import javax.microedition.lcdui.Image;

public final class Images {

	public static Image missile;
	public static Image ebullet;
	public static Image line2;
	public static Image line;
	public static Image lose;
	public static Image pause;
	public static Image softKeyBarLarge;
	public static Image softKeyBar;
	public static Image progress90;
	public static Image digitOne;
	public static Image digitTwo;
	public static Image menuBar;
	public static Image menuBarAlt;
	public static Image redCorner;
	public static Image transparent;
	public static Image background;
	public static Image oneUp;
	public static Image icon;
	public static Image footerBar;
	public static Image buttonBg;
	public static Image menuBarTop;
	public static Image menuBarAltTop;
	public static Image pauseButton;
	public static Image playButton;
	public static Image backButton;
	public static Image missileYellow;
	public static Image moreApps;

	public Images() {

		try {

			footerBar = Image.createImage("/FooterBar.png");

			pauseButton = Image.createImage("/pauseButton.png");
			playButton = Image.createImage("/play.png");
			backButton = Image.createImage("/back.png");
			icon = Image.createImage("/icon.png");
			// The icon is fixed at 30x30; MenuView later uses half its height as a row offset.
			icon = scaleImage(icon, 30, 30);

			missileYellow = Image.createImage("/missileYellow.png");

			missile = Image.createImage("/missile.png");

			buttonBg = Image.createImage("/ButtonBG.png");
			// Keeps the width of the button background and stretches it 120 pixels taller.
			buttonBg = scaleImage(buttonBg, buttonBg.getWidth(), buttonBg.getHeight() + 120);

			transparent = Image.createImage("/Transparent.png");
			transparent = scaleImage(transparent, 380, 700);

			// missileYellow is scaled from missile's original size, so this must run before
			// missile itself is replaced. Swapping the two lines would make it four times the
			// original size.
			missileYellow = scaleImage(missileYellow, 2 * missile.getWidth(), 2 * missile.getHeight());
			missile = scaleImage(missile, 2 * missile.getWidth(), 2 * missile.getHeight());

			ebullet = Image.createImage("/Ebulet.png");
			// Scales by 1.5 with integer division, so for example 11x7 becomes 16x10.
			ebullet = scaleImage(ebullet, 3 * ebullet.getWidth() / 2, 3 * ebullet.getHeight() / 2);

			line2 = Image.createImage("/line2.png");

			line = Image.createImage("/line.png");

			progress90 = Image.createImage("/90%.png");

			oneUp = Image.createImage("/1up.png");

			digitOne = Image.createImage("/1.png");
			digitTwo = Image.createImage("/2.png");
			redCorner = Image.createImage("/RedCorner.png");

			menuBar = Image.createImage("/menubar.png");
			menuBarAlt = Image.createImage("/menubar1.png");
			background = Image.createImage("/BACK-GROUND.png");

			lose = Image.createImage("/lose.png");
			pause = Image.createImage("/Pause.png");

			softKeyBarLarge = Image.createImage("/LSK_RSK12.png");
			softKeyBar = Image.createImage("/LSK_RSK.png");

			// The menu bars are loaded a second time so the 60-pixel-tall copies do not replace
			// the unscaled menuBar and menuBarAlt.
			menuBarTop = Image.createImage("/menubar.png");
			menuBarTop = scaleImage(menuBarTop, menuBarTop.getWidth(), 60);
			menuBarAltTop = Image.createImage("/menubar1.png");
			menuBarAltTop = scaleImage(menuBarAltTop, menuBarAltTop.getWidth(), 60);
			moreApps = Image.createImage("/more-apps.png");
			// The more-apps image is sized to the same width and height as the top menu bar, so it
			// can sit exactly over a menu row.
			moreApps = scaleImage(moreApps, menuBarTop.getWidth(), 60);

		} catch (Exception ex) {
			System.out.println("Problem in Image Loader=" + ex);
		}
	}

	public static Image scaleImage(final Image src, final int w, final int h) {
		// A null source gives a blank mutable image of the requested size.
		if (src == null) {
			return Image.createImage(w, h);
		}

		final int oldh = src.getHeight();
		final int oldw = src.getWidth();

		if (oldh == h && oldw == w) {
			// When the size already matches, the same Image object is returned rather than a copy.
			return src;
		} else {

			final int newW = w;
			final int newH = h;
			final int w1 = src.getWidth();
			final int w2 = src.getWidth();
			final int h1 = src.getHeight();
			final int[] rgb1 = new int[w2 * h1];
			src.getRGB(rgb1, 0, w1, 0, 0, w2, h1);
			final int[] rgb2 = new int[newW * newH];

			for (int y = 0; y < newH; y++) {
				final int dstOffset = y * newW;
				// Source row index is y * h1 / newH, with the multiply done before the divide to
				// keep integer precision. Doubling 10 rows to 20 maps destination row 5 to source
				// row 2.
				final int srcOffset = y * h1 / newH * w1;
				for (int x = 0; x < newW; x++) {
					// Each destination column reads source column x * w2 / newW, so pixels are
					// repeated or skipped without blending.
					rgb2[dstOffset + x] = rgb1[srcOffset + x * w2 / newW];
				}
			}
			// The true flag keeps the alpha channel, so transparent pixels stay transparent.
			Image dst = Image.createRGBImage(rgb2, newW, newH, true);
			System.gc();
			return dst;
		}
	}
}

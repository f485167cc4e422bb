/*
 * Shows a scrolling help text with a single "Back" soft key and, when Controls is enabled, top and
 * bottom banner areas. The pointer handlers store the touch position in static fields and repaint.
 * paint reads those fields to highlight the pressed half of the soft-key bar and to mark a banner
 * as selected, and pointerReleased then acts on that selection. Drags and taps in the back area
 * become key codes passed to keyPressed. keyPressed forwards each key to the text box and, on -7,
 * rebuilds the main menu and shows it. setHelpText must run before the first paint, because paint
 * calls helpText.drawText directly.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.Controls;

public final class HelpCanvas extends Canvas {

	private ScrollTextBox helpText;
	private MainCanvas mainCanvas;
	public static int touchX;
	private static int touchY;
	private static int touchStartY;
	private static int dragY;

	public HelpCanvas(MainCanvas m) {
		setFullScreenMode(true);
		mainCanvas = m;
	}

	/**
	 * Load Help Text
	 */
	public final void setHelpText(String tips) {
		// Text of one character or less is treated as missing, and a placeholder box covering the
		// whole canvas is used instead.
		if (tips.length() > 1) {
			if (Controls.isEnabled()) {
				// With Controls on, the box height is 640 minus the bottom banner, the footer bar
				// and three small-font lines, so the text ends above those strips.
				helpText = new ScrollTextBox(tips, this.getWidth(),
					640 - Controls.getBottomHeight()
					- Images.footerBar.getHeight()
					- 3 * MainCanvas.fontPlainSmall.getHeight());
			} else {

				helpText = new ScrollTextBox(tips, this.getWidth(),
					this.getHeight()
					- Images.footerBar.getHeight());
			}
		} else {

			helpText = new ScrollTextBox("No Help file found",
				this.getWidth(),
				this.getHeight());
		}
	}

	/**
	 * Draw Help Text
	 */
	public final void paint(Graphics g) {

		g.setFont(MainCanvas.fontPlainSmall);

		int colorBackgnd = 0xffffff;
		int colorBorder = 0xffffff;
		int colorBlack = 0x000000;

		g.setColor(colorBackgnd);
		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

		g.setColor(colorBorder);

		helpText.drawText(g);

		if (Controls.isEnabled()) {

			g.setClip(0, 0, this.getWidth(), this.getHeight());

			// Both banners are raised to at least 40 pixels tall before their bounds are set and
			// they are drawn.
			if (Controls.getTopHeight() < 40) {
				Controls.setTopSize(Controls.getTopWidth(), 40);
			}

			if (Controls.getBottomHeight() < 40) {
				Controls.setBottomSize(Controls.getBottomWidth(), 40);
			}
			Controls.setBounds(this.getWidth(), this.getHeight(), 3, this.getHeight() - Images.softKeyBarLarge.getHeight() - 3);
			if (Controls.isTopVisible()) {
				Controls.drawTop(g);
			}

			if (Controls.isBottomVisible()) {
				Controls.drawBottom(g);
			}

			// The banner choice comes from the last touch. A touch within the top banner height
			// plus 3 pixels selects the top banner. A touch in the band of bottom-banner height
			// just above the footer selects the bottom banner. Anything else clears both, and
			// pointerReleased reads the result.
			if (touchX >= 0 && touchX <= this.getWidth() && touchY >= 0 && touchY <= Controls.getTopHeight() + 3) {

				if (Controls.isTopVisible()) {
					Controls.setTopSelected(true);
				} else {
					Controls.setTopSelected(false);
				}

			} else if (touchX >= 0 && touchX <= this.getWidth() && touchY <= this.getHeight() - Images.footerBar.getHeight() - 3
				&& touchY >= this.getHeight() - Images.footerBar.getHeight() - 3 - Controls.getBottomHeight()) {

				if (Controls.isBottomVisible()) {
					Controls.setBottomSelected(true);
				} else {
					Controls.setBottomSelected(false);
				}

			} else {
				Controls.setBottomSelected(false);
				Controls.setTopSelected(false);
			}
		}
		// leftSoftKey is empty, so only the Back label is drawn on the right half.
		String leftSoftKey = "", rightSoftKey = "Back";
		g.setClip(0, 0, this.getWidth(), this.getHeight());
		if (leftSoftKey.length() > 0 || rightSoftKey.length() > 0) {

			// A touch inside the bar's band on one half swaps in the smaller softKeyBar image for
			// that half only.
			if (touchX > 0 && touchX < this.getWidth() / 2 && touchY > this.getHeight() - Images.softKeyBarLarge.getHeight()
				&& touchY < this.getHeight()) {
				g.drawImage(Images.softKeyBar, 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
			} else {
				g.drawImage(Images.softKeyBarLarge, 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
			}

			if (touchX > this.getWidth() / 2 && touchX < this.getWidth() && touchY > this.getHeight() - Images.softKeyBarLarge.getHeight()
				&& touchY < this.getHeight()) {
				g.drawImage(Images.softKeyBar, this.getWidth() / 2, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
			} else {
				g.drawImage(Images.softKeyBarLarge, this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
			}

			g.setFont(Fonts.boldFont);
			// Centres the label vertically in the bar. For example, a 40-pixel bar and a 16-pixel
			// font give textY = height - 28.
			int textY = this.getHeight() - (Images.softKeyBarLarge.getHeight() / 2 + Fonts.boldFont.getHeight() / 2);

			g.setColor(colorBlack);
			if (leftSoftKey.length() > 0) {
				g.drawString(leftSoftKey, Images.softKeyBarLarge.getWidth() / 2 - Fonts.boldFont.stringWidth(leftSoftKey) / 2, textY, Graphics.TOP | Graphics.LEFT);
			}
			if (rightSoftKey.length() > 0) {
				// The label is centred within a bar-image-wide slot that starts at the middle of
				// the screen.
				int rightX = Images.softKeyBarLarge.getWidth() / 2 - Fonts.boldFont.stringWidth(rightSoftKey) / 2;
				g.drawString(rightSoftKey, this.getWidth() / 2 + rightX, textY, Graphics.TOP | Graphics.LEFT);
			}
			g.setFont(MainCanvas.fontBoldSmall);
		}

	}

	protected final void pointerPressed(final int x, final int y) {

		touchX = x;
		// The press Y is kept as the reference point that pointerDragged compares against to
		// choose a scroll direction.
		touchStartY = y;
		touchY = y;

		repaint();
	}

	protected final void pointerReleased(final int x, final int y) {

		touchX = x;
		touchY = y;

		// A release on the right half of the footer strip acts as Back by sending -7 through
		// keyPressed.
		if (touchX >= this.getWidth() / 2 && touchX <= this.getWidth() && touchY >= this.getHeight() - Images.footerBar.getHeight()
			&& touchY <= this.getHeight()) {

			keyPressed(-7);//BACK_KEY
		}

		if (Controls.isEnabled()) {

			// A banner marked during the last paint is opened on release, and its selection is
			// then cleared.
			if (Controls.isTopSelected()) {

				if (Controls.isTopVisible()) {
					Controls.openTop();
					touchX = -100;
					Controls.setTopSelected(false);
				}

			} else if (Controls.isBottomSelected()) {

				if (Controls.isBottomVisible()) {
					Controls.openBottom();
					touchX = -100;
					Controls.setBottomSelected(false);
				}
			}
		}

		// Moving touchX to -100 puts it outside every hit test, so the next paint shows nothing
		// pressed.
		touchX = -100;
		repaint();
	}

	protected final void pointerDragged(final int x, final int y) {

		touchX = x;
		dragY = y;
		touchY = y;

		// Drags only scroll inside the band between twice the top banner height and the area above
		// the footer and bottom banner. A drag at or below the press point sends -1, and one above
		// it sends -2; equal Y takes the first branch.
		if (dragY >= 2 * Controls.getTopHeight() && dragY <= this.getHeight() - Images.footerBar.getHeight() - MainCanvas.fontPlainSmall.getHeight() - Controls.getBottomHeight()
			&& touchStartY <= dragY) {

			keyPressed(-1);// up

		} else if (dragY >= 2 * Controls.getTopHeight() && dragY <= this.getHeight() - Images.footerBar.getHeight() - MainCanvas.fontPlainSmall.getHeight() - Controls.getBottomHeight()
			&& touchStartY >= dragY) {

			keyPressed(-2);// down
		}

		repaint();

	}

	public final void keyPressed(final int keyCode) {

		// every key except fire and 5 clears the banner selection
		if (keyCode != -5 && keyCode != Canvas.KEY_NUM5) {
			Controls.setTopSelected(false);
			Controls.setBottomSelected(false);
		}

		// Every key, Back included, reaches the text box before the Back check runs.
		helpText.handleKey(keyCode);

		if (keyCode == -7) {//BACK_KEY
			Controls.setTopSelected(false);
			Controls.setBottomSelected(false);

			// The menu is rebuilt before mainCanvas is made current, so it is ready when it
			// appears.
			mainCanvas.createMainMenu();

			mainCanvas.splash.midlet.showScreen(mainCanvas);
		}

		repaint();
	}
}

/*
 * Lays out and draws a vertical list of image-backed menu items for a fixed 360x640 screen, and
 * works out which item the pointer is over. setItems must run before drawMenu. It stores the
 * items, sets each row's height from the top menu bar image plus 10 pixels, and centres the list
 * vertically but no higher than a tenth of the screen. drawMenu recomputes selected on every call
 * from pointerX and pointerY, so selected reflects the pointer position at the latest paint.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Controls;

public final class MenuView {

        private String[] items;
        public int selected = 0;
        private int itemHeight = 0;
        private String title = " ";
        private int maxVisible = 0;
        public int top = 0;
        private int screenHeight = 640;
        private int screenWidth = 360;
        private int marginTop = 0;
        private int scrollIndex = 0;
        private Image normalImage;
        private Image highlightImage;
        public int pointerX = -10;
        public int pointerY = -10;
        public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        private int titleOffset = 0;

        public final void setItems(String title, String[] items) {
                this.title = title;
                this.items = items;

                screenWidth = 360;
                screenHeight = 640;
                normalImage = Images.menuBarTop;
                highlightImage = Images.menuBarAltTop;

                itemHeight = MainCanvas.fontBoldSmall.getHeight();
                // The row height is the bar image height; with the 60-pixel top bars and the
                // 10-pixel gap added below, the row pitch is 70.
                itemHeight = normalImage.getHeight();
                marginTop = screenHeight / 10;

                itemHeight += 10;
                // With a 70-pixel pitch, (640 - 64) / 70 = 8, and the decrement leaves 7.
                this.maxVisible = (screenHeight - marginTop) / itemHeight;
                maxVisible--;
                this.selected = -1;
                scrollIndex = 0;

                // For 5 items at pitch 70, top = 320 - (70 * 2 + 70) = 110, where 5 / 2 rounds
                // down to 2. Long lists that would start above 64 are clamped to marginTop.
                this.top = screenHeight / 2 - (itemHeight * (items.length / 2) + itemHeight);

                if (top < marginTop) {
                        top = marginTop;
                }
                // Starting the pointer at -10 keeps it outside every row, so nothing is selected
                // until a touch arrives.
                pointerX = -10;
                pointerY = -10;

                // Rows are pushed down by half the icon height, which is 15 for the 30-pixel icon.
                titleOffset = Images.icon.getHeight() / 2;
        }

        public final void drawMenu(Graphics g) {

                try {

                        if (title.length() > 0) {
                                g.drawString(title, screenWidth / 2, 1, Graphics.HCENTER | Graphics.TOP);
                        }

                        // The title is drawn before this clip is set, so only the rows are cut off
                        // above marginTop.
                        g.setClip(0, marginTop, screenWidth, screenHeight);
                        // Stays -1 when the pointer is over no row.
                        selected = -1;

                        for (int i = 0; i < items.length; i++) {

                                g.setFont(MainCanvas.fontBoldSmall);
                                int startX = screenWidth / 2 - normalImage.getWidth() / 2;
                                int y = (top + titleOffset) + (i * itemHeight);
                                int fontOffset = (normalImage.getHeight() / 3) - 2;
                                // The row under the pointer is drawn with normalImage and black
                                // text. Other rows use highlightImage with white text, and the
                                // more-apps row additionally gets Images.moreApps drawn over it in
                                // red.
                                if (pointerX >= startX && pointerX < startX + normalImage.getWidth()
                                        && pointerY >= y && pointerY < y + normalImage.getHeight()) {

                                        if (normalImage != null) {
                                                g.drawImage(normalImage, startX, y, Graphics.TOP | Graphics.LEFT);
                                        }
                                        selected = i;

                                        if (items[i].equals(Controls.getMoreAppsText())) {
                                                g.setColor(0, 0, 0);
                                        } else {
                                                g.setColor(0x000000);
                                        }
                                        g.setFont(font);
                                        g.drawString(items[i], startX + normalImage.getWidth() / 2, y + fontOffset, Graphics.HCENTER | Graphics.TOP);

                                } else {

                                        if (highlightImage != null) {
                                                g.drawImage(highlightImage, startX, y, Graphics.TOP | Graphics.LEFT);
                                        }

                                        if (items[i].equals(Controls.getMoreAppsText())) {
                                                g.setColor(255, 0, 0);
                                                g.drawImage(Images.moreApps, startX, y, Graphics.TOP | Graphics.LEFT);
                                        } else {
                                                g.setColor(255, 255, 255);
                                        }
                                        g.setFont(font);
                                        g.drawString(items[i], startX + highlightImage.getWidth() / 2, y + fontOffset, Graphics.HCENTER | Graphics.TOP);
                                }
                        }

                        g.setFont(MainCanvas.fontBoldSmall);
                        // Restores the full-screen clip so drawing after the menu is not cut off
                        // at marginTop.
                        g.setClip(0, 0, screenWidth, screenHeight);
                } catch (Exception ex) {
                }
        }

        public static void clearState() {
        }
}

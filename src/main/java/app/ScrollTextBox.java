/*
 * Word-wraps a text into lines once, at construction, and draws a scrollable window over them with
 * a proportional scroll bar. The constructor derives the text column and view height from the box
 * size and margins, wrapLines builds the line array, and the bar height is the view's share of the
 * content height. handleKey moves the position 25 px per key through scrollBy, which clamps it and
 * maps it to the bar offset that drawText uses. The position fields are static, so all boxes share
 * them and each new box resets them.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.Controls;

final class ScrollTextBox {
    private Font font;
    private String lines[];
    private int boxWidth,  boxHeight;
    private int padding;
    private int padTop;
    private int lineSpacing;
    private int scrollBarWidth;
    private int scrollBarHeight;
    private int scrollBarColor;
    private int backgroundColor;
    private int margin;
    private int textWidth;
    private int viewHeight;
    private int contentHeight;
    public static int scrollPosition;
    public static int scrollPixel;
    private int scrollOffsetTop;
   

    public ScrollTextBox(String text, int width, int height) {
        scrollBarWidth = 4;
        scrollBarHeight = 0;
        scrollBarColor = 0xff;
        margin = 1;
        backgroundColor = 0xffffff;
        padTop = 0;
        padding = 1;
        lineSpacing = 2;
        boxWidth = 0;
        boxHeight = 0;
        textWidth = 0;
        viewHeight = 0;
        contentHeight = 0;
        lines = null;
        boxWidth = width;
        boxHeight = height;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        if(Controls.isEnabled()) {
            // With Controls enabled the margin is font height + 20 instead of font height,
            // shrinking the text area by 40 px in each direction.
            margin = font.getHeight() + 10+10;
        }else {
        	margin = font.getHeight() ;
        }
        // Example: width 360 and margin 34 (font height 14 with Controls) give 360 - 68 - 2 - 4 -
        // 10 = 276 px of text width.
        textWidth = (width - 2 * margin - 2 * padding - scrollBarWidth) - 10;
        viewHeight = height - 2 * margin - 2 * padding;
        try {
            lines = wrapLines(text, font, textWidth);
            contentHeight = lines.length * (lineSpacing + font.getHeight());
            // Thumb height is viewHeight squared / contentHeight, capped at viewHeight: view 570
            // and content 1140 give 285. When wrapping yields no lines, contentHeight is 0 and the
            // division throws. The catch then leaves the thumb height at 0 and the static
            // positions unchanged.
            scrollBarHeight = Math.min(viewHeight, viewHeight * viewHeight / contentHeight);
            scrollPixel = 0;
            scrollPosition = 0;
        } catch (Exception e) {
            System.out.println("Exception in SetText = " + e);
        }
    }

    private void scrollBy(int delta) {
        scrollPosition += delta;
        if(scrollPosition < 0) {
            scrollPosition = 0;
        } else if(scrollPosition > contentHeight - viewHeight) {
            scrollPosition = Math.max(0, contentHeight - viewHeight);
        }
        // The bar offset is the same fraction of viewHeight: position 285 of content 1140 with
        // view 570 gives 142.
        scrollPixel = (viewHeight * scrollPosition) / contentHeight;
    }

    // Splits text into lines no wider than maxWidth; a ">" token forces a line break.
    private static String[] wrapLines(String text, Font font, int maxWidth) {
        Vector vector = new Vector();
        StringBuffer stringbuffer = new StringBuffer();
        int start = 0;
        int end = 0;
        // Tokens are split at single spaces, so doubled spaces yield empty words that still add a
        // space to the line.
        if((end = text.indexOf(' ', start)) == -1) {
            end = text.length();
        }
        int lineWidth = 0;
        int wordWidth = 0;
        int spaceWidth = font.stringWidth(" ");
        String lastToken = null;
        do {
            if(end == -1) {
                break;
            }
            String word = text.substring(start, end);
            wordWidth = font.stringWidth(word);
            if(word.equals(">")) {
                word = text.substring(start + 1, end);
                end += 3;
                // The line built so far is emitted even if empty, so a leading ">" gives a blank
                // line.
                vector.addElement(stringbuffer.toString());
                stringbuffer.delete(0, stringbuffer.length());
                stringbuffer.setLength(0);
                lineWidth = 0;
            }
            lineWidth += wordWidth;
            if(stringbuffer.length() > 0) {
                lineWidth += spaceWidth;
            }
            // A word wider than maxWidth on its own still gets a line to itself, because overflow
            // only flushes a non-empty buffer. Example with maxWidth 100 and space 5: words of 40,
            // 40 and 30 give widths 40, then 85, then 120 > 100. So "w1 w2" is emitted and w3
            // starts the next line at width 30.
            if(stringbuffer.length() > 0 && lineWidth > maxWidth) {
                vector.addElement(stringbuffer.toString());
                stringbuffer.setLength(0);
                stringbuffer.append(word);
                lineWidth = wordWidth;
            } else {
                if(stringbuffer.length() > 0) {
                    stringbuffer.append(' ');
                }
                stringbuffer.append(word);
            }
            if(end == text.length()) {
                break;
            }
            start = end + 1;
            if((end = text.indexOf(' ', start)) == -1) {
                end = text.length();
            }
        } while(true);
        // Flushes the final partial line.
        if(stringbuffer.length() > 0) {
            vector.addElement(stringbuffer.toString());
        }
        String[] result = new String[vector.size()];
        vector.copyInto(result);
        return result;
        
    }

    public void drawText(Graphics g) {
        if(Controls.isEnabled()) {
            scrollOffsetTop = Controls.getTopOffset();
        }
        g.setColor(255,0,255);
        g.setColor(backgroundColor);
        g.fillRect(margin, margin + scrollOffsetTop, boxWidth - 2 * margin, boxHeight - 2 * margin);
        g.setColor(0);
        g.setFont(font);
        // All drawing below is relative to the text origin; the translate is undone at the end so
        // the caller's Graphics is not left shifted.
        g.translate(margin + padding, margin + padding);
        g.setClip(0, scrollOffsetTop, textWidth  + 10, viewHeight);
        if(lines != null) {
            for(int i = 0; i < lines.length; i++) {
                    // Line i is drawn at i * (font height + 2) minus scrollPosition, shifted down
                    // by the Controls top offset; the clip cuts off lines outside the view.
                    g.drawString(lines[i], 0, i * (font.getHeight() + lineSpacing) - scrollPosition + scrollOffsetTop, Graphics.TOP | Graphics.LEFT);
            }

        }
        g.setClip(0, 0, boxWidth, boxHeight);
        g.setColor(scrollBarColor);
        // The bar sits just right of the text column, at the scaled scrollPixel offset.
        g.fillRect(textWidth + 10, scrollPixel + scrollOffsetTop, scrollBarWidth, scrollBarHeight);
        g.translate(-(margin + padding), -(margin + padding));
    }

    /**
     * -1 scrolls up and -2 scrolls down by 25 px; other codes are ignored.
     */
    protected void handleKey(int keyCode) {
        switch(keyCode) {
        case -2:
            scrollBy(25);
            break;

        case -1:
            scrollBy(-25);
            break;
        }
    }
}

/*
 * Holds medium monospace fonts, bold and plain, created once when the class loads.
 */
package app;

import javax.microedition.lcdui.Font;

public final class Fonts 
{
    //fonts initialization here
    public static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);   
    private static Font normalFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
}

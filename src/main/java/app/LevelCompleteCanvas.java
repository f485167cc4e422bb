/*
 * Full-screen canvas shown between levels: it paints the current level's picture, the touch
 * Controls strip and two soft keys, or a closing message with only a menu key after level 5.
 * Touches in the bottom footer strip become the soft-key codes -7 and -6, which keyPressed
 * handles, and touches in the top strip go to Controls. The right key saves progress, loads the
 * next level's image and returns to the game; the left key saves progress and then opens name
 * entry or the main menu.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Controls;

public final class LevelCompleteCanvas
  extends Canvas
{
	public GameCanvas game;
	public Image background=null;
	private boolean fullMode=false;
	/**
	 * Static, so its value is shared across instances; this class only ever sets it to true, when
	 * name entry is opened.
	 */
	public static boolean menuHandled=false;

	public LevelCompleteCanvas(GameCanvas game){
		this.game=game;
		this.setFullScreenMode(true);

	}

	public final void paint(Graphics graphics){
		graphics.setFont(game.font);
		graphics.setColor(255,255,255);
		graphics.fillRect(0,0,this.getWidth(),this.getHeight());
		// Level 1 uses the stage's own image; levels 2 to 5 draw the overlay background, but only
		// after loadLevelImage has set this canvas's background.
		if (GameCanvas.level==1)
	  {

			if (game.stage.levelImage!=null)
		{
				graphics.drawImage(game.stage.levelImage,4,GameCanvas.topMargin,Graphics.TOP|Graphics.LEFT);

			}

		}
		else if((GameCanvas.level==2) || (GameCanvas.level==3) || (GameCanvas.level==4) || (GameCanvas.level==5) )
	  {
			if(background!=null)
		{
				//background image start
				graphics.drawImage(game.overlay.background,4,GameCanvas.topMargin,Graphics.TOP|Graphics.LEFT);
			}
	  }
		//touch related start
		if(Controls.isEnabled())
	  {
			// Keeps the touch strip at least 28 pixels tall, the band that pointerPressed tests
			// against.
			if(Controls.getHeight()<28)
		{
				Controls.setSize(Controls.getWidth(),28);
			}

			Controls.paint(graphics);
		}
        // Cleared on every paint, so the pressed look set in pointerPressed lasts for a single
        // frame.
        Controls.setPressed(false);
        Controls.setVisible(true);

		//touch related end

		graphics.setColor(0);
		String softKeyLeft="";
		String softKeyRight="";

		//soft keys related start
		if(GameCanvas.level!=5)
	  {
			softKeyLeft="Main Menu";
					softKeyRight="Next";

			drawSoftKeys(graphics,softKeyLeft,softKeyRight);
		}
		else if(GameCanvas.level==5)
	  {
			graphics.setColor(255,255,255);
			// The white box spans two font lines plus 2 pixels from half a screen minus one line,
			// so it sits behind both text lines below.
			graphics.fillRoundRect(0,this.getHeight()/2-game.font.getHeight(),this.getWidth(),(2*game.font.getHeight()+2),20,20);
			graphics.setColor(0);

			graphics.setFont(game.font);
			graphics.drawString("Congratulations!!",(this.getWidth()/2)-game.font.stringWidth("Congratulations!!")/2,(this.getHeight()/2)-game.font.getHeight(),Graphics.TOP|Graphics.LEFT);
			graphics.drawString("Game Over",(this.getWidth()/2)-game.font.stringWidth("Game Over")/2,(this.getHeight()/2)+2,Graphics.TOP|Graphics.LEFT);
			softKeyLeft="Main Menu";
			softKeyRight="";
			drawSoftKeys(graphics,softKeyLeft,softKeyRight);
		}
		//soft keys related end

	}

	private void drawSoftKeys(final Graphics grphx,String leftKey, String rightKey)
  {
		grphx.setClip(0,0,this.getWidth(),this.getHeight());
	  if(leftKey.length()>0 || rightKey.length()>0)
	  {
	 		// Paint the left softkey bar:
		    if(pointerX>0 && pointerX<(this.getWidth()/2) && pointerY>(this.getHeight()-Images.softKeyBarLarge.getHeight()) && pointerY<this.getHeight())
		    {
		      grphx.drawImage(Images.softKeyBar,0,this.getHeight(),Graphics.BOTTOM|Graphics.LEFT);             
		    }
		    else
		    {
		     	grphx.drawImage(Images.softKeyBarLarge,0,this.getHeight(),Graphics.BOTTOM|Graphics.LEFT);
		    }

		    // Paint the right softkey bar:
		    if(pointerX>(this.getWidth()/2) && pointerX<(this.getWidth()) && pointerY>(this.getHeight()-Images.softKeyBarLarge.getHeight()) && pointerY<this.getHeight())
		    {
		      grphx.drawImage(Images.softKeyBar,this.getWidth()/2,this.getHeight(),Graphics.BOTTOM|Graphics.LEFT);              
		    }
		    else
		    {
		     	grphx.drawImage(Images.softKeyBarLarge,this.getWidth(),this.getHeight(),Graphics.BOTTOM|Graphics.RIGHT);
		    }

		  //text for soft keys
	    grphx.setFont(Fonts.boldFont);
      // Centres the text vertically in the bar: with a 30 pixel bar and a 14 pixel font, textY is
      // the height minus 22.
      int textY=this.getHeight()-((Images.softKeyBarLarge.getHeight()/2)+(Fonts.boldFont.getHeight()/2));
      grphx.setColor(0,0,0);

      // Write the left soft key:
      if(leftKey.length()>0) {
        grphx.drawString(leftKey,(Images.softKeyBarLarge.getWidth()>>1)-(Fonts.boldFont.stringWidth(leftKey)>>1),textY,Graphics.TOP|Graphics.LEFT);
      }
      // Write the right soft key:
      if(rightKey.length()>0) {
        grphx.drawString(rightKey,(Images.softKeyBarLarge.getWidth()>>1)-(Fonts.boldFont.stringWidth(rightKey)>>1)+(this.getWidth()>>1),textY,Graphics.TOP|Graphics.LEFT);
      }
      //restore the font
      grphx.setFont(MainCanvas.fontBoldSmall);
    }

 }

	// levelNumber is the level just finished; loads the image of the next one
	public final void loadLevelImage(int levelNumber)
	{
		// Each branch drops the old stage image, loads the next level's background and starts that
		// level; for example, 1 loads /two.jpg and calls startLevelTwo. Any other value, such as
		// 5, does nothing.
		if(levelNumber==1)
	{
			if(game.stage!=null)
		{
				game.stage.levelImage=null;
			}
	    background=null;

      //background image start
	    try
      {
	    	// A failed load is only printed; background stays null, and paint then skips the
	    	// picture.
	    	background=Image.createImage("/two.jpg");
	    } catch (Exception e)
      {
	    	System.out.println("Level two Image load="+e);
	    }
	    game.stage.startLevelTwo();
		}
		else if (levelNumber==2)
	  {
			if(game.stage!=null)
		{
				game.stage.levelImage=null;
			}
	    background=null;

      //background image start
	    try
      {
	    	background=Image.createImage("/three.jpg");
	    } catch (Exception e)
	    {
	    	System.out.println("Level Three Image load="+e);
	    }
	    game.stage.startLevelThree();
		}
		else if(levelNumber==3)
	  {
			if(game.stage!=null)
		{
				game.stage.levelImage=null;
			}
	    background=null;

      //background image start
	    try
      {
	    	background=Image.createImage("/four.jpg");
	    }
	    catch (Exception e)
      {
	    	System.out.println("Level Four Image load="+e);
	    }

	    game.stage.startLevelFour();
		}
		else if(levelNumber==4)
	  {
			if(game.stage!=null)
		{
				game.stage.levelImage=null;
			}
	    background=null;

      //background image start
	    try
      {
	    	background=Image.createImage("/five.jpg");
	    }
	    catch (Exception e){
	    	System.out.println("Level Five Image load="+e);
	    }
	    game.stage.startLevelFive();
		}
	}



	//Mouse/Touch related starts
	public static int pointerX;
	private static int pointerY;
	protected final void pointerPressed(int x,int y)
	{
    pointerX=x;
    pointerY=y;
    if(Controls.isEnabled()){
	   	// A tap inside the top Controls strip clicks it and parks pointerX at -100, so neither
	   	// soft key looks pressed.
	   	if(pointerX>0 && pointerX<this.getWidth() && pointerY>0 && pointerY<Controls.getHeight())
	   	{
	   		Controls.setPressed(true);
				Controls.click();
	   		pointerX=-100;
	   	}
    }
    this.repaint();
  }

	protected final void pointerReleased(int x,int y)
	{
    pointerX=x;
    pointerY=y;

		// The footer band is as tall as Images.footerBar; the right half maps to -7 and the left
		// half to -6. At exactly half the width both tests hold, and the right key wins because it
		// is checked first.
		if((pointerX>=this.getWidth()/2 && pointerX<=this.getWidth()) && (pointerY>=(this.getHeight()-Images.footerBar.getHeight()) && pointerY<=this.getHeight()))
	{
			//right soft key

			keyPressed(-7);
		}
		else if((pointerX>=0 && pointerX<=this.getWidth()/2) && (pointerY>=(this.getHeight()-Images.footerBar.getHeight()) && pointerY<=this.getHeight()))
	{
			//left soft key

			keyPressed(-6);
		}

    //touch screen related start
    if(pointerX>=0 && pointerX<=this.getWidth() && pointerY>=0 && pointerY<=(Controls.getHeight()+5) && Controls.isEnabled())
	{

      // A release in the top strip, with 5 pixels of tolerance, clicks Controls only while it is
      // visible and clickable.
      if(Controls.isVisible())
			{
        if(Controls.isClickable())
				{
          System.out.println("----------TOP ADD HIT----------");
					Controls.click();
					pointerX=-100;
        }
      }
    }
		//touch screen related end
		pointerX=-100;
    // pointerX was set to -100 just before, so this repaint draws both bars unpressed.
    this.repaint();
  }

	protected final void pointerDragged(int x,int y)
	{
    pointerX=x;
    pointerY=y;
    // Dragging only moves the pointer, so the pressed bar follows the finger without firing a key.
    this.repaint();
  }
	//Mouse/Touch related ends


	public final void keyPressed(int keyCode){
		// -7 and -6 are the soft-key codes that pointerReleased produces; KEY_NUM5 and -5 act as
		// select for Controls.
		switch(keyCode){
			//right soft key: next level
			case -7:

				if(GameCanvas.level!=5)
			{
				// Progress is saved as the next level with the current score and lives; with no
				// lives left, or after level 5, the save is reset to level 1 with zero score and
				// lives.
				if(GameStats.life>0)
				{
					game.host.mainCanvas.scoreScreen.saveContinue(GameCanvas.level+1,GameStats.totalScore,GameStats.life);

				}
				else if(GameStats.life<=0)
				{
					game.host.mainCanvas.scoreScreen.saveContinue(1,0,0);
				}
			}
			else if(GameCanvas.level==5)
			{
				game.host.mainCanvas.scoreScreen.saveContinue(1,0,0);
			}

				if(GameCanvas.level!=5)
        {
          background=null;
          if(game.host!=null)
          {
            if(game.host.mainCanvas!=null)
            {
              if(game.host.mainCanvas.splash!=null)
              {
                if(game.host.mainCanvas.splash.midlet!=null)
                {
                  // GameCanvas.level is still the finished level here, which is what
                  // loadLevelImage expects; the image is loaded before the timer starts and the
                  // game is shown.
                  loadLevelImage(GameCanvas.level);
                  game.startTimer();
                  game.host.mainCanvas.splash.midlet.showScreen(game);
                }
              }
            }
          }
				}
			break;
			//left soft key: main menu
			case -6:
				background=null;

				if(GameCanvas.level!=5)
				{
					if(GameStats.life>0)
					{
						game.host.mainCanvas.scoreScreen.saveContinue(GameCanvas.level+1,GameStats.totalScore,GameStats.life);

					}
					else if(GameStats.life<=0)
					{
						game.host.mainCanvas.scoreScreen.saveContinue(1,0,0);
					}
				}
				else if(GameCanvas.level==5)
				{
					game.host.mainCanvas.scoreScreen.saveContinue(1,0,0);
				}
				game.host.mainCanvas.scoreScreen.loadScores();

				// Scans the high score table for the first entry the total beats; one is enough to
				// open name entry, and the break stops further checks.
				for(int i=0;i<game.host.mainCanvas.scoreScreen.scores.length;i++)
        {
          if(GameStats.totalScore>game.host.mainCanvas.scoreScreen.scores[i])
          {
            //score beats an entry of the high score table
            if(game.stage!=null)
            {
              game.stage.levelImage=null;
              background=null;
            }

            game.host.mainCanvas.scoreScreen.showNameEntry();
            menuHandled=true;
            break;
          }
        }


				if(game.stage!=null)
        {
          game.stage.levelImage=null;
          background=null;
        }
				// When no entry was beaten and menuHandled is still false, the main menu is shown.
				if(!menuHandled)
        {
          game.host.mainCanvas.splash.midlet.showScreen(game.host.mainCanvas);
        }

				break;
				case Canvas.KEY_NUM5:
				case -5:
					Controls.select();
					break;
			default:
		}

    this.repaint();
	}
}

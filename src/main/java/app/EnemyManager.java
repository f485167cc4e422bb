/*
 * Drives three sprites, each shown during a window of a shared GameCanvas counter and moved off
 * screen once that counter passes its limit. Each render call first handles these resets, then
 * paints the sprites whose window is open, then tests pixel-level collisions with the player and
 * adjusts GameStats. A hit pushes the owning counter past its limit, so the next call resets that
 * sprite.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class EnemyManager
{
	private GameCanvas  game;
	private Sprite enemyA;
	private Sprite enemyB;
	private Sprite enemyC;
	
	private int spacing=4;
	
	private int cycleA=0;
	private int cycleB=2;

	private int xPos=0;
	private int yPos=0;
	
	private int tempX=0;
	private int tempY=0;
	
	private boolean hitA=false;
	private boolean hitB=false;
	private boolean hitC=false;

	public static int lastHitA=0;
	public static int lastHitB=0;

	public static int wavesDone=0;
	
	public EnemyManager(GameCanvas lev)
	{
		this.game=lev;
		
		enemyA = new Sprite(Images.digitOne, Images.digitOne.getWidth(), Images.digitOne.getHeight());
	    
		enemyB= new Sprite(Images.digitTwo, Images.digitTwo.getWidth(), Images.digitTwo.getHeight());
	    
		enemyC = new Sprite(Images.oneUp, Images.oneUp.getWidth(), Images.oneUp.getHeight());
	    

	    enemyA.setRefPixelPosition(-80,-80);
		enemyB.setRefPixelPosition(-80,-80);
		enemyC.setRefPixelPosition(-100,-80);
		
			// Step between positions is one eighth of the canvas height; with a height of 320,
			// spacing is 40.
			spacing=this.game.getHeight()/8;	

		lastHitB=0;
		lastHitA=0;
	}
	
	public final void render(Graphics g)
    {
		// Past 100 ticks enemyB is hidden and moved one step on; cycleB runs 2 to 6 and then wraps
		// back to 2.
		if(GameCanvas.tickCount>100 )
	    {
			enemyB.setRefPixelPosition(-50,-50);
			GameCanvas.tickCount=0;
			hitB=false;
			cycleB++;
			if(cycleB>6)
			{
				cycleB=2;
			}
	    }
	    
		
        if(GameCanvas.frameCount>60)
	    {
		    enemyA.setRefPixelPosition(-50,-50);
			hitA=false;
		    GameCanvas.frameCount=0;
		    cycleA++;
		    if(cycleA>=5)
		    {
		    	cycleA=0;
		    }	
	    }
	    
	    
	    if(GameCanvas.renderCount>260)
	    {
		  enemyC.setRefPixelPosition(-50,-50);
	      GameCanvas.renderCount=0;
		  hitC=false;
		  // Each full renderCount cycle counts as a wave; enemyC is painted only while wavesDone
		  // is 0 or 1.
		  wavesDone++;
	    }	
		
		if(GameCanvas.renderCount>=200 && GameCanvas.renderCount<=260)
		{
			xPos=90+(spacing*wavesDone);
			yPos=90+(spacing*wavesDone);

			if(xPos<=(4) && xPos>=(game.getWidth()-4) && yPos<=(4) && yPos>=(game.getHeight()-4))
			{
				//fall back to the centre of the screen
				xPos=game.getWidth()/2;
				yPos=game.getHeight()/2;
			}
			
		
			if(wavesDone<=1)
			{
				enemyC.setRefPixelPosition(xPos,yPos);
			    enemyC.setFrame(0);
			    enemyC.paint(g);
			}
			else
			{
				enemyC.setRefPixelPosition(-50,-50);
			}
			
		}
        
            if(GameCanvas.frameCount>=20 && GameCanvas.frameCount<=60)
	        {
			// cycleA runs 0 to 4; with spacing 40 and cycleA 2, enemyA is drawn at (150,150).
			xPos=70+(spacing*cycleA);
			yPos=70+(spacing*cycleA);
            
		    enemyA.setRefPixelPosition(xPos,yPos);    
			enemyA.setFrame(0);
			enemyA.paint(g);
	    }
		
			if(GameCanvas.tickCount>=60 && GameCanvas.tickCount<=100)
			{
				tempX=(40)+(spacing*cycleB);
				tempY=tempX;

				enemyB.setRefPixelPosition(tempX,tempY);   
		        enemyB.setFrame(0);
	            enemyB.paint(g);
			}

	    if(!hitA)
		{
			if(enemyA.collidesWith(game.playerSprite, true))
		    {
			  // 100 is above the 60 limit, so the next render hides enemyA and advances cycleA.
			  GameCanvas.frameCount=100;
		      GameStats.levelScore=GameStats.levelScore-10;
			  hitA=true;
			  lastHitA=2;
		    }
	    }
	    
		if(enemyB.collidesWith(game.playerSprite, true))
	    {
	    	// 120 exceeds the 100 limit, so the next render hides enemyB and moves it on.
	    	GameCanvas.tickCount=120;
	      				
            hitA=true;
			
            GameStats.levelScore=GameStats.levelScore+10;
			lastHitB=4;
	    }
		
		if(!hitC)
		{
			if(enemyC.collidesWith(game.playerSprite, true))
			{
				// 800 exceeds 260, which closes the window and counts another wave on the next
				// render.
				GameCanvas.renderCount=800;
				GameStats.levelScore=GameStats.levelScore+10;
				GameStats.life=GameStats.life+1;
				hitC=true;
			}  
	
		}
	  
   }	
}

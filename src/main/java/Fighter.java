/*
 * Animated fighter shared by Player and Enemy: state picks which animation draw runs, and each
 * animation counts draw calls in frame, chooses a sprite frame and returns to STATE_IDLE when
 * done. Sprites come from one sheet per imageIndex, clipped to the chosen frame and mirrored with
 * Nokia's DirectGraphics when facing left. Attack animations raise a hit flag for one frame, which
 * CombatLogic reads on the next paint before the fighters are drawn.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

class Fighter 
{
	public Stage arena;
	public static final int STATE_IDLE = 0;
	public static final int STATE_STEP = 1;
	public static final int STATE_BLOCK = 2;
	/**
	 * PUNCH and KICK must stay consecutive: Enemy.think picks an attack with
	 * randomBetween(STATE_PUNCH, STATE_KICK).
	 */
	public static final int STATE_PUNCH = 3;
	public static final int STATE_KICK = 4;
	public static final int STATE_HIT_PUNCH = 5;
	public static final int STATE_KNOCKOUT = 6;
	public static final int STATE_FALL = 7;
	public static final int STATE_HURT = 8;
	
	public boolean punchHit = false;
	public boolean kickHit = false;
	public boolean bodyHit = false;
	public int state = STATE_IDLE;
	public boolean flag = false;
	/**
	 * Counts draw calls in the current animation. A finished animation sets it to 0, but its last
	 * pass still increments it. Outside state changes leave it as is, so the next animation may
	 * begin above 0.
	 */
	public int frame = 0;
	public int facingRight = 1;	
	public int startX = 0;	
	public int x = 0;	
	public int y = 0;	
	public int animFrame = 0;
	public int imageIndex = 0;
	public boolean attackLocked = false; 
	
	/**
	 * The flag picks a half of the screen: facing right puts x randomly between the first frame's
	 * width and half the stage width, otherwise between half the width and the width less that
	 * frame's width.
	 */
	public Fighter(Stage arena, int imageIndex, boolean facingRight)
	{			
		RandomSource random = new RandomSource();
		this.arena = arena;
		this.imageIndex = imageIndex;
		int minX = 0, maxX;
		if (facingRight) 
		{
			minX += BoxingCanvas.spriteFrames[imageIndex][0].width;
			maxX = (arena.width/2);
			this.facingRight = 1;
			x = random.randomBetween(minX, maxX);
		} 
		else 
		{
			minX = (arena.width/2);
			maxX = (arena.width - BoxingCanvas.spriteFrames[imageIndex][0].width);
			this.facingRight = 0;
			x = random.randomBetween(minX, maxX);
		}
		y = (arena.height/2) - 15;	
	}

	public void draw(Graphics g) 
	{
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		// STATE_FALL and any unlisted value draw nothing.
		switch (state) {
			case STATE_IDLE:
				stand(g,dg);
				break;
			case STATE_STEP:
				step(g,dg);
				break;
			case STATE_BLOCK:
				block(g,dg);
				break;
			case STATE_PUNCH:
				punch(g,dg);
				break;
			case STATE_KICK:
				kick(g,dg);
				break;
			case STATE_HIT_PUNCH:	
				jab(g,dg);	
				break;
			case STATE_HURT:
				hurt(g,dg);
				break;
			case STATE_KNOCKOUT:
				dieSequence(g,dg);
			break;
		}
	}
	
	public void drawSprite(Graphics g, DirectGraphics dg) 
	{
		// mirror the sprite when facing left
        g.setClip(x, y, BoxingCanvas.spriteFrames[imageIndex][animFrame].width, 
			BoxingCanvas.spriteFrames[imageIndex][animFrame].height);
			
		// Mirrored, the frame's left edge in the flipped sheet is sheetWidth - frameX -
		// frameWidth; a 300 px sheet with a 40 px frame at 100 is drawn at x - 160 so the frame
		// lands in the clip.
		if (facingRight == 0)
        {
           dg.drawImage(BoxingCanvas.playerSprites[imageIndex], 
           	(x - (BoxingCanvas.playerSprites[imageIndex].getWidth()
           	-BoxingCanvas.spriteFrames[imageIndex][animFrame].x
           	-BoxingCanvas.spriteFrames[imageIndex][animFrame].width)), y, 
           	Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
        }
        else
        {
	        g.drawImage(BoxingCanvas.playerSprites[imageIndex], 
	        	(x - BoxingCanvas.spriteFrames[imageIndex][animFrame].x), 
	        	y,Graphics.LEFT | Graphics.TOP);
        }
        // Restores the full-stage clip for later drawing.
        g.setClip(0,0,arena.width,arena.height);
	}


	public void stand(Graphics g, DirectGraphics dg) 
	{
		setHits(false, false, false);
		animFrame = 0;
		drawSprite(g,dg);
		attackLocked = false;
	}

	public void step(Graphics g, DirectGraphics dg) 
	{
		setHits(false, false, false);
		if (frame >= 0 && frame <= 2) 
		{
			animFrame = 0;
		} 
		else if (frame >= 3 && frame <= 5) 
		{
			animFrame = 1;
		} else if (frame > 5) 
		{
			frame = 0;
			state = STATE_IDLE;
		}
		drawSprite(g,dg);
		frame++;
	}

	public void hurt(Graphics g, DirectGraphics dg) 
	{
		setHits(false, false, false);
		if (frame >= 0 && frame <= 4) 
		{
			animFrame = 6;
		} 
		else if (frame > 4) 
		{
			frame = 0;
			state = STATE_IDLE;
		}
		drawSprite(g,dg);
		frame++;
	}

	public void jab(Graphics g, DirectGraphics dg) 
	{
		if (frame >= 0 && frame <= 1) 
		{
			setHits(false, false, false);
			animFrame = 6;
		} 
		else if (frame >= 2 && frame <= 3) 
		{
			setHits(false, false, false);
			if(frame == 2) 
				bodyHit = true;
			animFrame = 7;
		}
		 else if (frame > 3) 
		 {
			frame = 0;
			setHits(false, false, false);
			state = STATE_IDLE;
		}
		drawSprite(g,dg);
		frame++;
	}

	public void block(Graphics g, DirectGraphics dg) 
	{

	}
	
	public void setHits(boolean punchHit, boolean kickHit, boolean bodyHit) 
	{
		this.punchHit = punchHit;
		this.kickHit = kickHit;
		this.bodyHit = bodyHit;
	}
	
	/**
	 * Acts only for a left-facing fighter on frame startFrame. When growing into the wider frame
	 * endFrame, x moves left by the width difference, so the right edge stays put and the sprite
	 * extends the way it faces: widths 30 and 42 shift x by 12. With direction false, x moves
	 * right by the difference when the sprite narrows.
	 */
	public void nudgeX(int startFrame, int endFrame, boolean direction)
	{
		if(direction)
		{
			if (this.facingRight == 0 && frame == startFrame &&
				BoxingCanvas.spriteFrames[imageIndex][animFrame].width < BoxingCanvas.spriteFrames[imageIndex][endFrame].width)
		  	{
   		     	x -= BoxingCanvas.spriteFrames[imageIndex][endFrame].width 
   		     		- BoxingCanvas.spriteFrames[imageIndex][animFrame].width;
		  	}
		}
		else
		{
		  if (this.facingRight == 0 && frame == startFrame &&
			  BoxingCanvas.spriteFrames[imageIndex][animFrame].width > BoxingCanvas.spriteFrames[imageIndex][endFrame].width)
		  {
                x += BoxingCanvas.spriteFrames[imageIndex][animFrame].width 
                	- BoxingCanvas.spriteFrames[imageIndex][endFrame].width;
		  }		
		}	
	}

	public void punch(Graphics g, DirectGraphics dg) 
	{
		nudgeX(0,2,true);
		if (frame >= 0 && frame <= 1) 
		{
			setHits(false, false, false);
			animFrame = 2;
		} 
		else if (frame >= 2 && frame <= 3) 
		{
			setHits(false, false, false);	
			// punchHit is raised only on frame 2 and cleared by setHits on frame 3.
			if(frame == 2) punchHit = true;
			animFrame = 3;
		} 
		else if (frame > 3) 
		{
			frame = 0;
			setHits(false, false, false);
			// Returns to the x saved in startX, undoing any nudgeX shift.
			x = startX;
			state = STATE_IDLE;
		}
		drawSprite(g,dg);
		frame++;
	}

	public void kick(Graphics g, DirectGraphics dg) 
	{
		nudgeX(0,4,true);
		if (frame >= 0 && frame <= 1) 
		{
			setHits(false, false, false);
			animFrame = 4;
		} 
		else if (frame >= 2 && frame <= 3) 
		{
			setHits(false, false, false);
			if(frame == 2) 
				kickHit = true;
			animFrame = 5;
		} 
		else if (frame > 3) 
		{
			frame = 0;
			setHits(false, false, false);
			x = startX;
			state = STATE_IDLE;
		}
		drawSprite(g,dg);
		frame++;
	}

	public void dieSequence(Graphics g, DirectGraphics dg) 
	{
		setHits(false, false, false);
		if (frame >= 0 && frame <= 5) 
		{
			animFrame = 6;
		} 
		else if (frame >= 6 && frame <= 11) 
		{
			animFrame = 7;
		} 
		else if (frame >= 12 && frame <= 25) 
		{
			animFrame = 8;
		} 
		else if (frame > 25) 
		{
			frame = 0;
			Stage.gameOver = true;
			return;
		}
		drawSprite(g,dg);
		frame++;
	}
}

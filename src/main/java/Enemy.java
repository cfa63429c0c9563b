/**
 * Computer opponent: think, called once per paint, turns toward the player and either closes the
 * distance or, when in reach, may dodge and then start a random punch or kick. advance and retreat
 * move it right and left and scroll the stage only for its own walking; CombatLogic reuses them
 * for knockback.
 */
class Enemy extends Fighter 
{
	public Stage arena;
	/**
	 * Starts at 150, the full scale the HUD bar divides by.
	 */
	public int health = 150;
	public int aiTimer = 0;
	
	public Enemy(Stage arena, int imageIndex) 
	{
		super(arena, imageIndex, false);
		this.arena = arena;
	}
	
	public void advance(boolean moveCharacter) 
	{
    	if(!moveCharacter)
    	{
    		// AI walking stops once the enemy is within three quarters of its own frame width left
    		// of the player, so it does not step into him.
    		if (x > (arena.player.x - (BoxingCanvas.spriteFrames[imageIndex][animFrame].width*3)/4)) 
    			return;
    	}
    	x += arena.moveSpeed[arena.enemyImageIndex];
    	if (x > arena.width-20)	x = arena.width-20;
    	
    	if(!moveCharacter)
    		arena.scrollX -= arena.moveSpeed[arena.enemyImageIndex];
		
		// Keeps the background covering the screen; with a 200 px stage image and a 176 px screen
		// the lower bound is -224.
		if (arena.scrollX < 0 - (arena.canvas.stageImage.getWidth()*2 - arena.width)) 
			arena.scrollX = 0 - (arena.canvas.stageImage.getWidth()*2 - arena.width);
	}
    
    public void retreat(boolean moveCharacter)
    {
    	if(!moveCharacter)
    	{
    		if (x < arena.player.x + (BoxingCanvas.spriteFrames[arena.player.imageIndex][arena.player.animFrame].width
    			- BoxingCanvas.spriteFrames[arena.player.imageIndex][arena.player.animFrame].width/4)) 
    			return;
    	}
    	x -= arena.moveSpeed[arena.enemyImageIndex];
    	if (x < 0) x = 0;
    	if(!moveCharacter)
    		arena.scrollX += arena.moveSpeed[arena.enemyImageIndex];
		
		if (arena.scrollX > arena.canvas.stageImage.getWidth()) 
			arena.scrollX = arena.canvas.stageImage.getWidth();
    }
    
    public boolean tryBackOff() 
	{
    	if(arena.player.punchHit == true || arena.player.kickHit == true
    		|| arena.player.bodyHit == true) 
    	{   
    		RandomSource random = new RandomSource();
	    	// randomUpTo(n) returns 0 to n, so the dodge chance is 1 in n+1: one in two for image
	    	// 0, one in four for image 3.
	    	if(random.randomUpTo(arena.backOffOdds[imageIndex]) == 1)
	    	{
		    	if(facingRight == 1)
		    	{
		    		// Two steps away from the way it faces, without scroll or distance guard, then
		    		// an immediate repaint so the dodge shows at once.
		    		retreat(true);	retreat(true);
		    		state = STATE_STEP;
		    	}
		    	else
		    	{
		    		advance(true); advance(true);
		    		state = STATE_STEP;
		    	}
		        arena.canvas.repaint();
				arena.canvas.serviceRepaints();
		    	return true;
	    	}
    	}
    	return false;   
    }
	
	public void think() 
	{
		RandomSource random = new RandomSource();
		int nextState = random.randomBetween(STATE_PUNCH, STATE_KICK);
		int chanceWalkForward = random.randomUpTo(1);
    	// aiTimer acts on 0 to 9; on 10 it is reset and then incremented to 1, so after the first
    	// cycle the enemy skips one frame in ten.
    	if(aiTimer <= 9)
		{    	
			if(arena.player.x > x) 
            { 	// player stands to the right of the enemy
                this.facingRight = 1;
                // if the player is within reach, maybe back off, then maybe kick or punch
            	if(arena.player.x < x + BoxingCanvas.spriteFrames[imageIndex][animFrame].width) 
                {
                	tryBackOff();
					// startX records the position so punch and kick can restore x after nudgeX; a
					// dodge step from tryBackOff can be replaced here by the attack.
					if (chanceWalkForward == 1 && !attackLocked)
                	{
                		startX = x;
                		state = nextState;
                	}
                } 
                // If too far away, walk right towards the player
                else if (chanceWalkForward == 1) 
                {
                	this.facingRight = 1;
                    advance(false);
                    state = STATE_STEP;
                }
            } 
            else if(x > arena.player.x) 
            {    
            	this.facingRight = 0;
            	// if within the player's frame width, maybe back off, then maybe kick or punch
            	if (x < -3 + arena.player.x + BoxingCanvas.spriteFrames
            		[arena.player.imageIndex][arena.player.animFrame].width) 
                {
            		tryBackOff();
				    if (chanceWalkForward == 1 && !attackLocked) 
				    {
					    startX = x;
					    state = nextState;
				    }
                }
                // If too far away, walk left towards the player
                else if (chanceWalkForward == 1) 
                {
                	this.facingRight = 0;
                    retreat(false);
                    state = STATE_STEP;
                }
            }
		} 
		else if(aiTimer > 9) aiTimer = 0;
		
		aiTimer++;
		
	}
}

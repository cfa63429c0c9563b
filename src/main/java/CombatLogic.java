/**
 * Resolves contact between the stage's player and enemy each time checkCollisions runs. It boxes
 * both current sprite frames and decides from facing and relative position who can land a blow. It
 * applies damage, score and knockback through hitEnemy or hitPlayer, then checks for a knockout.
 * All state lives on the shared Stage, and the hurt state set by a hit makes later passes return
 * early until that animation ends.
 */
class CombatLogic
{
    Stage game;
	public CombatLogic(Stage area)
	{
	   this.game = area;
	}
	
	public void hitEnemy() 
	{
  	    game.enemy.state = Fighter.STATE_HURT;
		// Damage is looked up by the victim's image index, not the attacker's; with enemy index 2
		// each hit costs the enemy 4 of its 150 health.
		game.enemy.health -= game.hitDamage[game.enemyImageIndex];		   	  
		game.score += 5;                 
		// Pushes the enemy one move step away from the player; passing true skips Enemy's distance
		// guard and background scroll.
		if (game.enemy.x < game.player.x) {
			game.enemy.retreat(true);	
		} else { 
			game.enemy.advance(true);				
		}
	}
                  
	public void hitPlayer()
	{
       	game.player.state = Fighter.STATE_HURT;
		game.player.health -= game.hitDamage[game.playerImageIndex];
		game.score -= 1;
		// The player's knockback goes through the walking methods, so unlike the enemy's it also
		// scrolls the background.
		if (game.player.x < game.enemy.x)
	        game.player.walkBackward();
		else 
			game.player.walkForward();
		
		if(BoxingCanvas.soundOn == true)   
	    {
	        try
	        {
                game.canvas.soundPlayer.playHit(); 
            }
            catch(Exception e)
            { 
                System.out.println("error playing hit sound " + e);
            }
       	}
	} 
                  
	public void checkCollisions() 
	{
    	// A fighter already hurt cannot be hit again, so one blow counts once rather than on every
    	// frame the boxes overlap.
    	if (game.player.state == Fighter.STATE_HURT 
    	|| game.enemy.state == Fighter.STATE_HURT) 
    	{ 
            return;
		}
		
		int pX = game.player.x;
		int pY = game.player.y;
		int pW = BoxingCanvas.spriteFrames[game.player.imageIndex][game.player.animFrame].width; 
		int pH = BoxingCanvas.spriteFrames[game.player.imageIndex][game.player.animFrame].height; 
		int eX = game.enemy.x;
		int eY = game.enemy.y;
		int eW = BoxingCanvas.spriteFrames[game.enemy.imageIndex][game.enemy.animFrame].width;
		int eH = BoxingCanvas.spriteFrames[game.enemy.imageIndex][game.enemy.animFrame].height;
		
        // Boxes take the size of the frame being drawn now, so their size changes with the
        // animation frame.
        Hitbox pB = new Hitbox(pX,pY,pW,pH);
        Hitbox eB = new Hitbox(eX,eY,eW,eH);
		
		boolean collide = pB.overlaps(eB,0);
        
		// A fighter lands a blow only if it faces the other. When they face each other, both hit
		// flags are checked and both hits can apply in one pass. When both face the same way, only
		// the one behind, facing the other's back, can hit. Any other layout registers nothing.
		if (game.player.facingRight == 0 && game.enemy.facingRight == 1) 
        {
			if (game.player.x > game.enemy.x) 
            {
				if(collide == true) 
				{ 
					if(game.player.punchHit 
					|| game.player.kickHit 
					|| game.player.bodyHit) 
					{
                        hitEnemy();
					}
				}
				
                if(collide == true) 
				{
                	if(game.enemy.punchHit 
					|| game.enemy.kickHit 
					|| game.enemy.bodyHit)  
					{
                        hitPlayer();
					}
				}
			}
		} 
        else if (game.player.facingRight == 0 && game.enemy.facingRight == 0) 
        {
			if (game.player.x > game.enemy.x) 
            {
				if(collide == true) 
				{
					if(game.player.punchHit 
			   	    || game.player.kickHit
			   	    || game.player.bodyHit) 
					{ 
                    	hitEnemy(); 
					}
				}
			} 
            else 
            {
                if(collide == true) 
				{ 
                	if(game.enemy.punchHit 
					|| game.enemy.kickHit
					|| game.enemy.bodyHit) 
					{ 
                        hitPlayer();
					}
				}
			}
		} 
        else if (game.player.facingRight == 1 && game.enemy.facingRight == 0) 
        {
			if (game.player.x < game.enemy.x) 
            {
                if(collide == true) 
				{
                	if(game.player.punchHit
                 	|| game.player.kickHit
					|| game.player.bodyHit) 
					{ 
                        hitEnemy();
					}
				}
				
                if(collide == true) 
				{
                    if(game.enemy.punchHit 
					|| game.enemy.kickHit
					|| game.enemy.bodyHit)  
					{
                        hitPlayer();
					}
				}
			}
		} 
        else if (game.player.facingRight == 1 && game.enemy.facingRight == 1) 
        {
			if (game.player.x > game.enemy.x) 
            {
                if(collide == true) 
				{
                    if(game.enemy.punchHit 
					|| game.enemy.kickHit
					|| game.enemy.bodyHit) 
					{
                        hitPlayer();
					}
				}
			} 
            else 
            {
                if(collide == true) 
				{
                	if(game.player.punchHit 
					|| game.player.kickHit
					|| game.player.bodyHit) 
					{ 
                        hitEnemy();
					}
				}
			}
		}

		// Runs on every pass that is not skipped; the player is tested first, so if both reach
		// zero together the bout counts as lost.
		if (game.player.health <= 0) 
		{
			game.player.state = Fighter.STATE_KNOCKOUT;
			game.statusText = "You Loose";
			if(BoxingCanvas.soundOn == true)   
	    	{
	    		try
	    		{
    				game.canvas.soundPlayer.playLoose(); 
    			} 
    			catch(Exception e) 
    			{ 
    				System.out.println("error playing LOOSE sound " + e);
    			}
        	}
		} 
		else if (game.enemy.health <= 0) 
		{
			game.wins++;
			game.enemy.state = Fighter.STATE_KNOCKOUT;
			game.statusText = "You Win";
			if(BoxingCanvas.soundOn == true)   
	    	{
	    		try 
	    		{
            		game.canvas.soundPlayer.playWin(); 
	    		} 
	    		catch(Exception e)
	    		{
	    			System.out.println("error playing WIN sound " + e);
	    		}
        	}
		}
    }
}

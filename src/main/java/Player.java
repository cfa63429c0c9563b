/**
 * User-controlled fighter that starts in the left half facing right. Each walk moves it by its
 * speed, clamps x to the stage and always scrolls the background the opposite way, within the same
 * limits Enemy uses.
 */
class Player extends Fighter 
{
	public Stage arena = null;
	public int health = 150;
	
	public Player(Stage arena, int imageIndex) 
	{
		super(arena, imageIndex, true);
		this.arena = arena;		
	}
	
  	public void walkForward() 
  	{
    	x += arena.moveSpeed[arena.playerImageIndex];
    	if (x > arena.width - 20)
    		x = arena.width - 20;
		arena.scrollX -= arena.moveSpeed[arena.playerImageIndex];
		
		if (arena.scrollX < 0 - (arena.canvas.stageImage.getWidth()*2
			- arena.width)) 
			arena.scrollX = 0 - (arena.canvas.stageImage.getWidth()*2
			- arena.width); 
	}
  	
	public void walkBackward() 
	{
	    x -= arena.moveSpeed[arena.playerImageIndex];
	    if (x < 0)
	    	x = 0;
	    arena.scrollX += arena.moveSpeed[arena.playerImageIndex];
	    if (arena.scrollX > arena.canvas.stageImage.getWidth()) 
	    	arena.scrollX = arena.canvas.stageImage.getWidth();
	}
}

/*
 * Holds one bout: the two fighters, per-fighter stats, score and scroll offset, shared with the
 * fighters and CombatLogic through public fields. startLevel must build the fighters before paint
 * runs. Each frame paint runs the enemy's AI, draws the background, health bars and score,
 * resolves collisions and draws both fighters, or shows the result panel once the static gameOver
 * is set.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class Stage 
{
	public BoxingCanvas canvas;
	public int width = 0;
	public int height = 0;
	/**
	 * Static, so level, gameOver and the image indices are shared by every Stage;
	 * Fighter.dieSequence sets gameOver.
	 */
	public static int level = 0;
	public Player player;
	public Enemy enemy;
	public static boolean gameOver = false;
	public int score = 0;
	public int scrollX = 0; 
	public boolean started = false;
	public int inputPending = 0;
	public static int enemyImageIndex = 0;
	public static int playerImageIndex = 0;
	/**
	 * Stats are indexed by image index 0 to 3 and filled by initStats; hitDamage is charged to the
	 * fighter being hit, and backOffOdds gives a 1 in n+1 dodge chance.
	 */
	public int[] hitDamage = new int[4];
	public int[] moveSpeed = new int[4];
	public int[] backOffOdds = new int[4];
	public String[] fighterNames = { "Nick", "Dan", "Spike", "Bob" };
	public int wins = 0;
	public CombatLogic collisionChecker = null;
	String statusText = "";
	
	public Stage(BoxingCanvas canvas) 
	{		
		this.canvas = canvas;
		this.width = canvas.screenWidth;
		this.height = canvas.screenHeight;
		initStats();
		centerScroll();
		started = true;
		collisionChecker = new CombatLogic(this);
	}

	private void initStats()
	{
		hitDamage[0] = 3; moveSpeed[0] = 4; backOffOdds[0] = 1;
		hitDamage[1] = 2; moveSpeed[1] = 2; backOffOdds[1] = 2;
		hitDamage[2] = 4; moveSpeed[2] = 5; backOffOdds[2] = 2;
		hitDamage[3] = 3; moveSpeed[3] = 5; backOffOdds[3] = 3;
	}
	
    public void cycleEnemyImage()
    {
    	// Skips the player's index and wraps past 3 to 0; with player 2 and enemy 1 the enemy
    	// becomes 3.
    	enemyImageIndex++;
    	
    	if(enemyImageIndex == this.playerImageIndex)
    		enemyImageIndex++;
    	
	    if(enemyImageIndex > 3)
        {
            enemyImageIndex = 0;
        }
		
    	System.out.println("current enemy image : " + enemyImageIndex);
    	System.out.println("current fighter image : " + playerImageIndex);
    }
	
	public void startLevel() 
	{
		centerScroll();
		gameOver = false;
		score = 0;
		level = 0;
		wins = 0;
		enemy = null;
		player = null;
		
		// Each constructor places its fighter at a random x in its own half.
		enemy = new Enemy(this, enemyImageIndex);
		player = new Player(this, playerImageIndex);
	}
	
	public void drawLevel(Graphics g) 
	{
		g.setColor(0,0,0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, 
			Font.SIZE_SMALL));
		g.drawString("Level : " + (level + 1), 
			width/2, 50, Graphics.TOP | Graphics.HCENTER);
	}
	
  	public void playerAdvance()
  	{
  		player.facingRight = 1;
    	player.state = Fighter.STATE_STEP;
    	player.walkForward();
  	}
  	
	public void playerRetreat() 
	{
		player.facingRight = 0;
	    player.state = Fighter.STATE_STEP;
	    player.walkBackward();
	}
	
	public void playerBlock() 
	{
	    player.state = Fighter.STATE_BLOCK;
	}	
		
	public void centerScroll()
	{
		// Centers the image: a 240 px image on a 176 px screen gives -32.
		scrollX = 0 - (canvas.stageImage.getWidth() - width)/2;
	}
	
	private void drawBackground(Graphics g)
	{
		// Three copies side by side cover the screen anywhere in the clamp range, from -(2w -
		// width) to w, that the walk methods keep.
		g.drawImage(canvas.stageImage, scrollX - canvas.stageImage.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(canvas.stageImage, scrollX, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(canvas.stageImage, scrollX + canvas.stageImage.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
	}
	
	private void clearScreen(Graphics g)
	{
		g.setColor(255,255,255);
		g.fillRect(0,0,width,height);
	}

	private void drawHud(Graphics g) 
    {
            g.setColor(0, 0, 0);
            g.fillRect(0, height - 8, width, 8);
            g.setColor(255, 0, 0); 
            g.fillRect(3, height - 6, (30), 3);
            g.setColor(35, 255, 0); 
            // Bars are 30 px for 150 health; 75 health fills 15 px.
            g.fillRect(3, height - 6, (player.health * 30 / 150), 3); 
            g.setColor(255, 255, 0);
            g.drawRect(3, height - 6, 30, 3);
            g.setColor(255, 0, 0);
            g.fillRect(width - 3 - 30, height - 6, (30) , 3); 
            g.setColor(0, 0, 255); 
            g.fillRect(width - 3 - 30, height - 6, (enemy.health * 30 / 150), 3); 
            g.setColor(255, 255, 0);
            g.drawRect(width - 3 - 30, height - 6, 30, 3);
    }
    
    private void drawScore(Graphics g) 
    {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, 
			Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.setColor(0, 0, 0);
        g.drawString("Score: " + score, 4, 4, 
			Graphics.TOP | Graphics.LEFT);
    }
	
	public void paint(Graphics g) 
	{
		clearScreen(g);
		// The enemy decides before collisions are checked and before it is drawn, so a new state
		// shows in this frame's drawing.
		if(gameOver == false && enemy != null) enemy.think();
		drawBackground(g);
		drawHud(g);
		drawScore(g);
		
		if (!gameOver) 
		{
			collisionChecker.checkCollisions();	
			enemy.draw(g);
			// The player is drawn last, on top of the enemy.
			player.draw(g);
		}	
        else if(this.gameOver)
        {        		
    		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
    			Font.SIZE_SMALL));
            g.setColor(113, 114, 114);
            g.fillRect(5, 10, width - 10, 35);
            g.setColor(0, 0, 0);
            g.drawRect(5, 10, width - 10, 35);
        	g.setColor(204,204,204);
        	  		    
    		g.drawString(statusText, width/2, 17, Graphics.TOP | Graphics.HCENTER);		    
    	    g.drawString("Press Key 5", width/2, 27, Graphics.TOP | Graphics.HCENTER);      
        }
	}	
	
}

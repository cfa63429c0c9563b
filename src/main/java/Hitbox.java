/**
 * Axis-aligned rectangle that CombatLogic uses to test whether two fighters' sprite frames touch.
 */
class Hitbox 
{
    
    int width, height;
    int x, y;
    
    public Hitbox(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
    
    /**
     * This box is shrunk by collision_offset on every side, and the other box's left edge is moved
     * 2 px right. Any corner of the other box inside this box, edges included, counts as a hit.
     */
    public boolean overlaps(Hitbox box, int collision_offset)
    {
        	/*
		p1 ------- p4
		 | 	     |
         | 	     |
		p2 ------- p3
        */
        Point p1 = new Point(x+collision_offset, y+collision_offset);
        Point p4 = new Point(x+width-collision_offset, y+collision_offset);
        Point p2 = new Point(x+collision_offset, y+height-collision_offset);
        Point p3 = new Point(x+width-collision_offset, y+height-collision_offset);
        
        Point p5 = new Point(box.x+2, box.y);
        Point p6 = new Point(box.x+box.width, box.y);
        Point p7= new Point(box.x+2, box.y+box.height);
        Point p8 = new Point(box.x+box.width, box.y+box.height);
        
        // check first point	
    	if ((p1.posX <= p5.posX && p1.posY <= p5.posY) 
         && (p3.posX >= p5.posX && p3.posY >= p5.posY)) 
        {
            return true;   
        } 
        // second p6
        else if ((p1.posX <= p6.posX && p1.posY <= p6.posY) 
              && (p3.posX >= p6.posX && p3.posY >= p6.posY))
        {
            return true;   
        } 
         // third p7
        else if ((p1.posX <= p7.posX && p1.posY <= p7.posY) 
              && (p3.posX >= p7.posX && p3.posY >= p7.posY))
        {
           return true;   
        }
        // p8
        else if ((p1.posX <= p8.posX && p1.posY <= p8.posY) 
              && (p3.posX >= p8.posX && p3.posY >= p8.posY)) 
        {
             return true;   
        }
        // the boxes may still cross, or this box lie inside the other
        return p1.posX <= p8.posX && p5.posX <= p3.posX 
            && p1.posY <= p8.posY && p5.posY <= p3.posY;
    }
}

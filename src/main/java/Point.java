/**
 * Holds a pair of integer coordinates, posX and posY, that can be changed.
 */
class Point {
   int posX;
   int posY;
 
   public Point(int x, int y) {
      posX = x;
      posY = y;
   }
}

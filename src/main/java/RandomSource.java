import java.util.Random;

public class RandomSource 
{
	private Random random;
	
	public RandomSource()
	{
		random = new Random();
	}
	/**
	 * Returns a random value up to the maximum value specified
	 * @param upTo max random value
	 * @return int random value
	 */
	public int randomUpTo(int upTo)
	{
		// The unsigned shift clears the sign bit, so the result is 0..upTo inclusive. An upTo of
		// -1 divides by zero.
		return Math.abs(random.nextInt() >>> 1) % (upTo+1);
	}
	
	/**
	 * Returns a random value between min and max
	 * @param min Minimum value
	 * @param max Maximum value
	 * @return int random value between min and max
	 */
	public int randomBetween(int min, int max)
	{
		return min+Math.abs(random.nextInt() >>> 1) % (max-min + 1);
	}
}

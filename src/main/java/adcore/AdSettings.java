/*
 * Keeps one lazily created settings object whose public released flag other code sets and reads.
 */
package adcore;

public final class AdSettings
{
	private static AdSettings instance;

	public boolean released = false;

	public static AdSettings getInstance()
	{
		if (instance == null)
			instance = new AdSettings();
		return instance;
	}
}//end of class [AdSettings]

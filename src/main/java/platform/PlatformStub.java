/*
 * Hands out one lazily created shared instance that holds no state of its own.
 */
package platform;

public final class PlatformStub
{
	private static PlatformStub instance;

	public static PlatformStub getInstance()
	{
		if (instance == null)
			instance = new PlatformStub();
		return instance;
	}
}//end of class [PlatformStub]

package activityhost;

import android.app.Activity;

import platform.PlatformStub;

public interface ActivityProvider
{
	class ActivityProviderHolder
	{
		private static ActivityProvider instance;
		
		/**
		 * The first use of this holder raises ExceptionInInitializerError, and later uses raise
		 * NoClassDefFoundError.
		 */
		static
		{
			PlatformStub.getInstance();
			// initializing the holder always fails
			if (true)
				throw new NullPointerException();
		}
		
		public static ActivityProvider getInstance()
		{
			return instance;
		}
	}
	
	Activity getActivity();
}//end of interface [ActivityProvider]

/*
 * Singleton logger that writes to Android Log only while enabled is true. Each tag is the base tag
 * plus the class name in angle brackets when showClassName is set and a class is given, otherwise
 * the base tag with a fixed suffix. A failure while logging is caught and reported under the bare
 * tag.
 */
package network;

import android.util.Log;

public class Logger {

	private static Logger instance;

	public String tag = "ADLIB_SDK";
	private boolean enabled = false;

	public boolean verbose = false;

	private boolean showClassName = false;

	/**
	 * Returns an empty string for null so callers can concatenate the result directly.
	 */
	private static String stackTraceToString(StackTraceElement[] stacks)
	{
		if (stacks == null)
			return "";

		else
		{
			StringBuilder log = new StringBuilder();

			for (StackTraceElement stack : stacks)
			{
				log.append(stack.toString());
				log.append("\n");
			}

			return log.toString();
		}
	}

	public static Logger getInstance()
	{
		if (instance == null)
			instance = new Logger();

		return instance;
	}

	/**
	 * The class-name form logs only the exception and its message; the default form appends the
	 * full stack trace, one frame per line.
	 */
	public final void logException(Class<?> cls, Exception e)
	{
		if (enabled)
		{
			try
			{
				if (showClassName && cls != null)
					Log.e(tag +"<" + cls.getName()+ ">", "e:" + e.toString() + ", msg:" +e.getMessage());
				else
					Log.e(tag +"_5.001", "e:" + e.toString() + "\n" + stackTraceToString(e.getStackTrace()));
			}
			catch(Exception ex)
			{
				Log.e(tag, "error : " +ex.getMessage());
			}
		}
	}

	public final void logInfo(Class<?>cls, String msg)
	{
		if (enabled)
		{
			try
			{
				if (cls != null && showClassName)
					Log.i(tag +"<" + cls.getName()+ ">", msg);

				else
					Log.i(tag +"_5.001", msg);
			}
			catch(Exception e)
			{
				Log.e(tag, "error : " +e.getMessage());
			}
		}
	}

	public final void logDebug(Class<?> cls, String msg)
	{
		if (enabled)
		{
			try
			{
				if (cls != null && showClassName)
					Log.d(tag +"<" + cls.getName()+ ">", msg);

				else
					Log.d(tag +"_5.001", msg);
			}
			catch(Exception e)
			{
				Log.e(tag, "error : " +e.getMessage());
			}
		}
	}

	public final void logError(Class<?> cls, String msg)
	{
		if (enabled)
		{
			try
			{
				if (cls != null && showClassName)
					Log.e(tag +"<" + cls.getName()+ ">", msg);
				else
					Log.e(tag +"_5.001", msg);
			}
			catch(Exception e)
			{
				Log.e(tag, "error : " +e.getMessage());
			}
		}
	}
}

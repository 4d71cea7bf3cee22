package cache;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Keeps the images loaded for ads by their URL.
 */
public final class CacheManager
{
	/**
	 * Public because the loader test checks it is back to null after AdLoader.release.
	 */
	public static CacheManager instance;

	/**
	 * Entries are never evicted one by one; only clear() empties the map.
	 */
	private final HashMap<String,Bitmap> images = new HashMap<String,Bitmap>();

	public static synchronized CacheManager getInstance()
	{
		if (instance == null)
			instance = new CacheManager();
		return instance;
	}

	public synchronized Bitmap get(String url)
	{
		return images.get(url);
	}

	public synchronized void put(String url, Bitmap image)
	{
		images.put(url, image);
	}

	public synchronized void clear()
	{
		images.clear();
	}
}//end of class [CacheManager]

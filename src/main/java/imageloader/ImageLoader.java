package imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import adrequest.AdRequest;
import cache.CacheManager;
import imagetarget.ImageTarget;
import network.Logger;
import tasks.TaskManager;

/**
 * Shows ad images: from the cache when it holds them, otherwise downloaded and decoded on the task
 * threads, cached, and set on the view on the main thread unless the view was cancelled or given
 * another URL meanwhile.
 */
public final class ImageLoader
{
	private static ImageLoader instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Holds the latest URL asked for each view. Weak keys let a discarded view be collected
	 * together with its entry.
	 */
	private final Map<ImageView,String> pending = new WeakHashMap<ImageView,String>();

	public static synchronized ImageLoader getInstance()
	{
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	public void displayImage(final String url, final ImageTarget target, AdRequest request)
	{
		final ImageView view = target.imageView;
		Bitmap cached = CacheManager.getInstance().get(url);
		if (cached != null)
		{
			// Drops any earlier pending download for this view, so a late result cannot replace
			// the cached image set here.
			cancelDisplayTask(target);
			view.setImageBitmap(cached);
			return;
		}
		synchronized (pending)
		{
			// Overwrites an older URL for the same view, so only the newest request may reach it.
			pending.put(view, url);
		}
		TaskManager.getInstance().execute(new Runnable() {
			public void run() {
				try
				{
					InputStream in = new URL(url).openStream();
					final Bitmap image = BitmapFactory.decodeStream(in);
					in.close();
					// A stream that does not decode is neither cached nor shown.
					if (image == null)
						return;
					// Cached even if the view was cancelled meanwhile, so the next request for
					// this URL is served at once.
					CacheManager.getInstance().put(url, image);
					mainHandler.post(new Runnable() {
						public void run() {
							synchronized (pending)
							{
								// Runs on the main thread. A cancel or a newer URL for the view
								// turns this result into a no-op.
								if (!url.equals(pending.get(view)))
									return;
								pending.remove(view);
							}
							view.setImageBitmap(image);
						}
					});
				}
				catch (Exception e)
				{
					// Any failure is only logged; the view keeps whatever it showed before.
					Logger.getInstance().logException(ImageLoader.class, e);
				}
			}
		});
	}

	public void cancelDisplayTask(ImageTarget target)
	{
		synchronized (pending)
		{
			pending.remove(target.imageView);
		}
	}
}//end of class [ImageLoader]

package imagetarget;

import android.widget.ImageView;

/**
 * The ImageView an image is shown in.
 */
public class ImageTarget
{
	/**
	 * ImageLoader keys its pending downloads by this view.
	 */
	public final ImageView imageView;

	public ImageTarget(ImageView imageView)
	{
		this.imageView = imageView;
	}
}//end of class [ImageTarget]

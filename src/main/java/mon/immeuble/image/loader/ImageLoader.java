package mon.immeuble.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads row images through Universal Image Loader, setting it up when nobody has yet.
 */
public class ImageLoader {

	/**
	 * Every wrapper shares the library's single instance.
	 */
	com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	public ImageLoader(Context context) {
		// Only the first wrapper sets it up. The application context keeps the setup from holding
		// an activity.
		if (!loader.isInited())
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
	}

	public void DisplayImage(String url, ImageView imageView) {
		loader.displayImage(url, imageView);
	}
}

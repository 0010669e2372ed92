package cn.selnolin.cloud.ffmpeg.libloadpic;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the video edit screens' pictures with Glide.
 */
public class ImageManager {

    public static ImageManager getInstance() {
        return SingleHolder.mInstance;
    }

    private static final class SingleHolder {
        private static final ImageManager mInstance = new ImageManager();
    }

    /**
     * @param url a file path or a web address
     */
    public void loadNormalPic(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public void loadLocalPic(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }
}

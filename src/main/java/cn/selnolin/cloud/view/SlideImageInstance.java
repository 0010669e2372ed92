package cn.selnolin.cloud.view;

/**
 * Called by SlideImageDialog once the server has accepted the slide, after the dialog closed.
 */
public interface SlideImageInstance {
    void checkSuccess();
}

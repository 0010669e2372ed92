/*
 * Declares ten no-argument share actions for an implementer to supply; none takes input or returns
 * a value.
 */
package cn.selnolin.cloud.note.instance;

public interface PrewInstance {

    public void shareUrl();
    public void shareVido();
    public void shareImg();
    public void shareSvg();
    public void sharePdf();
    public void shareWb();
    public void shareWeChat();
    public void shareQQ();
    public void shareQZone();
    public void shareWeChatCore();

}

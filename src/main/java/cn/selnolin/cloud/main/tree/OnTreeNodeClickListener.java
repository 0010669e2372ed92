package cn.selnolin.cloud.main.tree;

/**
 * Told which node was tapped and at which visible position.
 */
public interface OnTreeNodeClickListener {
    void onClick(Node node, int position);
}

package cn.selnolin.cloud.main.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a tree: its id, its parent's id (0 or an unknown id for a top-level row), the name
 * shown and the item it stands for.
 */
public class Node {
    public int id;
    public int pId;
    public String name;
    public Object bean;

    Node parent;
    final List<Node> children = new ArrayList<>();
    boolean expand;
    private boolean checked;

    public Node(int id, int pId, String name, Object bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    /**
     * Depth in the tree: 0 for a top-level row.
     */
    int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * Shown when every ancestor is expanded.
     */
    boolean isVisible() {
        return parent == null || (parent.expand && parent.isVisible());
    }

    public boolean isChecked() {
        return checked;
    }

    void setChecked(boolean checked) {
        this.checked = checked;
    }
}

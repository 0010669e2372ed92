/*
 * Builds a tree adapter over five nodes given out of order, one naming a parent no node has, and
 * checks which rows show as nodes are expanded and collapsed. In each row, child 0 is the expand
 * toggle and child 1 the name, which is how shown() reads and the clicks tap. A tap elsewhere on a
 * row reports its node to the click listener.
 */
package cn.selnolin.cloud.main.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.main.Seed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The notebook tree of the move sheet: nodes flattened by parent id, expanded, collapsed, indented, tapped. */
@RunWith(CloudTestRunner.class)
public class TypeTreeRecyclerAdapterTest {

    /**
     * Lays out each row in turn and reads its name text, top to bottom.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) ((ViewGroup) Seed.row(list, i)).getChildAt(1)).getText().toString());
        }
        return names;
    }

    @Test
    public void childrenGoUnderTheirParentWhateverTheOrderAndShowOnlyWhenEveryAncestorIsOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The first two arguments act as own id and parent id: A1 sits under A, A1x under A1, and
        // Orphan names parent 99, which no node has.
        Node a = new Node(1, 0, "A", null), a1 = new Node(2, 1, "A1", null), a1x = new Node(3, 2, "A1x", null);
        Node b = new Node(4, 0, "B", null), orphan = new Node(5, 99, "Orphan", null);
        // The input list is scrambled on purpose, so placing children must not depend on input
        // order.
        TypeTreeRecyclerAdapter adapter = new TypeTreeRecyclerAdapter(list, activity, Arrays.asList(a1x, a, b, a1, orphan), 0,
                R.mipmap.icon_open, R.mipmap.icon_close, true);
        Node[] tapped = new Node[1];
        adapter.setOnTreeNodeClickListener((node, position) -> tapped[0] = node);
        list.setAdapter(adapter);

        // Only top-level rows show at first, and the orphan counts as one of them.
        assertEquals(Arrays.asList("A", "B", "Orphan"), shown(list));
        // getAllNodes is depth first: each parent is followed directly by its descendants,
        // whatever the input order.
        assertEquals(Arrays.asList(a, a1, a1x, b, orphan), adapter.getAllNodes());
        ((ViewGroup) Seed.row(list, 0)).getChildAt(0).performClick();
        ((ViewGroup) Seed.row(list, 1)).getChildAt(0).performClick();
        // Expanding A, then A1 (now at row 1), reveals A1x.
        assertEquals(Arrays.asList("A", "A1", "A1x", "B", "Orphan"), shown(list));
        // Each level deeper gets more left padding.
        assertTrue(Seed.row(list, 2).getPaddingLeft() > Seed.row(list, 1).getPaddingLeft());
        assertTrue(Seed.row(list, 1).getPaddingLeft() > Seed.row(list, 0).getPaddingLeft());
        ((ViewGroup) Seed.row(list, 0)).getChildAt(0).performClick();
        // Collapsing A hides A1x as well, even though A1 itself stayed expanded.
        assertEquals(Arrays.asList("A", "B", "Orphan"), shown(list));

        // After the collapse, row 1 is B.
        Seed.row(list, 1).performClick();
        assertSame(b, tapped[0]);
    }
}

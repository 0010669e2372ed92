package cn.selnolin.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.selnolin.cloud.main.fragment.CollectFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Every layout holds the views its code looks up: each ViewBinding class of databinding/ inflates
 * its layout, and each ButterKnife target is bound over the layout it inflates before
 * ButterKnife.bind. A missing view or one of another class fails here.
 */
@RunWith(CloudTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyBindingFindsItsViews() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = host.getLayoutInflater();
        File src = new File("src/main/java");
        List<String> fails = new ArrayList<>();
        List<String> leftOut = new ArrayList<>();
        for (File f : new File(src, "cn/selnolin/cloud/databinding").listFiles()) {
            String name = "cn.selnolin.cloud.databinding." + f.getName().replace(".java", "");
            try {
                Class.forName(name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                fails.add(name + ": " + e.getCause());
            }
        }
        // Targets are bound without running their constructors: only the binding touches them.
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        Method allocate = unsafe.getClass().getMethod("allocateInstance", Class.class);
        Pattern layoutBeforeBind = Pattern.compile("R\\.layout\\.(\\w+)[\\s\\S]*ButterKnife\\.bind\\(");
        List<Path> viewBindings;
        try (Stream<Path> files = Files.walk(src.toPath())) {
            viewBindings = files.filter(p -> p.toString().endsWith("_ViewBinding.java")).collect(Collectors.toList());
        }
        for (Path p : viewBindings) {
            String target = src.toPath().relativize(p).toString().replace('/', '.').replace("_ViewBinding.java", "");
            Class<?> cls;
            try {
                Class.forName(target + "_ViewBinding");
                cls = Class.forName(target);
            } catch (ClassNotFoundException e) {
                leftOut.add(target);
                continue;
            }
            Matcher m = layoutBeforeBind.matcher(new String(Files.readAllBytes(Path.of(p.toString().replace("_ViewBinding", "")))));
            assertTrue(target + " inflates no layout before ButterKnife.bind", m.find());
            FrameLayout parent = new FrameLayout(host);
            inflater.inflate(R.layout.class.getField(m.group(1)).getInt(null), parent, true);
            try {
                ButterKnife.bind(allocate.invoke(unsafe, cls), parent);
            } catch (RuntimeException e) {
                fails.add(target + ": " + e.getMessage());
            }
        }
        // CollectFragment, an older screen over activity_collect that nothing creates, binds `refresh`
        // as a SwipeRefreshLayout; CollectActivity, which the app opens, needs the SmartRefreshLayout.
        assertTrue(fails.toString(), fails.removeIf(s -> s.startsWith(CollectFragment.class.getName()
                + ": View 'refresh'") && s.contains("for field 'refreshLayout' was of the wrong type")));
        assertEquals(new ArrayList<String>(), fails);
        // The two bindings the README names as left out of the build (their targets lack them).
        leftOut.sort(null);
        assertEquals(List.of("cn.selnolin.cloud.device.BlueDevDialog",
                "cn.selnolin.cloud.main.recylestation.RecyleStationActivity"), leftOut);
    }
}

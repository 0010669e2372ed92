package cn.selnolin.cloud;

import cn.selnolin.cloud.stub.server.CloudServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs the app under Robolectric against the server stand-in on this machine. The stand-in stays
 * outside Robolectric's sandbox, so every test class shares one running server; its ports and data
 * folder are new for each test JVM.
 */
public class CloudTestRunner extends RobolectricTestRunner {

    public CloudTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // Free ports of this machine, so that test JVMs running side by side don't collide.
            if (System.getProperty("cloud.host") == null) {
                System.setProperty("cloud.host", "http://127.0.0.1:" + freePort() + "/");
                System.setProperty("cloud.h5", "http://127.0.0.1:" + freePort() + "/");
            }
            CloudServer.start(serverData());
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    /** The stand-in server's data folder of this test JVM. */
    public static File serverData() {
        return new File(System.getProperty("java.io.tmpdir"), "cloud-server-" + ProcessHandle.current().pid());
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Each test starts the app afresh with a new Application, so the process-wide singletons start
     * over too: RequestManager (it keeps the first caller's context and reads the token and language
     * through it) and the default EventBus (the screens of earlier tests stay subscribed to it).
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        reset(sandbox, "cn.selnolin.cloud.network.RequestManager", "sInstance");
        reset(sandbox, "org.greenrobot.eventbus.EventBus", "defaultInstance");
    }

    private static void reset(Sandbox sandbox, String className, String fieldName) throws ReflectiveOperationException {
        Field instance = sandbox.getRobolectricClassLoader().loadClass(className).getDeclaredField(fieldName);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("cn.selnolin.cloud.stub.server")
                .build();
    }
}

package cn.selnolin.cloud;

import cn.selnolin.cloud.stub.server.CloudServer;

import java.io.File;
import java.io.IOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app under Robolectric against the server stand-in on this machine. The stand-in stays
 * outside Robolectric's sandbox, so every test class shares one running server; its data folder is
 * new for each test JVM.
 */
public class CloudTestRunner extends RobolectricTestRunner {

    public CloudTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            File data = new File(System.getProperty("java.io.tmpdir"), "cloud-server-" + ProcessHandle.current().pid());
            CloudServer.start(data);
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("cn.selnolin.cloud.stub.server")
                .build();
    }
}

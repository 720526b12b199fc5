package com.dravonor.meetmydragons;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * RobolectricTestRunner that leaves org.apache.http.* to the class path: android-all carries old copies of
 * a few of those classes, which would otherwise be mixed with HttpClient 4.5. The stand-in server (package
 * standin) stays outside the sandbox too, so one server serves every test.
 */
public class AppTestRunner extends RobolectricTestRunner {
    // The JVM resolves names only from the hosts file (-Djdk.net.hosts.file), and an interrupt cuts its read of
    // the file, which no interrupt does to a device's lookup. So each name in it is looked up once before the
    // app starts, and kept cached for the run (-Dsun.net.inetaddr.ttl=-1).
    static {
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file")))) {
                String[] names = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < names.length; i++) {
                    InetAddress.getAllByName(names[i]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("hosts file", e);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("standin.")
                .build();
    }
}

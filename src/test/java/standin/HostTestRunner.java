/*
 * A JUnit runner that works as Robolectric's does, apart from the sandbox class-loader setting
 * below.
 */
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with org.apache.http loaded whole from httpclient (ahead of android-all in the pom):
 * android-all holds a few older classes of that package, among them the SSLSocketFactory that
 * httpclient's https scheme can't take, so the sandbox is not to mix the two.
 */
public class HostTestRunner extends RobolectricTestRunner {
	public HostTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// doNotAcquirePackage leaves every class whose name starts with org.apache.http. to the
		// parent loader, so the sandbox takes none of them from android-all.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}

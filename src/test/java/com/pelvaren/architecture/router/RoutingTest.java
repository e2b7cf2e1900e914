/*
 * Checks ARouter lookups on a bare Application once the routes are registered: a known provider
 * path resolves to `MainProvider`, and an unknown path yields null from each of
 * `BaseProviderService`, `XbdRouter` and `ArouterUtils` without starting any activity.
 */
package com.pelvaren.architecture.router;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.belleto.base.router.provider.IMainProvider;
import com.belleto.main.provider.MainProvider;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.pelvaren.architecture.utils.ArouterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutingTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registered before each test, because each test gets a fresh Application.
        RouterTestSupport.registerRoutes(app);
    }

    @Test
    public void mainServiceProviderIsFoundThroughArouter() {
        // MainService checks this provider before it opens the login or password pages.
        assertTrue(BaseProviderService.isProviderAvailable(IMainProvider.MAIN_SERVICE_PATH));
        // `navigation()` with no context still returns the provider instance for a service path.
        assertTrue(XbdRouter.build(IMainProvider.MAIN_SERVICE_PATH).navigation() instanceof MainProvider);
    }

    @Test
    public void routeThatDoesNotExistOpensNothing() {
        // A plain resumed Activity serves only as the context for navigation.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(BaseProviderService.isProviderAvailable("/nothing/main/service"));
        assertNull(XbdRouter.build("/nothing/page").navigation(activity));
        assertNull(ArouterUtils.buildIntent(activity, "/nothing/page"));
        // After the lookups, no start was recorded for the application.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

/*
 * Attaches the HomeFragment from HomeService to a bare activity, feeds it the server's config, and
 * follows each kind of home item to the activity it starts. The config reaches the fragment
 * through shared state. It is stored with StorageUtils first and then announced with AppEvent 64
 * on RxBus, so the store must come before the post. Posting the event twice checks that a second
 * load replaces the content and does not stack item decorations. Clicks are read back from the
 * application's started-activity queue, one intent per click, in order.
 */
package com.belleto.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belleto.base.event.AppEvent;
import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.request.entity.config.ConfigEntity;
import com.belleto.base.request.entity.config.IndexConfigEntity;
import com.belleto.base.router.service.HomeService;
import com.belleto.base.utils.StorageUtils;
import com.belleto.home.ui.HomeFragment;
import com.belleto.home.ui.send.FestivalActivity;
import com.belleto.testsupport.Screens;
import com.belleto.testsupport.TestServer;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.pelvaren.custom.rxbus.RxBus;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belleto.testsupport.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J10: the home tab from the server's config, and where its items lead. */
@RunWith(AppTestRunner.class)
public class HomeTabTest {

    private Application app;

    /**
     * Registers the router's routes so item clicks resolve to activities. The server is prepared
     * without keeping the result of TestServer.get.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RouterTestSupport.registerRoutes(app);
        TestServer.get();
        TestServer.deliverOnCallingThread();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void homeShowsTheConfigAndOpensItsItems() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = (HomeFragment) HomeService.createFragment();
        // commitNow attaches the fragment synchronously, so its binding exists for the next check.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Before any config arrives, the list title is hidden.
        assertEquals(View.GONE, home.binding.llListTitle.getVisibility());

        // the config as MainViewModel.onConfigResult takes it: stored, then event 64
        HttpResult<ConfigEntity> config = MainApiRepository.getConfig().timeout(20, TimeUnit.SECONDS).blockingFirst();
        StorageUtils.setAppConfig(config.getData());
        RxBus.getDefault().post(new AppEvent(64));
        RxBus.getDefault().post(new AppEvent(64));
        // Runs the main-thread work the two events queued.
        ShadowLooper.idleMainLooper();
        IndexConfigEntity index = config.getData().getIndexConfig();
        // The first top item's image becomes the fragment's topDto.
        assertEquals(index.getTopList().get(0).getImageUrl(), home.topDto.getImageUrl());
        // getRealCount counts the banner's own pages, not the extra pages added for looping.
        assertEquals(index.getBannerList().size(), home.binding.banner.getRealCount());
        RecyclerView list = home.binding.recyclerView;
        assertEquals(View.VISIBLE, home.binding.llListTitle.getVisibility());
        assertEquals(index.getBottomList().size(), list.getAdapter().getItemCount());
        // a reload does not add the item spacing again
        assertEquals(1, list.getItemDecorationCount());

        // top image (type 2): the send screen without a plan
        home.binding.imageView.performClick();
        // The top-image click is the next started activity. A null plan extra means the send
        // screen opens blank.
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(FestivalActivity.class.getName(), send.getComponent().getClassName());
        assertNull(send.getParcelableExtra("INTENT_KEY_PLAN_DATA"));

        // banner pages: a festival (type 3) opens the send screen with its plan
        BannerAdapter banner = home.binding.banner.getAdapter();
        clickBannerPage(banner, 1);
        Intent themed = shadowOf(app).getNextStartedActivity();
        assertEquals(FestivalActivity.class.getName(), themed.getComponent().getClassName());
        // The plan of banner entry 1 travels as the parcelable extra and is compared by name.
        assertEquals(index.getBannerList().get(1).getPlanDto().getName(),
                ((com.belleto.base.request.entity.plan.PlanListEntity.PlanDto) themed.getParcelableExtra("INTENT_KEY_PLAN_DATA")).getName());

        // a bottom item (type 4): the long-plan page with the title and type it reads
        Screens.row(list, 0).findViewById(R.id.iv_icon).performClick();
        Intent plan = shadowOf(app).getNextStartedActivity();
        IndexConfigEntity.IndexDataDto first = index.getBottomList().get(0);
        assertEquals(first.getPlanDto().getName(), plan.getStringExtra("INTENT_KEY_TITLE"));
        // The default of -1 shows up as a mismatch if the extra is missing.
        assertEquals(first.getPlanDto().getPlanType().getValue(), plan.getIntExtra("INTENT_KEY_ID_VALUE", -1));

        // the help page (type 1) opens the web page at its link
        clickBannerPage(banner, 0);
        // Banner page 0 starts an activity whose URL extra is that entry's link.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(index.getBannerList().get(0).getLinkUrl(), web.getStringExtra("INTENT_KEY_URL"));
    }

    /**
     * Creates and binds a holder outside the banner's pager and clicks its item, so the adapter's
     * click handling runs for a chosen real page.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void clickBannerPage(BannerAdapter adapter, int realPosition) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // the adapter loops: page 1 of the pager is real page 0
        adapter.onBindViewHolder(holder, realPosition + 1);
        holder.itemView.performClick();
        // Flushes main-thread work queued by the click before the started intent is read.
        ShadowLooper.idleMainLooper();
    }
}

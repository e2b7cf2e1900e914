/*
 * Drives the plans tab and the long-plan create form through real screens against TestServer.
 * setUp initialises MMKV, clears stored user data, registers routes and sets TestServer to deliver
 * on the calling thread, and tearDown finishes every activity. plansTab hosts PlanFragment in a
 * bare activity and waits until both lists are loaded. filledForm opens the create form for one
 * long-list row and works through each picker, idling the main looper around every click. logIn
 * creates an account with a given leaf count and stores its token, config and user info. The tests
 * then submit through PayDialog and check the plan's status and the leaf count on the server.
 */
package com.belleto.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belleto.testsupport.Screens.click;
import static com.belleto.testsupport.Screens.open;
import static com.belleto.testsupport.Screens.row;
import static com.belleto.testsupport.Screens.toast;
import static com.belleto.testsupport.Screens.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belleto.base.Constant.EnumsPlan;
import com.belleto.base.common.AppCommonLogic;
import com.belleto.base.dialog.PayDialog;
import com.belleto.base.dialog.SelectDateDialog;
import com.belleto.base.dialog.SelectHourMinuteDialog;
import com.belleto.base.dialog.SelectRegionDialog;
import com.belleto.base.dialog.SelectValueDialog;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.request.entity.plan.PlanListEntity;
import com.belleto.base.router.service.PlanService;
import com.belleto.base.utils.StorageUtils;
import com.belleto.plan.ui.PlanFragment;
import com.belleto.plan.ui.PlanLongCreateActivity;
import com.belleto.testsupport.Screens;
import com.belleto.testsupport.TestServer;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.example.api.ApiServer;
import com.pelvaren.architecture.base.manager.ActivityManager;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.belleto.testsupport.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * J12 and J13 through the screens: the plans tab the provider hands out, opening a plan of each
 * kind, and the create form's pickers, submit gate and payment paths.
 */
@RunWith(AppTestRunner.class) // the manifest's App: the toasts need it
public class PlanScreensTest {

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // Clears any user left stored by an earlier test, so each test starts signed out until
        // logIn runs.
        AppCommonLogic.clearUserData(true);
        RouterTestSupport.registerRoutes(app);
        server = TestServer.get();
        // Set before any request the test makes, including the blocking calls in logIn.
        TestServer.deliverOnCallingThread();
    }

    @After
    public void tearDown() {
        // the screens a test opened are closed, so the next test's requests show no HUD on them
        ActivityManager.getInstance().finishAllActivities();
        Screens.closeAll();
    }

    private static void idle() {
        // One second of main-looper time, enough to get past the click throttle, so the next
        // performClick is not dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the views' click throttle
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private PlanFragment plansTab() {
        // The null intent gives a bare host activity whose content view receives the fragment.
        AppCompatActivity host = open(AppCompatActivity.class, null);
        PlanFragment fragment = (PlanFragment) PlanService.createFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The tab is only ready once the long list holds 4 items and the short list 6; assertions
        // made before then would read empty rows.
        until(() -> fragment.longPlanAdapter.getItemCount() == 4 && fragment.shortPlanAdapter.getItemCount() == 6);
        return fragment;
    }

    @Test
    public void j12PlansTabShowsBothListsAndOpensEachKind() throws Exception {
        PlanFragment tab = plansTab();
        assertEquals("计划", tab.binding.toolbar.tvTitle.getText().toString());
        // Row 0 of each list carries a heading, so plan rows start at 1; in planList, row 2 is the
        // sign plan.
        assertEquals("长期计划", text(row(tab.binding.planList, 0), R.id.tv_title));
        assertEquals("星座运势", text(row(tab.binding.planList, 2), R.id.tv_title));
        assertEquals("限时计划", text(row(tab.binding.dayList, 0), R.id.tv_title));

        // a long-term plan opens the create form for its type
        click(row(tab.binding.planList, 2).findViewById(R.id.cl_item));
        // Opens the form from the intent the row click started, so the plan type passed in that
        // intent sets the title and which layouts are shown.
        PlanLongCreateActivity create = open(PlanLongCreateActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("创建「星座运势」", create.binding.toolbar.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, create.binding.zodiacLayout.getVisibility());
        assertEquals(View.GONE, create.binding.cityLayout.getVisibility());

        // a limited-time plan opens the send screen themed by that plan
        PlanListEntity.PlanDto festival = (PlanListEntity.PlanDto) tab.shortPlanAdapter.getItems().get(0);
        click(row(tab.binding.dayList, 1).findViewById(R.id.cl_item));
        android.content.Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals("com.belleto.home.ui.send.FestivalActivity", send.getComponent().getClassName());
        // The plan itself travels as a Parcelable extra, and its name and period type must survive
        // that trip.
        PlanListEntity.PlanDto passed = send.getParcelableExtra("INTENT_KEY_PLAN_DATA");
        assertEquals(festival.getName(), passed.getName());
        assertEquals(EnumsPlan.PeriodType.SHORT_LIMIT, passed.getPeriodType());
    }

    /** The create form for a plan of the tabs' long list, with each picker used. */
    private PlanLongCreateActivity filledForm(int position) throws Exception {
        PlanFragment tab = plansTab();
        click(row(tab.binding.planList, position).findViewById(R.id.cl_item));
        PlanLongCreateActivity form = open(PlanLongCreateActivity.class, shadowOf(app).getNextStartedActivity());
        form.binding.titleEdit.setText("给妈妈的计划");
        // The title counter shows characters used against the maximum: the six-character title
        // gives 6/30.
        assertEquals("6/30", form.binding.totalText.getText().toString());
        form.binding.contentEdit.setText("13900001399");

        form.binding.dateLayout.performClick();
        idle();
        ((SelectDateDialog) ShadowDialog.getLatestDialog()).contentView.findViewById(R.id.tv_submit).performClick();
        idle();
        assertTrue(form.binding.dateText.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        form.binding.timeLayout.performClick();
        idle();
        ((SelectHourMinuteDialog) ShadowDialog.getLatestDialog()).contentView.findViewById(R.id.tv_submit).performClick();
        idle();
        assertTrue(form.binding.timeText.getText().toString().matches("\\d{2}:\\d{2}"));

        // Title, phone, date and time alone are not enough; save stays disabled until the days are
        // picked.
        assertFalse("no days yet", form.binding.saveButton.isEnabled());
        form.binding.daysLayout.performClick();
        idle();
        ((SelectValueDialog) ShadowDialog.getLatestDialog()).contentView.findViewById(R.id.tv_submit).performClick();
        idle();
        // The days picker's default selection is 7 days, shown together with its price.
        assertEquals("7天 (0.7元)", form.binding.daysText.getText().toString());
        return form;
    }

    private void logIn(String phone, int leaves) {
        server.addAccount(phone, "123456");
        server.setLeafNum(phone, leaves);
        // The first login supplies the token; the config is fetched with that token stored, and a
        // second login supplies the user info.
        StorageUtils.setUserToken(MainApiRepository.loginByPassword(phone, "123456").blockingFirst().getData().getToken());
        StorageUtils.setAppConfig(MainApiRepository.getConfig().blockingFirst().getData());
        StorageUtils.setUserInfo(MainApiRepository.loginByPassword(phone, "123456").blockingFirst().getData().getUserInfo());
    }

    @Test
    public void j13ZodiacPlanWithLeavesIsCreatedOnTheServer() throws Exception {
        logIn("13822221399", 30);
        // Row 2 of the long list is the sign plan, as j12 shows.
        PlanLongCreateActivity form = filledForm(2);
        assertFalse("no sign yet", form.binding.saveButton.isEnabled());
        form.binding.zodiacLayout.performClick();
        idle();
        ((SelectValueDialog) ShadowDialog.getLatestDialog()).contentView.findViewById(R.id.tv_submit).performClick();
        idle();
        // Submitting the sign picker unchanged selects its default first sign.
        assertEquals("白羊座", form.binding.zodiacText.getText().toString());
        assertTrue(form.binding.saveButton.isEnabled());

        form.binding.saveButton.performClick();
        idle();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        // Picks leaf payment before submitting the order.
        pay.leafLayout.performClick();
        pay.contentView.findViewById(R.id.tv_submit).performClick();
        until(form::isFinishing);
        assertEquals("创建成功", toast());
        assertEquals(1, server.getPlans("13822221399").get(0).get("status"));
        // 30 leaves minus 23 leaves means this 7-day plan cost 7 leaves, and status 1 marks the
        // plan as paid.
        assertEquals(23, server.getLeafNum("13822221399"));
    }

    @Test
    public void j13WeatherPlanUnpaidStaysAndNoLeavesLeadsToRecharge() throws Exception {
        logIn("13822221398", 0);
        // Row 3 of the long list opens the form with the city picker instead of the sign picker.
        PlanLongCreateActivity form = filledForm(3);
        form.binding.cityLayout.performClick();
        idle();
        ((SelectRegionDialog) ShadowDialog.getLatestDialog()).contentView.findViewById(R.id.tv_submit).performClick();
        idle();
        assertFalse(form.binding.cityText.getText().toString().isEmpty());
        assertTrue(form.binding.saveButton.isEnabled());

        // WeChat: the stand-in answers cancelled, the plan stays unpaid and the form open
        form.binding.saveButton.performClick();
        idle();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        // Chooses the wxLayout option, which TestServer answers as cancelled.
        pay.wxLayout.performClick();
        pay.contentView.findViewById(R.id.tv_submit).performClick();
        until(() -> "支付取消".equals(toast()));
        assertFalse(form.isFinishing());
        // The order still exists on the server, but with status 0.
        assertEquals(0, server.getPlans("13822221398").get(0).get("status"));

        // leaves with none: the reminder leads to recharge
        Thread.sleep(900); // the button's 800 ms click throttle runs on the computation scheduler's clock
        form.binding.saveButton.performClick();
        idle();
        pay = (PayDialog) ShadowDialog.getLatestDialog();
        pay.leafLayout.performClick();
        pay.contentView.findViewById(R.id.tv_submit).performClick();
        idle();
        // With 0 leaves, submitting leaf payment opens a reminder dialog instead of another
        // PayDialog.
        assertFalse("the 余额不足 reminder, not another order", ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Still one plan, so the failed leaf attempt created no second order.
        assertEquals(1, server.getPlans("13822221398").size());
    }
}

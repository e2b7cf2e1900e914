package com.belleto.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import com.belleto.testsupport.TestServer;
import com.belleto.treeLetter.support.RouterTestSupport;
import com.belleto.treeLetter.support.StartedActivities;
import com.example.api.ApiServer;
import com.pelvaren.architecture.base.manager.ActivityManager;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belleto.testsupport.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
        AppCommonLogic.clearUserData(true);
        RouterTestSupport.registerRoutes(app);
        server = TestServer.get();
        TestServer.deliverOnCallingThread();
    }

    /** Screens this test opened, destroyed after it so none keeps answering the shared request streams. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    private <T extends android.app.Activity> T open(Class<T> cls, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        // the screens a test opened are closed, so the next test's requests show no HUD on them
        ActivityManager.getInstance().finishAllActivities();
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the views' click throttle
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the server stand-in");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger on a row: past the rows' 500 ms click throttle, then the click and what it posts. */
    private static void tap(View row) {
        idle();
        row.findViewById(R.id.cl_item).performClick();
        idle();
    }

    /** The text of the latest toast (ToasterHelper's toasts carry their own view). */
    private static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private PlanFragment plansTab() {
        AppCompatActivity host = open(AppCompatActivity.class, null);
        PlanFragment fragment = (PlanFragment) PlanService.createFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.longPlanAdapter.getItemCount() == 4 && fragment.shortPlanAdapter.getItemCount() == 6);
        return fragment;
    }

    @Test
    public void j12PlansTabShowsBothListsAndOpensEachKind() throws Exception {
        PlanFragment tab = plansTab();
        assertEquals("计划", tab.binding.toolbar.tvTitle.getText().toString());
        assertEquals("长期计划", text(row(tab.binding.planList, 0), R.id.tv_title));
        assertEquals("星座运势", text(row(tab.binding.planList, 2), R.id.tv_title));
        assertEquals("限时计划", text(row(tab.binding.dayList, 0), R.id.tv_title));

        // a long-term plan opens the create form for its type
        tap(row(tab.binding.planList, 2));
        PlanLongCreateActivity create = open(PlanLongCreateActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("创建「星座运势」", create.binding.toolbar.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, create.binding.zodiacLayout.getVisibility());
        assertEquals(View.GONE, create.binding.cityLayout.getVisibility());

        // a limited-time plan opens the send screen themed by that plan
        PlanListEntity.PlanDto festival = (PlanListEntity.PlanDto) tab.shortPlanAdapter.getItems().get(0);
        tap(row(tab.binding.dayList, 1));
        android.content.Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals("com.belleto.home.ui.send.FestivalActivity", send.getComponent().getClassName());
        PlanListEntity.PlanDto passed = send.getParcelableExtra("INTENT_KEY_PLAN_DATA");
        assertEquals(festival.getName(), passed.getName());
        assertEquals(EnumsPlan.PeriodType.SHORT_LIMIT, passed.getPeriodType());
    }

    /** The create form for a plan of the tabs' long list, with each picker used. */
    private PlanLongCreateActivity filledForm(int position) throws Exception {
        PlanFragment tab = plansTab();
        tap(row(tab.binding.planList, position));
        PlanLongCreateActivity form = open(PlanLongCreateActivity.class, shadowOf(app).getNextStartedActivity());
        form.binding.titleEdit.setText("给妈妈的计划");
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

        assertFalse("no days yet", form.binding.saveButton.isEnabled());
        form.binding.daysLayout.performClick();
        idle();
        ((SelectValueDialog) ShadowDialog.getLatestDialog()).contentView.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("7天 (0.7元)", form.binding.daysText.getText().toString());
        return form;
    }

    private void logIn(String phone, int leaves) {
        server.addAccount(phone, "123456");
        server.setLeafNum(phone, leaves);
        StorageUtils.setUserToken(MainApiRepository.loginByPassword(phone, "123456").blockingFirst().getData().getToken());
        StorageUtils.setAppConfig(MainApiRepository.getConfig().blockingFirst().getData());
        StorageUtils.setUserInfo(MainApiRepository.loginByPassword(phone, "123456").blockingFirst().getData().getUserInfo());
    }

    @Test
    public void j13ZodiacPlanWithLeavesIsCreatedOnTheServer() throws Exception {
        logIn("13822221399", 30);
        PlanLongCreateActivity form = filledForm(2);
        assertFalse("no sign yet", form.binding.saveButton.isEnabled());
        form.binding.zodiacLayout.performClick();
        idle();
        ((SelectValueDialog) ShadowDialog.getLatestDialog()).contentView.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("白羊座", form.binding.zodiacText.getText().toString());
        assertTrue(form.binding.saveButton.isEnabled());

        form.binding.saveButton.performClick();
        idle();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        pay.leafLayout.performClick();
        pay.contentView.findViewById(R.id.tv_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("创建成功", toast());
        assertEquals(1, server.getPlans("13822221399").get(0).get("status"));
        assertEquals(23, server.getLeafNum("13822221399"));
    }

    @Test
    public void j13WeatherPlanUnpaidStaysAndNoLeavesLeadsToRecharge() throws Exception {
        logIn("13822221398", 0);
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
        pay.wxLayout.performClick();
        pay.contentView.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "支付取消".equals(toast()));
        assertFalse(form.isFinishing());
        assertEquals(0, server.getPlans("13822221398").get(0).get("status"));

        // leaves with none: the reminder leads to recharge
        Thread.sleep(900); // the button's 800 ms click throttle runs on the computation scheduler's clock
        form.binding.saveButton.performClick();
        idle();
        pay = (PayDialog) ShadowDialog.getLatestDialog();
        pay.leafLayout.performClick();
        pay.contentView.findViewById(R.id.tv_submit).performClick();
        idle();
        assertFalse("the 余额不足 reminder, not another order", ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, server.getPlans("13822221398").size());
    }
}

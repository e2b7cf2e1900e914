package com.belleto.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.belleto.base.Constant.Enums;
import com.belleto.base.Constant.EnumsPlan;
import com.belleto.base.common.AppCommonLogic;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.request.entity.pay.PayCreateEntity;
import com.belleto.base.request.entity.plan.PlanListEntity;
import com.belleto.base.utils.StorageUtils;
import com.belleto.plan.viewmodel.PlanCreateViewModel;
import com.belleto.plan.viewmodel.PlanViewModel;
import com.belleto.testsupport.TestServer;
import com.example.api.ApiServer;
import com.pelvaren.http.RetrofitClient;
import com.pelvaren.http.scheduler.DefaultAppScheduler;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.belleto.testsupport.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * J12 (plans tab) and J13 (creating a long-term plan) against the server stand-in; answers arrive on
 * the main thread as in the app.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class PlanFlowsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppCommonLogic.clearUserData(true);
        server = TestServer.get();
        RetrofitClient.setScheduler(new DefaultAppScheduler());
    }

    private static void until(BooleanSupplier done) {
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

    private static <T> T next(LiveData<T> data) {
        until(() -> data.getValue() != null);
        return data.getValue();
    }

    /** A fresh account with leaves, logged in as the app stores a login. */
    private void logInNewAccount(String phone, int leaves) {
        server.addAccount(phone, "123456");
        server.setLeafNum(phone, leaves);
        TestServer.deliverOnCallingThread();
        StorageUtils.setUserToken(MainApiRepository.loginByPassword(phone, "123456").blockingFirst().getData().getToken());
        RetrofitClient.setScheduler(new DefaultAppScheduler());
    }

    /** A ZODIAC form filled except for the sign. */
    private static PlanCreateViewModel zodiacForm(String phone) {
        PlanCreateViewModel vm = new PlanCreateViewModel(null);
        vm.setPlanType(EnumsPlan.PlanType.ZODIAC);
        vm.planName.set("妈妈的星座");
        vm.phoneNo.set(phone);
        vm.setStartDate(java.time.LocalDate.now().plusDays(1).toString());
        vm.setDailyTime("08:30");
        vm.setPlanDay("7");
        return vm;
    }

    @Test
    public void j12BothPlanListsComeFromTheServer() {
        PlanViewModel vm = new PlanViewModel(null);
        vm.loadPlans();
        PlanListEntity lists = next(vm.getPlanList());

        List<PlanListEntity.PlanDto> longPlans = lists.getLongPlanList();
        assertEquals(3, longPlans.size());
        for (PlanListEntity.PlanDto p : longPlans) assertEquals(EnumsPlan.PeriodType.LONG, p.getPeriodType());
        assertEquals(EnumsPlan.PlanType.ZODIAC, longPlans.get(1).getPlanType());
        assertEquals(EnumsPlan.PlanType.WEATHER, longPlans.get(2).getPlanType());

        List<PlanListEntity.PlanDto> shortPlans = lists.getShortPlanList();
        assertEquals(5, shortPlans.size());
        long last = System.currentTimeMillis() / 1000;
        for (PlanListEntity.PlanDto p : shortPlans) {
            assertEquals(EnumsPlan.PeriodType.SHORT_LIMIT, p.getPeriodType());
            assertTrue("soonest festival first, all ahead", p.getScheduledTime() > last);
            last = p.getScheduledTime();
        }
    }

    @Test
    public void j13SubmitStaysOffUntilTheFormIsComplete() {
        PlanCreateViewModel zodiac = zodiacForm("1380000");
        assertFalse("phone not a mobile number", zodiac.submittable.get());
        zodiac.phoneNo.set("13900001111");
        assertFalse("no sign picked", zodiac.submittable.get());
        zodiac.setConstellation(Enums.ZodiacSign.values()[1].getValue());
        assertTrue(zodiac.submittable.get());
        zodiac.planName.set("");
        assertFalse(zodiac.submittable.get());

        PlanCreateViewModel weather = zodiacForm("13900001111");
        weather.setPlanType(EnumsPlan.PlanType.WEATHER);
        weather.setCity("杭州市");
        assertFalse("city without its code", weather.submittable.get());
        weather.setCityCode("330100");
        assertTrue(weather.submittable.get());
    }

    @Test
    public void j13SubmitWithLeavesCreatesThePlanAndTooFewLeavesCreatesNone() {
        String owner = "13822221301";
        logInNewAccount(owner, 10);
        PlanCreateViewModel vm = zodiacForm("13900001301");
        vm.setConstellation(3);
        vm.submit(vm.planType.getValue(), Enums.PayType.LEAF);
        assertFalse(next(vm.getPayResult()).isNeedPay());
        List<Map<String, Object>> plans = server.getPlans(owner);
        assertEquals(1, plans.size());
        assertEquals("妈妈的星座", plans.get(0).get("name"));
        assertEquals(1, plans.get(0).get("status"));
        assertEquals(3, server.getLeafNum(owner));

        PlanCreateViewModel again = zodiacForm("13900001301");
        again.setConstellation(3);
        again.submit(again.planType.getValue(), Enums.PayType.LEAF);
        assertEquals("树叶不足，请先充值", next(again.getToastMessage()));
        assertEquals(1, server.getPlans(owner).size());
    }

    @Test
    public void j13WechatOrderIsCreatedUnpaid() {
        String owner = "13822221302";
        logInNewAccount(owner, 0);
        PlanCreateViewModel vm = zodiacForm("13900001302");
        vm.setConstellation(3);
        vm.submit(vm.planType.getValue(), Enums.PayType.WX);
        PayCreateEntity order = next(vm.getPayResult());
        assertTrue(order.isNeedPay());
        assertEquals(Enums.PayType.WX, order.getPayType());
        assertNotNull(order.getPrepayData().getPrepayId());
        assertEquals(0, server.getPlans(owner).get(0).get("status"));
    }
}

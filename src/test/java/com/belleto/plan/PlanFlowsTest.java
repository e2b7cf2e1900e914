/*
 * Unit test of PlanCreateViewModel's submittable flag, with no screen involved. MMKV is
 * initialised before each test under a plain Application. zodiacForm builds a form that is valid
 * except for the sign, and the test then changes one field at a time to show that the flag follows
 * every change and does not stay on once set.
 */
package com.belleto.plan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belleto.base.Constant.Enums;
import com.belleto.base.Constant.EnumsPlan;
import com.belleto.plan.viewmodel.PlanCreateViewModel;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J13's form rules: the plan can be submitted only once every field its type needs is valid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlanFlowsTest {

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    /** A ZODIAC form filled except for the sign. */
    private static PlanCreateViewModel zodiacForm(String phone) {
        PlanCreateViewModel vm = new PlanCreateViewModel(null);
        vm.setPlanType(EnumsPlan.PlanType.ZODIAC);
        vm.planName.set("妈妈的星座");
        vm.phoneNo.set(phone);
        // LocalDate.toString gives yyyy-MM-dd, and adding one day keeps the start date in the
        // future whenever the test runs.
        vm.setStartDate(java.time.LocalDate.now().plusDays(1).toString());
        vm.setDailyTime("08:30");
        vm.setPlanDay("7");
        return vm;
    }

    @Test
    public void j13SubmitStaysOffUntilTheFormIsComplete() {
        PlanCreateViewModel zodiac = zodiacForm("1380000");
        // A seven-digit number does not count as a mobile number, so the flag stays off even
        // though every other field is filled.
        assertFalse("phone not a mobile number", zodiac.submittable.get());
        zodiac.phoneNo.set("13900001111");
        assertFalse("no sign picked", zodiac.submittable.get());
        zodiac.setConstellation(Enums.ZodiacSign.values()[1].getValue());
        assertTrue(zodiac.submittable.get());
        // Clearing the name turns the flag off again, so it is recomputed on each change.
        zodiac.planName.set("");
        assertFalse(zodiac.submittable.get());

        PlanCreateViewModel weather = zodiacForm("13900001111");
        // Switching to WEATHER makes the form need a city and its code instead of the sign.
        weather.setPlanType(EnumsPlan.PlanType.WEATHER);
        weather.setCity("杭州市");
        assertFalse("city without its code", weather.submittable.get());
        weather.setCityCode("330100");
        assertTrue(weather.submittable.get());
    }
}

/*
 * Robolectric tests of three AppHelper calls: decimal text, list storage in MMKV and the date
 * picker. Only the storage test starts MMKV, since only it touches storage.
 */
package com.belleto.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/** J27: AppHelper's amount text, stored lists and date picker as callers use them. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void truncateKeepsAtLeastTwoAndUpToTheScale() {
        // With scale 4, a value with three digits stays "1.234" without padding, while "1.5" is
        // padded to the two-digit minimum, "1.50".
        assertEquals("1.234", AppHelper.truncateDecimalKeepTwo(new BigDecimal("1.234"), 4));
        assertEquals("1.50", AppHelper.truncateDecimalKeepTwo(new BigDecimal("1.5"), 4));
    }

    @Test
    public void saveListWithIgnoreEmptyKeepsTheSavedList() {
        // MMKV has to be initialised with the application before saveList or loadList reach
        // storage.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppHelper.saveList("history", Arrays.asList("a", "b"), true);
        // An empty list with ignoreEmpty true must not overwrite the earlier two-item list.
        AppHelper.saveList("history", new ArrayList<>(), true);
        assertEquals(Arrays.asList("a", "b"), AppHelper.loadList("history", String.class));
    }

    @Test
    public void datePickerOpensOnAYearOnlyValue() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A year-only "2023" must still open the picker; the empty lambda ignores whatever date is
        // chosen.
        AppHelper.showDatePicker(activity, "请选择年份", "2023", 0, (year, month, day) -> { });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

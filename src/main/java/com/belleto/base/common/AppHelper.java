/*
 * Static helpers for an Android app. They format timestamps, phone numbers and decimals, open
 * pages with custom animations, and persist lists and objects as JSON through MmkvUtil using one
 * shared Gson. They also set up pickers, refresh layouts and input filters, dial numbers after a
 * permission request, and build OkHttp multipart parts. Printing runs as a chain: printWithDevice
 * calls connectBluetoothDevice, which checks or requests Bluetooth permissions, then
 * connectPrinter, whose callback lets sendPrintData write the bytes through the shared
 * BTConnectManager. Shared state is limited to the weak currentActivity reference and the Gson
 * held by SingletonHolder.
 */
package com.belleto.base.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.TimePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.impl.UnitTimeFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.pelvaren.architecture.base.common.BaseApplication;
import com.pelvaren.architecture.utils.ArouterUtils;
import com.pelvaren.architecture.utils.MmkvUtil;
import com.pelvaren.common.bluetooth.data.BtBaseDevice;
import com.pelvaren.common.bluetooth.utils.BluetoothUtils;
import com.pelvaren.common.permission.PermissionUtils;
import com.pelvaren.common.printer.connect.BTConnectManager;
import com.pelvaren.common.printer.listener.ConnectorListener;
import com.pelvaren.custom.common.utils.IntentUtils;
import com.pelvaren.custom.thread.UiUtils;
import com.pelvaren.custom.utils.AndroidFileUtils;
import com.pelvaren.custom.utils.AndroidImageUtils;
import com.pelvaren.custom.utils.TimeUtils;
import com.belleto.base.Constant.Enums;
import com.belleto.base.R;
import com.belleto.base.callback.LogicCallback;
import com.belleto.base.utils.StorageUtils;
import com.belleto.treeLetter.helpers.CallPhonePermissionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AppHelper {

    /**
     * Starts out empty, so get() returns null until another reference is assigned; being weak, it
     * does not keep the Activity from being garbage collected.
     */
    public static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

    public static String getResourceUri(Context context, int resId) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(resId) + '/' +
                resources.getResourceTypeName(resId) + '/' +
                resources.getResourceEntryName(resId)).toString();
    }

    /**
     * Hands the view and value to AndroidImageUtils.saveImage with a fixed tag string, and reports
     * the outcome through toastResult, which shows the message whether or not the call succeeded.
     */
    public static void loadImage(Context context, ImageView imageView, String value) {
        AndroidImageUtils.saveImage(context, imageView, value, "yslf", AppHelper::toastResult);
    }

    /**
     * 时间显示，例如：12:01、昨天 12:01、07月06日 12:01
     *
     * @param second 秒数
     */
    public static String formatTimestamp(long second) {
        // second is a long, so the product is computed in long arithmetic. A day difference of 0
        // shows only HH:mm, 1 adds the yesterday prefix, and any other value picks a month-day
        // format, adding the year only when it differs from the current one.
        long ms = 1000 * second;
        int code = TimeUtils.daysBetween(ms, new Date().getTime());
        switch (code) {
            case 0:
                return TimeUtils.millis2String(ms, "HH:mm");
            case 1:
                return "昨天 " + TimeUtils.millis2String(ms, "HH:mm");
            default:
                Calendar calendar = Calendar.getInstance();
                // The current year must be read before setTimeInMillis moves the calendar to the
                // timestamp; swapping these lines would compare the timestamp's year with itself.
                int currentyear = calendar.get(Calendar.YEAR);
                calendar.setTimeInMillis(ms);
                int year = calendar.get(Calendar.YEAR);
                //如果是同一年
                if (currentyear == year) {
                    return TimeUtils.millis2String(ms, "MM月dd日 HH:mm");
                } else {
                    return TimeUtils.millis2String(ms, "yyyy年MM月dd日 HH:mm");
                }
        }
    }

    /**
     * 指定时间戳的最近时间，规则如下：
     * 1. 今天：今天 12:01
     * 2. 昨天：昨天 12:01
     * 3. 其他：月-日 12:01
     *
     * @param second 秒数
     * @return 合适的时间
     */
    public static String formatRecentTime(long second) {
        // Unlike formatTimestamp, older times never show a year, so a time from last year and one
        // from this year with the same month and day format identically.
        long ms = second * 1000;
        int days = TimeUtils.daysBetween(ms, new Date().getTime());
        if (days == 0) {
            return "今天" + " " + TimeUtils.millis2String(ms, "HH:mm");
        }
        if (days == 1) {
            return "昨天" + " " + TimeUtils.millis2String(ms, "HH:mm");
        }
        return TimeUtils.millis2String(ms, "MM-dd HH:mm");
    }

    public static void openPage(String url, Context context) {
        startActivityByUrl(url, context);
    }

    /**
     * The target is described entirely by the Intent that IntentUtils builds from url; openPage is
     * only an alias for this call.
     */
    public static void startActivityByUrl(String url, Context context) {
        context.startActivity(IntentUtils.createIntent(url));
    }

    public static void clickItemAt(RecyclerView recyclerView, int position) {
        // findViewHolderForAdapterPosition returns null when the item is not currently laid out,
        // and in that case no click happens.
        final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            viewHolder.itemView.performClick();
        }
    }

    /**
     * Despite the name, this posts a click rather than a scroll. The adapter bound check runs
     * first, then UiUtils.post defers the click so that pending layout can create the view holder
     * before clickItemAt looks it up.
     */
    public static void scrollToItemDelayed(RecyclerView recyclerView, int position) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        if (position >= recyclerView.getAdapter().getItemCount()) {
            return;
        }

        UiUtils.post(recyclerView, () -> clickItemAt(recyclerView, position));
    }

    public static void navigateToPage(Activity currentActivity, String pageName, boolean isCloseCurrent) {
        // Request code 0 always takes the plain startActivity branch of navigateTo.
        navigateTo(currentActivity, pageName, isCloseCurrent, 0);
    }

    /**
     * Returns silently when the Activity is null or finishing, or when ArouterUtils cannot resolve
     * pageName. Example: (false, 5) starts the page for a result; (true, 5) starts it and finishes
     * the caller, ignoring the request code; (false, 0) starts it plainly.
     */
    public static void navigateTo(Activity currentActivity, String pageName, boolean isCloseCurrent, int mRequestCode) {
        if (currentActivity == null || currentActivity.isFinishing()) return;

        Intent intent = ArouterUtils.buildIntent(currentActivity, pageName);
        if (intent == null) return;

        // The new page enters with present_enter_anim while the caller uses fake_anim;
        // playExitAnimation applies the matching reverse pair.
        Bundle compat = ActivityOptionsCompat.makeCustomAnimation(currentActivity, R.anim.present_enter_anim, R.anim.fake_anim).toBundle();
        if (isCloseCurrent || mRequestCode <= 0) {
            currentActivity.startActivity(intent, compat);
            if (isCloseCurrent) {
                currentActivity.finish();
            }
        } else {
            currentActivity.startActivityForResult(intent, mRequestCode, compat);
        }
    }

    public static void printWithDevice(Context context, final byte[] buff, BtBaseDevice btDevice) {
        // Null or empty data and a null device end the call without any message, so nothing is
        // printed and no toast appears.
        if (context == null || buff == null || buff.length == 0) {
            return;
        }
        if (btDevice == null) {
            return;
        }

        // The data is sent only from the connection callback, so the write never happens before
        // connectPrinter reports a result.
        connectBluetoothDevice(context, btDevice, ((isSuccess, resultMsg) -> sendPrintData(buff, isSuccess, resultMsg)));
    }

    /**
     * The write goes to the shared BTConnectManager obtained with the application instance, so it
     * uses whatever connection that manager currently holds; resultMsg is not shown on failure,
     * only a fixed error text.
     */
    public static void sendPrintData(byte[] buff, boolean isSuccess, String resultMsg) {
        if (isSuccess) {
            BTConnectManager.getInstance(BaseApplication.getInstance()).write(buff);
        } else {
            ToasterHelper.showError("连接打印机失败");
        }
    }

    /**
     * With permissions already granted the connection starts at once. Otherwise it starts only
     * after every requested permission is granted; on denial only tipMsg is shown and the listener
     * is never called, so a pending print is dropped.
     */
    public static void connectBluetoothDevice(@NonNull Context context, @NonNull BtBaseDevice device, @Nullable LogicCallback listener) {
        if (BluetoothUtils.hasBluetoothPermissions(context)) {
            connectPrinter(device, listener);
        } else {
            String[] permissions = BluetoothUtils.getBluetoothPermissions(context);
            BluetoothUtils.requestBluetoothPermissions(context, permissions, new PermissionUtils.OnPermissionsCallBack() {
                @Override
                public void onAllGranted() {
                    connectDevice(device, listener);
                }

                @Override
                public void onDenied(@NonNull List<String> list, String tipMsg, boolean doNotAskAgain) {
                    ToasterHelper.showError(tipMsg);
                }
            }, AppHelper::toastPermissionMessage);
        }
    }

    /**
     * The JVM initialises this nested class on first use, so the Gson instance is created lazily
     * and only once; Gson instances can be shared across threads.
     */
    public static class SingletonHolder {
        public static final Gson gson = new Gson();

        public static Gson getGson() {
            return gson;
        }
    }

    public static Gson getGson() {
        return SingletonHolder.getGson();
    }

    /**
     * An empty key or null class returns null without reading storage. TypeToken.getParameterized
     * builds List<clazz>, so Gson creates clazz elements instead of generic maps. Any parse
     * exception is swallowed and null is returned, and Gson also returns null when the stored
     * string is null.
     */
    public static <T> List<T> loadList(final String key, Class<T> clazz) {
        if (TextUtils.isEmpty(key)) return null;

        if (clazz == null) return null;

        List<T> result = null;
        String value = MmkvUtil.getInstance().getString(key);
        try {
            Type type = TypeToken.getParameterized(List.class, clazz).getType();
            result = getGson().fromJson(value, type);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Elements are serialised by their runtime types through the shared Gson. Pass ignoreEmpty to
     * keep an earlier saved value when a list comes back empty.
     */
    public static void saveList(final String key, final List<?> list, boolean ignoreEmpty) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (list == null) {
            // A null list removes the key. An empty list is stored as "[]" and loads back as an
            // empty list, unless ignoreEmpty leaves the saved value as it is.
            MmkvUtil.getInstance().remove(key);
            return;
        }
        if (ignoreEmpty && list.isEmpty()) {
            return;
        }

        String value = getGson().toJson(list);
        MmkvUtil.getInstance().putString(key, value);
    }

    /**
     * Returns null for an empty key, a null class, a null stored string or any parse failure, so
     * callers cannot tell a missing value from a corrupt one.
     */
    @Nullable
    public static <T> T loadObject(final String key, final Class<T> clazz) {
        if (TextUtils.isEmpty(key)) return null;

        if (clazz == null) return null;

        T result = null;
        String value = MmkvUtil.getInstance().getString(key);
        try {
            result = getGson().fromJson(value, clazz);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * A null obj is serialised by Gson as the text null, which loadObject later turns back into
     * null.
     */
    public static void saveObject(final String key, final Object obj) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        String value = getGson().toJson(obj);
        MmkvUtil.getInstance().putString(key, value);
    }

    /**
     * Returns null, not an empty string, when either the view or its Editable is null.
     */
    public static String getEditTextValue(final EditText editText) {
        String result = null;
        if (editText != null) {
            final Editable editable = editText.getText();
            if (editable != null) {
                result = editable.toString();
            }
        }
        return result;
    }

    /**
     * Scrolls immediately with no bounds check; postScrollToPosition adds the check and the
     * deferral.
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
    }

    public static void postScrollToPosition(RecyclerView recyclerView, int position) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        // Both bounds are checked here, so a negative position or one past the end is dropped
        // before anything is posted.
        if (position >= recyclerView.getAdapter().getItemCount() || position < 0) {
            return;
        }

        UiUtils.post(recyclerView, () -> scrollToPosition(recyclerView, position));
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBarForActivity(final Activity activity) {
        if (activity == null) {
            return;
        }
        setLightStatusBar(activity.getWindow());
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBar(final Window window) {
        if (window == null) {
            return;
        }

        // On API levels below 23 nothing changes. On 23 and above, dark status bar icons are
        // paired with a white background so the icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
            // 设置状态栏图标颜色为深色（浅色背景）
            windowInsetsController.setAppearanceLightStatusBars(true);
            // 设置状态栏背景颜色
            window.setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Requires the view to already have layout params, as it does once inflated inside a parent.
     */
    public static void setTextWidthByChars(TextView view, int charCount) {
        if (view == null) {
            return;
        }

        Paint textPaint = view.getPaint();
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        if (charCount > 0) {
            // Width is the measured width of one CJK glyph times the count, using the view's
            // current paint. Example: a glyph of 40 px and charCount 5 give 200 px; a count of 0
            // or less restores WRAP_CONTENT.
            lp.width = (int) (textPaint.measureText("字") * charCount);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        view.setLayoutParams(lp);
    }

    /**
     * 这个日期选择框，起始是2020年
     */
    public static void showDatePicker(final Activity currentActivity, final String tip, final String value,
                                      final int mode, final OnDatePickedListener listener) {

        // mode is passed straight to setDateMode; the selectable range starts at the first day of
        // 2020, as the method's own comment says.
        DatePicker picker = new DatePicker(currentActivity);

        picker.setTitle(tip);

        picker.setOnDatePickedListener(listener);

        DateWheelLayout wheelLayout = picker.getWheelLayout();

        // 设置模式
        wheelLayout.setDateMode(mode);
        // 设置分割文字
        wheelLayout.setDateLabel("年", "月", "日");
        // 设置年份范围
        wheelLayout.setRange(DateEntity.target(2020, 1, 1), DateEntity.yearOnFuture(0));
        wheelLayout.setResetWhenLinkage(false);
        try {
            if (!TextUtils.isEmpty(value)) {
                String[] split = value.split("-");
                // "2023-07-15" sets year, month and day. A two-part "2023-07" defaults the day to
                // 1. Non-numeric parts or a lone year are logged, and the picker opens without a
                // default.
                if (split.length >= 3) {
                    // 设置默认值
                    wheelLayout.setDefaultValue(DateEntity.target(Integer.parseInt(split[0]),
                            Integer.parseInt(split[1]), Integer.parseInt(split[2])));
                } else {
                    wheelLayout.setDefaultValue(DateEntity.target(Integer.parseInt(split[0]),
                            Integer.parseInt(split[1]), 1));
                }
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // Only these two exception types are caught, and the picker is still shown afterwards,
            // just without a default value.
            e.printStackTrace();
        }
        picker.show();
    }

    public static void showTimePicker(final Activity currentActivity, final String tip, final String value, final OnTimePickedListener listener) {
        // The same parsing rules as showDatePicker apply, but the missing third part defaults to 0
        // instead of 1.
        TimePicker picker = new TimePicker(currentActivity);
        picker.setTitle(tip);
        picker.setOnTimePickedListener(listener);

        TimeWheelLayout wheelLayout = picker.getWheelLayout();
        // 设置模式
        wheelLayout.setTimeMode(0);
        wheelLayout.setTimeFormatter(new UnitTimeFormatter());
        wheelLayout.setResetWhenLinkage(false);
        try {
            if (!TextUtils.isEmpty(value)) {
                // Parts are split on '-', not ':'. "09-30-00" gives 9:30:00, and "09-30" sets
                // seconds to 0. A single part is logged, and the picker opens without a default.
                String[] split = value.split("-");
                if (split.length >= 3) {
                    // 设置默认值
                    wheelLayout.setDefaultValue(TimeEntity.target(Integer.parseInt(split[0]),
                            Integer.parseInt(split[1]), Integer.parseInt(split[2])));
                } else {
                    wheelLayout.setDefaultValue(TimeEntity.target(Integer.parseInt(split[0]),
                            Integer.parseInt(split[1]), 0));
                }
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        picker.show();
    }

    /**
     * 判断结束时间是否在开始时间的一个月内(包括一个月)
     */
    public static boolean isDateRangeValid(String begin, String end) {
        // An empty begin or end counts as valid. Otherwise the limit is begin plus the number of
        // days in begin's month, and end may equal it. Example: the 10th of a 30-day month allows
        // up to the 10th of the next month, while the 31st of a 31-day month followed by a 28-day
        // month allows up to the 3rd of the month after.
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
            return true;
        } else {
            //判断是否超过一个月
            SimpleDateFormat formatter = TimeUtils.getDateFormat("yyyy-MM-dd");
            try {
                Date parse = formatter.parse(begin);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parse);
                calendar.add(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                Date end1 = formatter.parse(end);
                return end1 != null && !end1.after(calendar.getTime());
            } catch (ParseException e) {
                // An unparsable date is logged, and the method falls through to return false.
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void requestPermissions(@NonNull Context context, @NonNull String[] permissions, XOnPermissionsCallBack permissionsListener) {
        PermissionUtils.requestPermissions(context, permissions, permissionsListener);
    }

    /**
     * The code is ignored; only the message is shown as an error toast.
     */
    public static void toastPermissionMessage(int code, String message) {
        ToasterHelper.showError(message);
    }

    /**
     * A null layout is ignored, and a null or unmatched style changes nothing. Success and empty
     * results finish whichever refresh or load is running, with true or false respectively; when
     * the layout is in neither state they do nothing.
     */
    public static void applyRefreshStyle(final SmartRefreshLayout refreshLayout, final Enums.RefreshLayoutStyle refreshLayoutStyle) {
        if (refreshLayout == null) {
            return;
        }

        if (refreshLayoutStyle == Enums.RefreshLayoutStyle.REFRESHING) {
            refreshLayout.autoRefresh();
        } else if (refreshLayoutStyle == Enums.RefreshLayoutStyle.LOADING_MORE) {
            refreshLayout.autoLoadMore();
        } else if (refreshLayoutStyle == Enums.RefreshLayoutStyle.REQUEST_SUCCESS) {
            RefreshState refreshType = refreshLayout.getState();
            if (refreshType == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(true);
            } else if (refreshType == RefreshState.Loading) {
                refreshLayout.finishLoadMore(true);
            }
        } else if (refreshLayoutStyle == Enums.RefreshLayoutStyle.REQUEST_EMPTY) {
            RefreshState refreshType = refreshLayout.getState();
            if (refreshType == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            } else if (refreshType == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
        } else if (refreshLayoutStyle == Enums.RefreshLayoutStyle.NO_MORE_DATA) {
            refreshLayout.setNoMoreData(true);
        } else if (refreshLayoutStyle == Enums.RefreshLayoutStyle.NO_MORE_DATA_RESET) {
            refreshLayout.setNoMoreData(false);
        } else if (refreshLayoutStyle == Enums.RefreshLayoutStyle.DISABLE_DOWN_REFRESH) {
            // Any running refresh or load is finished first, so turning pull-to-refresh off does
            // not leave an operation open.
            RefreshState refreshType = refreshLayout.getState();
            if (refreshType == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(false);
            } else if (refreshType == RefreshState.Loading) {
                refreshLayout.finishLoadMore(false);
            }
            refreshLayout.setEnableRefresh(false);
        } else if (refreshLayoutStyle == Enums.RefreshLayoutStyle.ENABLE_DOWN_REFRESH) {
            refreshLayout.setEnableRefresh(true);
        }
    }

    public static void dialPhone(final Context context, final String phone) {
        // All non-digits are stripped first, so "138-0000-0000" becomes 11 digits and is dialled
        // directly. "13800000000123" splits into 13800000000 with extension 123. Fewer than 11
        // digits dials nothing.
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // 清除所有非数字字符
        String cleanedPhone = phone.replaceAll("\\D", "");

        // 如果号码超过常规手机号长度，则拆出原号与分机
        if (cleanedPhone.length() == 11) {
            // 普通手机号码
            callNumber(context, cleanedPhone);
        } else if (cleanedPhone.length() > 11) {
            // 11位原号码 + 后续为分机
            String originalPhone = cleanedPhone.substring(0, 11);
            String ext = cleanedPhone.substring(11);
            dialPhoneWithExtension(context, originalPhone, ext);
        }
    }

    public static void dialPhoneWithExtension(final Context context, final String phone, String extension) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        String number = phone;
        if (!TextUtils.isEmpty(extension)) {
            // The comma acts as a dial-string pause, so the extension is sent after the main
            // number connects, for example 13800000000,123.
            number = phone + "," + extension;
        }

        // Spaces are removed and hyphens become pauses, so a caller-supplied "800-12" dials as
        // 800,12.
        number = number.replace(" ", "").replace("-", ",");
        callNumber(context, number);
    }

    public static void callNumber(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // 动态申请拨号权限
        String[] permissions = new String[]{android.Manifest.permission.CALL_PHONE};
        // CALL_PHONE is requested on every call. CallPhonePermissionCallback receives the number
        // and context and handles both the grant and the denial.
        PermissionUtils.requestPermissions(context, permissions, new CallPhonePermissionCallback(phone, context));
    }

    /**
     * When the shared manager already reports a connection, the listener is told success with a
     * null message and btDevice is not read. Otherwise the device's address, name and type start a
     * new connection, and its result is forwarded.
     */
    public static void connectPrinter(@NonNull BtBaseDevice btDevice, @Nullable LogicCallback listener) {
        boolean isConnect = BTConnectManager.getInstance(BaseApplication.getInstance()).isConnected();
        if (isConnect) {
            if (listener != null) {
                listener.onResult(true, null);
            }
        } else {
            BTConnectManager.getInstance(BaseApplication.getInstance()).connect(btDevice.getAddress(), btDevice.getName(), btDevice.getType(), new ConnectorListener() {

                @Override
                public void onConnectResult(boolean isSuccess, String resultMsg) {
                    if (listener != null) {
                        listener.onResult(isSuccess, resultMsg);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as connectPrinter; the permission-granted path in connectBluetoothDevice goes
     * through this name.
     */
    public static void connectDevice(@NonNull BtBaseDevice btDevice, @Nullable LogicCallback listener) {
        connectPrinter(btDevice, listener);
    }

    /**
     * @param base64Data  Base64 编码的图像数据
     * @param savePathStr 要保存的路径
     */
    public static void saveBase64Image(String base64Data, String savePathStr) {

        if (TextUtils.isEmpty(base64Data) || TextUtils.isEmpty(savePathStr)) {
            return;
        }

        // 解码 Base64 数据为字节数组
        byte[] decodedBytes = Base64.decode(base64Data.replace("data:image/png;base64,", ""), Base64.DEFAULT);
        // 使用解码后的字节数组创建 Bitmap
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

        if (bitmap != null) {
            // The output file is truncated and rewritten, and the bitmap is always encoded as JPEG
            // at quality 100, so any transparency in the source is lost. The try-with-resources
            // block closes the stream even when compression fails.
            try (FileOutputStream fos = new FileOutputStream(savePathStr)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                // 处理异常
                e.printStackTrace();
            }
        } else {
            // 处理解码失败的情况
            System.out.println("Failed to decode Base64 to Bitmap.");
        }
    }

    /**
     * 复制文本到剪贴板
     * @param context      Activity 或上下文
     * @param textToCopy   要复制的文本
     * @param toastMessage 复制成功后的提示信息
     */
    public static void copyText(Context context, @NonNull String textToCopy, String toastMessage) {
        // Uses the fixed clip label "label"; call copyToClipboard to supply a different one.
        copyToClipboard(context, "label", textToCopy, toastMessage);
    }

    public static void copyToClipboard(Context context, @NonNull String label, @NonNull String textToCopy, String toastMessage) {
        if (context == null) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, textToCopy);
        clipboard.setPrimaryClip(clip);

        // The clip is set regardless of message; the toast appears only when a non-empty
        // toastMessage is given.
        if (!TextUtils.isEmpty(toastMessage)) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a zero-byte part under the form field files with file name empty.png, while the
     * content type is declared as image/jpeg.
     */
    public static MultipartBody.Part emptyFilePart() {
        //构造参数请求
        RequestBody emptyBody = RequestBody.create(MediaType.parse("image/jpeg"), new byte[0]);
        return MultipartBody.Part.createFormData("files", "empty.png", emptyBody);
    }

    /**
     * The body is always declared as image/jpeg, and OkHttp reads the file only when the request
     * is written, so a missing file surfaces then rather than here. Without a form name the part
     * has no Content-Disposition header; with one, the file name is random or taken from filePath.
     */
    public static MultipartBody.Part createImagePart(@NonNull String filePath, @Nullable String multiFormName, boolean autoFileName) {
        //构造参数请求
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);

        MultipartBody.Part filePart;
        if (TextUtils.isEmpty(multiFormName)) {
            filePart = MultipartBody.Part.create(requestBody);
        } else {
            if (autoFileName) {
                String partName = AndroidFileUtils.randomFileName();
                filePart = MultipartBody.Part.createFormData(multiFormName, partName, requestBody);
            } else {
                String partName = AndroidFileUtils.getFileName(filePath);
                filePart = MultipartBody.Part.createFormData(multiFormName, partName, requestBody);
            }
        }
        return filePart;
    }

    /**
     * Each value is converted with String.valueOf, so a null value is sent as the text null and
     * other objects as their toString; parts follow the map's iteration order.
     */
    public static MultipartBody createMultipartBody(@NonNull Map<String, Object> paramsMap) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> stringObjectEntry : paramsMap.entrySet()) {
            builder.addFormDataPart(stringObjectEntry.getKey(), String.valueOf(stringObjectEntry.getValue()));
        }
        return builder.build();
    }

    /**
     * Same conversion as createMultipartBody, but returns separate form parts for callers that
     * need a list rather than a built body.
     */
    public static List<MultipartBody.Part> createPartList(@NonNull Map<String, Object> paramsMap) {
        List<MultipartBody.Part> result = new ArrayList<>();
        for (Map.Entry<String, Object> stringObjectEntry : paramsMap.entrySet()) {
            result.add(MultipartBody.Part.createFormData(stringObjectEntry.getKey(), String.valueOf(stringObjectEntry.getValue())));
        }
        return result;
    }

    /**
     * 去掉末尾无效0后显示
     */
    public static String toPlainDecimal(final BigDecimal price) {
        // A null price is treated as zero. Example: 12.500 gives "12.5", and 100 gives "100"
        // because toPlainString expands the 1E+2 that stripTrailingZeros produces.
        BigDecimal value = price;
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * 最多几位小数的截取
     */
    public static String truncateDecimal(final BigDecimal price, final int scale) {
        BigDecimal value = price;
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        // DOWN truncates toward zero and pads short values: 1.239 at scale 2 gives "1.23", -1.239
        // gives "-1.23", and 1.5 gives "1.50".
        final BigDecimal bigDecimal = value.setScale(scale, RoundingMode.DOWN);
        return bigDecimal.toPlainString();
    }

    /**
     * 小数截取固定两位，或者最多两位
     */
    public static String truncateDecimalKeepTwo(final BigDecimal price, final int scale) {
        BigDecimal value = price;
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        // Zero strips to scale 0, which is below any positive scale, so with scale 4 a null or
        // zero price shows "0.00".
        BigDecimal bigDecimal = value.setScale(scale, RoundingMode.DOWN);

        // 判断是否去掉无效0后小数位数 < scale（原始scale）
        BigDecimal stripped = bigDecimal.stripTrailingZeros();
        // Example with scale 4: 1.5 becomes 1.5000, which strips to scale 1, so it is cut back to
        // "1.50"; 1.234 becomes 1.2340, which strips to scale 3, so it shows "1.234". 1.23456
        // becomes 1.2345, which keeps scale 4, so it shows "1.2345". With scale below 2 nothing is
        // re-scaled: scale 1 turns 2 into "2.0".
        if (stripped.scale() < scale) {
            // 去掉无效0后小于scale位，则设置为至少两位
            if (scale >= 2) {
                bigDecimal = bigDecimal.setScale(Math.max(2, stripped.scale()), RoundingMode.DOWN);
            }
            return bigDecimal.toPlainString();
        } else {
            return bigDecimal.toPlainString();
        }
    }

    /**
     * 在数字num中，从(低位->高位)获取某一位数
     *
     * @param num 数字
     * @param pos 从 1 开始的位置 (1 = 个位, 2 = 十位, ...)
     * @return 对应位置的数字（0-9），若pos<=0，返回0
     */
    public static int digitAt(int num, int pos) {
        // Any pos of 0 or below returns 0 without touching num.
        if (pos <= 0) {
            return 0;
        }

        // 对负数取绝对值
        int absNum = Math.abs(num);

        // 构造除数，例如pos=3, 除数就是100
        int divisor = 1;
        // Multiplies 10 pos-1 times. Example: num -4725 and pos 3 give divisor 100, then 4725 /
        // 100 = 47 and 47 % 10 = 7. For pos above 10 the divisor wraps past the int range, so the
        // result no longer reflects a digit.
        for (int i = pos - 1; i > 0; i--) {
            divisor *= 10;
        }

        // 右移并取个位
        return (absNum / divisor) % 10;
    }

    /**
     * 例如：13800000000format成138-0000-0000
     *
     * @param phone
     * @return
     */
    public static String formatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) return null;

        // The class keeps digits and asterisks, so an already masked "138****0000" formats as
        // "138-****-0000".
        String phoneRegEx = "[^\\d*]";
        // 仅保留数字和星号（部分脱敏时保留星号）
        phone = phone.replaceAll(phoneRegEx, "");

        StringBuilder buffer = new StringBuilder();
        // With fewer than 11 kept characters the cleaned text is returned unformatted, which is an
        // empty string when nothing was kept.
        if (phone.length() >= 11) {
            buffer.append(phone.substring(0, 3));
            buffer.append("-");
            buffer.append(phone.substring(3, 7));
            buffer.append("-");
            buffer.append(phone.substring(7, 11));

            //处理手机+分机号
            if (phone.length() > 11) {
                buffer.append(" 转 ");
                buffer.append(phone.substring(11));
            }
        } else {
            buffer.append(phone);
        }
        return buffer.toString();
    }

    /**
     * 例如：13800000000format成138****0000
     *
     * @param phone
     * @return
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return null;


        String phoneRegEx = "[^\\d*]";
        // 仅保留数字和星号（部分脱敏时保留星号）
        phone = phone.replaceAll(phoneRegEx, "");

        StringBuilder buffer = new StringBuilder();
        // Characters at positions 3 to 6 are replaced and anything after the 11th is dropped, so
        // "13800000000123" gives "138****0000"; shorter input returns null rather than the
        // original text.
        if (phone.length() >= 11) {
            buffer.append(phone.substring(0, 3));
            buffer.append("****");
            buffer.append(phone.substring(7, 11));
            return buffer.toString();
        } else {
            return null;
        }
    }

    /**
     * True only when the page holds fewer items than pageSize. Example: pageSize 20 with 15 items
     * gives true, while exactly 20 items gives false even if the server has no more. A null list
     * gives false.
     */
    public static <T> boolean isLastPage(List<T> httpListResult, int pageSize) {
        return httpListResult != null && pageSize > httpListResult.size();
    }

    public static boolean isStorageAvailable() {
        return !TextUtils.isEmpty(StorageUtils.getStoragePath());
    }

    /**
     * 输入字符过滤输入框，只允许字母、数字、中文
     */
    public static CharSequence filterAlphanumeric(CharSequence source, int start, int end,
                                                  Spanned dest, int dstart, int dend) {

        // Matches the whole source text rather than only start to end, so one disallowed character
        // rejects the entire insertion. Under the InputFilter contract, null keeps the input and
        // an empty string drops it; a deletion has an empty source, which fails the match, and
        // returning an empty string leaves the deletion as it is.
        String input = source.toString();
        if (!input.matches("[a-zA-Z0-9\\u4e00-\\u9fa5]+")) {
            return "";
        }
        return null;
    }

    /**
     * 为输入框设置输入限制，针对数字和英文
     *
     * @param editText 输入框
     * @param maxLen   最大长度限制，小于0为不限制
     * @param isNumber 是否是纯数字
     */
    public static void setupInputLimit(final EditText editText, final int maxLen, final boolean isNumber) {
        if (editText == null) {
            return;
        }
        final InputFilter[] filters = new InputFilter[1];
        // A non-negative maxLen replaces all existing filters with the single length filter; a
        // negative one leaves the current filters untouched.
        if (maxLen >= 0) {
            filters[0] = new InputFilter.LengthFilter(maxLen);
            editText.setFilters(filters);
        }
        // The allowed characters come from the input_number or input_send_no string resources,
        // depending on isNumber.
        final String digits = isNumber ? editText.getContext().getResources().getString(R.string.input_number)
                : editText.getContext().getResources().getString(R.string.input_send_no);
        int inputType = isNumber ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        DigitsKeyListener listener = DigitsKeyListener.getInstance(digits);
        editText.setKeyListener(listener);
        editText.setInputType(inputType);
    }
    /**
     * Appends to the existing filters instead of replacing them, so length limits set earlier
     * still apply; calling it twice adds the filter twice.
     */
    public static void addInputFilter(final EditText editText) {
        if (editText == null) {
            return;
        }
        final InputFilter[] oldFilters = editText.getFilters();
        final InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[newFilters.length - 1] = (source, start, end, dest, dstart, dend) -> AppHelper.filterAlphanumeric(source, start, end, dest, dstart, dend);
        editText.setFilters(newFilters);
    }

    /**
     * overridePendingTransition applies to the transition just requested, so call this right after
     * finish() or startActivity.
     */
    public static void playExitAnimation(Activity ui) {
        if (ui == null) {
            return;
        }
        // 关闭动画
        ui.overridePendingTransition(R.anim.fake_anim, R.anim.present_exit_anim);
    }

    public interface CommonLogicListener {

        void onFinished();
    }

    public interface ReadContactsListener {

        void onContactsRead(List<String> contacts);
    }

    /**
     * isSuccess is ignored, so success and failure show the same kind of toast with msg.
     */
    public static void toastResult(boolean isSuccess, String msg) {
        ToasterHelper.show(msg);
    }
}

/*
 * Bottom-sheet picker for a three-level region of province, city and district, read from a JSON
 * tree in the app assets. getRegions loads and caches that tree, and setupViews fills the wheels
 * from the first province and its first city. Each wheel item's value is its index among its
 * parent's children, so onLevelChanged refills the lower wheels when a higher one moves and the
 * submit handler walks those indexes back through the tree. The result is the joined names and
 * joined codes of the chosen levels.
 */
package com.belleto.base.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.pelvaren.custom.wheelview.WheelBean;
import com.pelvaren.custom.wheelview.WheelView;
import com.pelvaren.custom.wheelview.WheelViewPicker;
import com.pelvaren.custom.widget.ViewBinder;
import com.pelvaren.popup.dialog.BaseBottomDialog;
import com.belleto.base.R;
import com.belleto.base.common.AppHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址的Dialog
 */
public class SelectRegionDialog extends BaseBottomDialog {

    public ViewBinder binder;
    public WheelViewPicker picker;

    public OnSelectAddressListener listener;

    /**
     * Cached region tree, null until getRegions first runs.
     */
    public List<Region> regions;

    public SelectRegionDialog(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_select_region, null);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void setupViews(View rootLayout) {
        super.setupViews(rootLayout);
        binder = new ViewBinder(rootLayout);

        picker = binder.findView(R.id.wvp_time);

        binder.addClickId(R.id.tv_cancel, false);
        binder.addClickId(R.id.tv_submit, false);
        binder.setOnClickListener(this::onButtonClick);

        List<WheelBean> provinceList = new ArrayList<>();
        for (int i = 0; i < getRegions().size(); i++) {
            // The value is the index into regions, not the region code; every later lookup depends
            // on that.
            provinceList.add(new WheelBean(getRegions().get(i).getText(), i + ""));
        }
        picker.setData(0, provinceList);
        picker.setOnWheelChangedListener(0, this::onProvinceChanged);

        List<WheelBean> cityList = new ArrayList<>();
        // The lower wheels start from the first province and its first city, so the tree needs at
        // least one province and that province at least one city.
        List<Region> children = getRegions().get(0).getChildren();
        for (int i = 0; i < children.size(); i++) {
            cityList.add(new WheelBean(children.get(i).getText(), i + ""));
        }
        picker.setData(1, cityList);
        picker.setOnWheelChangedListener(1, this::onCityChanged);

        List<WheelBean> districtList = new ArrayList<>();
        List<Region> districtChildren = getRegions().get(0).getChildren().get(0).getChildren();
        for (int i = 0; i < districtChildren.size(); i++) {
            districtList.add(new WheelBean(districtChildren.get(i).getText(), i + ""));
        }
        picker.setData(2, districtList);
        picker.setOnWheelChangedListener(2, this::onDistrictChanged);

        picker.setUseVibrator(true);
    }

    /**
     * 加载地址列表
     */
    public List<Region> getRegions() {
        if (regions == null) {
            regions = new ArrayList<>();
            InputStream inputStream;
            try {
                inputStream = getContext().getAssets().open("region_tree_data.json");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder strBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    strBuilder.append(line);
                }
                bufferedReader.close();
                String jsonString = strBuilder.toString();
                // The anonymous TypeToken keeps the generic element type so Gson builds Region
                // objects rather than maps.
                Type listType = new TypeToken<List<Region>>() {
                }.getType();
                this.regions = AppHelper.getGson().fromJson(jsonString, listType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return regions;
    }

    private void onButtonClick(View view) {
        if (R.id.tv_cancel == view.getId()) {
            dismiss();
        } else if (R.id.tv_submit == view.getId()) {
            if (listener != null) {

                // The province entry is used directly, while the city and district entries are
                // checked for null below.
                WheelBean[] values = picker.getSelectValuesAnyWay();

                //可以预计一定会有省份
                WheelBean provinceBean = values[0];
                WheelBean cityBean = values[1];
                WheelBean districtBean = values[2];

                // Indexes from the wheel values walk the tree, joining names and codes with "-":
                // province A with code 01 and city B with code 0101 give "A-B" and "01-0101".
                Region region = getRegions().get(provinceBean.getIntValue());
                StringBuilder textBuilder = new StringBuilder(region.getText());
                StringBuilder codeBuilder = new StringBuilder(region.getCode());
                if (cityBean != null) {
                    Region cityRegion = region.getChildren().get(cityBean.getIntValue());
                    textBuilder
                            .append("-").append(cityRegion.getText());

                    codeBuilder
                            .append("-").append(cityRegion.getCode());

                    if (districtBean != null) {
                        Region districtRegion = cityRegion.getChildren().get(districtBean.getIntValue());
                        textBuilder
                                .append("-").append(districtRegion.getText());

                        codeBuilder
                                .append("-").append(districtRegion.getCode());
                    }
                }

                String text = textBuilder.toString();
                String code = codeBuilder.toString();

                // The callback runs before dismiss.
                listener.onAddressSelected(text, code);

                dismiss();
            } else {
                dismiss();
            }
        }
    }

    private void onProvinceChanged(WheelView view, WheelBean item, int position) {
        onLevelChanged(0);
    }

    private void onCityChanged(WheelView view, WheelBean item, int position) {
        onLevelChanged(1);
    }

    private void onDistrictChanged(WheelView view, WheelBean item, int position) {
        onLevelChanged(2);
    }

    @SuppressLint("DefaultLocale")
    public final void onLevelChanged(int level) {
        if (0 == level) {
            //省份滚轮
            WheelView pickerView = picker.getWheelView(0);
            WheelBean selectedProvince = pickerView.getSelectValue();
            if (selectedProvince == null) {
                return;
            }

            int provinceIndex = selectedProvince.getIntValue();

            if (provinceIndex >= getRegions().size()) {
                return;
            }

            List<Region> cityList = getRegions().get(provinceIndex).getChildren();

            List<WheelBean> cityResult = new ArrayList<>();
            for (int i = 0; i < cityList.size(); i++) {
                cityResult.add(new WheelBean(cityList.get(i).getText(), i + ""));
            }
            picker.setData(1, cityResult);

            // When the province has no cities, the district wheel keeps its previous items.
            if (!cityList.isEmpty()) {
                List<Region> districtList = cityList.get(0).getChildren();

                List<WheelBean> districtResult = new ArrayList<>();
                for (int i = 0; i < districtList.size(); i++) {
                    districtResult.add(new WheelBean(districtList.get(i).getText(), i + ""));
                }
                picker.setData(2, districtResult);
            }

        } else if (1 == level) {

            // The province wheel is read again because a city index only means something inside
            // the selected province.
            WheelView pickerView = picker.getWheelView(0);
            WheelBean selectedProvince = pickerView.getSelectValue();

            pickerView = picker.getWheelView(1);
            WheelBean cityBean = pickerView.getSelectValue();

            if (selectedProvince == null || cityBean == null) {
                return;
            }

            int provinceIndex = selectedProvince.getIntValue();
            int cityIndex = cityBean.getIntValue();

            if (provinceIndex >= getRegions().size()) {
                return;
            }

            if (cityIndex >= getRegions().get(provinceIndex).getChildren().size()) {
                return;
            }

            List<Region> districtList = getRegions().get(provinceIndex).getChildren().get(cityIndex).getChildren();

            List<WheelBean> districtResult = new ArrayList<>();
            for (int i = 0; i < districtList.size(); i++) {
                districtResult.add(new WheelBean(districtList.get(i).getText(), i + ""));
            }
            picker.setData(2, districtResult);
        }
    }

    /**
     * Only shows the dialog and stores the listener; the wheels keep their current positions.
     */
    public void showWithListener(CharSequence time, OnSelectAddressListener listener) {
        if (!isShowing()) {
            show();
        }

        this.listener = listener;
    }

    public interface OnSelectAddressListener {
        /**
         * pickedText holds the names joined by "-", and pickedCodes holds the matching codes in
         * the same order.
         */
        void onAddressSelected(@NonNull String pickedText, @Nullable String pickedCodes);
    }

    /**
     * Node of the asset tree; Gson fills text, code and children by field name, and children holds
     * the next level down.
     */
    public static class Region implements Serializable {
        private String text;
        private String code;
        private List<Region> children;

        public String getText() {
            return text;
        }

        public String getCode() {
            return code;
        }

        public List<Region> getChildren() {
            return children;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setChildren(List<Region> children) {
            this.children = children;
        }
    }
}

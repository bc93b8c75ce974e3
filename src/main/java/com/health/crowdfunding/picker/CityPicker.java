/*
 * Builds a two-level province and city picker from the province.json and city.json assets and
 * writes the chosen region into a target TextView. The constructor creates the picker view and
 * starts a PickerDataLoader thread that calls loadData. The constructor therefore returns before
 * the lists are filled, and the picker gets its options only when that thread finishes. provinces
 * and cities are index-aligned: cities.get(i) holds the cities of provinces.get(i), which
 * CityPickerListener relies on to map a selection back to names.
 */
package com.health.crowdfunding.picker;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.health.crowdfunding.bean.PickerCityBean;
import com.health.crowdfunding.bean.PickerProvinceBean;
import com.caltavia.library.util.StringUtils;

import java.util.ArrayList;

public class CityPicker {
    private OptionsPickerView picker;
    private Context context;
    TextView targetView;
    ArrayList<String> provinces = new ArrayList<>();
    ArrayList<ArrayList<PickerCityBean>> cities = new ArrayList<>();

    public CityPicker(Context context, TextView targetView) {
        this.context = context;
        this.targetView = targetView;

        picker = new OptionsPickerView(context);

        new PickerDataLoader(this).start();
    }

    /**
     * Any exception, for example from a missing asset or a city whose ProID is null, is printed
     * and leaves the picker without options. provinces and cities may already hold the entries
     * added before the failure.
     */
    final void loadData() {
        String provinceStr = StringUtils.readAssetText(context, "province.json");
        String cityStr = StringUtils.readAssetText(context, "city.json");
        try {
            ArrayList<PickerProvinceBean> provinceList = (ArrayList<PickerProvinceBean>) JSON.parseArray(provinceStr, PickerProvinceBean.class);
            ArrayList<PickerCityBean> cityList = (ArrayList<PickerCityBean>) JSON.parseArray(cityStr, PickerCityBean.class);
            int provinceSize = provinceList.size();
            int citySize = cityList.size();
            for (int i = 0; i < provinceSize; i++) {
                PickerProvinceBean item = provinceList.get(i);
                provinces.add(item.name);
                String proId = item.ProID;

                ArrayList<PickerCityBean> currList = new ArrayList<>();
                // Scans city.json from the start for each province and stops at the first
                // non-matching city after a match, so a province's cities must be contiguous in
                // the file. With cities ordered A1, A2, B1, province A collects A1 and A2 and
                // breaks at B1; province B passes A1 and A2 while its list is empty, then adds B1.
                for (int j = 0; j < citySize; j++) {
                    PickerCityBean cityItem = cityList.get(j);
                    if (cityItem.ProID.equals(proId)) {
                        currList.add(cityItem);
                    } else if (currList.size() > 0) {
                        break;
                    }
                }
                // Added even when empty, so indexes stay aligned with provinces.
                cities.add(currList);
            }

            picker.setPicker(provinces, cities, true);
            picker.setTitle("选择城市");
            picker.setCyclic(false, false, true);
            picker.setSelectOptions(0, 0);
            picker.setOnoptionsSelectListener(new CityPickerListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public OptionsPickerView getPicker() {
        return picker;
    }
}

/*
 * Turns a picker selection into a region name and writes it to the CityPicker's target view,
 * reading its index-aligned provinces and cities lists; the third index is ignored.
 */
package com.health.crowdfunding.picker;

import com.bigkoo.pickerview.OptionsPickerView;
import com.health.crowdfunding.bean.PickerCityBean;

import java.util.ArrayList;

class CityPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    final CityPicker picker;

    CityPickerListener(CityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        //返回的分别是三个级别的选中位置
        String province = picker.provinces.get(options1);
        PickerCityBean cityBean = picker.cities.get(options1).get(options2);
        String regionName = cityBean.name;
        String city = null;
        // When the city entry repeats the province name, it appears once: province P with city P
        // gives P, and with city C gives PC.
        if (province.equals(regionName)) {
            city = province;
        } else {
            city = province + regionName;
        }
        picker.targetView.setText(city);
    }
}

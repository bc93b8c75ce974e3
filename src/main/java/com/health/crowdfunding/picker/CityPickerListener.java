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
    public void onOptionsSelect(int options1, int option2, int options3) {
        //返回的分别是三个级别的选中位置
        String tx = picker.provinces.get(options1);
        PickerCityBean cityBean = picker.cities.get(options1).get(option2);
        String regionName = cityBean.name;
        String city = null;
        if (tx.equals(regionName)) {
            city = tx;
        } else {
            city = tx + regionName;
        }
        picker.targetView.setText(city);
    }
}

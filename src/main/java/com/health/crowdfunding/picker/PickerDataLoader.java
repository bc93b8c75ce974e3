/*
 * Runs CityPicker.loadData on its own thread, apart from the constructor's caller.
 */
package com.health.crowdfunding.picker;

class PickerDataLoader extends Thread {
    final CityPicker picker;

    PickerDataLoader(CityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.loadData();
    }
}

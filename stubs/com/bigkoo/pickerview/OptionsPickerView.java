// Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView, not served): a dialog with a
// wheel (platform NumberPicker) per level and 取消/确定 buttons; 确定 reports the chosen positions to the
// OnOptionsSelectListener. The setters may be called from a worker thread; only show() touches views.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    private final Context context;
    private ArrayList<?> options1Items;
    private ArrayList<? extends List<?>> options2Items;
    private boolean linkage;
    private String title;
    private boolean cyclic1;
    private boolean cyclic2;
    private int option1;
    private int option2;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /**
     * Only the two-level form of setPicker exists in this stub, unlike the library, which also
     * offers one- and three-level forms.
     */
    public synchronized void setPicker(ArrayList<?> options1Items, ArrayList<? extends List<?>> options2Items,
                                       boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
    }

    public synchronized void setTitle(String title) {
        this.title = title;
    }

    /** Whether each wheel wraps round; this picker has two levels, so the third flag has no wheel. */
    public synchronized void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
    }

    public synchronized void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    public synchronized void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public synchronized void show() {
        if (options1Items == null) {
            return; // the lists are not loaded yet: nothing to pick from
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText("确定");
        buttons.addView(cancel);
        buttons.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(submit);
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker wheel1 = new NumberPicker(context);
        final NumberPicker wheel2 = new NumberPicker(context);
        fill(wheel1, options1Items, option1, cyclic1);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (options2Items != null) {
            fill(wheel2, secondList(option1), option2, cyclic2);
            wheels.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    synchronized (OptionsPickerView.this) {
                        fill(wheel2, secondList(newVal), wheel2.getValue(), cyclic2);
                    }
                }
            });
        }
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int chosen1 = wheel1.getValue();
                int chosen2 = wheel2.getValue(); // 0 when there is no second level
                OnOptionsSelectListener selectListener;
                synchronized (OptionsPickerView.this) {
                    option1 = chosen1;
                    option2 = chosen2;
                    selectListener = listener;
                }
                dialog.dismiss();
                if (selectListener != null) {
                    // The third position is always 0 because this stub has no third wheel, unlike
                    // the library, which reports the third wheel's position when a third level is
                    // set.
                    selectListener.onOptionsSelect(chosen1, chosen2, 0);
                }
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private List<?> secondList(int position) {
        return options2Items.get(linkage ? position : 0);
    }

    private static void fill(NumberPicker wheel, List<?> items, int value, boolean cyclic) {
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.min(value, labels.length - 1));
        wheel.setWrapSelectorWheel(cyclic);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}

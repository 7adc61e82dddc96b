/*
 * Collects a device search key and passes it to a callback when the confirm button is pressed. A
 * text watcher re-evaluates the field on every edit, disabling the confirm button with a disabled
 * background while the field is empty and enabling it with an enabled background otherwise. Cancel
 * only dismisses, while confirm hands over the current text and then dismisses.
 */
package com.prirenix.tong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.prirenix.tong.R;

public class DeviceListQueryDialog extends Dialog {

    public interface Callback {
        void onDeviceListQueryCallback(String key);
    }

    EditText et_devicelist_query_key;
    Button btn_cancel;
    Button btn_sure;
    /**
     * Invoked without a null check on confirm, so it must be non-null or pressing the button
     * throws a NullPointerException.
     */
    private Callback callback;

    public DeviceListQueryDialog(Context context, Callback callback) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_devicelist_query);
        et_devicelist_query_key = findViewById(R.id.et_devicelist_query_key);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_sure = findViewById(R.id.btn_sure);

        et_devicelist_query_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isNull = false;
                // Reads the field itself rather than s; toString never yields null, so only the
                // length test decides the branch.
                String deviceName = et_devicelist_query_key.getText().toString();
                if(deviceName != null && deviceName.length() == 0) {
                    btn_sure.setHint(R.string.hint_device_query);
                    isNull = true;
                }

                // Both sizes are reapplied in either branch, keeping the button dimensions the
                // same whether it is enabled or disabled.
                int btnWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_devicelist_query_btn_width);
                int btnHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_devicelist_query_btn_height);
                if(isNull==false) {
                    btn_sure.setEnabled(true);
                    btn_sure.setWidth(btnWidth);
                    btn_sure.setHeight(btnHeight);
                    btn_sure.setBackgroundResource(R.drawable.devlicelist_query_dialog_btn_enable_shape);
                } else {
                    btn_sure.setEnabled(false);
                    btn_sure.setWidth(btnWidth);
                    btn_sure.setHeight(btnHeight);
                    btn_sure.setBackgroundResource(R.drawable.devlicelist_query_dialog_btn_disable_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text exactly as typed, with no trimming.
                String query_key = et_devicelist_query_key.getText().toString();
                callback.onDeviceListQueryCallback(query_key);
                dismiss();
            }
        });
    }
}

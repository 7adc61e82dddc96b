/*
 * Edits a defence name in a dialog prefilled with the previous value and hands the new text back
 * through Callback. A TextWatcher keeps the confirm button disabled, with the disabled background,
 * while the field is empty, and enables it otherwise. Confirm passes the current text to the
 * callback and then dismisses, while cancel dismisses without calling it.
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

public class UpdateDefenceNameDialog extends Dialog {

    EditText et_defence_name;
    Button btn_cancel, btn_sure;

    String pre_value;

    /**
     * Receives the field's text exactly as it stands on confirm; no trimming is done here.
     */
    public interface Callback {
        void onUpdateDefenceNameCallback(String device_name);
    }

    private Callback callback;

    public UpdateDefenceNameDialog(Context context, Callback callback, String pre_value) {

        super(context, android.R.style.Theme_Holo_Light_Dialog);

        this.callback = callback;
        this.pre_value = pre_value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 去除dialog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_defence_name);

        et_defence_name = findViewById(R.id.et_defence_name);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_sure = findViewById(R.id.btn_sure);

        // Set before the watcher is attached, so the prefill does not run it and the button keeps
        // its layout state until the first edit.
        et_defence_name.setText(pre_value);
        et_defence_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String device_name = et_defence_name.getText().toString();

                boolean empty = false;
                // Only a zero-length string counts as empty, so whitespace-only text still enables
                // the button; the hint shows while the field is empty.
                if (device_name != null && device_name.length() == 0) {
                    et_defence_name.setHint(R.string.hint_defence_name);
                    empty = true;
                }

                if (empty == false) {
                    btn_sure.setEnabled(true);
                    // Both branches apply the same size; only the enabled state and the background
                    // differ.
                    btn_sure.setWidth(getContext().getResources().getDimensionPixelSize(R.dimen.dialog_devicelist_query_btn_width));
                    btn_sure.setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.dialog_devicelist_query_btn_height));
                    btn_sure.setBackgroundResource(R.drawable.devlicelist_query_dialog_btn_enable_shape);
                } else {
                    btn_sure.setEnabled(false);
                    btn_sure.setWidth(getContext().getResources().getDimensionPixelSize(R.dimen.dialog_devicelist_query_btn_width));
                    btn_sure.setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.dialog_devicelist_query_btn_height));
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
                UpdateDefenceNameDialog.this.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String defence_name = et_defence_name.getText().toString();
                // If the field was never edited, this sends the prefilled value, with the button's
                // enabled state as the layout set it.
                callback.onUpdateDefenceNameCallback(defence_name);
                UpdateDefenceNameDialog.this.dismiss();
            }
        });
    }
}

/*
 * Checks, under Robolectric, that the device list adapter builds each child row's state label from
 * that row's own standby value. A device with a standby window shows the standby label, and the
 * next device, whose standby string is empty, shows its plain motion state rather than the
 * previous row's label.
 */
package com.prirenix.tong.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirenix.tong.R;
import com.prirenix.tong.model.DeviceListChildModel;
import com.prirenix.tong.model.DeviceListGroupModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubDeviceListAdapterTest {
    /**
     * Builds a child model that varies only in the name and the standby string. The name is also
     * prefixed into two other string fields, and every other argument is fixed.
     */
    private static DeviceListChildModel device(String name, String standby) {
        return new DeviceListChildModel(name, "e" + name, "i" + name, "电动车", "静止", "熄火", "online", "0", standby, false);
    }

    @Test
    public void aRowWithoutAStandbyWindowIsNotShownInThePreviousRowsWindow() {
        // Wraps the application in the app theme so that themed attributes in the row layout
        // resolve when the row is inflated.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_IotOnline);
        SubDeviceListAdapter adapter = new SubDeviceListAdapter(List.of(new DeviceListGroupModel("g")),
                List.of(List.of(device("a", "24602460"), device("b", ""))), false);
        String standby = context.getString(R.string.device_state_standby_bracket);
        View allDay = adapter.getChildView(0, 0, false, null, new FrameLayout(context));
        assertEquals(standby, ((TextView) allDay.findViewById(R.id.tv_device_state)).getText().toString());
        // No recycled view is passed, so the label must come from device b's own empty standby
        // value, shown as the motion state in brackets with a space on each side.
        View none = adapter.getChildView(0, 1, true, null, new FrameLayout(context));
        assertEquals(" (静止) ", ((TextView) none.findViewById(R.id.tv_device_state)).getText().toString());
    }
}

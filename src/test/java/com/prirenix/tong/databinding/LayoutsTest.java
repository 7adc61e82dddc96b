/*
 * Finds each binding by listing the binding sources under src/main/java and loads each class by
 * name. It calls each class's static inflate(LayoutInflater, ViewGroup, boolean) by reflection,
 * with a themed context and a detached parent. The final count pins the set at 80, so adding or
 * removing a binding file fails the test until the number is updated.
 */
package com.prirenix.tong.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.prirenix.tong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

/** Every layout that has a binding class inflates, and its bind() finds each view with the right type. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_IotOnline);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory, so the test must run from the module
        // folder. Otherwise list() returns null and the loop throws NullPointerException.
        String[] files = new File("src/main/java/com/prirenix/tong/databinding").list();
        int bound = 0;
        for (String file : files) {
            // Each file name minus .java is taken as the simple class name, so any other file in
            // that folder would make Class.forName fail.
            String name = "com.prirenix.tong.databinding." + file.replace(".java", "");
            try {
                ViewBinding binding = (ViewBinding) Class.forName(name)
                        .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(context), false);
                assertNotNull(name, binding.getRoot());
                bound++;
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the failure names the binding and shows the
                // real inflation error, such as a view of the wrong type.
                throw new AssertionError(name + ": " + e.getCause(), e.getCause());
            }
        }
        assertEquals(80, bound);
    }
}

/*
 * Starts whatever activity the manifest names as launcher and prints its view tree, so the first
 * screen can be read without a device. Views are walked depth first from the content root, one
 * line per recognised widget, prefixed with its resource name.
 */
package lancer.sori_saju;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here, and prints what the first screen shows. The
 * host launches the manifest's launcher activity with the real myGlobal, resources and database
 * asset. Run it with: mvn -q test -Dtest=Launch -Dmaven.test.redirectTestOutputToFile=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // The class is loaded by name from the launch intent, so changing the launcher in the
        // manifest needs no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so the printed widgets hold
        // their initial values.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(screen.getTitle() + " (" + launcher.getSimpleName() + ")");
        show(screen.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    static void show(View view) {
        // Views without an id print with no name prefix.
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
        // Order matters: CompoundButton is a TextView, and DatePicker and Spinner are ViewGroups.
        // Each must be tested before the broader type, or it would be handled as that type.
        if (view instanceof CompoundButton button) {
            System.out.println(name + button.getText() + (button.isChecked() ? " [v]" : " [ ]")
                    + (button.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof TextView label) {
            System.out.println(name + label.getText());
        } else if (view instanceof DatePicker date) {
            // getMonth() is zero-based, hence the + 1.
            System.out.printf("%s%04d.%02d.%02d%n", name, date.getYear(), date.getMonth() + 1, date.getDayOfMonth());
        } else if (view instanceof Spinner slots) {
            System.out.println(name + slots.getSelectedItem() + " (first of " + slots.getCount() + ")");
        } else if (view instanceof ImageView button) {
            System.out.println(name + "[" + button.getContentDescription() + "]");
        } else if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                show(group.getChildAt(i));
            }
        }
    }
}

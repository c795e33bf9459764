package lancer.sori_saju;

import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Test
    public void checksDWhenOptTimeIsNotS() {
        myGlobal app = (myGlobal) RuntimeEnvironment.getApplication();
        app.opt_time = "D";
        setting screen = Robolectric.buildActivity(setting.class).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rdoD)).isChecked());
    }
}

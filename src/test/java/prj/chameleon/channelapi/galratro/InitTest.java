package prj.chameleon.channelapi.galratro;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.galratro.SdkTestBase;
import com.galratro.core.status.AppStatusManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InitTest extends SdkTestBase {

    private List<Integer> init() {
        final List<Integer> codes = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new GalraTroChanneAPI().init(activity, true, (retCode, data) -> codes.add(retCode));
        return codes;
    }

    @Test
    public void initWithTheAppIdSettingAnswersZero() {
        assertEquals(-1, AppStatusManager.getInstance().getAppStatus());
        assertEquals(0, (int) init().get(0));
        assertEquals(AppStatusManager.STATUS_NORMAL, AppStatusManager.getInstance().getAppStatus());
    }

    @Test
    public void initWithoutTheAppIdSettingAnswersEight() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg);
        info.applicationInfo.metaData.remove("GALRATRO_APP_ID");
        assertEquals(8, (int) init().get(0));
        assertEquals(-1, AppStatusManager.getInstance().getAppStatus());
    }
}

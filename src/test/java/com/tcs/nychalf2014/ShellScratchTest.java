package com.tcs.nychalf2014;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.telephony.TelephonyManager;
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import org.junit.Test;
import org.junit.runner.RunWith;
@RunWith(AppTestRunner.class)
public class ShellScratchTest {
    @Test public void t() throws Exception {
        MainActivityWithDrawer main = PushTest.settings(null);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PRIVILEGED_PHONE_STATE");
        shadowOf(main.getSystemService(TelephonyManager.class)).setDeviceId("push-device-4");
        System.out.println("PERM " + app.analytics.DeviceInfoKt.hasPhoneStatePermission(main));
        try { System.out.println("ID " + app.analytics.DeviceInfoKt.getDeviceId2(main)); } catch (Throwable e) { e.printStackTrace(System.out); }
        System.out.println("COUNTRY " + ((TelephonyManager) main.getSystemService("phone")).getNetworkCountryIso());
        System.out.println("SAVE " + app.analytics.DeviceInfoKt.saveDeviceInfo(main));
        System.out.println("IMEI " + app.analytics.PreferenceStore.getDecryptedString(main, "IMEI_NO"));
    }
}

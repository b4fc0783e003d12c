/*
 * Checks under Robolectric that the built app resources carry the expected manifest label, icons
 * and theme, that the splash theme still resolves the main theme's colour and edit text background
 * beside its own splash attributes, and that the dev server and splash resources hold fixed
 * values.
 */
package fr.garnenex.btp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void startsFromItsManifest() {
    ApplicationInfo app = context.getApplicationInfo();
    // loadLabel resolves the label through the package manager, so this compares the shown text
    // rather than a resource id.
    assertEquals("BTP", app.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.mipmap.ic_launcher_round, app.roundIconRes);
    assertEquals(R.style.AppTheme, app.theme);
  }

  @Test
  public void splashThemeKeepsAppTheme() {
    TypedArray app = themed(R.style.AppTheme);
    // Indices follow the attribute array built in themed; an unresolved attribute returns the
    // default 0 and fails the check.
    assertEquals(0xff023c69, app.getColor(0, 0));
    assertEquals(R.drawable.rn_edit_text_material, app.getResourceId(1, 0));
    TypedArray splash = themed(R.style.Theme_App_SplashScreen);
    assertEquals(0xff023c69, splash.getColor(0, 0));
    assertEquals(0xffffffff, splash.getColor(2, 0));
    assertEquals(R.drawable.splashscreen_logo, splash.getResourceId(3, 0));
  }

  /**
   * Starts from a fresh theme each call so one style cannot leak into another; index 0 is
   * colorPrimary, 1 editTextBackground, 2 the splash background and 3 the splash animated icon.
   */
  private TypedArray themed(int style) {
    Resources.Theme theme = context.getResources().newTheme();
    theme.applyStyle(style, true);
    return theme.obtainStyledAttributes(new int[] {
        android.R.attr.colorPrimary, android.R.attr.editTextBackground,
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
  }

  @Test
  public void devServerIsOnThisMachine() {
    Resources resources = context.getResources();
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("contain", resources.getString(R.string.expo_splash_screen_resize_mode));
  }
}

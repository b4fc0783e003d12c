/*
 * Verifies that the generated R class matches the packaged resource table entry for entry, and
 * that two bundled assets really open: a raw font whose first bytes match a fixed header and a
 * drawable that decodes to a real image size.
 */
package fr.garnenex.btp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BundledResourcesTest {
  private final Resources resources = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    int count = 0;
    // Walks every nested R class, such as drawable or string, and checks that each id resolves
    // back to that type and to its own field name.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        // Style names keep dots in the resource table but use underscores in R, so the dots are
        // restored before comparing.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
        assertEquals(name, resources.getResourceEntryName(id));
        count++;
      }
    }
    // Pins the total number of ids, so adding or removing any resource fails here until this
    // number changes.
    assertEquals(108, count);
  }

  @Test
  public void bundledAssetsAreThePackagesOwnFiles() throws Exception {
    byte[] start = new byte[4];
    try (InputStream font = resources.openRawResource(
        R.raw.__node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_400regular_inter_400regular)) {
      // One read must return all four bytes, so a short or empty file fails before the header
      // comparison.
      assertEquals(4, font.read(start));
    }
    assertArrayEquals(new byte[] {0, 1, 0, 0}, start);
    BitmapFactory.Options image = new BitmapFactory.Options();
    // Only the image bounds are decoded, with no pixels allocated; a failed decode leaves both
    // sizes at -1, which the final check rejects.
    image.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(resources,
        R.drawable.__node_modules_pnpm_reactnavigationelements2924_reactnavigationnative732_reactnative0815_b_7d27ddf6fbb39c1311c724e53ed6e494_node_modules_reactnavigation_elements_lib_module_assets_backicon,
        image);
    assertTrue(image.outWidth > 1 && image.outHeight > 1);
  }
}

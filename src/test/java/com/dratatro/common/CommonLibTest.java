/*
 * Checks that CommonLib.init stores the application where AppContext returns it. It also checks
 * that the Fresco configuration built for that application puts its main disk cache in the app's
 * cache directory.
 */
package com.dratatro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import com.dratatro.common.image.ImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library's part of the application start: CommonLib.init, then the Fresco configuration. */
@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {

  @Test
  public void initHoldsTheApplicationAndImagesAreCachedInItsCacheDir() {
    Application app = RuntimeEnvironment.getApplication();
    // init runs first because the getContext assertion depends on it.
    CommonLib.init(app);
    assertSame(app, AppContext.getContext());

    ImagePipelineConfig config = ImagePipelineConfigFactory.getImgPipelineConfig(app);
    // The base directory comes from a supplier, so get() is called to compare it.
    assertEquals(app.getCacheDir(),
        config.getMainDiskCacheConfig().getBaseDirectoryPathSupplier().get());
  }
}

package com.xmyj_4399.nursery_rhyme;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids that the R classes in the tree hold resolve in the resource package aapt builds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

  @Test
  public void pinnedIdsOfTheTreesRClassesResolve() {
    Resources res = RuntimeEnvironment.getApplication().getResources();
    // FileDownloader's own classes read these through the in-tree R for their notification.
    assertEquals("FileDownloader",
        res.getString(com.liulishuo.filedownloader.R.string.default_filedownloader_notification_title));
    assertEquals("FileDownloader is running.",
        res.getString(com.liulishuo.filedownloader.R.string.default_filedownloader_notification_content));
    assertEquals(res.getString(R.string.app_name), res.getString(com.dratatro.umeng.R.string.app_name));
    assertEquals("enable", res.getResourceEntryName(com.dratatro.skin.R.attr.enable));
    assertEquals("src", res.getResourceEntryName(com.dratatro.skin.R.attr.src));
    assertEquals("background", res.getResourceEntryName(com.dratatro.skin.R.attr.background));
    assertEquals("textColor", res.getResourceEntryName(com.dratatro.skin.R.attr.textColor));
  }
}

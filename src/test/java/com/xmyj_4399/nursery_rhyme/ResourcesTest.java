/*
 * Checks under Robolectric that R classes of other in-tree packages resolve against the app's
 * resources, and that layouts inflate. The second test walks the layout folder, keeps only layouts
 * whose every tag names a loadable class, inflates each with the app's theme, and requires one
 * known layout among them.
 */
package com.xmyj_4399.nursery_rhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
    // The umeng R's app_name must give the same text as the app's own, so both point at one entry.
    assertEquals(res.getString(R.string.app_name), res.getString(com.dratatro.umeng.R.string.app_name));
    assertEquals("enable", res.getResourceEntryName(com.dratatro.skin.R.attr.enable));
    assertEquals("src", res.getResourceEntryName(com.dratatro.skin.R.attr.src));
    assertEquals("background", res.getResourceEntryName(com.dratatro.skin.R.attr.background));
    assertEquals("textColor", res.getResourceEntryName(com.dratatro.skin.R.attr.textColor));
  }

  /** Each layout whose view classes are in the build inflates; the others join as they come in. */
  @Test
  public void layoutsWhoseViewClassesAreBuiltInflate() throws Exception {
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    LayoutInflater inflater = LayoutInflater.from(context);
    List<String> inflated = new ArrayList<>();
    // The path is relative to the working directory, so the test has to run from the module root.
    for (File file : new File("src/main/res/layout").listFiles()) {
      if (!viewClassesAreBuilt(file)) {
        continue;
      }
      // For example, app_main.xml gives app_main; a name with no layout resource gives id 0, and
      // inflating 0 throws.
      String name = file.getName().replace(".xml", "");
      int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
      assertNotNull(name, inflater.inflate(id, new FrameLayout(context), false));
      inflated.add(name);
    }
    // This keeps the filter from passing by skipping every layout: this one must always inflate.
    assertTrue(inflated.contains("app_activity_main_tab_recycler_item"));
  }

  private static boolean viewClassesAreBuilt(File layout) throws Exception {
    String xml = new String(Files.readAllBytes(layout.toPath()), StandardCharsets.UTF_8);
    // Captures each opening tag's name, dotted class names included; closing tags, comments and
    // the XML declaration never match.
    Matcher tag = Pattern.compile("<([A-Za-z][\\w.]*)").matcher(xml);
    while (tag.find()) {
      String name = tag.group(1);
      // A bare name is taken as a framework view: TextView becomes android.widget.TextView. Other
      // bare tags such as include also get android.widget., find no class, and so skip the whole
      // layout.
      if (!name.contains(".") && !name.equals("merge")) {
        name = (name.equals("WebView") ? "android.webkit."
            : name.matches("View|ViewStub|SurfaceView|TextureView") ? "android.view." : "android.widget.") + name;
      }
      try {
        if (!name.equals("merge")) {
          Class.forName(name);
        }
      } catch (ClassNotFoundException e) {
        return false;
      }
    }
    return true;
  }
}

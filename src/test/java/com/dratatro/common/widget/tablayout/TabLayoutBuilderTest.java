/*
 * Builds a tab strip and a pager in a real activity and gives the pager a TabLayoutBuilder that
 * holds three titled fragments. It then checks that the two stay linked both ways: tapping a title
 * moves the pager, and moving the pager reselects the matching title. The strip is wired only
 * after the pager has its adapter, so setViewPager can read the three titles. The main looper is
 * run after wiring and after the tap, so posted layout and paging work has finished before the
 * asserts.
 */
package com.dratatro.common.widget.tablayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tab strip built from the builder's titles pages its pager and follows it. */
@RunWith(RobolectricTestRunner.class)
public class TabLayoutBuilderTest {

  @Test
  public void tabsComeFromTheTitlesAndSelectingOnePagesThePager() {
    FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    LinearLayout root = new LinearLayout(activity);
    root.setOrientation(LinearLayout.VERTICAL);
    SlidingTabLayout tabs = new SlidingTabLayout(activity, null);
    FixedViewPager pager = new FixedViewPager(activity, null);
    // A fragment-backed adapter places its pages by the pager's id, so a fresh id is generated
    // before setAdapter.
    pager.setId(View.generateViewId());
    root.addView(tabs, new LinearLayout.LayoutParams(480, 80));
    root.addView(pager, new LinearLayout.LayoutParams(480, 600));
    activity.setContentView(root);

    TabLayoutBuilder builder = new TabLayoutBuilder(activity.getSupportFragmentManager());
    builder.addTab(new Fragment(), "儿歌").addTab(new Fragment(), "故事");
    // addFragment adds a titled page just as addTab does, so there are three tabs in call order,
    // and "学堂" is at index 2.
    builder.addFragment(new Fragment(), "学堂");
    pager.setAdapter(builder);
    // The colours are set before setViewPager, so the first highlight already uses red for the
    // selected title and black for the others.
    tabs.setTextSelectColor(Color.RED);
    tabs.setTextUnselectColor(Color.BLACK);
    tabs.setTabSpaceEqual(true);
    tabs.setViewPager(pager);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(3, tabs.getTabCount());
    assertEquals("故事", tabs.getTitleView(1).getText().toString());
    assertEquals(Color.RED, tabs.getTitleView(0).getCurrentTextColor());

    tabs.getTitleView(2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, pager.getCurrentItem());
    assertEquals(Color.RED, tabs.getTitleView(2).getCurrentTextColor());
    assertEquals(Color.BLACK, tabs.getTitleView(0).getCurrentTextColor());

    // Paging without animation must update the strip at once. Here the current tab and its red
    // title follow with no looper run in between.
    pager.setCurrentItem(1, false);
    assertEquals(1, tabs.getCurrentTab());
    assertEquals(Color.RED, tabs.getTitleView(1).getCurrentTextColor());
  }
}

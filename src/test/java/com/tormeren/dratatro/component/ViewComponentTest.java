/*
 * Builds ViewComponent directly with both modules and injects four screen fragments. It reads each
 * fragment's presenter field by reflection to check its type. Two injections of WeeklyHotFragment
 * must yield two distinct presenters, so the presenter is not shared across injections. The
 * fragments are never attached, so injection alone fills the field.
 */
package com.tormeren.dratatro.component;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.tormeren.dratatro.factory.AppModule;
import com.tormeren.dratatro.factory.PresenterModule;
import com.tormeren.dratatro.mvp.presenter.impl.BroadcastListPresenterImpl;
import com.tormeren.dratatro.mvp.presenter.impl.HomeFindPresenterImpl;
import com.tormeren.dratatro.mvp.presenter.impl.HomeMinePresenterImpl;
import com.tormeren.dratatro.mvp.presenter.impl.WeeklyHotPresenterImpl;
import com.tormeren.dratatro.ui.fragment.CatBroadcastListFragment;
import com.tormeren.dratatro.ui.fragment.HomeFindFragment;
import com.tormeren.dratatro.ui.fragment.HomeMineFragment;
import com.tormeren.dratatro.ui.fragment.WeeklyHotFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The component as MyApplication builds it fills each screen's presenter from the factories, a new
 * presenter for every injection.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewComponentTest {

    /** The injected field is package-private to the screen, as the injectors write it. */
    private static Object presenterOf(Fragment screen) throws Exception {
        // getDeclaredField looks only at the fragment's own class. The field must be declared
        // there under the name presenter, or this throws NoSuchFieldException.
        Field field = screen.getClass().getDeclaredField("presenter");
        // Needed because the field is package-private to another package.
        field.setAccessible(true);
        return field.get(screen);
    }

    @Test
    public void injectionGivesEachScreenItsOwnPresenter() throws Exception {
        // AppModule gets the test's application as its context, and PresenterModule needs no
        // arguments.
        ViewInjector component = ViewComponent.builder()
                .presenterModule(new PresenterModule())
                .appModule(new AppModule(RuntimeEnvironment.getApplication()))
                .build();

        WeeklyHotFragment first = new WeeklyHotFragment();
        WeeklyHotFragment second = new WeeklyHotFragment();
        component.inject(first);
        component.inject(second);
        assertTrue(presenterOf(first) instanceof WeeklyHotPresenterImpl);
        // assertNotSame compares identity: two separate presenters pass, while one instance handed
        // to both screens fails.
        assertNotSame(presenterOf(first), presenterOf(second));

        HomeFindFragment find = new HomeFindFragment();
        component.inject(find);
        assertTrue(presenterOf(find) instanceof HomeFindPresenterImpl);
        HomeMineFragment mine = new HomeMineFragment();
        component.inject(mine);
        assertTrue(presenterOf(mine) instanceof HomeMinePresenterImpl);
        CatBroadcastListFragment broadcasts = new CatBroadcastListFragment();
        component.inject(broadcasts);
        assertTrue(presenterOf(broadcasts) instanceof BroadcastListPresenterImpl);
    }
}

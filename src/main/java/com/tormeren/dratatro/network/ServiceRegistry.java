/*
 * Hands out one cached implementation per API interface. get sends the three listed special
 * interfaces to the cookie-and-cache client and all others to the plain client, and each group has
 * its own instance map. resolve accepts only interfaces in the same package as AppStartApi. It
 * builds a service on the first request and reuses it after that.
 */
package com.tormeren.dratatro.network;

import com.dratatro.common.util.Objects;
import com.dratatro.common.util.function.Function;
import com.tormeren.dratatro.api.CenterQrcodeApi;
import com.tormeren.dratatro.api.SpecialSlideApi;
import com.tormeren.dratatro.api.SpecialListApi;
import com.tormeren.dratatro.api.AppStartApi;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public final class ServiceRegistry {

    private static final HashMap<Class<?>, Object> instances = new HashMap<>();
    private static final HashMap<Class<?>, Object> specialInstances = new HashMap<>();
    /**
     * Package of AppStartApi, e.g. com.tormeren.dratatro.api; a sub-package counts as a different
     * package and is rejected.
     */
    private static final String packageName = packageOf(AppStartApi.class);
    /**
     * Membership is decided by compareClasses rather than equals, so contains compares class hash
     * codes.
     */
    private static final TreeSet<Class<?>> specialTypes = new TreeSet<Class<?>>((Comparator<Class<?>>) (a, b) -> compareClasses(a, b)) {{
        add(SpecialSlideApi.class);
        add(SpecialListApi.class);
        add(CenterQrcodeApi.class);
    }};

    private static int compareClasses(Class a, Class b) {
        return Integer.compare(a.hashCode(), b.hashCode());
    }

    public static <T> T get(Class<T> clazz) {
        if (specialTypes.contains(clazz)) {
            // Special interfaces get clients with cookies, the disk cache and CacheInterceptor.
            return resolve(clazz, specialInstances, ServiceFactory::createServiceWithCookies);
        } else {
            return resolve(clazz, instances, ServiceFactory::createService);
        }
    }

    private static <T> T resolve(Class<T> clazz, Map<Class<?>, Object> result, Function<Class<T>, T> factory) {
        Objects.requireNonNull(factory);
        if (clazz.isInterface()) {
            if (Objects.equal(packageName, packageOf(clazz))) {
                Object o = result.get(clazz);
                // isInstance is false for a missing entry, so the first call falls through and
                // creates the service.
                if (clazz.isInstance(o)) {
                    return clazz.cast(o);
                }
                o = factory.apply(clazz);
                result.put(clazz, o);
                return clazz.cast(o);
            } else {
                throw new RuntimeException(clazz.toString() + "不在包:" + packageName + "下");
            }
        } else {
            throw new RuntimeException(clazz.toString() + "必须为接口");
        }
    }

    /**
     * Returns the text before the last dot, or null for a class in no package.
     */
    private static String packageOf(Class<?> clazz) {
        String name = clazz.getName();
        int i = name.lastIndexOf('.');
        if (i == -1) {
            return null;
        } else {
            return name.substring(0, i);
        }
    }
}

package com.vt.lib.adcenter.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List
 */
public final class ListUtil {

    /**
     * if Null Or Empty
     *
     * @param collection collection
     * @return if Null Or Empty
     */
    public static boolean isNullOrEmpty(Collection collection) {
        // Null and empty are treated alike.
        return collection == null || collection.isEmpty();
    }

    /**
     * @param original original
     * @param filter   filter
     * @param <T>      T
     * @return List
     */
    public static <T> List<T> select(List<T> original,Filter<T> filter){
        // Always returns a new list, empty when nothing matches; original and filter must not be
        // null.
        List<T> list = new ArrayList<>();
        for (T currentNode : original) {
            if (filter.test(currentNode)){
                list.add(currentNode);
            }
        }
        return list;
    }

    /**
     * size
     *
     * @param collection collection
     * @return size
     */
    public static int size(Collection collection) {
        // A null collection counts as size 0 instead of throwing.
        return collection != null ? collection.size() : 0;
    }

    public interface Filter<T> {
        boolean test(T currentNode);
    }
}

// Stand-in for the cloud SDK: a query over one class, evaluated against the rows of LocalCloudStore.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conditions on different keys must all hold. whereEqualTo replaces every earlier condition on its
 * key; the other where methods add to the conditions of their key. A query made by or/and also
 * requires any/all of its sub-queries, together with the conditions added to it afterwards.
 * Sub-queries' order, skip and limit are ignored. There is no default limit.
 */
public class AVQuery<T extends AVObject> {
    public enum CachePolicy {
        CACHE_ELSE_NETWORK, CACHE_ONLY, CACHE_THEN_NETWORK, IGNORE_CACHE, NETWORK_ELSE_CACHE, NETWORK_ONLY
    }

    static final String OP_EQ = "eq";
    static final String OP_NE = "ne";
    static final String OP_LT = "lt";
    static final String OP_LTE = "lte";
    static final String OP_GT = "gt";
    static final String OP_GTE = "gte";
    static final String OP_CONTAINS = "contains";

    private final String className;
    private final Class<T> clazz;
    /** key -> (operator -> value); values are kept in store form. */
    private final Map<String, Map<String, Object>> conditions = new LinkedHashMap<String, Map<String, Object>>();
    private List<AVQuery<?>> orQueries;
    private List<AVQuery<?>> andQueries;
    private final List<String> orderKeys = new ArrayList<String>();
    private final List<Boolean> orderAscending = new ArrayList<Boolean>();
    private int limit = -1;
    private int skip = 0;
    private CachePolicy cachePolicy = CachePolicy.IGNORE_CACHE;

    public AVQuery(String className) {
        this(className, null);
    }

    AVQuery(String className, Class<T> clazz) {
        if (className == null || className.length() == 0) {
            throw new IllegalArgumentException("className must not be empty");
        }
        this.className = className;
        this.clazz = clazz;
    }

    public String getClassName() {
        return className;
    }

    //region compound queries

    public static <T extends AVObject> AVQuery<T> or(List<AVQuery<T>> queries) {
        AVQuery<T> query = compound(queries);
        query.orQueries = new ArrayList<AVQuery<?>>(queries);
        return query;
    }

    public static <T extends AVObject> AVQuery<T> and(List<AVQuery<T>> queries) {
        AVQuery<T> query = compound(queries);
        query.andQueries = new ArrayList<AVQuery<?>>(queries);
        return query;
    }

    private static <T extends AVObject> AVQuery<T> compound(List<AVQuery<T>> queries) {
        if (queries == null || queries.isEmpty()) {
            throw new IllegalArgumentException("queries must not be empty");
        }
        AVQuery<T> first = queries.get(0);
        for (AVQuery<T> query : queries) {
            if (!first.className.equals(query.className)) {
                throw new IllegalArgumentException("all queries must be on class " + first.className);
            }
        }
        return new AVQuery<T>(first.className, first.clazz);
    }

    //endregion

    //region conditions

    public AVQuery<T> whereEqualTo(String key, Object value) {
        Map<String, Object> ops = new LinkedHashMap<String, Object>();
        ops.put(OP_EQ, LocalCloudStore.toQueryValue(value));
        conditions.put(key, ops);
        return this;
    }

    public AVQuery<T> whereNotEqualTo(String key, Object value) {
        return addCondition(key, OP_NE, value);
    }

    public AVQuery<T> whereLessThan(String key, Object value) {
        return addCondition(key, OP_LT, value);
    }

    public AVQuery<T> whereGreaterThan(String key, Object value) {
        return addCondition(key, OP_GT, value);
    }

    /**
     * The string column contains the given text.
     */
    public AVQuery<T> whereContains(String key, String substring) {
        return addCondition(key, OP_CONTAINS, substring);
    }

    AVQuery<T> addCondition(String key, String op, Object value) {
        Map<String, Object> ops = conditions.get(key);
        if (ops == null || ops.containsKey(OP_EQ)) {
            ops = new LinkedHashMap<String, Object>();
            conditions.put(key, ops);
        }
        ops.put(op, LocalCloudStore.toQueryValue(value));
        return this;
    }

    //endregion

    //region order, paging, options

    public AVQuery<T> orderByAscending(String key) {
        orderKeys.clear();
        orderAscending.clear();
        return addAscendingOrder(key);
    }

    public AVQuery<T> orderByDescending(String key) {
        orderKeys.clear();
        orderAscending.clear();
        return addDescendingOrder(key);
    }

    public AVQuery<T> addAscendingOrder(String key) {
        orderKeys.add(key);
        orderAscending.add(Boolean.TRUE);
        return this;
    }

    public AVQuery<T> addDescendingOrder(String key) {
        orderKeys.add(key);
        orderAscending.add(Boolean.FALSE);
        return this;
    }

    /**
     * At most this many results; zero or less means no limit.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public AVQuery<T> limit(int limit) {
        setLimit(limit);
        return this;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public AVQuery<T> skip(int skip) {
        setSkip(skip);
        return this;
    }

    /**
     * Accepted; the store is local, so there is no cache.
     */
    public void setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    /**
     * Accepted; pointers are returned with their objectId only.
     */
    public AVQuery<T> include(String key) {
        return this;
    }

    //endregion

    //region running

    public List<T> find() throws AVException {
        return LocalCloudStore.find(this);
    }

    public void findInBackground(final FindCallback<T> callback) {
        MainThread.inBackground(new MainThread.Call<List<T>>() {
            @Override
            List<T> run() throws AVException {
                return find();
            }

            @Override
            void deliver(List<T> value, AVException e) {
                if (callback != null) {
                    callback.done(value, e);
                }
            }
        });
    }

    /**
     * Number of matching objects; skip and limit do not apply.
     */
    public int count() throws AVException {
        return LocalCloudStore.count(this);
    }

    public void countInBackground(final CountCallback callback) {
        MainThread.inBackground(new MainThread.Call<Integer>() {
            @Override
            Integer run() throws AVException {
                return count();
            }

            @Override
            void deliver(Integer value, AVException e) {
                if (callback != null) {
                    callback.done(value == null ? 0 : value, e);
                }
            }
        });
    }

    /**
     * The object with this id that also meets the query's conditions; code 101 when there is none.
     */
    public T get(String objectId) throws AVException {
        AVQuery<T> byId = copy();
        byId.whereEqualTo(AVObject.KEY_OBJECT_ID, objectId);
        byId.skip = 0;
        List<T> found = LocalCloudStore.find(byId);
        if (found.isEmpty()) {
            throw new AVException(AVException.OBJECT_NOT_FOUND, "Object is not found: " + className + " " + objectId);
        }
        return found.get(0);
    }

    public void getInBackground(String objectId, final GetCallback<T> callback) {
        MainThread.inBackground(new MainThread.Call<T>() {
            @Override
            T run() throws AVException {
                return get(objectId);
            }

            @Override
            void deliver(T value, AVException e) {
                if (callback != null) {
                    callback.done(value, e);
                }
            }
        });
    }

    /**
     * The first result in the query's order, or null when nothing matches.
     */
    public T getFirst() throws AVException {
        AVQuery<T> first = copy();
        first.limit = 1;
        List<T> found = LocalCloudStore.find(first);
        return found.isEmpty() ? null : found.get(0);
    }

    public void getFirstInBackground(final GetCallback<T> callback) {
        MainThread.inBackground(new MainThread.Call<T>() {
            @Override
            T run() throws AVException {
                return getFirst();
            }

            @Override
            void deliver(T value, AVException e) {
                if (callback != null) {
                    callback.done(value, e);
                }
            }
        });
    }

    /**
     * Runs a CQL statement of the form
     * {@code select * from Class [where cond] [order by key [asc|desc], ...] [limit [skip,] n]}
     * where cond combines {@code key op value} with and, or and parentheses, op is one of
     * = != <> < <= > >=, and a value is ?, a number, a quoted string, true, false, null or
     * date(value). Each ? takes the next of params.
     */
    public static <T extends AVObject> AVCloudQueryResult doCloudQuery(String cql, Class<T> clazz, Object... params)
            throws AVException {
        AVQuery<T> query = CloudQueryParser.parse(cql, clazz, params);
        List<T> results = LocalCloudStore.find(query);
        int count = LocalCloudStore.count(query);
        return new AVCloudQueryResult(results, count);
    }

    //endregion

    //region evaluation (used by LocalCloudStore under its lock)

    private AVQuery<T> copy() {
        AVQuery<T> copy = new AVQuery<T>(className, clazz);
        for (Map.Entry<String, Map<String, Object>> entry : conditions.entrySet()) {
            copy.conditions.put(entry.getKey(), new LinkedHashMap<String, Object>(entry.getValue()));
        }
        copy.orQueries = orQueries;
        copy.andQueries = andQueries;
        copy.orderKeys.addAll(orderKeys);
        copy.orderAscending.addAll(orderAscending);
        copy.limit = limit;
        copy.skip = skip;
        copy.cachePolicy = cachePolicy;
        return copy;
    }

    Class<T> getResultClass() {
        return clazz;
    }

    int getLimit() {
        return limit;
    }

    int getSkip() {
        return skip;
    }

    List<String> getOrderKeys() {
        return orderKeys;
    }

    List<Boolean> getOrderAscending() {
        return orderAscending;
    }

    /**
     * The value of an equality condition on key, or null.
     */
    Object getEqualValue(String key) {
        Map<String, Object> ops = conditions.get(key);
        return ops == null ? null : ops.get(OP_EQ);
    }

    boolean matches(Map<String, Object> row) {
        for (Map.Entry<String, Map<String, Object>> entry : conditions.entrySet()) {
            Object actual = row.get(entry.getKey());
            for (Map.Entry<String, Object> op : entry.getValue().entrySet()) {
                if (!matchesOp(actual, op.getKey(), op.getValue())) {
                    return false;
                }
            }
        }
        if (orQueries != null) {
            boolean any = false;
            for (AVQuery<?> query : orQueries) {
                if (query.matches(row)) {
                    any = true;
                    break;
                }
            }
            if (!any) {
                return false;
            }
        }
        if (andQueries != null) {
            for (AVQuery<?> query : andQueries) {
                if (!query.matches(row)) {
                    return false;
                }
            }
        }
        return true;
    }

    static boolean matchesOp(Object actual, String op, Object expected) {
        if (OP_EQ.equals(op)) {
            return matchesEqual(actual, expected);
        }
        if (OP_NE.equals(op)) {
            return !matchesEqual(actual, expected);
        }
        if (OP_CONTAINS.equals(op)) {
            return actual instanceof String && expected != null && ((String) actual).contains(expected.toString());
        }
        Integer c = compareValues(actual, expected);
        if (c == null) {
            return false;
        }
        if (OP_LT.equals(op)) {
            return c < 0;
        }
        if (OP_LTE.equals(op)) {
            return c <= 0;
        }
        if (OP_GT.equals(op)) {
            return c > 0;
        }
        if (OP_GTE.equals(op)) {
            return c >= 0;
        }
        throw new IllegalArgumentException("unknown operator " + op);
    }

    /**
     * Equality as a query sees it: a list column matches when one of its items equals a single
     * value.
     */
    static boolean matchesEqual(Object actual, Object expected) {
        if (actual instanceof List && !(expected instanceof List)) {
            for (Object item : (List<?>) actual) {
                if (valuesEqual(item, expected)) {
                    return true;
                }
            }
            return false;
        }
        return valuesEqual(actual, expected);
    }

    /**
     * Numbers equal by value whatever their boxed type, dates by instant, file and pointer
     * references by objectId, lists item by item.
     */
    static boolean valuesEqual(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b) == 0;
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).getTime() == ((Date) b).getTime();
        }
        if (a instanceof List && b instanceof List) {
            List<?> la = (List<?>) a;
            List<?> lb = (List<?>) b;
            if (la.size() != lb.size()) {
                return false;
            }
            for (int i = 0; i < la.size(); i++) {
                if (!valuesEqual(la.get(i), lb.get(i))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> ma = (Map<?, ?>) a;
            Map<?, ?> mb = (Map<?, ?>) b;
            Object type = ma.get(LocalCloudStore.KEY_TYPE);
            if (type != null && type.equals(mb.get(LocalCloudStore.KEY_TYPE))) {
                return valuesEqual(ma.get(AVObject.KEY_OBJECT_ID), mb.get(AVObject.KEY_OBJECT_ID));
            }
        }
        return a.equals(b);
    }

    /**
     * Order of two values of the same kind (numbers, dates, strings, booleans); null otherwise.
     */
    static Integer compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b);
        }
        if (a instanceof Date && b instanceof Date) {
            long ta = ((Date) a).getTime();
            long tb = ((Date) b).getTime();
            return ta < tb ? -1 : (ta == tb ? 0 : 1);
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        return null;
    }

    static int compareNumbers(Number a, Number b) {
        if (isIntegral(a) && isIntegral(b)) {
            long la = a.longValue();
            long lb = b.longValue();
            return la < lb ? -1 : (la == lb ? 0 : 1);
        }
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    /**
     * Sort order of two column values for orderBy: missing values first, then by value.
     */
    static int compareForSort(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        Integer c = compareValues(a, b);
        if (c != null) {
            return c;
        }
        return a.getClass().getName().compareTo(b.getClass().getName());
    }

    //endregion
}

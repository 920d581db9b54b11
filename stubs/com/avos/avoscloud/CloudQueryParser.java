// Stand-in for the cloud SDK: turns the small CQL subset of AVQuery.doCloudQuery into an AVQuery.
package com.avos.avoscloud;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses a CQL statement into an AVQuery by recursive descent: tokenize splits the text into
 * names, quoted strings, numbers and operators, then statement reads select, from, an optional
 * where, order by and limit in that fixed order, advancing pos through the tokens. Each comparison
 * in the where clause becomes its own AVQuery. These are joined by AVQuery.and inside the
 * AVQuery.or built by orExpression, so "a = 1 or b = 2 and c = 3" means a = 1 or (b = 2 and c =
 * 3). Each ? takes the next parameter through nextParam. Leftover tokens or unused parameters
 * raise an AVException with INVALID_QUERY.
 */
final class CloudQueryParser {
    private static final String[] DATE_PATTERNS = {
            "yyyyMMdd'T'HHmmssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
    };

    private final String cql;
    private final List<String> tokens;
    private final Object[] params;
    private int pos;
    private int nextParam;
    private String className;
    private Class<? extends AVObject> clazz;

    private CloudQueryParser(String cql, Object[] params) throws AVException {
        this.cql = cql;
        this.tokens = tokenize(cql);
        this.params = params == null ? new Object[0] : params;
    }

    static <T extends AVObject> AVQuery<T> parse(String cql, Class<T> clazz, Object[] params) throws AVException {
        if (cql == null) {
            throw new AVException(AVException.INVALID_QUERY, "CQL statement is missing");
        }
        CloudQueryParser parser = new CloudQueryParser(cql, params);
        return parser.statement(clazz);
    }

    @SuppressWarnings("unchecked")
    private <T extends AVObject> AVQuery<T> statement(Class<T> resultClass) throws AVException {
        expectKeyword("select");
        if (!accept("*")) {
            // a column list is accepted; every column is returned anyway
            identifier();
            while (accept(",")) {
                identifier();
            }
        }
        expectKeyword("from");
        className = identifier();
        clazz = resultClass != null && className.equals(AVObject.classNameOf(resultClass)) ? resultClass : null;

        AVQuery<T> query;
        if (acceptKeyword("where")) {
            query = (AVQuery<T>) orExpression();
        } else {
            query = (AVQuery<T>) newQuery();
        }
        if (acceptKeyword("order")) {
            expectKeyword("by");
            do {
                String key = identifier();
                if (acceptKeyword("desc")) {
                    query.addDescendingOrder(key);
                } else {
                    acceptKeyword("asc");
                    query.addAscendingOrder(key);
                }
            } while (accept(","));
        }
        if (acceptKeyword("limit")) {
            int first = intValue(value());
            if (accept(",")) {
                query.setSkip(first);
                query.setLimit(intValue(value()));
            } else {
                query.setLimit(first);
            }
        }
        if (pos < tokens.size()) {
            throw error("unexpected '" + tokens.get(pos) + "'");
        }
        if (nextParam != params.length) {
            throw error(params.length + " parameters given for " + nextParam + " placeholders");
        }
        return query;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private AVQuery<AVObject> newQuery() {
        return new AVQuery(className, clazz);
    }

    private AVQuery<AVObject> orExpression() throws AVException {
        List<AVQuery<AVObject>> parts = new ArrayList<AVQuery<AVObject>>();
        parts.add(andExpression());
        while (acceptKeyword("or")) {
            parts.add(andExpression());
        }
        return parts.size() == 1 ? parts.get(0) : AVQuery.or(parts);
    }

    private AVQuery<AVObject> andExpression() throws AVException {
        List<AVQuery<AVObject>> parts = new ArrayList<AVQuery<AVObject>>();
        parts.add(primary());
        while (acceptKeyword("and")) {
            parts.add(primary());
        }
        return parts.size() == 1 ? parts.get(0) : AVQuery.and(parts);
    }

    private AVQuery<AVObject> primary() throws AVException {
        if (accept("(")) {
            AVQuery<AVObject> inner = orExpression();
            expect(")");
            return inner;
        }
        String key = identifier();
        String op = next();
        Object value = value();
        AVQuery<AVObject> query = newQuery();
        if ("=".equals(op)) {
            query.whereEqualTo(key, value);
        } else if ("!=".equals(op) || "<>".equals(op)) {
            query.addCondition(key, AVQuery.OP_NE, value);
        } else if ("<".equals(op)) {
            query.addCondition(key, AVQuery.OP_LT, value);
        } else if ("<=".equals(op)) {
            query.addCondition(key, AVQuery.OP_LTE, value);
        } else if (">".equals(op)) {
            query.addCondition(key, AVQuery.OP_GT, value);
        } else if (">=".equals(op)) {
            query.addCondition(key, AVQuery.OP_GTE, value);
        } else {
            throw error("unsupported operator '" + op + "'");
        }
        return query;
    }

    private Object value() throws AVException {
        String token = next();
        if ("?".equals(token)) {
            if (nextParam >= params.length) {
                throw error("not enough parameters");
            }
            return params[nextParam++];
        }
        if (token.startsWith("'") || token.startsWith("\"")) {
            return token.substring(1, token.length() - 1);
        }
        if ("date".equalsIgnoreCase(token)) {
            expect("(");
            Object inner = value();
            expect(")");
            return toDate(inner);
        }
        if ("true".equalsIgnoreCase(token)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(token)) {
            return Boolean.FALSE;
        }
        if ("null".equalsIgnoreCase(token)) {
            return null;
        }
        char c = token.charAt(0);
        if (Character.isDigit(c) || c == '-') {
            try {
                if (token.contains(".") || token.contains("e") || token.contains("E")) {
                    return Double.valueOf(token);
                }
                long l = Long.parseLong(token);
                if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                    return (int) l;
                }
                return l;
            } catch (NumberFormatException e) {
                throw error("bad number '" + token + "'");
            }
        }
        throw error("unexpected '" + token + "'");
    }

    private Date toDate(Object value) throws AVException {
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        if (value instanceof String) {
            Date date = parseDate((String) value);
            if (date != null) {
                return date;
            }
        }
        throw error("bad date '" + value + "'");
    }

    static Date parseDate(String text) {
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            if (pattern.endsWith("'Z'")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            ParsePosition position = new ParsePosition(0);
            Date date;
            try {
                date = format.parse(text, position);
            } catch (RuntimeException e) {
                continue;
            }
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    private static int intValue(Object value) throws AVException {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new AVException(AVException.INVALID_QUERY, "CQL: bad number '" + value + "'");
        }
    }

    //region tokens

    private static List<String> tokenize(String cql) throws AVException {
        List<String> tokens = new ArrayList<String>();
        int i = 0;
        int n = cql.length();
        while (i < n) {
            char c = cql.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'' || c == '"') {
                int end = cql.indexOf(c, i + 1);
                if (end < 0) {
                    throw new AVException(AVException.INVALID_QUERY, "CQL: unterminated string in " + cql);
                }
                tokens.add(cql.substring(i, end + 1));
                i = end + 1;
            } else if (Character.isLetter(c) || c == '_') {
                int start = i;
                while (i < n && (Character.isLetterOrDigit(cql.charAt(i)) || cql.charAt(i) == '_'
                        || cql.charAt(i) == '.')) {
                    i++;
                }
                tokens.add(cql.substring(start, i));
            } else if (Character.isDigit(c) || (c == '-' && i + 1 < n && Character.isDigit(cql.charAt(i + 1)))) {
                int start = i;
                i++;
                while (i < n && (Character.isDigit(cql.charAt(i)) || cql.charAt(i) == '.')) {
                    i++;
                }
                tokens.add(cql.substring(start, i));
            } else if (i + 1 < n && (cql.startsWith("!=", i) || cql.startsWith("<>", i)
                    || cql.startsWith("<=", i) || cql.startsWith(">=", i))) {
                tokens.add(cql.substring(i, i + 2));
                i += 2;
            } else if ("=<>()*,?".indexOf(c) >= 0) {
                tokens.add(String.valueOf(c));
                i++;
            } else {
                throw new AVException(AVException.INVALID_QUERY, "CQL: unexpected '" + c + "' in " + cql);
            }
        }
        return tokens;
    }

    private String next() throws AVException {
        if (pos >= tokens.size()) {
            throw error("unexpected end");
        }
        return tokens.get(pos++);
    }

    private boolean accept(String token) {
        if (pos < tokens.size() && tokens.get(pos).equals(token)) {
            pos++;
            return true;
        }
        return false;
    }

    private boolean acceptKeyword(String keyword) {
        if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(keyword)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String token) throws AVException {
        if (!accept(token)) {
            throw error("'" + token + "' expected");
        }
    }

    private void expectKeyword(String keyword) throws AVException {
        if (!acceptKeyword(keyword)) {
            throw error("'" + keyword + "' expected");
        }
    }

    private String identifier() throws AVException {
        String token = next();
        char c = token.charAt(0);
        if (!(Character.isLetter(c) || c == '_')) {
            throw error("name expected instead of '" + token + "'");
        }
        return token;
    }

    private AVException error(String message) {
        return new AVException(AVException.INVALID_QUERY, "CQL: " + message + " in " + cql);
    }

    //endregion
}

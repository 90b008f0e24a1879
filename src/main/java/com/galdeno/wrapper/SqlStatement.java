/*
 * Pairs an SQL string with its positional arguments and turns a null argument list into an empty
 * one. inlineArguments rewrites plain ? placeholders bound to Integer or Long values into literal
 * numbers and keeps the other arguments for binding. getArgumentsArray turns integer lists into
 * byte arrays, and getStringArguments renders every argument as text. equals compares the SQL and
 * then the arguments element by element, with byte arrays compared by content.
 */
package com.galdeno.wrapper;

import android.util.Log;

import com.galdeno.wrapper.config.LogSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SqlStatement {

    private final String sql;
    private final List<Object> arguments;

    public String getSql() {
        return sql;
    }
    /**
     * Converts a List argument to a byte array by narrowing each element with byteValue, so [1,
     * 256, -1] becomes bytes 1, 0, -1. Other arguments pass through unchanged.
     */
    private static Object convertArgument(Object argument) {
        if (argument == null) {
            return null;
        }
        if (LogSettings.debug) {
            Log.d("Sqflite", "arg " + argument.getClass().getCanonicalName() + " " + argumentToString(argument));
        }
        // A list of integers is converted to a blob
        if (argument instanceof List<?>) {
            @SuppressWarnings("unchecked")
            List<Integer> data = (List<Integer>) argument;
            byte[] blob = new byte[data.size()];
            for (int i = 0; i < data.size(); ++i) {
                blob[i] = data.get(i).byteValue();
            }
            argument = blob;
        }

        if (LogSettings.debug) {
            Log.d("Sqflite", "arg " + argument.getClass().getCanonicalName() + " " + argumentToString(argument));
        }
        return argument;
    }

    public SqlStatement(String sql, List<Object> args) {
        this.sql = sql;
        // A null list becomes empty, so the other methods can call size() without a null check.
        this.arguments = args == null ? new ArrayList<>() : args;

    }

    /**
     * For example, SELECT * FROM t WHERE id = ? AND name = ? with [5, "a"] becomes SELECT * FROM t
     * WHERE id = 5 AND name = ? with ["a"]. The statement is returned unchanged when there are no
     * arguments, when any ? is followed by a digit, or when the count of ? differs from the
     * argument count.
     */
    public SqlStatement inlineArguments() {
        if (arguments.size() == 0) {
            return this;
        }
        StringBuilder rawSql = new StringBuilder();

        // Inline some parts of the arguments
        List<Object> inlinedArguments = new ArrayList<>();
        int index = 0;
        int argIndex = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '?') {
                index++;
                // Bail out for ?123 where a number follows
                if (i + 1 < sql.length()) {
                    if (Character.isDigit(sql.charAt(i + 1))) {
                        return this;
                    }
                }
                // If there are more ? marks than arguments, it gives up here, before get would
                // throw.
                if (argIndex >= arguments.size())  {
                    return this;
                }

                Object argument = arguments.get(argIndex++);

                // Integer and Long values are written as literal text, and continue skips
                // appending the ? itself. Every other value keeps its ? and stays a bound
                // argument.
                if ((argument instanceof Integer) || (argument instanceof Long)) {
                    rawSql.append(argument.toString());

                    continue;
                } else {
                    inlinedArguments.add(argument);
                }
            }

            rawSql.append(c);
        }

        // Fewer ? marks than arguments also leaves the statement untouched.
        if (index != arguments.size()) {
            return this;
        }

        return new SqlStatement(rawSql.toString(), inlinedArguments);
    }

    private String[] toStringArray(List<Object> arguments) {
        return toStringList(arguments).toArray(new String[0]);
    }

    private Object[] toObjectArray(List<Object> arguments) {
        List<Object> objects = new ArrayList<>();

        if (arguments != null) {
            for (Object argument : arguments) {
                objects.add(convertArgument(argument));
            }
        }

        return objects.toArray(new Object[0]);
    }

    private List<String> toStringList(List<Object> arguments) {
        List<String> stringArguments = new ArrayList<String>();

        if (arguments != null) {
            for (Object argument : arguments) {
                stringArguments.add(argumentToString(argument));
            }
        }

        return stringArguments;
    }

    /**
     * Byte arrays render as a list of signed ints, so bytes 1 and -1 become [1, -1]. Maps go
     * through convertMap, and null stays null.
     */
    private static String argumentToString (Object argument) {
        if(argument == null) {
            return null;
        }
        if(argument instanceof byte[]) {
            List<Integer> out = new ArrayList<>();
            for(byte b : (byte[]) argument) {
                out.add((int) b);
            }

            return out.toString();
        }
        if(argument instanceof Map) {
            return convertMap((Map<Object,Object>) argument).toString();
        }
        return argument.toString();
    }

    /**
     * Recursively turns keys and non-map values into strings while nested maps stay maps, so {1:
     * {2: 3}} becomes a map from "1" to a map from "2" to "3".
     */
    private static Map<String, Object> convertMap (Map<Object,Object> argument) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<Object, Object> entry : argument.entrySet()) {
            Object value = entry.getValue();
            Object o;
            if(value instanceof Map) {
                o = convertMap((Map<Object, Object>) value);
            }else {
                o = argumentToString(value);
            }
            out.put(argumentToString(entry.getKey()), o);
        }

        return out;
    }

    @Override
    public String toString() {
        // Appends the string forms of the arguments only when there are any, for example SELECT ?
        // [5].
        return sql + ((arguments != null && !arguments.isEmpty()) ? " " + toStringList(arguments) : "");
    }

    public Object[] getArgumentsArray() {
        return toObjectArray(arguments);
    }

    public String[] getStringArguments() {
        return toStringArray(arguments);
    }

    public List<Object> getArguments() {
        return arguments;
    }

    @Override
    public int hashCode() {
        // Hashes only the SQL. This stays consistent with equals, because equal statements always
        // have equal SQL.
        return sql != null ? sql.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {

        if(other instanceof SqlStatement) {
            SqlStatement element = ((SqlStatement) other);
            if (sql != null) {

                if(!sql.equals(element.sql)){
                    return false;
                }
            }else if(element.sql != null){
                return false;
            }
            if(arguments.size() != element.arguments.size()) {
                return false;
            }
            for(int i = 0; i < arguments.size(); i++) {
                // Compares byte arrays by content, because array equals only checks identity.
                if(((arguments.get(i) instanceof byte[]) && (element.arguments.get(i) instanceof byte[])) ) {
                    if(!Arrays.equals((byte[])arguments.get(i), (byte[])element.arguments.get(i))) {
                        return false;
                    }
                    continue;
                }

                if(arguments.get(i) == null ? element.arguments.get(i) != null : !arguments.get(i).equals(element.arguments.get(i))) {
                    return false;
                }
            }

            return true;
        }
        return false;
    }
}

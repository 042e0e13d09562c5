package app.core;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a Bloks expression from its text form, as a shadow node's local-state initializer holds
 * it: a call is (name, arg, ...), #N references the scope's value at position N, "..." is a string
 * (backslash escapes the next character), a whole number is an i32, one ending in L an i64, and one
 * with a point or exponent a double.
 */
public final class BloksParser {
    private final String text;
    private int pos;

    private BloksParser(String text) {
        this.text = text;
    }

    public static BloksExpression parse(String text) throws IOException {
        BloksParser parser = new BloksParser(text);
        BloksExpression expression = parser.readExpression();
        parser.skipSpace();
        if (parser.pos != text.length()) {
            throw parser.error("unexpected text after the expression");
        }
        return expression;
    }

    private BloksExpression readExpression() throws IOException {
        skipSpace();
        if (pos >= text.length()) {
            throw error("expression expected");
        }
        char c = text.charAt(pos);
        if (c == '(') {
            pos++;
            skipSpace();
            int start = pos;
            while (pos < text.length() && ",()\"# \t\r\n".indexOf(text.charAt(pos)) < 0) {
                pos++;
            }
            if (pos == start) {
                throw error("function name expected");
            }
            String name = text.substring(start, pos);
            ArrayList args = new ArrayList<>();
            skipSpace();
            while (pos < text.length() && text.charAt(pos) == ',') {
                pos++;
                args.add(readExpression());
                skipSpace();
            }
            if (pos >= text.length() || text.charAt(pos) != ')') {
                throw error("')' expected");
            }
            pos++;
            return new BloksFunctionCall(name, args);
        }
        if (c == '#') {
            pos++;
            int start = pos;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
            if (pos == start) {
                throw error("variable position expected");
            }
            return new BloksVariableRef(Integer.parseInt(text.substring(start, pos)));
        }
        if (c == '"') {
            pos++;
            StringBuilder builder = new StringBuilder();
            while (true) {
                if (pos >= text.length()) {
                    throw error("unterminated string");
                }
                char ch = text.charAt(pos++);
                if (ch == '"') {
                    return new StringValue(builder.toString());
                }
                if (ch == '\\') {
                    if (pos >= text.length()) {
                        throw error("unterminated string");
                    }
                    ch = text.charAt(pos++);
                }
                builder.append(ch);
            }
        }
        int start = pos;
        while (pos < text.length() && "+-.0123456789eE".indexOf(text.charAt(pos)) >= 0) {
            pos++;
        }
        String number = text.substring(start, pos);
        try {
            if (pos < text.length() && text.charAt(pos) == 'L') {
                pos++;
                return new BloksLong(Long.parseLong(number));
            }
            if (number.indexOf('.') >= 0 || number.indexOf('e') >= 0 || number.indexOf('E') >= 0) {
                return new DoubleNumber(Double.parseDouble(number));
            }
            return new IntNumber(Integer.parseInt(number));
        } catch (NumberFormatException e) {
            throw error("bad number '" + number + "'");
        }
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private IOException error(String message) {
        return new IOException(message + " at " + pos + " in: " + text);
    }
}

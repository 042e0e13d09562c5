/*
 * Evaluates parsed Bloks expressions: a literal value returns itself, a variable reference reads a
 * position of the current scope, and a function call evaluates every argument first and then
 * dispatches on the call's name. Dispatch runs in two stages, and each maps the name to a small
 * index through a hashCode switch guarded by equals. The first stage covers arithmetic,
 * comparison, array, map, string and control operations, each of which returns at once. Only names
 * that stage does not know reach the second stage, whose actions touch the screen, component
 * nodes, attributes and asynchronous work. Callable arguments arrive as function references whose
 * expressions run later through evaluate, which binds an evaluator and a scope into a fresh
 * context.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Holds the runtime that supplies screen and node slots. The static evaluateExpression does the
 * work; instances exist so that evaluate can bind itself into a context and so that actions can
 * create fresh evaluators over the same runtime.
 */
public final class BloksExpressionEvaluator {
    /**
     * Shared with every evaluator created during actions: Reflow, Inflate, FunctionalMap and
     * FunctionalFilter each build a new evaluator over this same runtime. GetState reads its slot
     * 1 as the current node, and AsyncAction, Reflow and the layout actions read slot 0 as the
     * screen, all through the context's evaluator.
     */
    public final BloksRuntime runtime;
    public final BloksActions bridge;

    /**
     * bridge is read from the runtime once, here, so the field keeps whatever runtime.bridge
     * referred to at construction time.
     */
    public BloksExpressionEvaluator(BloksRuntime runtime) {
        this.runtime = runtime;
        this.bridge = runtime.bridge;
    }

    /**
     * Evaluates one expression against the given context and returns its value. Recursion carries
     * the same context into argument evaluation and into the branch Match chooses. Only function
     * calls, variable references and values are accepted; anything else throws
     * IllegalStateException. The evaluator argument is passed on to nested calls and is the one
     * Apply uses, while actions that read runtime slots go through the context's own evaluator.
     */
    public static BloksValue evaluateExpression(BloksExpressionEvaluator evaluator, BloksExpression expression, BloksEvalContext bloksEvalContext) {
        if (expression instanceof BloksFunctionCall) {
            BloksFunctionCall call = (BloksFunctionCall) expression;
            // The argument list is raw: each element is cast to BloksExpression for evaluation,
            // and each result is cast again where it is used, so an argument of the wrong kind
            // surfaces as a ClassCastException inside the operation.
            List args = call.args;
            // values is sized to args and filled in the same order, so values.get(i) is always the
            // value of args.get(i).
            ArrayList values = new ArrayList<>(args.size());

            // Arguments are evaluated eagerly before the function runs
            for (int i = 0; i < args.size(); i++) {
                // Because every argument runs here, operations that must delay or choose code
                // (Match, Pattern, Default, Apply and the functional actions) receive it as a
                // function reference, whose expression runs only when the operation decides to run
                // it.
                values.add(evaluateExpression(evaluator, (BloksExpression) args.get(i), bloksEvalContext));
            }

            String name = call.name;
            int index;
            // Maps the name to a case index. The switch on hashCode narrows the name to one
            // candidate and equals confirms it, so a different name that happens to share a hash
            // gets index -1 instead of running the wrong operation. Index -1 matches no case below
            // and passes the call on to the action table.
            switch (name.hashCode()) {
                case -1606682260:
                    if (name.equals("bk.action.array.Remove")) {
                        index = 31;
                        break;
                    }
                    index = -1;
                    break;
                case -1606426648:
                    if (name.equals("bk.action.f32.Eq")) {
                        index = 6;
                        break;
                    }
                    index = -1;
                    break;
                case -1606426583:
                    if (name.equals("bk.action.f32.Gt")) {
                        index = 8;
                        break;
                    }
                    index = -1;
                    break;
                case -1606426428:
                    if (name.equals("bk.action.f32.Lt")) {
                        index = 7;
                        break;
                    }
                    index = -1;
                    break;
                case -1520539195:
                    if (name.equals("bk.action.i32.Eq")) {
                        index = 16;
                        break;
                    }
                    index = -1;
                    break;
                case -1520539130:
                    if (name.equals("bk.action.i32.Gt")) {
                        index = 18;
                        break;
                    }
                    index = -1;
                    break;
                case -1520538975:
                    if (name.equals("bk.action.i32.Lt")) {
                        index = 17;
                        break;
                    }
                    index = -1;
                    break;
                case -1520538884:
                    if (name.equals("bk.action.i32.Or")) {
                        index = 20;
                        break;
                    }
                    index = -1;
                    break;
                case -1517709050:
                    if (name.equals("bk.action.i64.Eq")) {
                        index = 28;
                        break;
                    }
                    index = -1;
                    break;
                case -1517708985:
                    if (name.equals("bk.action.i64.Gt")) {
                        index = 27;
                        break;
                    }
                    index = -1;
                    break;
                case -1517708830:
                    if (name.equals("bk.action.i64.Lt")) {
                        index = 26;
                        break;
                    }
                    index = -1;
                    break;
                case -1510917711:
                    if (name.equals("bk.action.array.Update")) {
                        index = 32;
                        break;
                    }
                    index = -1;
                    break;
                case -1483573394:
                    if (name.equals("bk.action.array.Get")) {
                        index = 33;
                        break;
                    }
                    index = -1;
                    break;
                case -1483564249:
                    if (name.equals("bk.action.array.Put")) {
                        index = 30;
                        break;
                    }
                    index = -1;
                    break;
                case -1126400621:
                    if (name.equals("bk.action.function.BindWithArray")) {
                        index = 41;
                        break;
                    }
                    index = -1;
                    break;
                case -948910338:
                    if (name.equals("bk.action.i32.Rand")) {
                        index = 15;
                        break;
                    }
                    index = -1;
                    break;
                case -885125998:
                    if (name.equals("bk.action.core.Apply")) {
                        index = 40;
                        break;
                    }
                    index = -1;
                    break;
                case -874487063:
                    if (name.equals("bk.action.core.Match")) {
                        index = 42;
                        break;
                    }
                    index = -1;
                    break;
                case -294000153:
                    if (name.equals("bk.action.string.ValueOfNumber")) {
                        index = 37;
                        break;
                    }
                    index = -1;
                    break;
                case -200426572:
                    if (name.equals("bk.action.core.Pattern")) {
                        index = 43;
                        break;
                    }
                    index = -1;
                    break;
                case -166654338:
                    if (name.equals("bk.action.string.Concat")) {
                        index = 38;
                        break;
                    }
                    index = -1;
                    break;
                case 81777232:
                    if (name.equals("bk.action.string.Length")) {
                        index = 39;
                        break;
                    }
                    index = -1;
                    break;
                case 107921064:
                    if (name.equals("bk.action.i32.Add")) {
                        index = 10;
                        break;
                    }
                    index = -1;
                    break;
                case 107921374:
                    if (name.equals("bk.action.i32.And")) {
                        index = 19;
                        break;
                    }
                    index = -1;
                    break;
                case 107924120:
                    if (name.equals("bk.action.i32.Div")) {
                        index = 13;
                        break;
                    }
                    index = -1;
                    break;
                case 107932937:
                    if (name.equals("bk.action.i32.Mod")) {
                        index = 14;
                        break;
                    }
                    index = -1;
                    break;
                case 107933131:
                    if (name.equals("bk.action.i32.Mul")) {
                        index = 12;
                        break;
                    }
                    index = -1;
                    break;
                case 107938887:
                    if (name.equals("bk.action.i32.Sub")) {
                        index = 11;
                        break;
                    }
                    index = -1;
                    break;
                case 195655559:
                    if (name.equals("bk.action.i64.Add")) {
                        index = 22;
                        break;
                    }
                    index = -1;
                    break;
                case 195658615:
                    if (name.equals("bk.action.i64.Div")) {
                        index = 25;
                        break;
                    }
                    index = -1;
                    break;
                case 195667626:
                    if (name.equals("bk.action.i64.Mul")) {
                        index = 24;
                        break;
                    }
                    index = -1;
                    break;
                case 195673382:
                    if (name.equals("bk.action.i64.Sub")) {
                        index = 23;
                        break;
                    }
                    index = -1;
                    break;
                case 460654650:
                    if (name.equals("bk.action.i32.Convert")) {
                        index = 9;
                        break;
                    }
                    index = -1;
                    break;
                case 485741593:
                    if (name.equals("bk.action.core.TakeLast")) {
                        index = 0;
                        break;
                    }
                    index = -1;
                    break;
                case 551172505:
                    if (name.equals("bk.action.i64.Convert")) {
                        index = 21;
                        break;
                    }
                    index = -1;
                    break;
                case 737173553:
                    if (name.equals("bk.action.map.Get")) {
                        index = 35;
                        break;
                    }
                    index = -1;
                    break;
                case 1254039766:
                    if (name.equals("bk.action.array.Make")) {
                        index = 29;
                        break;
                    }
                    index = -1;
                    break;
                case 1377718387:
                    if (name.equals("bk.action.map.Make")) {
                        index = 34;
                        break;
                    }
                    index = -1;
                    break;
                case 1380120078:
                    if (name.equals("bk.action.map.Update")) {
                        index = 36;
                        break;
                    }
                    index = -1;
                    break;
                case 1556541431:
                    if (name.equals("bk.action.f32.Convert")) {
                        index = 1;
                        break;
                    }
                    index = -1;
                    break;
                case 1740377317:
                    if (name.equals("bk.action.f32.Add")) {
                        index = 2;
                        break;
                    }
                    index = -1;
                    break;
                case 1740380373:
                    if (name.equals("bk.action.f32.Div")) {
                        index = 5;
                        break;
                    }
                    index = -1;
                    break;
                case 1740389384:
                    if (name.equals("bk.action.f32.Mul")) {
                        index = 4;
                        break;
                    }
                    index = -1;
                    break;
                case 1740395140:
                    if (name.equals("bk.action.f32.Sub")) {
                        index = 3;
                        break;
                    }
                    index = -1;
                    break;
                case 2135467621:
                    if (name.equals("bk.action.core.Default")) {
                        index = 44;
                        break;
                    }
                    index = -1;
                    break;
                default:
                    index = -1;
                    break;
            }

            // Every case in this table returns, so only index -1 reaches the action table after
            // it. Numeric operations cast their arguments to Number and read them at the
            // operation's width, which truncates or widens without notice: an f32 value 3.9 read
            // by an i32 operation becomes 3.
            switch (index) {
                case 0:
                    // The arguments were already evaluated left to right, so this runs their
                    // effects in order and yields the last value. With no arguments, get(-1)
                    // throws IndexOutOfBoundsException.
                    return (BloksValue) values.get(values.size() - 1);
                case 1:
                    // Converts any numeric value to float. A long such as 16777217 rounds to
                    // 16777216, because a float carries only 24 bits of mantissa.
                    return new BloksFloat(((Number) values.get(0)).floatValue());
                case 2:
                    return new BloksFloat(((Number) values.get(0)).floatValue() + ((Number) values.get(1)).floatValue());
                case 3:
                    return new BloksFloat(((Number) values.get(0)).floatValue() - ((Number) values.get(1)).floatValue());
                case 4:
                    return new BloksFloat(((Number) values.get(0)).floatValue() * ((Number) values.get(1)).floatValue());
                case 5:
                    // Float division follows IEEE rules, so dividing by 0 yields Infinity or NaN
                    // instead of throwing.
                    return new BloksFloat(((Number) values.get(0)).floatValue() / ((Number) values.get(1)).floatValue());
                case 6:
                    // Comparisons return IntNumber 1 for true and 0 for false, the same encoding
                    // that FunctionalFilter and the layout actions read back as flags. NaN is
                    // unequal to every value, itself included, so comparing NaN with NaN yields 0.
                    return new IntNumber(((Number) values.get(0)).floatValue() == ((Number) values.get(1)).floatValue() ? 1 : 0);
                case 7:
                    return new IntNumber(((Number) values.get(0)).floatValue() < ((Number) values.get(1)).floatValue() ? 1 : 0);
                case 8:
                    return new IntNumber(((Number) values.get(0)).floatValue() > ((Number) values.get(1)).floatValue() ? 1 : 0);
                case 9:
                    // intValue truncates toward zero, so -2.7 becomes -2. A long outside the int
                    // range keeps only its low 32 bits.
                    return new IntNumber(((Number) values.get(0)).intValue());
                case 10:
                    // i32 arithmetic wraps on overflow: 2147483647 plus 1 yields -2147483648.
                    return new IntNumber(((Number) values.get(0)).intValue() + ((Number) values.get(1)).intValue());
                case 11:
                    return new IntNumber(((Number) values.get(0)).intValue() - ((Number) values.get(1)).intValue());
                case 12:
                    return new IntNumber(((Number) values.get(0)).intValue() * ((Number) values.get(1)).intValue());
                case 13:
                    // Integer division truncates toward zero, so 7 / -2 is -3, and a divisor of 0
                    // throws ArithmeticException.
                    return new IntNumber(((Number) values.get(0)).intValue() / ((Number) values.get(1)).intValue());
                case 14:
                    // The remainder takes the sign of the dividend, so -7 mod 3 is -1. A zero
                    // divisor throws ArithmeticException.
                    return new IntNumber(((Number) values.get(0)).intValue() % ((Number) values.get(1)).intValue());
                case 15: {
                    // Random value in [min, max)
                    int min = ((Number) values.get(0)).intValue();
                    int max = ((Number) values.get(1)).intValue();
                    // nextInt(max - min) returns 0 up to max - min - 1, so min 5 and max 8 yield
                    // 5, 6 or 7. max must exceed min, or nextInt throws IllegalArgumentException.
                    // A new Random is created on each call.
                    return new IntNumber(new Random().nextInt(max - min) + min);
                }
                case 16:
                    return new IntNumber(((Number) values.get(0)).intValue() == ((Number) values.get(1)).intValue() ? 1 : 0);
                case 17:
                    return new IntNumber(((Number) values.get(0)).intValue() < ((Number) values.get(1)).intValue() ? 1 : 0);
                case 18:
                    return new IntNumber(((Number) values.get(0)).intValue() > ((Number) values.get(1)).intValue() ? 1 : 0);
                case 19:
                    // Bitwise over all 32 bits. On the 1/0 comparison results these also act as
                    // logical and/or: 1 & 0 is 0, and 1 | 0 is 1.
                    return new IntNumber(((Number) values.get(0)).intValue() & ((Number) values.get(1)).intValue());
                case 20:
                    return new IntNumber(((Number) values.get(0)).intValue() | ((Number) values.get(1)).intValue());
                case 21:
                    // The i64 operations read longValue, so an i32 argument widens without loss.
                    // Overflow wraps at 64 bits.
                    return new BloksLong(((Number) values.get(0)).longValue());
                case 22:
                    return new BloksLong(((Number) values.get(0)).longValue() + ((Number) values.get(1)).longValue());
                case 23:
                    return new BloksLong(((Number) values.get(0)).longValue() - ((Number) values.get(1)).longValue());
                case 24:
                    return new BloksLong(((Number) values.get(0)).longValue() * ((Number) values.get(1)).longValue());
                case 25:
                    // Long division by 0 throws ArithmeticException, as in the i32 case.
                    return new BloksLong(((Number) values.get(0)).longValue() / ((Number) values.get(1)).longValue());
                case 26:
                    // The i64 comparisons use the same 1/0 IntNumber encoding as the i32 ones.
                    return new IntNumber(((Number) values.get(0)).longValue() < ((Number) values.get(1)).longValue() ? 1 : 0);
                case 27:
                    return new IntNumber(((Number) values.get(0)).longValue() > ((Number) values.get(1)).longValue() ? 1 : 0);
                case 28:
                    return new IntNumber(((Number) values.get(0)).longValue() == ((Number) values.get(1)).longValue() ? 1 : 0);
                case 29:
                    // Wraps the evaluated argument list itself, so the array's items are the
                    // call's arguments, in order.
                    return BloksValues.wrap(values);
                case 30: {
                    // The arguments are the array, the position and the new item. The position is
                    // read as an int.
                    int position = ((Number) values.get(1)).intValue();
                    ArrayList array = (ArrayList) BloksValues.unwrap((BloksValue) values.get(0));
                    // Putting at the end appends
                    if (array.size() == position) {
                        array.add(values.get(2));
                        return BloksUnit.INSTANCE;
                    }
                    // Any other position replaces an existing item, and a position greater than
                    // size makes set throw IndexOutOfBoundsException. Example: with size 3,
                    // position 3 appends and gives size 4, while position 1 replaces the second
                    // item.
                    array.set(position, values.get(2));
                    return BloksUnit.INSTANCE;
                }
                // intValue produces a primitive int, so List.remove(int) removes by position, not
                // by value. Later items shift down one place, and a position out of range throws
                // IndexOutOfBoundsException.
                case 31:
                    ((ArrayList) BloksValues.unwrap((BloksValue) values.get(0))).remove(((Number) values.get(1)).intValue());
                    return BloksUnit.INSTANCE;
                case 32: {
                    ArrayList array = (ArrayList) BloksValues.unwrap((BloksValue) values.get(0));
                    ArrayList positions = (ArrayList) BloksValues.unwrap((BloksValue) values.get(1));
                    ArrayList newValues = (ArrayList) BloksValues.unwrap((BloksValue) values.get(2));
                    // positions and newValues are parallel: entry i of positions receives item i
                    // of newValues. For positions [0, 2] and items [a, b], a goes to index 0 and b
                    // to index 2. Extra items beyond the length of positions are ignored, and
                    // fewer items than positions throws IndexOutOfBoundsException.
                    for (int i = 0; i < positions.size(); i++) {
                        array.set(((Number) positions.get(i)).intValue(), newValues.get(i));
                    }
                    return BloksUnit.INSTANCE;
                }
                case 33:
                    // Returns the stored item itself, not a copy. The position must lie in 0 to
                    // size - 1.
                    return (BloksValue) ((ArrayList) BloksValues.unwrap((BloksValue) values.get(0))).get(((Number) values.get(1)).intValue());
                case 34: {
                    ArrayList keys = (ArrayList) BloksValues.unwrap((BloksValue) values.get(0));
                    ArrayList mapValues = (ArrayList) BloksValues.unwrap((BloksValue) values.get(1));
                    // Keys and values come as two arrays matched by index, so [k1, k2] with [v1,
                    // v2] maps k1 to v1 and k2 to v2.
                    if (keys.size() != mapValues.size()) {
                        throw new IllegalStateException("keys and values must have the same size!");
                    }
                    Map map = new HashMap<>();
                    for (int i = 0; i < keys.size(); i++) {
                        // A repeated key keeps the later value, since HashMap.put replaces the
                        // earlier one. Lookups depend on the keys' equals and hashCode.
                        map.put(keys.get(i), mapValues.get(i));
                    }
                    return BloksValues.wrap(map);
                }
                case 35: {
                    BloksValue found = (BloksValue) ((Map) BloksValues.unwrap((BloksValue) values.get(0))).get(values.get(1));
                    // A missing key, or a key stored with a null value, yields the unit value
                    // instead of null, so the caller always receives a BloksValue.
                    if (found == null) {
                        return BloksUnit.INSTANCE;
                    }
                    return found;
                }
                // putAll copies every entry of the second map into the first and replaces the
                // values of keys the two share. The second map is not modified.
                case 36:
                    ((Map) BloksValues.unwrap((BloksValue) values.get(0))).putAll((Map) BloksValues.unwrap((BloksValue) values.get(1)));
                    return BloksUnit.INSTANCE;
                case 37:
                    // Uses the number's own toString, so the text follows the formatting of the
                    // concrete numeric type.
                    return BloksValues.wrap(((Number) values.get(0)).toString());
                case 38:
                    // Both arguments must unwrap to String. The result is a new wrapped string,
                    // and neither input changes.
                    return BloksValues.wrap((String) BloksValues.unwrap((BloksValue) values.get(0)) + (String) BloksValues.unwrap((BloksValue) values.get(1)));
                case 39:
                    // length counts UTF-16 code units, so a character outside the Basic
                    // Multilingual Plane counts as 2.
                    return new IntNumber(((String) BloksValues.unwrap((BloksValue) values.get(0))).length());
                case 40: {
                    // The first argument is the function, and each later argument i goes to
                    // parameter i - 1, so Apply(f, x, y) runs f with x at 0 and y at 1.
                    BloksExpression function = ((BloksFunctionRef) values.get(0)).expression;
                    BloksArgs bloksArgs = new BloksArgs();
                    for (int i = 1; i < values.size(); i++) {
                        BloksArgs.put(bloksArgs, i - 1, (BloksValue) values.get(i), false);
                    }
                    // The function runs through evaluate, which builds a fresh context around a
                    // new scope that holds only these parameters, so variables of the caller's
                    // scope are not visible inside it.
                    return evaluator.evaluate(function, new BloksScope(bloksArgs.values));
                }
                case 41: {
                    // Builds an Apply call with the function followed by the array's items
                    ArrayList callArgs = new ArrayList<>();
                    callArgs.add(values.get(0));
                    callArgs.addAll((Collection) BloksValues.unwrap((BloksValue) values.get(1)));
                    // The result is a deferred call: applying it later runs Apply with the
                    // function first and then the array's items. Those items are already values,
                    // so when that Apply evaluates its arguments each one returns itself
                    // unchanged. For a function f and the array [1, 2], the reference behaves like
                    // Apply(f, 1, 2).
                    return new BloksFunctionRef(new BloksFunctionCall("bk.action.core.Apply", callArgs));
                }
                case 42: {
                    // The arguments are the subject, an array of Pattern entries and a Default
                    // result. The branches inside both stay unevaluated until one is chosen.
                    BloksValue subject = (BloksValue) values.get(0);
                    ArrayList patterns = (ArrayList) BloksValues.unwrap((BloksValue) values.get(1));
                    BloksReturn fallback = (BloksReturn) values.get(2);
                    Iterator iterator = patterns.iterator();

                    BloksExpression matched;
                    while (true) {
                        if (!iterator.hasNext()) {
                            matched = fallback.expression;
                            break;
                        }

                        BloksMapEntry entry = (BloksMapEntry) iterator.next();
                        // Entries are tried in array order using equals on the subject, so the
                        // first matching key wins even when a later entry has the same key.
                        if (subject.equals(entry.key)) {
                            matched = entry.expression;
                            break;
                        }
                    }

                    // Only the chosen branch runs, and it runs in the caller's own context and
                    // scope, unlike Apply, which opens a new scope.
                    return evaluateExpression(evaluator, matched, bloksEvalContext);
                }
                case 43: {
                    BloksValue key = (BloksValue) values.get(0);
                    // Pairs a key value with an unevaluated branch for Match to use. The branch is
                    // not run here.
                    return new BloksMapEntry(key, ((BloksFunctionRef) values.get(1)).expression);
                }
                case 44:
                    // Holds the fallback branch that Match runs when no entry key equals the
                    // subject.
                    return new BloksReturn(((BloksFunctionRef) values.get(0)).expression);
                default:
                    break;
            }

            // Reached only by names the first table does not know. A name that matches neither
            // table ends in the default case below.
            String actionName = call.name;
            int actionIndex;
            switch (actionName.hashCode()) {
                case -1927061929:
                    if (actionName.equals("bk.action.component.SetAttrClientState")) {
                        actionIndex = 3;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -1900006199:
                    if (actionName.equals("bk.action.fblite.LayoutMComponentTree")) {
                        actionIndex = 15;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -1802986003:
                    if (actionName.equals("bk.action.bloks.Find")) {
                        actionIndex = 12;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -1781978860:
                    if (actionName.equals("bk.action.bloks.FindContainer")) {
                        actionIndex = 13;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -1778435122:
                    if (actionName.equals("bk.action.array.Length")) {
                        actionIndex = 18;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -1614809437:
                    if (actionName.equals("bk.action.component.GetAttr")) {
                        actionIndex = 4;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -1458099947:
                    if (actionName.equals("bk.action.bloks.Reflow")) {
                        actionIndex = 8;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -1391375021:
                    if (actionName.equals("bk.action.bloks.Inflate")) {
                        actionIndex = 9;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -1384591763:
                    if (actionName.equals("bk.action.bloks.AppendChildren")) {
                        actionIndex = 11;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -730857839:
                    if (actionName.equals("bk.action.bloks.FindWidget")) {
                        actionIndex = 14;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -730366545:
                    if (actionName.equals("fblite.action.FunctionalFilter")) {
                        actionIndex = 19;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -514507565:
                    if (actionName.equals("bk.action.fblite.LayoutMComponentSubtree")) {
                        actionIndex = 16;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -27526514:
                    if (actionName.equals("bk.action.bloks.InflateSync")) {
                        actionIndex = 10;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 3413278:
                    if (actionName.equals("bk.action.bloks.AsyncAction")) {
                        actionIndex = 5;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 62911950:
                    if (actionName.equals("bk.action.bloks.AsyncLoad")) {
                        actionIndex = 6;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 328844522:
                    if (actionName.equals("bk.action.bloks.AsyncLoadV2")) {
                        actionIndex = 7;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 445300143:
                    if (actionName.equals("bk.action.component.SetAttr")) {
                        actionIndex = 2;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 599331534:
                    if (actionName.equals("msg.action.FunctionalMap")) {
                        actionIndex = 17;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 683144274:
                    if (actionName.equals("bk.action.io.Toast")) {
                        actionIndex = 0;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 939815735:
                    if (actionName.equals("fblite.action.SetIntersection")) {
                        actionIndex = 20;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 1607063823:
                    if (actionName.equals("bk.action.bloks.GetState")) {
                        actionIndex = 1;
                        break;
                    }
                    actionIndex = -1;
                    break;
                default:
                    actionIndex = -1;
                    break;
            }

            // Each action case sets result and breaks instead of returning, so every action passes
            // through the null check after the switch.
            BloksValue result;
            switch (actionIndex) {
                case 0: {
                    // The message argument must unwrap to a String. The toast is handed to the
                    // main-thread executor, and the call then yields the unit value.
                    String message = (String) BloksValues.unwrap((BloksValue) values.get(0));
                    // The toast is shown short, at the default place, on the main thread.
                    MainThreadExecutor.instance.execute(new ToastMessage(AppContext.get(), message, true, false, 0, 0, 0));
                    result = BloksUnit.INSTANCE;
                    break;
                }
                case 1: {
                    // The component id must be a BloksNumber. Its longValue is what gets compared
                    // with each node's shadowFlags.
                    long componentId = ((BloksNumber) values.get(0)).longValue();
                    // Walk up from the current node to the shadow node with this component id
                    ViewNode node;
                    // Starting from runtime slot 1, the loop climbs the tree parent by parent. It
                    // stops at the first BloksShadowNodeState whose shadowFlags equals the id, or
                    // at null once it passes the root. The loop body is empty because the
                    // condition does all the work.
                    for (node = (ComponentNode) bloksEvalContext.evaluator.runtime.getSlot(1); node != null
                            && (!(node instanceof BloksShadowNodeState)
                            || ((BloksShadowNodeState) node).shadowFlags != componentId); node = node.getParentNode()) {
                    }
                    if (node == null) {
                        throw new IllegalStateException("ComponentId " + componentId + " does not match a ShadowNode");
                    }
                    BloksShadowNodeState shadowNode = (BloksShadowNodeState) node;
                    // state is cached on the shadow node: once it is set, later GetState calls for
                    // that node get the same list without parsing the initializer again.
                    ArrayList localState = shadowNode.state;
                    if (localState == null) {
                        // Lazily build the local state from its initializer expression
                        String initializer = (String) shadowNode.shadowData;
                        // shadowData holds the initializer as source text. Without it the state
                        // cannot be built, so the call fails.
                        if (initializer == null) {
                            throw new RuntimeException("Initializer not found for localState");
                        }
                        BloksValue initialValue;
                        try {
                            BloksExpression parsed = BloksParser.parse(initializer);
                            // The initializer is evaluated with the current context, so it sees
                            // the caller's scope. Its result must unwrap to an ArrayList.
                            initialValue = evaluateExpression(bloksEvalContext.evaluator, parsed, bloksEvalContext);
                        } catch (IOException e) {
                            // A parse failure is rethrown as an unchecked RuntimeException, so
                            // callers of evaluate need no IOException handling.
                            throw new RuntimeException("Failed parsing initializer localState");
                        }
                        localState = (ArrayList) BloksValues.unwrap(initialValue);
                        shadowNode.state = localState;
                    }
                    result = BloksValues.wrap(localState);
                    break;
                }
                // SetAttr stores through put and SetAttrClientState through set. In
                // both, the value is converted with toJava before storing.
                case 2:
                    ((KeyStore) BloksValues.unwrap((BloksValue) values.get(0)))
                            .put((String) BloksValues.unwrap((BloksValue) values.get(1)),
                                    BloksActions.toJava((BloksValue) values.get(2)));
                    // Both setters take the store, the attribute name and the value, in that
                    // order. The store must unwrap to a KeyStore and the name to a String, and
                    // each setter yields the unit value.
                    result = BloksUnit.INSTANCE;
                    break;
                case 3:
                    ((KeyStore) BloksValues.unwrap((BloksValue) values.get(0)))
                            .set((String) BloksValues.unwrap((BloksValue) values.get(1)),
                                    BloksActions.toJava((BloksValue) values.get(2)));
                    result = BloksUnit.INSTANCE;
                    break;
                case 4: {
                    // Reads an attribute and turns its Java type back into a Bloks value. Long
                    // becomes BloksLong, Integer and Short become IntNumber, Float becomes
                    // BloksFloat, Double becomes DoubleNumber, and Boolean becomes IntNumber 1 or
                    // 0, so true reads back as 1.
                    Object attr = ((KeyStore) BloksValues.unwrap((BloksValue) values.get(0)))
                            .get((String) BloksValues.unwrap((BloksValue) values.get(1)));
                    if (attr instanceof Long) {
                        result = new BloksLong((Long) attr);
                    } else if (attr instanceof Integer || attr instanceof Short) {
                        result = new IntNumber(((Number) attr).intValue());
                    } else if (attr instanceof Float) {
                        result = new BloksFloat((Float) attr);
                    } else if (attr instanceof Double) {
                        result = new DoubleNumber((Double) attr);
                    } else if (attr instanceof Boolean) {
                        result = new IntNumber(((Boolean) attr).booleanValue() ? 1 : 0);
                    } else {
                        // Any other type, including Byte and String, goes to BloksValues.wrap as
                        // it is.
                        result = BloksValues.wrap(attr);
                    }
                    break;
                }
                case 5: {
                    // The arguments are the URL, a map of parameters, a success branch and an
                    // error branch. The parameters are converted to plain Java values before the
                    // request is sent.
                    String url = (String) BloksValues.unwrap((BloksValue) values.get(0));
                    Map params = (Map) BloksValues.unwrap((BloksValue) values.get(1));
                    BloksExpression onSuccess = ((BloksFunctionRef) values.get(2)).expression;
                    BloksExpression onError = ((BloksFunctionRef) values.get(3)).expression;
                    MScreen screen = (MScreen) bloksEvalContext.evaluator.runtime.getSlot(0);
                    HashMap javaParams = BloksActions.toJavaMap(params);
                    // The callback is given the current context and both unevaluated branches. The
                    // action itself runs neither branch and yields the unit value.
                    BloksAsyncActionCallback callback = new BloksAsyncActionCallback(bloksEvalContext, onSuccess, onError);
                    // The request goes through the window manager of the screen in runtime slot 0,
                    // together with that window manager's session.
                    screen.windowManager.asyncActionHandler.performAsyncAction(screen.windowManager.session, url, javaParams, callback);
                    result = BloksUnit.INSTANCE;
                    break;
                }
                case 6:
                    // AsyncLoad and AsyncLoadV2 share one helper and differ only in its final
                    // flag, which is false here and true for V2.
                    result = BloksActions.asyncLoad(bloksEvalContext, values, false);
                    break;
                case 7:
                    result = BloksActions.asyncLoad(bloksEvalContext, values, true);
                    break;
                case 8: {
                    // The node id must be a BloksLong, so an i32 argument fails the cast. It is
                    // then narrowed to short, which keeps the low 16 bits, so 70000 becomes 4464.
                    long nodeId = ((BloksLong) values.get(0)).longValue();
                    ViewNode node = ((MScreen) bloksEvalContext.evaluator.runtime.getSlot(0))
                            .withGravity((short) (int) nodeId);
                    // A fresh evaluator over the same runtime backs the callback factory attached
                    // to the node, and the node is then invalidated.
                    BloksExpressionEvaluator nodeEvaluator = new BloksExpressionEvaluator(bloksEvalContext.evaluator.runtime);
                    BloksViewAttacher.attach(node, null, new BloksCallbackFactory(nodeEvaluator));
                    node.invalidate();
                    result = BloksUnit.INSTANCE;
                    break;
                }
                case 9: {
                    // Unlike InflateSync, this action passes the built component to the success
                    // branch as parameter 0 instead of returning it, and the call itself always
                    // yields the unit value.
                    BloksExpressionEvaluator inflateEvaluator = new BloksExpressionEvaluator(bloksEvalContext.evaluator.runtime);
                    BloksExpression onSuccess = ((BloksFunctionRef) values.get(1)).expression;
                    BloksExpression onError = ((BloksFunctionRef) values.get(2)).expression;
                    try {
                        ComponentNode record = new MapDataAccessor(bloksEvalContext)
                                .buildComponent(MapDataAccessor.wrap((Map) BloksValues.unwrap((BloksValue) values.get(0))));
                        BloksArgs bloksArgs = new BloksArgs();
                        BloksArgs.put(bloksArgs, 0, record, true);
                        inflateEvaluator.evaluate(onSuccess, new BloksScope(bloksArgs.values));
                    } catch (Exception e) {
                        // The try block also covers running the success branch, so an exception
                        // thrown inside that branch leads to the error branch as well. The error
                        // branch gets a null scope, so it has no parameters to read.
                        inflateEvaluator.evaluate(onError, null);
                    }
                    result = BloksUnit.INSTANCE;
                    break;
                }
                case 10:
                    // Builds the component from the map argument and returns it wrapped. Any
                    // exception raised while building propagates to the caller.
                    result = BloksValues.wrap(new MapDataAccessor(bloksEvalContext)
                            .buildComponent(MapDataAccessor.wrap((Map) BloksValues.unwrap((BloksValue) values.get(0)))));
                    break;
                case 11: {
                    // createNode resolves the container from the call's values. values index 1
                    // must be a list of ComponentNode children, which are added in list order.
                    ScrollContainer container = (ScrollContainer) BloksActions.createNode(bloksEvalContext, values);
                    Iterator iterator = BloksValues.unwrapList((BloksValue) values.get(1)).iterator();
                    while (iterator.hasNext()) {
                        container.addChild((ComponentNode) iterator.next());
                    }
                    // invalidate runs once, after all children have been added, not once per
                    // child.
                    container.invalidate();
                    result = BloksUnit.INSTANCE;
                    break;
                }
                case 12:
                case 13:
                case 14:
                    // createNode receives only the context and the values, not the action name, so
                    // for the same arguments these three actions behave alike here.
                    result = BloksValues.wrap(BloksActions.createNode(bloksEvalContext, values));
                    break;
                case 15: {
                    // The arguments at positions 1 and 2 are IntNumber flags, where any nonzero
                    // value means true. Position 3 holds the completion branch.
                    BloksPrimitive primitive = (BloksPrimitive) BloksActions.createNode(bloksEvalContext, values);
                    boolean firstFlag = ((IntNumber) values.get(1)).intValue() != 0;
                    boolean secondFlag = ((IntNumber) values.get(2)).intValue() != 0;
                    BloksExpression onDone = ((BloksFunctionRef) values.get(3)).expression;
                    MScreen screen = (MScreen) bloksEvalContext.evaluator.runtime.getSlot(0);
                    // The batch goes to the shared submitter, together with a runnable that holds
                    // the context, the completion branch and the primitive, and with the event
                    // queue of the screen in slot 0. The call yields the unit value after
                    // submitting.
                    BloksRenderProvider.PROVIDER.submitter.submitBatch(primitive, firstFlag, secondFlag,
                            new BloksRunnableB(bloksEvalContext, onDone, primitive),
                            screen.windowManager.screenHost.eventQueue);
                    result = BloksUnit.INSTANCE;
                    break;
                }
                case 16: {
                    ComponentNode record = (ComponentNode) BloksValues.unwrap((BloksValue) values.get(0));
                    // The arguments are the record, a ScrollContainer whose flexboxParentParams
                    // supply the component type, the width and height as IntNumber, a flag where
                    // nonzero means true, and the completion branch.
                    BloksComponentType componentType = ((ScrollContainer) BloksValues.unwrap((BloksValue) values.get(1))).flexboxParentParams;
                    int width = ((IntNumber) values.get(2)).intValue();
                    int height = ((IntNumber) values.get(3)).intValue();
                    boolean flag = ((IntNumber) values.get(4)).intValue() != 0;
                    BloksExpression onDone = ((BloksFunctionRef) values.get(5)).expression;
                    MScreen screen = (MScreen) bloksEvalContext.evaluator.runtime.getSlot(0);
                    // Submitted like LayoutMComponentTree, but as a single frame for the record at
                    // the given width and height.
                    BloksRenderProvider.PROVIDER.submitter.submitFrame(record, componentType, width, height, flag,
                            new BloksRunnableA(bloksEvalContext, onDone, record), screen.windowManager.screenHost.eventQueue);
                    result = BloksUnit.INSTANCE;
                    break;
                }
                case 17: {
                    // Each item runs through the mapper in a new scope, using a fresh evaluator
                    // over the same runtime, and the results keep the input order.
                    BloksExpressionEvaluator mapEvaluator = new BloksExpressionEvaluator(bloksEvalContext.evaluator.runtime);
                    ArrayList mapped = new ArrayList<>();
                    int position = 0;
                    // The mapper receives each item and its position
                    for (Object item : (ArrayList) BloksValues.unwrap((BloksValue) values.get(0))) {
                        // For items [a, b], the mapper runs with (a, 0) and then (b, 1), and its
                        // two results form the new array. An empty input gives an empty array.
                        BloksExpression mapper = ((BloksFunctionRef) values.get(1)).expression;
                        BloksArgs bloksArgs = new BloksArgs();
                        BloksArgs.put(bloksArgs, 0, (BloksValue) item, false);
                        BloksArgs.put(bloksArgs, 1, new IntNumber(position), false);
                        mapped.add(mapEvaluator.evaluate(mapper, new BloksScope(bloksArgs.values)));
                        position++;
                    }
                    result = BloksValues.wrap(mapped);
                    break;
                }
                case 18:
                    // Counts the items of the unwrapped list.
                    result = new IntNumber(((ArrayList) BloksValues.unwrap((BloksValue) values.get(0))).size());
                    break;
                case 19: {
                    ArrayList items = (ArrayList) BloksValues.unwrap((BloksValue) values.get(0));
                    // The predicate receives each item as parameter 0 only, and it must return an
                    // IntNumber, where nonzero keeps the item.
                    BloksExpression predicate = ((BloksFunctionRef) values.get(1)).expression;
                    BloksExpressionEvaluator filterEvaluator = new BloksExpressionEvaluator(bloksEvalContext.evaluator.runtime);
                    ArrayList filtered = new ArrayList<>();
                    for (BloksValue item : (ArrayList<BloksValue>) items) {
                        BloksArgs bloksArgs = new BloksArgs();
                        BloksArgs.put(bloksArgs, 0, item, false);
                        boolean keep = ((IntNumber) filterEvaluator.evaluate(predicate, new BloksScope(bloksArgs.values))).intValue() != 0;
                        if (keep) {
                            // Kept items stay in input order: [3, 8, 5] with a predicate of
                            // greater than 4 gives [8, 5].
                            filtered.add(item);
                        }
                    }
                    result = BloksValues.wrap(filtered);
                    break;
                }
                case 20: {
                    ArrayList first = (ArrayList) BloksValues.unwrap((BloksValue) values.get(0));
                    ArrayList second = (ArrayList) BloksValues.unwrap((BloksValue) values.get(1));
                    // Both arrays go into HashSets, so matching uses equals and hashCode, and
                    // duplicates collapse.
                    Set set = new HashSet<>(first);
                    // Unchanged intersection returns the original array
                    if (!set.retainAll(new HashSet<>(second))) {
                        // retainAll returns false when nothing was removed. In that case the first
                        // argument comes back as the same object, with its original order and
                        // duplicates: [1, 2, 2] with [1, 2] returns [1, 2, 2].
                        result = (BloksValue) values.get(0);
                        break;
                    }
                    // Otherwise the result is a new list in HashSet iteration order, so [3, 1, 2]
                    // with [2, 3] can come back in an order that does not follow the input.
                    result = BloksValues.wrap(new ArrayList<>(set));
                    break;
                }
                default:
                    // Names that match neither table end here.
                    throw new RuntimeException("Error invoking Bloks function: " + actionName);
            }

            // Reached after every action case. It fails when an action case produced null instead
            // of a value such as the unit value.
            if (result == null) {
                throw new IllegalStateException("unresolved function " + call.name);
            }
            return result;
        } else if (expression instanceof BloksVariableRef) {
            BloksVariableRef variableRef = (BloksVariableRef) expression;
            // Reads the parameter by position from the current scope, with no lookup by name. A
            // null scope fails at scope.values, and a bad index fails in the values lookup.
            BloksScope scope = bloksEvalContext.scope;
            int variableIndex = variableRef.index;
            return (BloksValue) scope.values.get(variableIndex);
        } else if (expression instanceof BloksValue) {
            // Values are expressions that evaluate to themselves. This lets arguments that are
            // already values pass through again unchanged, such as the items BindWithArray places
            // in its deferred Apply.
            return (BloksValue) expression;
        } else {
            throw new IllegalStateException("unknown expression: " + expression);
        }
    }

    /**
     * Entry point for running a branch or function. It binds this evaluator and the given scope
     * into a new context, so nothing from an earlier context carries over. A null scope is
     * accepted here, but any variable reference in the expression then has no scope to read.
     */
    public final BloksValue evaluate(BloksExpression expression, BloksScope bloksScope) {
        BloksEvalContext ctx = new BloksEvalContext(this, bloksScope);
        return evaluateExpression(this, expression, ctx);
    }
}

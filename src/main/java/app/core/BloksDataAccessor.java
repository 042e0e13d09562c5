/*
 * Converts a tree of component descriptions into ComponentNode objects; the input can be org.json
 * objects or maps of BloksValue entries. Every field read goes through the accessor methods at the
 * bottom. Each of them branches on whether this instance is a MapDataAccessor, so buildComponent
 * reads both forms the same way. buildComponent picks the node type from a single wrapper key,
 * fills that type's fields, recurses into Flexbox children and then applies the shared "_style"
 * block. Colors are parsed to ARGB ints and turned into palette indices through the paint canvas
 * state of the window manager captured in the constructor.
 */
package app.core;

import android.util.Log;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BloksDataAccessor {
    /**
     * Kept only to reach windowManager.paintCanvas.state, which holds the color table, hash table
     * and seed used by toColorIndex and by the border index computation in buildComponent.
     */
    public final WindowManager windowManager;

    public BloksDataAccessor(BloksEvalContext evalContext) {
        // Slot 0 of the evaluation's runtime must be an MScreen, otherwise this cast throws.
        // Its window manager supplies the shared render state used for color lookups.
        this.windowManager = ((MScreen) evalContext.evaluator.runtime.getSlot(0)).windowManager;
    }

    /**
     * Accepts a wrapper holding one of two color forms. A ColorDrawable reads its "color" entry,
     * and a ThemedColor reads only "light_color". Any other wrapper throws, and the message names
     * its first key; an empty wrapper fails earlier, with NoSuchElementException from the
     * iterator.
     */
    private int parseColor(Object json) {
        Object keyedColorValue;
        String colorKey;
        if (hasKey(json, "bk.components.ColorDrawable")) {
            keyedColorValue = getObject(json, "bk.components.ColorDrawable");
            colorKey = "color";
        } else {
            if (!hasKey(json, "bk.types.ThemedColor")) {
                throw new IllegalArgumentException(
                        "unknown-color-type-" + getKeys(json).iterator().next());
            }
            keyedColorValue = getObject(json, "bk.types.ThemedColor");
            colorKey = "light_color";
        }
        String colorHex = getString(keyedColorValue, colorKey);
        // A leading '#' is optional, so "#FF0000FF" and "FF0000FF" give the same result.
        if (colorHex.startsWith("#")) {
            colorHex = colorHex.substring(1);
        }
        // Parsing as long and then narrowing keeps eight-digit values with a high alpha byte. For
        // example "FF000000" becomes 4278190080L, then the int -16777216 (0xff000000).
        // Integer.parseInt would throw on it instead.
        return (int) Long.parseLong(colorHex, 16);
    }

    /**
     * Looks up the palette index for an ARGB value in the primary table of the shared
     * DualLookupTable. The index is narrowed to short; the gradient callers narrow it further into
     * a byte.
     */
    private short toColorIndex(int colorRgb) {
        BaseState sharedData = windowManager.paintCanvas.state;
        DualLookupTable colorTable = sharedData.colorTable;
        PrimaryLookupTable primarySearch = colorTable.primaryTable;
        return (short) primarySearch.lookup(colorRgb);
    }

    /**
     * Expects a single-key wrapper whose key is the component type and whose value holds that
     * component's properties. Only Text, Image and Flexbox are built, and any other type throws.
     * Flexbox children are built recursively in list order, before the parent's decoration and
     * style are applied.
     */
    public final ComponentNode buildComponent(Object json) {
        ComponentNode component;
        // Only the first key is read, so a wrapper with several keys builds whichever one the
        // JSONObject or the map iterates first.
        final String componentType = (String) getKeys(json).iterator().next();
        final Object json2 = getObject(json, componentType);
        switch (componentType) {
            case "bk.components.Text":
                UnsupportedTextElement textElement = new UnsupportedTextElement();
                // The size goes through parseNumber, so a unit suffix is stripped: "14sp" gives
                // 14.0, then (short) 14. A value ending in "px" throws. The size defaults to 10
                // when the key is missing.
                textElement.textSize = hasKey(json2, "text_size")
                        ? (short) parseNumber(getString(json2, "text_size"))
                        : 10;
                if (hasKey(json2, "text")) {
                    textElement.text = getString(json2, "text");
                }
                if (hasKey(json2, "text_style")) {
                    String text_style = getString(json2, "text_style");
                    // Any style other than exactly "bold" leaves isBold at its default.
                    if ("bold".equals(text_style)) {
                        textElement.isBold = true;
                    }
                }
                // Without a themed color the text falls back to opaque black. Either way the color
                // is converted to an index, so fgColor is set on every Text node.
                int text_themed_color = 0xff000000;
                if (hasKey(json2,"text_themed_color")) {
                    text_themed_color = parseColor(getObject(json2, "text_themed_color"));
                }
                textElement.fgColor = toColorIndex(text_themed_color);
                if (hasKey(json2, "text_align")) {
                    String text_align = getString(json2, "text_align");
                    // Alignment codes are 1 start, 2 end and 3 center. Any other string leaves
                    // halign unchanged.
                    switch (text_align) {
                        case "start":
                            ((TextElement) textElement).halign = 1;
                            break;
                        case "end":
                            ((TextElement) textElement).halign = 2;
                            break;
                        case "center":
                            ((TextElement) textElement).halign = 3;
                    }
                }
                component = textElement;
                break;
            case "bk.components.Image":
                ImageComponent imageElement = new ImageComponent();
                // The image is described only by its "url"; a missing url is passed on as null.
                imageElement.remoteImageInfo = new DecodeOptions(
                        false, getString(json2, "url"), false);
                Object ext = null;
                // Only the first extension that wraps an ImageExtension key is used; later
                // extensions are ignored.
                List exts = getList(json2, "extensions");
                if (exts != null) {
                    for (Object extension : exts) {
                        if (hasKey(extension, "igcarbon.components.ImageExtension")) {
                            ext = getObject(extension, "igcarbon.components.ImageExtension");
                            break;
                        }
                    }
                }
                // In JSON mode getBoolean never returns null (a missing "round" reads as false),
                // so a present extension always sets roundCorners. In map mode a missing "round"
                // leaves the node untouched.
                Boolean round = ext == null ? null : getBoolean(ext, "round");
                if (round != null) {
                    // The node is flagged as changed only when a rounding value is actually
                    // applied.
                    imageElement.markChanged();
                    imageElement.roundCorners = round.booleanValue();
                }
                component = imageElement;
                break;
            case "bk.components.Flexbox":
                ScrollContainer member = new ScrollContainer();
                // The container parameters stay null unless at least one of the five container
                // keys is present. The first key present creates the object, and later keys fill
                // the same instance.
                BloksComponentType flexBoxType = null;
                if (hasKey(json2, "flex_direction")) {
                    flexBoxType = new BloksComponentType();
                    String flexDirection = getString(json2, "flex_direction");
                    // Direction codes: column 1, row 2, column_reverse 3, row_reverse 4. Unknown
                    // strings leave the field unchanged.
                    switch (flexDirection) {
                        case "row":
                            flexBoxType.flexDirection = 2;
                            break;
                        case "row_reverse":
                            flexBoxType.flexDirection = 4;
                            break;
                        case "column":
                            flexBoxType.flexDirection = 1;
                            break;
                        case "column_reverse":
                            flexBoxType.flexDirection = 3;
                    }
                }
                if (hasKey(json2, "justify_content")) {
                    flexBoxType = flexBoxType == null ? new BloksComponentType() : flexBoxType;
                    String justifyContent = getString(json2, "justify_content");
                    // Justify codes run 1 to 6 from flex_start to space_evenly. Note that
                    // space_between is 4 here but 5 under align_content.
                    switch (justifyContent) {
                        case "flex_start":
                            flexBoxType.justifyContent = 1;
                            break;
                        case "flex_end":
                            flexBoxType.justifyContent = 2;
                            break;
                        case "center":
                            flexBoxType.justifyContent = 3;
                            break;
                        case "space_between":
                            flexBoxType.justifyContent = 4;
                            break;
                        case "space_around":
                            flexBoxType.justifyContent = 5;
                            break;
                        case "space_evenly":
                            flexBoxType.justifyContent = 6;
                    }
                }
                if (hasKey(json2, "align_items")) {
                    flexBoxType = flexBoxType == null ? new BloksComponentType() : flexBoxType;
                    String alignItems = getString(json2, "align_items");
                    // Align-items codes: flex_start 1, flex_end 2, center 3, stretch 4, baseline
                    // 5. Unknown strings are ignored.
                    switch (alignItems) {
                        case "flex_start":
                            flexBoxType.alignItems = 1;
                            break;
                        case "flex_end":
                            flexBoxType.alignItems = 2;
                            break;
                        case "center":
                            flexBoxType.alignItems = 3;
                            break;
                        case "stretch":
                            flexBoxType.alignItems = 4;
                            break;
                        case "baseline":
                            flexBoxType.alignItems = 5;
                    }
                }
                if (hasKey(json2, "flex_wrap")) {
                    flexBoxType = flexBoxType == null ? new BloksComponentType() : flexBoxType;
                    String flexWrap = getString(json2, "flex_wrap");
                    // Wrap codes: nowrap 1, wrap 2, wrap_reverse 3.
                    switch (flexWrap) {
                        case "nowrap":
                            flexBoxType.flexWrap = 1;
                            break;
                        case "wrap":
                            flexBoxType.flexWrap = 2;
                            break;
                        case "wrap_reverse":
                            flexBoxType.flexWrap = 3;
                    }
                }
                if (hasKey(json2, "align_content")) {
                    flexBoxType = flexBoxType == null ? new BloksComponentType() : flexBoxType;
                    String alignAlign = getString(json2, "align_content");
                    // Align-content codes differ from justify_content: stretch takes 4, which
                    // shifts space_between to 5 and space_around to 6. space_evenly has no code
                    // here.
                    switch (alignAlign) {
                        case "flex_start":
                            flexBoxType.alignContent = 1;
                            break;
                        case "flex_end":
                            flexBoxType.alignContent = 2;
                            break;
                        case "center":
                            flexBoxType.alignContent = 3;
                            break;
                        case "stretch":
                            flexBoxType.alignContent = 4;
                            break;
                        case "space_between":
                            flexBoxType.alignContent = 5;
                            break;
                        case "space_around":
                            flexBoxType.alignContent = 6;
                    }
                }
                // Assigned even when it is null, which marks a Flexbox with no container
                // parameters.
                member.flexboxParentParams = flexBoxType;
                if (hasKey(json2, "children")) {
                    // Each child passes through buildComponent again, so a child needs the same
                    // single-key wrapper form and can be any supported type.
                    Iterator<Object> child = getList(json2, "children").iterator();
                    while (child.hasNext()) {
                        member.addChild(buildComponent(child.next()));
                    }
                }
                if (hasKey(json2, "decoration")) {
                    Object decoration = getObject(json2, "decoration");
                    // Only a BoxDecoration wrapper is read; any other decoration type is skipped
                    // without error.
                    if (hasKey(decoration, "bk.components.BoxDecoration")) {
                        Object boxDecoration = getObject(decoration, "bk.components.BoxDecoration");
                        if (hasKey(boxDecoration, "background")) {
                            Object background = getObject(boxDecoration, "background");
                            // Color indices are stored shifted into the signed byte range.
                            if (hasKey(background, "bk.components.GradientThemedColorDrawable")) {
                                // Begin, end and middle colors are each optional; a missing one
                                // leaves its field unchanged. With the shift, a palette index of
                                // 200 is stored as byte 72 and index 0 as -128.
                                Object gradientColorDrawable = getObject(background, "bk.components.GradientThemedColorDrawable");
                                Object begin_color = getObject(gradientColorDrawable, "begin_color");
                                if (begin_color != null) {
                                    member.beginColorIndex =
                                            (byte) (toColorIndex(parseColor(begin_color)) - 128);
                                }
                                Object end_color = getObject(gradientColorDrawable, "end_color");
                                if (end_color != null) {
                                    member.endColorIndex =
                                            (byte) (toColorIndex(parseColor(end_color)) - 128);
                                }
                                Object middle_color = getObject(gradientColorDrawable, "middle_color");
                                if (middle_color != null) {
                                    member.middleColorIndex =
                                            (byte) (toColorIndex(parseColor(middle_color)) - 128);
                                }
                                String orientation = getString(gradientColorDrawable, "orientation");
                                if (orientation != null) {
                                    // Orientation codes: bottom_left_to_top_right 1, left_to_right
                                    // 4, top_left_to_bottom_right 6, top_to_bottom 7. Any other
                                    // string throws, while a missing orientation leaves the field
                                    // unchanged.
                                    switch (orientation) {
                                        case "top_to_bottom":
                                            member.orientation = 7;
                                            break;
                                        case "left_to_right":
                                            member.orientation = 4;
                                            break;
                                        case "top_left_to_bottom_right":
                                            member.orientation = 6;
                                            break;
                                        case "bottom_left_to_top_right":
                                            member.orientation = 1;
                                            break;
                                        default:
                                            throw new IllegalArgumentException(
                                                    "unknown-gradient-orientation-" + orientation);
                                    }
                                }
                            } else {
                                // A solid background is stored as a gradient whose begin and end
                                // share one index; the middle color is not set.
                                short colorIdx = toColorIndex(parseColor(background));
                                member.beginColorIndex = (byte) (colorIdx - 128);
                                member.endColorIndex = (byte) (colorIdx - 128);
                            }
                        }
                        // Border values start at zero. set records whether any of the three border
                        // keys exists, and only then is a border index computed.
                        int priority = 0;
                        short borderColor = 0;
                        int borderRadius = 0;
                        boolean set = false;
                        if (hasKey(boxDecoration, "corner_radius")) {
                            // One corner radius is parsed, truncated to int and later passed for
                            // all four corners (param4 to param7). A value like "8.5" becomes 8.
                            borderRadius = (int)
                                    parseNumber(getString(boxDecoration, "corner_radius"));
                            set = true;
                        }
                        if (hasKey(boxDecoration, "border_width")) {
                            // The border width is held in priority and passed on as param3.
                            priority = (int)
                                    parseNumber(getString(boxDecoration, "border_width"));
                            set = true;
                        }
                        if (hasKey(boxDecoration, "border_themed_color")) {
                            borderColor = toColorIndex(
                                    parseColor(getObject(boxDecoration, "border_themed_color")));
                            set = true;
                        }
                        if (set) {
                            BaseState sharedData = windowManager.paintCanvas.state;
                            // The node's current priority is used twice: as a hash input and as a
                            // key looked up in the color table for computeIndex.
                            short param0 = member.getPriority();
                            int param2 = param0;
                            int param3 = priority;
                            int param4 = borderRadius;
                            int param5 = borderRadius;
                            int param6 = borderRadius;
                            int param7 = borderRadius;
                            int indexCurrent1 = 0;
                            // The hash lookup runs only when the cache is enabled. Otherwise
                            // indexCurrent1 stays 0, the check below passes and the computed index
                            // is used.
                            if (sharedData.cacheEnabled) {
                                // The key starts with an event code so that these hashes are kept
                                // apart from other uses of the shared hash table. Its order must
                                // match between writes and lookups: color, priority, width, then
                                // four radii.
                                int[] intKey = new int[] {
                                        EventCodes.code(HashEvent.EVENT_HASH_COMPONENT_PARSE),
                                        borderColor, param2, param3, param4, param5, param6, param7
                                };
                                indexCurrent1 = sharedData.hashTable.hash(intKey);
                            }
                            long seed2 = sharedData.seed;
                            DualLookupTable colorTable = sharedData.colorTable;
                            // computeIndex takes table indices rather than raw values, so both the
                            // priority and the border color are looked up first, without inserting
                            // (false).
                            int priorityIndex = colorTable.lookup(param0, false);
                            int borderColorIndex = colorTable.lookup(borderColor, false);
                            int indexCurrent2 = sharedData.computeIndex(seed2, priorityIndex, borderColorIndex, param3, param4, param5, param6, param7);
                            // The cached and computed indices must agree unless one of them is unset.
                            if ((indexCurrent1 + indexCurrent2 == indexCurrent1
                                    || indexCurrent1 + indexCurrent2 == indexCurrent2
                                    || indexCurrent1 == indexCurrent2
                                    ? 1
                                    : 0) == 0) {
                                throw new IllegalArgumentException();
                            }
                            // The larger of the two indices is kept. When one side is 0 and the
                            // other is positive, this picks the nonzero one: cached 0 and computed
                            // 17 give 17.
                            int returnIndex = indexCurrent1 > indexCurrent2 ? indexCurrent1 : indexCurrent2;
                            // Narrowed to short, so only indices in the short range keep their
                            // value.
                            member.setBorderIndex((short) returnIndex);
                        }
                    }
                }
                component = member;
                break;
            default:
                throw new IllegalArgumentException("unknown-bloks-component-" + componentType);
        }
        // "_style" may wrap a FlexboxStyle or a "collection" object. If it holds neither,
        // getObject returns null and no style is built.
        Object flexParams = getObject(json2, "_style");
        if (flexParams != null) {
            flexParams = hasKey(flexParams, "bk.style.FlexboxStyle")
                    ? getObject(flexParams, "bk.style.FlexboxStyle")
                    : getObject(flexParams, "collection");
        }
        // Stays null when there is no usable style block; the null is still assigned to the node
        // below.
        FlexboxStyle flexStyle = null;
        if (flexParams != null) {
            flexStyle = new FlexboxStyle();
            for (String key : (Iterable<String>) getKeys(flexParams)) {
                String valueString = getString(flexParams, key);
                // A value of "auto" is skipped before any parsing, so that field keeps its
                // default.
                if ("auto".equals(valueString)) {
                    continue;
                }
                boolean hasPercent;
                double value = 0.0d;
                // align_self is a keyword rather than a number, so it skips numeric parsing and is
                // read again as a string in its case below.
                if (key.equals("align_self")) {
                    hasPercent = false;
                } else {
                    // A trailing '%' selects the percent field, and getDouble strips the sign:
                    // "50%" gives 50.0 in widthPercent, while "50" gives 50.0 in width. In map
                    // mode a non-string value never counts as a percent.
                    hasPercent = valueString != null && valueString.endsWith("%");
                    value = getDouble(flexParams, key);
                }
                // Each length key has an absolute field and a percent field, and only the one
                // matching the value's form is set. A key repeated across percent and absolute
                // forms is not possible, since each key appears once.
                switch (key) {
                    case "width":
                        if (hasPercent) {
                            flexStyle.widthPercent = value;
                        } else {
                            flexStyle.width = value;
                        }
                        break;
                    case "height":
                        if (hasPercent) {
                            flexStyle.heightPercent = value;
                        } else {
                            flexStyle.height = value;
                        }
                        break;
                    case "top":
                        if (hasPercent) {
                            flexStyle.topPercent = value;
                        } else {
                            flexStyle.top = value;
                        }
                        break;
                    case "bottom":
                        if (hasPercent) {
                            flexStyle.bottomPercent = value;
                        } else {
                            flexStyle.bottom = value;
                        }
                        break;
                    case "right":
                        if (hasPercent) {
                            flexStyle.rightPercent = value;
                        } else {
                            flexStyle.right = value;
                        }
                        break;
                    case "left":
                        if (hasPercent) {
                            flexStyle.leftPercent = value;
                        } else {
                            flexStyle.left = value;
                        }
                        break;
                    case "padding_top":
                        if (hasPercent) {
                            flexStyle.paddingTopPercent = value;
                        } else {
                            flexStyle.paddingTop = value;
                        }
                        break;
                    case "padding_bottom":
                        if (hasPercent) {
                            flexStyle.paddingBottomPercent = value;
                        } else {
                            flexStyle.paddingBottom = value;
                        }
                        break;
                    case "padding_left":
                        if (hasPercent) {
                            flexStyle.paddingLeftPercent = value;
                        } else {
                            flexStyle.paddingLeft = value;
                        }
                        break;
                    case "padding_right":
                        if (hasPercent) {
                            flexStyle.paddingRightPercent = value;
                        } else {
                            flexStyle.paddingRight = value;
                        }
                        break;
                    case "margin_top":
                        if (hasPercent) {
                            flexStyle.marginTopPercent = value;
                        } else {
                            flexStyle.marginTop = value;
                        }
                        break;
                    case "margin_bottom":
                        if (hasPercent) {
                            flexStyle.marginBottomPercent = value;
                        } else {
                            flexStyle.marginBottom = value;
                        }
                        break;
                    case "margin_left":
                        if (hasPercent) {
                            flexStyle.marginLeftPercent = value;
                        } else {
                            flexStyle.marginLeft = value;
                        }
                        break;
                    case "margin_right":
                        if (hasPercent) {
                            flexStyle.marginRightPercent = value;
                        } else {
                            flexStyle.marginRight = value;
                        }
                        break;
                    case "min_height":
                        if (hasPercent) {
                            flexStyle.minHeightPercent = value;
                        } else {
                            flexStyle.minHeight = value;
                        }
                        break;
                    case "max_height":
                        if (hasPercent) {
                            flexStyle.maxHeightPercent = value;
                        } else {
                            flexStyle.maxHeight = value;
                        }
                        break;
                    case "min_width":
                        if (hasPercent) {
                            flexStyle.minWidthPercent = value;
                        } else {
                            flexStyle.minWidth = value;
                        }
                        break;
                    case "max_width":
                        if (hasPercent) {
                            flexStyle.maxWidthPercent = value;
                        } else {
                            flexStyle.maxWidth = value;
                        }
                        break;
                    case "shrink":
                        // shrink and grow take the parsed number as is; a trailing '%' is stripped
                        // but has no other effect.
                        flexStyle.shrink = value;
                        break;
                    case "grow":
                        flexStyle.grow = value;
                        break;
                    case "align_self":
                        String align_self = getString(flexParams, key);
                        byte _align_self;
                        // align_self codes run 1 to 6, from auto to baseline. Unsupported values
                        // throw instead of being ignored.
                        switch (align_self) {
                            case "auto":
                                _align_self = 1;
                                break;
                            case "flex_start":
                                _align_self = 2;
                                break;
                            case "flex_end":
                                _align_self = 3;
                                break;
                            case "center":
                                _align_self = 4;
                                break;
                            case "stretch":
                                _align_self = 5;
                                break;
                            case "baseline":
                                _align_self = 6;
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "align_self does not support the value '" + align_self + "'");
                        }
                        flexStyle.alignSelf = _align_self;
                        break;

                    default:
                        // Unrecognized style keys do not fail the build; each one is logged as a
                        // warning and skipped.
                        Object[] objArr = new Object[1];
                        objArr[0] = key;
                        Log.w(BloksDataAccessor.class.getSimpleName(), Logger3.format("unsupported-flex-param: {}", objArr));
                }
            }
        }
        component.flexStyle = flexStyle;
        // Every node built here, children included, is marked as animating before it is returned.
        component.setAnimating(true);
        return component;
    }

    /**
     * Reads the leading number from a value with a unit suffix. Scanning from the end finds the
     * last digit, and everything up to it is parsed: "12.5dp" gives 12.5 and "50%" gives 50.0.
     * "px" values are rejected first. A string with no digits, or an empty one, gives 0.0, and so
     * does an unparseable prefix like "1.2.3".
     */
    public static double parseNumber(String str) {
        if (str.endsWith("px")) {
            throw new IllegalArgumentException("value-may-not-be-in-px");
        }
        try {
            int pos = str.length() - 1;
            while (true) {
                if (pos < 0) {
                    break;
                }
                char c = str.charAt(pos);
                if (c < '0' || c > '9') {
                    pos--;
                } else {
                    return Double.valueOf(str.substring(0, pos + 1));
                }
            }
            return 0.0d;
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    /**
     * In JSON mode optBoolean gives false for a missing or non-boolean key, so that branch never
     * returns null.
     */
    public Boolean getBoolean(Object obj, String str) {
        // In the map form, an absent key gives null and any nonzero integer counts as true. The
        // stored value must be an IntNumber or the cast throws.
        if (!(this instanceof MapDataAccessor)) {
            return ((JSONObject) obj).optBoolean(str);
        }
        BloksValue value = (BloksValue) ((Map) obj).get(str);
        if (value == null) {
            return null;
        }
        return ((IntNumber) value).intValue() != 0;
    }

    /**
     * In JSON mode the value is read as a string and parsed with parseNumber, so unit suffixes are
     * allowed. A missing key returns null. In map mode, strings are parsed the same way and any
     * other value must be a Number.
     */
    public Double getDouble(Object obj, String str) {
        if (!(this instanceof MapDataAccessor)) {
            String text = ((JSONObject) obj).optString(str, null);
            return text != null ? Double.valueOf(parseNumber(text)) : null;
        }
        BloksValue value = (BloksValue) ((Map) obj).get(str);
        if (value == null) {
            return null;
        }
        return value instanceof StringValue
                ? parseNumber((String) BloksValues.unwrap(value))
                : ((Number) value).doubleValue();
    }

    /**
     * JSON keys are copied into a new list, whereas map mode returns the map's own key set, so
     * changes to the map show through it.
     */
    public Iterable getKeys(Object obj) {
        if (!(this instanceof MapDataAccessor)) {
            List<String> keys = new ArrayList<>();
            Iterator<String> it = ((JSONObject) obj).keys();
            while (it.hasNext()) {
                keys.add(it.next());
            }
            return keys;
        }
        return ((Map) obj).keySet();
    }

    /**
     * Returns null when the key is absent, in both modes. In JSON mode every element must be a
     * JSONObject; otherwise the JSONException is rethrown unchecked. In map mode each element is
     * wrapped through MapDataAccessor.wrap so it can be read by these same methods.
     */
    public List getList(Object obj, String str) {
        ArrayList list;
        if (!(this instanceof MapDataAccessor)) {
            JSONArray array = ((JSONObject) obj).optJSONArray(str);
            if (array != null) {
                list = new ArrayList<>(array.length());
                int i = 0;
                while (i < array.length()) {
                    try {
                        list.add(array.getJSONObject(i));
                        i++;
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                return list;
            }
        } else {
            BloksValue value = (BloksValue) ((Map) obj).get(str);
            if (value != null) {
                List items = BloksValues.unwrapList(value);
                list = new ArrayList<>(items.size());
                for (Map map : (List<Map>) items) {
                    list.add(MapDataAccessor.wrap(map));
                }
                return list;
            }
        }
        return null;
    }

    /**
     * JSON mode returns null for a missing or non-object value. Map mode unwraps the value, casts
     * it to a Map and wraps it, so a non-map value there throws ClassCastException.
     */
    public Object getObject(Object obj, String str) {
        if (!(this instanceof MapDataAccessor)) {
            return ((JSONObject) obj).optJSONObject(str);
        }
        BloksValue value = (BloksValue) ((Map) obj).get(str);
        if (value == null) {
            return null;
        }
        return MapDataAccessor.wrap((Map) BloksValues.unwrap(value));
    }

    /**
     * In map mode a value that is not a StringValue reads as null, just like a missing key.
     */
    public String getString(Object obj, String str) {
        if (!(this instanceof MapDataAccessor)) {
            return ((JSONObject) obj).optString(str, null);
        }
        BloksValue value = (BloksValue) ((Map) obj).get(str);
        return value != null && value instanceof StringValue ? (String) BloksValues.unwrap(value) : null;
    }

    /**
     * Tests only for presence. In map mode a key mapped to null still counts, and getObject or
     * getString then return null for it.
     */
    public boolean hasKey(Object obj, String str) {
        if (!(this instanceof MapDataAccessor)) {
            return ((JSONObject) obj).has(str);
        }
        return ((Map) obj).containsKey(str);
    }
}

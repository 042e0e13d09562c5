/*
 * Decodes one ComponentNode from a DataReader in two passes inside readFieldsVersioned. The first
 * pass reads a run of presence bits through FlagDecoder, each gated by classVersion. The second
 * pass reads the values of the fields whose bits were set, in the same relative order as those
 * bits. Two nested records, NumericStateBase and SubStateB, are decoded during the value pass with
 * their own bit sequences. The tagDefaults argument decides whether an absent field is reset to a
 * fixed default or left as it was. readByTag chooses among rejecting the tag, a partial read, a
 * single-field read and the full read in readFields.
 */
package app.core;

/**
 * Holds no fields. The static decoder does all the work, and the two instance methods only choose
 * how to call it. So an instance carries nothing from one call to the next, and each call fills
 * only the node passed in.
 */
public class MessageCodec {

    // Reads the presence bits for every field the given version knows, then the values of the
    // fields that are present. Absent fields are reset to their defaults unless tagDefaults is set.
    public static void readFieldsVersioned(DataReader stream, ComponentNode node, int classVersion, boolean tagDefaults) {
        // flags holds the current presence byte and bitIndex counts the positions consumed so far.
        // Each gated block passes both to FlagDecoder.readFlagByte, keeps the returned byte and
        // tests bit bitIndex. Positions are assigned purely by the order of the blocks whose gates
        // pass. Inserting, removing or reordering a block therefore moves every later field onto a
        // different bit, and the value pass then reads the wrong bytes.
        byte flags = 0;
        int bitIndex = 0;
        // All read* and clear* locals start false. A field whose version gate fails therefore ends
        // up exactly like one whose presence bit is clear: the value pass resets it, or leaves it
        // untouched when tagDefaults is set. Fields written straight from a bit, such as tiled or
        // pinned, have no such local. They keep their prior value whenever their gate fails, even
        // on a full read.
        boolean readLayer = false;
        boolean readTimestamp = false;
        boolean readTitle = false;
        boolean readNumericState = false;
        boolean clearNumericState = false;
        boolean readSubtitle = false;
        boolean readTileWidth = false;
        boolean readMaxCount = false;
        boolean readTileHeight = false;
        boolean readOpacity = false;
        boolean readScale = false;
        boolean readAngle = false;
        boolean readKind = false;
        boolean readLabel = false;
        boolean readCaption = false;
        boolean readHint = false;
        boolean readSpacing = false;
        boolean readMinCount = false;
        boolean readNotes = false;
        boolean readStyle = false;
        boolean readOffsetX = false;
        boolean readOffsetY = false;
        boolean readMarginLeft = false;
        boolean readMarginTop = false;
        boolean readMarginRight = false;
        boolean readWeight = false;
        boolean readMarginBottom = false;
        boolean readMinX = false;
        boolean readMinY = false;
        boolean readMaxX = false;
        boolean readMaxY = false;
        boolean readMode = false;
        boolean readPriority = false;
        boolean readDepth = false;
        boolean readOrder = false;
        boolean readLeft = false;
        boolean readTop = false;
        boolean readQuality = false;
        boolean readRank = false;
        boolean readStamp = false;
        boolean readDescription = false;
        boolean readColumns = false;
        boolean readRows = false;
        boolean readGap = false;
        boolean readCreatedAt = false;
        boolean readRed = false;
        boolean readGreen = false;
        boolean readBlue = false;
        boolean readAlpha = false;
        boolean readShade = false;
        boolean readSortKey = false;
        boolean readSortIndex = false;
        boolean readSubState = false;
        boolean clearSubState = false;
        boolean readOffsetA = false;
        boolean readOffsetB = false;
        boolean readShift = false;
        boolean readShiftY = false;
        boolean readOffsetC = false;
        boolean readGlyph = false;
        boolean readOffsetD = false;
        boolean readBias = false;
        boolean readExtra = false;
        boolean readDx = false;
        boolean readDy = false;
        boolean readPattern = false;
        boolean readTag = false;
        boolean readInset = false;
        boolean readTrim = false;
        boolean readBorderWidth = false;
        boolean readPadding = false;

        // Each gate is checked against classVersion on its own. With classVersion 1500, the blocks
        // gated at 1600, 1604, 1656, 1754, 1774, 1840, 1866, 1876 and 1877 are skipped, which is
        // 13 positions. The first bit consumed is then the numeric-state bit, and 86 of the 99
        // positions are read. Below 1087, the lowest gate, no presence bit is read, every local
        // stays false, and a full read takes nothing from the stream.
        if (classVersion >= 1774) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readLayer = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1754) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readTimestamp = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1656) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readTitle = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // This position is consumed from 1604 up, but its bit is never tested. It only keeps every
        // later field on its own bit; dropping the block would shift all following fields one
        // position earlier.
        if (classVersion >= 1604) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            bitIndex += 1;
        }
        // These are two consecutive positions. The first says a numeric state follows in the value
        // pass. The second asks for node.numericState to be set to null once that state has been
        // read. When both are set, the nested bytes are still consumed before the state is
        // discarded.
        if (classVersion >= 1470) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readNumericState = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            clearNumericState = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // This position is consumed from 1463 up with no field behind it, and it must stay for the
        // same alignment reason as the one above.
        if (classVersion >= 1463) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            bitIndex += 1;
        }
        if (classVersion >= 1402) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readSubtitle = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // tiled, like locked and hidden below, is assigned during the bit pass itself. Whenever
        // the gate passes, the reset call and the assignment run regardless of tagDefaults, and
        // nothing is read for it in the value section.
        if (classVersion >= 1369) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            boolean tiledFlag = FlagDecoder.testBit(flags, bitIndex);
            node.resetTiled();
            node.tiled = tiledFlag;
            bitIndex += 1;
        }
        // The gates along this sequence do not rise or fall steadily: 1369, then 1421, then 1256.
        // Each block therefore keeps its own threshold, and a version's bit layout is simply the
        // passing blocks in listing order. A new field has to go at the position its bit occupies
        // in the stream, not next to fields with a similar gate.
        if (classVersion >= 1421) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readTileWidth = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1256) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readMaxCount = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1193) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readTileHeight = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // locked needs only 1087, while hidden, pinned and angle need 1173, 1275 and 1310. For
        // versions 1087 to 1172, the selectable position therefore directly follows the locked
        // position.
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            boolean isLocked = FlagDecoder.testBit(flags, bitIndex);
            node.resetLocked();
            node.locked = isLocked;
            bitIndex += 1;
        }
        if (classVersion >= 1173) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            boolean isHidden = FlagDecoder.testBit(flags, bitIndex);
            node.resetHidden();
            node.hidden = isHidden;
            bitIndex += 1;
        }
        // Opacity and scale share gate 1840 but take separate positions. At 1839 both are skipped,
        // and on a full read they get 10.0F and 0.5F in the value pass.
        if (classVersion >= 1840) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readOpacity = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1840) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readScale = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1310) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readAngle = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // From here to rounded, most positions write a node boolean directly from the bit. These
        // booleans are set on full and partial reads alike, so tagDefaults never keeps their old
        // values. Only a failing gate leaves them unchanged; for example, pinned keeps its
        // previous value when classVersion is 1274.
        if (classVersion >= 1275) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.pinned = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.selectable = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // readKind's position sits among the direct-write booleans, between selectable and
        // collapsed. Only its presence is recorded here; the kind byte itself is taken later in
        // the value pass.
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readKind = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.collapsed = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.expanded = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.snapToGrid = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.keepAspect = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.autoSize = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.clipped = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.rotated = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.mirrored = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.animated = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.looping = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.tinted = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.bordered = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.shaded = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.glowing = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.embossed = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.outlined = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.dashed = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.rounded = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // readLabel through readPriority only record presence here. Their values are read later,
        // in this same relative order, once every presence bit has been taken.
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readLabel = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readCaption = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readHint = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readSpacing = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readMinCount = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // This position is consumed from 1087 up but never tested. It sits between the minCount
        // and notes positions and keeps notes and everything after it on their own bits.
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readNotes = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // style has its own gate of 1262 inside a long run of 1087 blocks. For versions 1087 to
        // 1261 the offsetX position comes directly after the notes position.
        if (classVersion >= 1262) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readStyle = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readOffsetX = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readOffsetY = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readMarginLeft = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readMarginTop = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readMarginRight = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readWeight = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readMarginBottom = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readMinX = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readMinY = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readMaxX = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readMaxY = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readMode = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readPriority = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // filled is written from its bit during this pass. Below 1186 this position is skipped, so
        // the depth position directly follows priority.
        if (classVersion >= 1186) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.filled = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readDepth = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readOrder = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readLeft = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readTop = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readQuality = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readRank = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readStamp = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readDescription = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readColumns = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readRows = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readGap = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readCreatedAt = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readRed = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readGreen = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readBlue = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readAlpha = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readShade = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // sortKey needs 1876 but sortIndex needs 1877. At exactly 1876 the sortKey bit is followed
        // directly by the two sub-state bits; from 1877 up, sortIndex sits between them.
        if (classVersion >= 1876) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readSortKey = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1877) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readSortIndex = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // As with the numeric state, the first bit asks for a SubStateB to be decoded in the value
        // pass, and the second asks for node.subState to be nulled after that.
        if (classVersion >= 1876) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readSubState = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            clearSubState = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // The six fields stored with a 128 shift (offsetA, offsetB, shift, shiftY, offsetC,
        // offsetD) take consecutive positions here, all at 1087. The glyph position sits between
        // offsetC and offsetD.
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readOffsetA = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readOffsetB = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readShift = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readShiftY = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readOffsetC = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readGlyph = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readOffsetD = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readBias = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readExtra = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readDx = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readDy = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1087) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readPattern = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // underlined is assigned here from its bit, while readTag only records presence. Both need
        // 1270.
        if (classVersion >= 1270) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            node.underlined = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1270) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readTag = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // inset needs 1469, trim 1600, and borderWidth and padding 1866. From 1600 to 1865, trim
        // is the last bit read.
        if (classVersion >= 1469) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readInset = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1600) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readTrim = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        if (classVersion >= 1866) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readBorderWidth = FlagDecoder.testBit(flags, bitIndex);
            bitIndex += 1;
        }
        // This is the last position in the sequence, so bitIndex is left unadvanced. A position
        // appended after it has to advance bitIndex here first, or both would test the same bit.
        if (classVersion >= 1866) {
            flags = FlagDecoder.readFlagByte(flags, bitIndex, stream);
            readPadding = FlagDecoder.testBit(flags, bitIndex);
        }

        // The value pass starts only after every presence bit has been taken. The layer is one raw
        // signed byte. On a full read with the bit clear, layer becomes 127, and resetLayer is
        // called on both paths. With tagDefaults set and the bit clear, neither the reset nor the
        // assignment runs.
        if (readLayer) {
            byte readByte = stream.readRawByte();
            node.resetLayer();
            node.layer = readByte;
        } else if (!tagDefaults) {
            node.resetLayer();
            node.layer = 127;
        }
        // timestamp takes eight bytes through readRawLong. A full read with the bit clear gives
        // 0L.
        if (readTimestamp) {
            node.timestamp = stream.readRawLong();
        } else if (!tagDefaults) {
            node.timestamp = 0L;
        }
        // Worked case for the string fields: if node.title is "A" and the title bit is clear, a
        // full read sets it to null, while a partial read leaves "A". When the bit is set, the
        // title comes from readNullableString.
        if (readTitle) {
            node.title = stream.readNullableString();
        } else if (!tagDefaults) {
            node.title = null;
        }
        // With tagDefaults false, the state is always a new NumericStateBase, so nothing from an
        // earlier state survives. With tagDefaults true, an existing state object is updated in
        // place and only its present values change. A new one is made only when the node has none.
        if (readNumericState) {
            NumericStateBase state;
            if (!tagDefaults || node.numericState == null) {
                state = new NumericStateBase();
            } else {
                state = node.numericState;
            }
            // The nested record has its own flag byte and bit counter, starting again at position
            // 0, independent of the outer bitIndex. readNumericState can only be true when
            // classVersion is 1470 or more. So every 1463 gate inside passes, and all 47 nested
            // positions are always read.
            byte stateFlags = 0;
            int stateBit = 0;
            boolean hasScale = false;
            boolean hasValue04 = false;
            boolean hasValue05 = false;
            boolean hasValue02 = false;
            boolean hasValue03 = false;
            boolean hasValue06 = false;
            boolean hasValue0b = false;
            boolean hasValue07 = false;
            boolean hasValue08 = false;
            boolean hasValue09 = false;
            boolean hasValue0A = false;
            boolean hasValue0B = false;
            boolean hasValue0C = false;
            boolean hasValue0D = false;
            boolean hasValue0E = false;
            boolean hasValue0F = false;
            boolean hasValue0G = false;
            boolean hasValue0H = false;
            boolean hasValue0I = false;
            boolean hasValue0J = false;
            boolean hasValue0K = false;
            boolean hasValue0N = false;
            boolean hasValue0O = false;
            boolean hasValue0L = false;
            boolean hasValue0M = false;
            boolean hasValue0P = false;
            boolean hasValue0Q = false;
            boolean hasValue0R = false;
            boolean hasValue0S = false;
            boolean hasValue0T = false;
            boolean hasValue0U = false;
            boolean hasValue0V = false;
            boolean hasValue0W = false;
            boolean hasValue0X = false;
            boolean hasValue0Y = false;
            boolean hasValue0Z = false;
            boolean hasValue0a = false;
            boolean hasValue0c = false;
            boolean hasValue0d = false;
            boolean hasValue0e = false;
            boolean hasValue0f = false;
            boolean hasScale2 = false;
            boolean hasIndex = false;

            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasScale = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue04 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue05 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue02 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue03 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue06 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0b = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue07 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue08 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue09 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0A = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0B = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0C = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0D = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0E = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0F = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0G = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0H = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0I = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0J = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0K = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0N = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0O = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0L = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0M = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0P = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0Q = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0R = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0S = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0T = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0U = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0V = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0W = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0X = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0Y = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0Z = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0a = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0c = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0d = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0e = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasValue0f = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasScale2 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            // flag1 to flag4 are written into the state during the nested bit pass. On a partial
            // read they overwrite the reused state's flags, even though its absent values are
            // kept.
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                state.flag1 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                state.flag2 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                state.flag3 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                state.flag4 = FlagDecoder.testBit(stateFlags, stateBit);
                ++stateBit;
            }
            // hasIndex is the last nested position, so stateBit is not advanced after it.
            if (classVersion >= 1463) {
                stateFlags = FlagDecoder.readFlagByte(stateFlags, stateBit, stream);
                hasIndex = FlagDecoder.testBit(stateFlags, stateBit);
            }

            // byteValue1, and byteValue2 further down, default to 1 rather than 0 when absent on a
            // full read.
            if (hasScale) {
                state.byteValue1 = stream.readRawByte();
            } else if (!tagDefaults) {
                state.byteValue1 = 1;
            }
            // Each doubleValueN is governed by nested position N, whatever the local is called.
            // For example, hasValue02 is position 3 and controls doubleValue3. Every double uses
            // readDoubleValue, and an absent one becomes -1.0 on a full read.
            if (hasValue04) {
                state.doubleValue1 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue1 = -1.0;
            }
            if (hasValue05) {
                state.doubleValue2 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue2 = -1.0;
            }
            if (hasValue02) {
                state.doubleValue3 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue3 = -1.0;
            }
            if (hasValue03) {
                state.doubleValue4 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue4 = -1.0;
            }
            if (hasValue06) {
                state.doubleValue5 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue5 = -1.0;
            }
            if (hasValue0b) {
                state.doubleValue6 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue6 = -1.0;
            }
            if (hasValue07) {
                state.doubleValue7 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue7 = -1.0;
            }
            if (hasValue08) {
                state.doubleValue8 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue8 = -1.0;
            }
            if (hasValue09) {
                state.doubleValue9 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue9 = -1.0;
            }
            if (hasValue0A) {
                state.doubleValue10 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue10 = -1.0;
            }
            if (hasValue0B) {
                state.doubleValue11 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue11 = -1.0;
            }
            if (hasValue0C) {
                state.doubleValue12 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue12 = -1.0;
            }
            if (hasValue0D) {
                state.doubleValue13 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue13 = -1.0;
            }
            if (hasValue0E) {
                state.doubleValue14 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue14 = -1.0;
            }
            if (hasValue0F) {
                state.doubleValue15 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue15 = -1.0;
            }
            if (hasValue0G) {
                state.doubleValue16 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue16 = -1.0;
            }
            if (hasValue0H) {
                state.doubleValue17 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue17 = -1.0;
            }
            if (hasValue0I) {
                state.doubleValue18 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue18 = -1.0;
            }
            if (hasValue0J) {
                state.doubleValue19 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue19 = -1.0;
            }
            if (hasValue0K) {
                state.doubleValue20 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue20 = -1.0;
            }
            if (hasValue0N) {
                state.doubleValue21 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue21 = -1.0;
            }
            if (hasValue0O) {
                state.doubleValue22 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue22 = -1.0;
            }
            if (hasValue0L) {
                state.doubleValue23 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue23 = -1.0;
            }
            if (hasValue0M) {
                state.doubleValue24 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue24 = -1.0;
            }
            if (hasValue0P) {
                state.doubleValue25 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue25 = -1.0;
            }
            if (hasValue0Q) {
                state.doubleValue26 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue26 = -1.0;
            }
            if (hasValue0R) {
                state.doubleValue27 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue27 = -1.0;
            }
            if (hasValue0S) {
                state.doubleValue28 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue28 = -1.0;
            }
            if (hasValue0T) {
                state.doubleValue29 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue29 = -1.0;
            }
            if (hasValue0U) {
                state.doubleValue30 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue30 = -1.0;
            }
            if (hasValue0V) {
                state.doubleValue31 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue31 = -1.0;
            }
            if (hasValue0W) {
                state.doubleValue32 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue32 = -1.0;
            }
            if (hasValue0X) {
                state.doubleValue33 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue33 = -1.0;
            }
            if (hasValue0Y) {
                state.doubleValue34 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue34 = -1.0;
            }
            if (hasValue0Z) {
                state.doubleValue35 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue35 = -1.0;
            }
            if (hasValue0a) {
                state.doubleValue36 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue36 = -1.0;
            }
            if (hasValue0c) {
                state.doubleValue37 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue37 = -1.0;
            }
            if (hasValue0d) {
                state.doubleValue38 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue38 = -1.0;
            }
            if (hasValue0e) {
                state.doubleValue39 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue39 = -1.0;
            }
            if (hasValue0f) {
                state.doubleValue40 = stream.readDoubleValue();
            } else if (!tagDefaults) {
                state.doubleValue40 = -1.0;
            }
            if (hasScale2) {
                state.byteValue2 = stream.readRawByte();
            } else if (!tagDefaults) {
                state.byteValue2 = 1;
            }
            // intValue is a var-int stored without narrowing. On a full read, an absent one
            // becomes 0.
            if (hasIndex) {
                state.intValue = stream.readVarInt();
            } else if (!tagDefaults) {
                state.intValue = 0;
            }
            // The state is attached only after all its values are read. If a read throws partway,
            // a freshly created state never reaches the node, while a reused state may already
            // hold some new values.
            node.numericState = state;
        } else if (!tagDefaults) {
            node.numericState = null;
        }

        // This runs after the numeric-state read. When both bits are set, the nested bytes are
        // still consumed but the node ends with no state. When only the clear bit is set, the
        // state is nulled even on a partial read.
        if (clearNumericState) {
            node.numericState = null;
        }

        if (readSubtitle) {
            node.subtitle = stream.readNullableString();
        } else if (!tagDefaults) {
            node.subtitle = null;
        }

        // The short cast keeps only the low 16 bits of the var-int: 70000 becomes 4464 and 40000
        // becomes -25536. tileWidth defaults to -1, but tileHeight below defaults to 0.
        if (readTileWidth) {
            node.tileWidth = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.tileWidth = -1;
        }

        // maxCount keeps the full var-int, unlike the short-cast tile sizes on either side of it.
        if (readMaxCount) {
            node.maxCount = stream.readVarInt();
        } else if (!tagDefaults) {
            node.maxCount = 0;
        }

        if (readTileHeight) {
            node.tileHeight = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.tileHeight = 0;
        }

        // opacity, and scale after it, are floats from readFloatValue. Their reset calls run on
        // both paths, and the defaults 10.0F and 0.5F apply only on a full read.
        if (readOpacity) {
            float opacity = stream.readFloatValue();
            node.resetOpacity();
            node.opacity = opacity;
        } else if (!tagDefaults) {
            node.resetOpacity();
            node.opacity = 10.0F;
        }

        if (readScale) {
            float scale = stream.readFloatValue();
            node.resetScale();
            node.scale = scale;
        } else if (!tagDefaults) {
            node.resetScale();
            node.scale = 0.5F;
        }

        // angle is read as a double and goes through the same reset-then-assign steps, with 0.0
        // when absent on a full read.
        if (readAngle) {
            double angle = stream.readDoubleValue();
            node.resetAngle();
            node.angle = angle;
        } else if (!tagDefaults) {
            node.resetAngle();
            node.angle = 0.0;
        }

        // kind is one raw signed byte, defaulting to 0.
        if (readKind) {
            node.kind = stream.readRawByte();
        } else if (!tagDefaults) {
            node.kind = 0;
        }

        // label, caption and hint follow the same nullable-string rule as title, each becoming
        // null when absent on a full read.
        if (readLabel) {
            node.label = stream.readNullableString();
        } else if (!tagDefaults) {
            node.label = null;
        }

        if (readCaption) {
            node.caption = stream.readNullableString();
        } else if (!tagDefaults) {
            node.caption = null;
        }

        if (readHint) {
            node.hint = stream.readNullableString();
        } else if (!tagDefaults) {
            node.hint = null;
        }

        // spacing is short-cast like tileWidth and also defaults to -1, while minCount below keeps
        // the full var-int and defaults to 0.
        if (readSpacing) {
            node.spacing = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.spacing = -1;
        }

        if (readMinCount) {
            node.minCount = stream.readVarInt();
        } else if (!tagDefaults) {
            node.minCount = 0;
        }

        if (readNotes) {
            node.notes = stream.readNullableString();
        } else if (!tagDefaults) {
            node.notes = null;
        }

        // style is one raw signed byte, defaulting to 0.
        if (readStyle) {
            node.style = stream.readRawByte();
        } else if (!tagDefaults) {
            node.style = 0;
        }

        // offsetX through marginBottom are short-cast var-ints defaulting to 0. The exception is
        // weight, whose default of 10000 still fits in a short.
        if (readOffsetX) {
            node.offsetX = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.offsetX = 0;
        }

        if (readOffsetY) {
            node.offsetY = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.offsetY = 0;
        }

        if (readMarginLeft) {
            node.marginLeft = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.marginLeft = 0;
        }

        if (readMarginTop) {
            node.marginTop = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.marginTop = 0;
        }

        if (readMarginRight) {
            node.marginRight = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.marginRight = 0;
        }

        if (readWeight) {
            node.weight = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.weight = 10000;
        }

        if (readMarginBottom) {
            node.marginBottom = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.marginBottom = 0;
        }

        // minX and minY default to -1. maxX and maxY default to 0 and keep the full var-int with
        // no short cast.
        if (readMinX) {
            node.minX = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.minX = -1;
        }

        if (readMinY) {
            node.minY = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.minY = -1;
        }

        // Of the four bounds, only maxX goes through a reset call, on both paths. maxY is assigned
        // directly.
        if (readMaxX) {
            int maxX = stream.readVarInt();
            node.resetMaxX();
            node.maxX = maxX;
        } else if (!tagDefaults) {
            node.resetMaxX();
            node.maxX = 0;
        }

        if (readMaxY) {
            node.maxY = stream.readVarInt();
        } else if (!tagDefaults) {
            node.maxY = 0;
        }

        // mode is applied through setMode rather than a field. The default passes a byte, the same
        // type the read path gets from readRawByte.
        if (readMode) {
            node.setMode(stream.readRawByte());
        } else if (!tagDefaults) {
            node.setMode((byte) 0);
        }

        // priority keeps the full var-int and defaults to 0.
        if (readPriority) {
            node.priority = stream.readVarInt();
        } else if (!tagDefaults) {
            node.priority = 0;
        }

        // depth, order, left and top are each short-cast var-ints defaulting to 0.
        if (readDepth) {
            node.depth = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.depth = 0;
        }

        if (readOrder) {
            node.order = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.order = 0;
        }

        if (readLeft) {
            node.left = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.left = 0;
        }

        if (readTop) {
            node.top = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.top = 0;
        }

        // quality is one raw byte and defaults to 4 on a full read, not 0.
        if (readQuality) {
            node.quality = stream.readRawByte();
        } else if (!tagDefaults) {
            node.quality = 4;
        }

        // rank is a short-cast var-int, and stamp below is a raw long; both default to 0.
        if (readRank) {
            node.rank = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.rank = 0;
        }

        if (readStamp) {
            node.stamp = stream.readRawLong();
        } else if (!tagDefaults) {
            node.stamp = 0L;
        }

        if (readDescription) {
            node.description = stream.readNullableString();
        } else if (!tagDefaults) {
            node.description = null;
        }

        // columns defaults to 1, while rows and gap default to 0. All three are single raw signed
        // bytes.
        if (readColumns) {
            node.columns = stream.readRawByte();
        } else if (!tagDefaults) {
            node.columns = 1;
        }

        if (readRows) {
            node.rows = stream.readRawByte();
        } else if (!tagDefaults) {
            node.rows = 0;
        }

        if (readGap) {
            node.gap = stream.readRawByte();
        } else if (!tagDefaults) {
            node.gap = 0;
        }

        // createdAt is a raw long. resetCreatedAt runs before the store on both the read and the
        // default path.
        if (readCreatedAt) {
            long createdAt = stream.readRawLong();
            node.resetCreatedAt();
            node.createdAt = createdAt;
        } else if (!tagDefaults) {
            node.resetCreatedAt();
            node.createdAt = 0L;
        }

        // red is stored shifted: 128 is subtracted from the byte before the narrowing cast. A read
        // of 200 gives 72, and a read of 0 gives -128, which is also the value a full read gives
        // when red is absent.
        if (readRed) {
            node.red = (byte) (stream.readRawUnsignedByte() - 128);
        } else if (!tagDefaults) {
            node.red = (byte) -128;
        }

        // green, blue, alpha and shade, unlike red, are stored as the raw signed byte with no
        // shift, and each defaults to 0.
        if (readGreen) {
            node.green = stream.readRawByte();
        } else if (!tagDefaults) {
            node.green = 0;
        }

        if (readBlue) {
            node.blue = stream.readRawByte();
        } else if (!tagDefaults) {
            node.blue = 0;
        }

        if (readAlpha) {
            node.alpha = stream.readRawByte();
        } else if (!tagDefaults) {
            node.alpha = 0;
        }

        if (readShade) {
            node.shade = stream.readRawByte();
        } else if (!tagDefaults) {
            node.shade = 0;
        }

        // sortKey and sortIndex both keep full var-ints and default to 0.
        if (readSortKey) {
            node.sortKey = stream.readVarInt();
        } else if (!tagDefaults) {
            node.sortKey = 0;
        }

        if (readSortIndex) {
            node.sortIndex = stream.readVarInt();
        } else if (!tagDefaults) {
            node.sortIndex = 0;
        }

        // This reuse test is written the other way round from the numeric state but chooses the
        // same way. With tagDefaults set and an object from getSubState(), that object is updated
        // in place. In every other case a new SubStateB is started.
        if (readSubState) {
            SubStateB subState;
            if (tagDefaults && node.getSubState() != null) {
                subState = node.getSubState();
            } else {
                subState = new SubStateB();
            }

            // The sub-state has its own flag byte and counter from position 0. readSubState is
            // only true at 1876 or above, so all four nested gates pass and four positions are
            // always read.
            byte subFlags = 0;
            int subBit = 0;
            boolean readFirst = false;
            boolean readSecond = false;
            boolean readThird = false;
            boolean readFourth = false;
            if (classVersion >= 1876) {
                subFlags = FlagDecoder.readFlagByte(subFlags, subBit, stream);
                readFirst = FlagDecoder.testBit(subFlags, subBit);
                ++subBit;
            }
            if (classVersion >= 1876) {
                subFlags = FlagDecoder.readFlagByte(subFlags, subBit, stream);
                readSecond = FlagDecoder.testBit(subFlags, subBit);
                ++subBit;
            }
            if (classVersion >= 1876) {
                subFlags = FlagDecoder.readFlagByte(subFlags, subBit, stream);
                readThird = FlagDecoder.testBit(subFlags, subBit);
                ++subBit;
            }
            if (classVersion >= 1876) {
                subFlags = FlagDecoder.readFlagByte(subFlags, subBit, stream);
                readFourth = FlagDecoder.testBit(subFlags, subBit);
            }

            // first to fourth are each a full var-int, defaulting to 0 on a full read.
            if (readFirst) {
                subState.first = stream.readVarInt();
            } else if (!tagDefaults) {
                subState.first = 0;
            }

            if (readSecond) {
                subState.second = stream.readVarInt();
            } else if (!tagDefaults) {
                subState.second = 0;
            }

            if (readThird) {
                subState.third = stream.readVarInt();
            } else if (!tagDefaults) {
                subState.third = 0;
            }

            if (readFourth) {
                subState.fourth = stream.readVarInt();
            } else if (!tagDefaults) {
                subState.fourth = 0;
            }

            // As with the numeric state, the sub-state is attached only after its four values are
            // read.
            node.subState = subState;
        } else if (!tagDefaults) {
            node.subState = null;
        }

        // This is applied after the sub-state read. A set clear bit therefore wins even when a
        // SubStateB was just decoded, and it nulls the field on partial reads too.
        if (clearSubState) {
            node.subState = null;
        }

        // offsetA, offsetB, offsetC and offsetD are fields of every node, so any ComponentNode can
        // be read.
        if (readOffsetA) {
            // The stored value is the result of readRawUnsignedByte minus 128: 128 gives 0, 255
            // gives 127, and the full-read default is -128. offsetB, shift, shiftY, offsetC and
            // offsetD below follow the same rule.
            node.offsetA = (byte) (stream.readRawUnsignedByte() - 128);
        } else if (!tagDefaults) {
            node.offsetA = (byte) -128;
        }

        if (readOffsetB) {
            node.offsetB = (byte) (stream.readRawUnsignedByte() - 128);
        } else if (!tagDefaults) {
            node.offsetB = (byte) -128;
        }

        if (readShift) {
            node.shift = (byte) (stream.readRawUnsignedByte() - 128);
        } else if (!tagDefaults) {
            node.shift = (byte) -128;
        }

        if (readShiftY) {
            node.shiftY = (byte) (stream.readRawUnsignedByte() - 128);
        } else if (!tagDefaults) {
            node.shiftY = (byte) -128;
        }

        if (readOffsetC) {
            node.offsetC = (byte) (stream.readRawUnsignedByte() - 128);
        } else if (!tagDefaults) {
            node.offsetC = (byte) -128;
        }

        // glyph is the one value from readRawUnsignedByte passed on without the 128 shift. It goes
        // through setGlyph, with (short) 0 on a full read.
        if (readGlyph) {
            node.setGlyph(stream.readRawUnsignedByte());
        } else if (!tagDefaults) {
            node.setGlyph((short) 0);
        }

        if (readOffsetD) {
            node.offsetD = (byte) (stream.readRawUnsignedByte() - 128);
        } else if (!tagDefaults) {
            node.offsetD = (byte) -128;
        }

        // The last four reset slots are the node's height, width, y and x in its container: the
        // client-state values that ComponentStateSerializer keeps, of the same types in the same
        // order. The gateway lays the screen out for the surface size the login message sends.
        if (readBias) {
            // bias is stored in height. Below, extra goes to width, dx to positionY and dy to
            // positionX, each after its reset call on both paths.
            int bias = stream.readVarInt();
            node.resetBias();
            node.height = bias;
        } else if (!tagDefaults) {
            node.resetBias();
            node.height = 0;
        }

        if (readExtra) {
            // width receives the var-int already cut to 16 bits, so 70000 stores 4464. height,
            // positionY and positionX keep the full value.
            short extra = (short) stream.readVarInt();
            node.resetExtra();
            node.width = extra;
        } else if (!tagDefaults) {
            node.resetExtra();
            node.width = 0;
        }

        if (readDx) {
            int dx = stream.readVarInt();
            node.resetDx();
            node.positionY = dx;
        } else if (!tagDefaults) {
            node.resetDx();
            node.positionY = 0;
        }

        if (readDy) {
            int dy = stream.readVarInt();
            node.resetDy();
            node.positionX = dy;
        } else if (!tagDefaults) {
            node.resetDy();
            node.positionX = 0;
        }

        // pattern is one raw byte and defaults to 7 on a full read.
        if (readPattern) {
            node.pattern = stream.readRawByte();
        } else if (!tagDefaults) {
            node.pattern = 7;
        }

        // tag is read as a nullable string and becomes null when absent on a full read.
        if (readTag) {
            node.tag = stream.readNullableString();
        } else if (!tagDefaults) {
            node.tag = null;
        }

        // inset, trim, borderWidth and padding are short-cast var-ints, each defaulting to 0. They
        // are the last four values consumed, matching the last four presence positions.
        if (readInset) {
            node.inset = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.inset = 0;
        }

        if (readTrim) {
            node.trim = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.trim = 0;
        }

        if (readBorderWidth) {
            node.borderWidth = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.borderWidth = 0;
        }

        if (readPadding) {
            node.padding = (short) stream.readVarInt();
        } else if (!tagDefaults) {
            node.padding = 0;
            return;
        }
    }

    /**
     * The tag byte is checked before the stream is touched, in the order 0x01, 0x06, 0x05. Every
     * other value, including 0x00, falls through to the full read.
     */
    public void readByTag(DataReader dataReader, byte tag, ComponentNode componentNode) {
        // Tag 0x01 is rejected with IllegalArgumentException before anything is read, so the
        // reader position and the node stay as they were.
        if (tag == 0x01) {
            throw new IllegalArgumentException("IAE:2");
        }

        // Tag 0x06 runs the partial form. Fields absent from the stream keep their values, and
        // nested states are updated in place when they exist. Booleans taken straight from bits,
        // and the clear bits, still overwrite the node.
        if (tag == 0x06) {
            readFieldsVersioned(dataReader, componentNode, Defaults.noIndex, true);
            return;
        }
        // Tag 0x05 carries no presence bits. Exactly one raw short is read into offsetX, and
        // nothing else on the node changes.
        if (tag == 0x05) {
            componentNode.offsetX = dataReader.readRawShort();
            return;
        }
        // Any remaining tag performs the full read, which resets every absent field.
        readFields(dataReader, componentNode);
    }

    /**
     * This is a full read. Every value field that the version gate or presence bit leaves out is
     * reset to its default, and both nested states are either replaced or set to null.
     */
    public void readFields(DataReader dataReader, ComponentNode componentNode) {
        // Defaults.noIndex is passed as the version, the same value as on the 0x06 path. Both
        // reads therefore consume the same presence layout and differ only in how absent fields
        // are treated.
        readFieldsVersioned(dataReader, componentNode, Defaults.noIndex, false);
    }
}

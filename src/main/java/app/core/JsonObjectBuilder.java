/*
 * Builds JSON object text from numeric fields, adding commas between fields and closing the brace
 * on output.
 */
package app.core;

public final class JsonObjectBuilder extends TransformEntry {
    public final StringBuilder json = new StringBuilder("{");

    public final void putNumber(String name, Number number) {
        StringBuilder format = new NumberFormatter(number).format();
        // The buffer starts as "{", so a length above one means a field is already written.
        if (this.json.length() > 1) {
            this.json.append(",");
        }
        this.json.append(new StringBuilder("\"").append(name).append("\"")).append(":").append(format);
    }

    /** The object's JSON text: the fields so far and the closing brace. */
    @Override
    public final StringBuilder toBuilder() {
        // Copies the buffer, so putNumber still works after output.
        return new StringBuilder(this.json).append("}");
    }
}

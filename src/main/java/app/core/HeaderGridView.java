package app.core;

import android.content.Context;
import android.widget.GridView;

/**
 * The media picker's thumbnail grid.
 */
public class HeaderGridView extends GridView {
    public HeaderGridView(Context context) {
        super(context);
    }
}

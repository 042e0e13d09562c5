package ultra.lite.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Pair;

import app.core.DeletedFilterCursor;
import app.core.MergeIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the media lists rest on: two sorted lists merge in key order, with items of equal key
 * paired; a cursor walk skips the rows marked deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaRulesTest {
    @Test
    public void mergePairsEqualKeysAndKeepsKeyOrder() {
        MergeIterator merge = new MergeIterator(Comparator.naturalOrder(),
                Arrays.asList("a1", "c3", "d4").iterator(), Arrays.asList(1, 2, 4, 5).iterator(),
                value -> Integer.parseInt(((String) value).substring(1)), value -> value);
        List<String> merged = new ArrayList<>();
        while (merge.hasNext()) {
            Pair pair = (Pair) merge.next();
            merged.add(pair.first + "/" + pair.second);
        }
        assertEquals(Arrays.asList("a1/1", "null/2", "c3/null", "d4/4", "null/5"), merged);
    }

    @Test
    public void deletedRowsAreSkipped() {
        MatrixCursor rows = new MatrixCursor(new String[] {"_id", "deleted"});
        rows.addRow(new Object[] {1, 1});
        rows.addRow(new Object[] {2, 0});
        rows.addRow(new Object[] {3, 1});
        rows.addRow(new Object[] {4, 1});
        rows.addRow(new Object[] {5, 0});
        rows.addRow(new Object[] {6, 1});
        DeletedFilterCursor live = new DeletedFilterCursor(rows);
        List<Integer> ids = new ArrayList<>();
        while (live.hasNext()) {
            ids.add(((Cursor) live.next()).getInt(0));
        }
        assertEquals(Arrays.asList(2, 5), ids);
        assertFalse(live.hasNext());
        live.close();
    }
}

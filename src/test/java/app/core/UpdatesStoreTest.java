package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The downloaded updates that wait for verification are kept, listed and removed. */
@RunWith(RobolectricTestRunner.class)
public class UpdatesStoreTest {
    @Test
    public void storedUpdatesListInOrderAndDeleteById() {
        UpdatesStore store = new UpdatesStore(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = new UpdatesDatabaseHelper(store.context).getWritableDatabase();
        for (long id = 1; id <= 2; id++) {
            ContentValues row = new ContentValues();
            row.put("id", id);
            row.put("data", new byte[] {(byte) id, 9});
            db.insert("app_updates", null, row);
        }
        List<Pair<Long, byte[]>> all = store.loadAll();
        assertEquals(2, all.size());
        assertEquals(Long.valueOf(1), all.get(0).first);
        assertArrayEquals(new byte[] {2, 9}, all.get(1).second);

        store.deleteUpdate(1);
        store.deleteUpdate(7);
        all = store.loadAll();
        assertEquals(1, all.size());
        assertEquals(Long.valueOf(2), all.get(0).first);
    }
}

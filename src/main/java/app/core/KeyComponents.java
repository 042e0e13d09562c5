/*
 * Gathers the parts of a key: an id, three optional labels, a version, and sets of labels, tags
 * and extras. toString joins the id, the three labels, the sorted tags and the sorted labels with
 * semicolons; version and extras are not included.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class KeyComponents {

    public final String primaryId;
    public final Set<String> labels;
    public final Set<String> tags;

    public String firstLabel;
    public String secondLabel;
    public String thirdLabel;
    public Integer version = null;

    public KeyComponents(String primaryId) {
        this.primaryId = primaryId;
        this.labels = new HashSet<>();
        this.tags = new HashSet<>();
        this.extras = new HashSet<>();
    }

    public final Set extras;

    @Override
    public String toString() {
        // Sorting copies of the hash sets keeps the string the same whatever order the sets
        // iterate in, so tags b and a always come out as a,b.
        List<String> tagList = new ArrayList<>(tags);
        List<String> labelList = new ArrayList<>(labels);
        Collections.sort(tagList);
        Collections.sort(labelList);

        return TextUtils.join(";", new String[] {
                primaryId,
                firstLabel,
                secondLabel,
                thirdLabel,
                TextUtils.join(",", tagList),
                TextUtils.join(",", labelList) });
    }
}

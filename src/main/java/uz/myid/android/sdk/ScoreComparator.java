package uz.myid.android.sdk;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts MaskAffinity objects by affinity, highest first, because b is compared against a.
 * Affinities 3 and 5 come out as 5, then 3.
 */
public final class ScoreComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((MaskAffinity)b).affinity, ((MaskAffinity)a).affinity);
    }
}

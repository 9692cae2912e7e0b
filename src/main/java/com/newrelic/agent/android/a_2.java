/*
 * Compares two objects under one of six orderings, chosen by the kind given at construction, so
 * one class can serve as several sorters. Kinds 0 to 4 each handle one element type, and any other
 * kind ranks selection candidates. Each branch casts both arguments, so mismatched types throw
 * ClassCastException.
 */
package com.newrelic.agent.android;

import com.newrelic.agent.android.api.common.TransactionData;

import java.util.Comparator;
import java.util.List;

import ranking.Ranking;

import multimap.Multimap;

import records.SortableRecord;

import ordering.ComparisonChain;
import ordering.Ordering;

import selection.Selections;

/** Comparator whose ordering is chosen by the kind passed in. */
public final class a_2 implements Comparator {
    public final int a;

    public a_2(final int kind) {
        this.a = kind;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.a) {
            case 0: {
                // Delegates to the agent's comparison of transaction data.
                return AndroidAgentImpl.a((TransactionData)o, (TransactionData)o2);
            }
            case 1: {
                // Orders entries by the natural ordering of their keys.
                final Multimap.Entry entry = (Multimap.Entry)o;
                final Multimap.Entry entry2 = (Multimap.Entry)o2;
                return entry.getKey().compareTo(entry2.getKey());
            }
            case 2: {
                final Ranking.Item item = (Ranking.Item)o;
                final Ranking.Item item2 = (Ranking.Item)o2;
                // Sorts by ascending rank: ranks 2 and 5 give a negative result, so rank 2 sorts
                // first.
                return Integer.compare(item.value.rank, item2.value.rank);
            }
            case 3: {
                final SortableRecord sortableRecord = (SortableRecord)o;
                final SortableRecord sortableRecord2 = (SortableRecord)o2;
                final long key = sortableRecord.sortKey;
                final long key2 = sortableRecord2.sortKey;
                int compareTo;
                // The difference is zero only when the keys are equal, and then the records' own
                // compareTo breaks the tie; otherwise the smaller key sorts first, so keys 3 and 7
                // give -1.
                if (key - key2 == 0L) {
                    compareTo = sortableRecord.compareTo(sortableRecord2);
                }
                else if (key < key2) {
                    compareTo = -1;
                }
                else {
                    compareTo = 1;
                }
                return compareTo;
            }
            case 4: {
                return Selections.Candidate.compareSelections((List)o, (List)o2);
            }
            default: {
                final Selections.Candidate candidate = (Selections.Candidate)o;
                final Selections.Candidate candidate2 = (Selections.Candidate)o2;
                // The chain stops at the first non-zero step: match flags put false before true,
                // preference indexes use reversed natural order so a larger index sorts first, and
                // scores compare in ascending order.
                return ComparisonChain.start().compareFalseFirst(candidate.firstMatch, candidate2.firstMatch).compare(candidate.firstPreferenceIndex, candidate2.firstPreferenceIndex, Ordering.natural().reverse()).compare(candidate.firstScore, candidate2.firstScore).compare(candidate.secondScore, candidate2.secondScore).compare(candidate.secondPreferenceIndex, candidate2.secondPreferenceIndex, Ordering.natural().reverse()).compareFalseFirst(candidate.secondMatch, candidate2.secondMatch).compare(candidate.thirdScore, candidate2.thirdScore).compareFalseFirst(candidate.thirdMatch, candidate2.thirdMatch).compareFalseFirst(candidate.fourthMatch, candidate2.fourthMatch).compareFalseFirst(candidate.fifthMatch, candidate2.fifthMatch).compare(candidate.thirdPreferenceIndex, candidate2.thirdPreferenceIndex, Ordering.natural().reverse()).compareFalseFirst(candidate.sixthMatch, candidate2.sixthMatch).compareFalseFirst(candidate.seventhMatch, candidate2.seventhMatch).result();
            }
        }
    }
}

/*
 * Callable as a two-argument Kotlin function taking the receiver text and a start index, returning
 * a Pair of the match index and the matched length. A single case-sensitive candidate goes to
 * StringsKt.indexOf. Every other case uses a nested scan that tries all candidates at one position
 * before moving to the next, from the start index up to the receiver's length. So the earliest
 * position wins, and list order only settles ties at the same position. An empty list ends in
 * null.
 */
package o.t;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Finds the first of the given strings that occurs in the receiver at or after the start index
 * and yields its index together with its length, or null when none occurs.
 */
public final class FirstMatchFinder extends Lambda<Pair<Integer, Integer>> implements Function2<CharSequence, Integer, Pair<Integer, Integer>> {
    /**
     * Candidates are tried in list order, so when several match at the same index the earlier one
     * in the list wins.
     */
    public final List strings;
    /**
     * Passed to both indexOf and regionMatches; when it is true, even a one-element list takes the
     * scan path.
     */
    public final boolean ignoreCase;

    public FirstMatchFinder(List strings, boolean ignoreCase) {
        // The 2 is the function's arity, matching Function2.
        super(2);
        this.strings = strings;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public Pair<Integer, Integer> invoke(CharSequence receiver, Integer indexArg) {
        // Unboxing here means a null index argument throws NullPointerException.
        int startIndex = indexArg.intValue();
        Pair<Integer, Integer> result = null;
        Pair<Integer, String> match;
        search: {
            // With exactly one string and case-sensitive matching, a single index search from
            // startIndex is used, and a negative result means no match. Case-insensitive search
            // and any other list size, including an empty list, go through the scan below.
            if (!ignoreCase && strings.size() == 1) {
                int size = strings.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String string = (String) strings.get(0);
                // The last argument is false because this branch runs only when ignoreCase is
                // false.
                int index = StringsKt.indexOf(receiver, string, startIndex, false);
                if (index >= 0) {
                    match = new Pair<>(index, string);
                } else {
                    match = null;
                }
            } else {
                // A negative start index is clamped to 0 before scanning.
                IntProgression indices = new IntRange(startIndex < 0 ? 0 : startIndex, receiver.length());
                // Both branches scan the same way. This one only passes the receiver as a String,
                // which selects that overload of regionMatches.
                if (receiver instanceof String) {
                    int index = indices.getFirst();
                    int last = indices.getLast();
                    int step = indices.getStep();
                    // A start index past the receiver's length makes the range empty, so the
                    // result is null without any comparison.
                    if (step >= 0 ? index <= last : index >= last) {
                        while (true) {
                            String found = null;
                            Iterator iterator = strings.iterator();
                            // The first candidate in list order that matches at this index wins.
                            // For ["ab", "abc"] both matching at 4, the result is (4, 2), not (4,
                            // 3).
                            while (iterator.hasNext()) {
                                String candidate = (String) iterator.next();
                                // regionMatches returns false when the candidate would run past
                                // the end of the receiver, so a long candidate near the end simply
                                // fails to match.
                                if (StringsKt.regionMatches(candidate, 0, (String) receiver, index, candidate.length(), ignoreCase)) {
                                    found = candidate;
                                    break;
                                }
                            }
                            if (found != null) {
                                match = new Pair<>(index, found);
                                break search;
                            }
                            // Equality is checked before stepping, so the last index is tested
                            // once and never passed.
                            if (index == last) {
                                break;
                            }
                            // An IntRange always steps by 1, so every position is tried in turn.
                            index += step;
                        }
                        // Reached only after the last position has failed.
                        match = null;
                    } else {
                        match = null;
                    }
                } else {
                    int index = indices.getFirst();
                    int last = indices.getLast();
                    int step = indices.getStep();
                    if (step >= 0 ? index <= last : index >= last) {
                        while (true) {
                            String found = null;
                            Iterator iterator = strings.iterator();
                            while (iterator.hasNext()) {
                                String candidate = (String) iterator.next();
                                // The same comparison for a receiver that is a CharSequence but
                                // not a String, such as a StringBuilder.
                                if (StringsKt.regionMatchesImpl(candidate, 0, receiver, index, candidate.length(), ignoreCase)) {
                                    found = candidate;
                                    break;
                                }
                            }
                            if (found != null) {
                                match = new Pair<>(index, found);
                                break search;
                            }
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                }
            }
        }
        // Only the matched string's length is kept in the result. Null means no candidate
        // occurred.
        if (match != null) {
            Integer index = match.getFirst();
            // Example: receiver "xxabc", start 0, candidates ["bc", "ab"]. Position 2 matches "ab"
            // before position 3 could match "bc", giving (2, 2).
            Integer length = match.getSecond().length();
            result = new Pair<>(index, length);
        }
        return result;
    }
}

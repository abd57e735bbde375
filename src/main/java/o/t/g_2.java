package o.t;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import o.p.b.p_2;
import o.p.c.h_2;

/**
 * Finds the first of the given strings that occurs in the receiver at or after the start index
 * and yields its index together with its length, or null when none occurs.
 */
public final class g_2 extends h_2 implements p_2<CharSequence, Integer, o.f_2<? extends Integer, ? extends Integer>> {
    /**
     * Candidates are tried in list order, so when several match at the same index the earlier one
     * in the list wins.
     */
    public final List a;
    public final boolean b;

    public g_2(List strings, boolean ignoreCase) {
        super(2);
        a = strings;
        b = ignoreCase;
    }

    @Override
    public Object a(Object receiverArg, Object indexArg) {
        CharSequence receiver = (CharSequence) receiverArg;
        int startIndex = ((Number) indexArg).intValue();
        List strings = this.a;
        boolean ignoreCase = this.b;
        o.f_2 result = null;
        o.f_2 match;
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
                int index = e.a(receiver, string, startIndex, false);
                if (index >= 0) {
                    match = new o.f_2<>(index, string);
                } else {
                    match = null;
                }
            } else {
                // A negative start index is clamped to 0 before scanning.
                o.q.a_2 indices = new o.q.c(startIndex < 0 ? 0 : startIndex, receiver.length());
                // Both branches scan the same way. This one only passes the receiver as a String,
                // which selects that overload of e.a.
                if (receiver instanceof String) {
                    int index = indices.a;
                    int last = indices.b;
                    int step = indices.c;
                    if (step >= 0 ? index <= last : index >= last) {
                        while (true) {
                            String found = null;
                            Iterator iterator = strings.iterator();
                            // The first candidate in list order that matches at this index wins.
                            // For ["ab", "abc"] both matching at 4, the result is (4, 2), not (4,
                            // 3).
                            while (iterator.hasNext()) {
                                String candidate = (String) iterator.next();
                                if (e.a(candidate, 0, (String) receiver, index, candidate.length(), ignoreCase)) {
                                    found = candidate;
                                    break;
                                }
                            }
                            if (found != null) {
                                match = new o.f_2<>(index, found);
                                break search;
                            }
                            // Equality is checked before stepping, so the last index is tested
                            // once and never passed.
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                } else {
                    int index = indices.a;
                    int last = indices.b;
                    int step = indices.c;
                    if (step >= 0 ? index <= last : index >= last) {
                        while (true) {
                            String found = null;
                            Iterator iterator = strings.iterator();
                            while (iterator.hasNext()) {
                                String candidate = (String) iterator.next();
                                if (e.a(candidate, 0, receiver, index, candidate.length(), ignoreCase)) {
                                    found = candidate;
                                    break;
                                }
                            }
                            if (found != null) {
                                match = new o.f_2<>(index, found);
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
            Object index = match.a;
            Integer length = ((String) match.b).length();
            result = new o.f_2<>(index, length);
        }
        return result;
    }
}

/*
 * An ArrayList of strings whose text form writes a space before each item, so a and b give " a b"
 * and an empty list gives "".
 */
package app.geo;

import java.util.ArrayList;
import java.util.Iterator;

public class SpacedStringList extends ArrayList<String> {
    // Each item is preceded by a single space
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();

        String item;
        // The update clause appends the item the body has just read, so each space is written
        // before its item.
        for(Iterator iter = this.iterator(); iter.hasNext();
            buffer.append(item)
        ) {
            buffer.append(" ");
            item = (String)iter.next();
        }

        return buffer.toString();
    }
}

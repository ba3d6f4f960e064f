/*
 * Splits a reply part into a list of rows, each row a list of column strings.
 */
package tr.brirovex.dubai.sahelnom_cafe.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Turns a reply part into rows: rows end at "[#]", columns at "[-]".
 */
public class Splitter {

    public static ArrayList<ArrayList<String>> split(String text) {
        ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
        // Without this check, "" would split into one row holding one empty cell.
        if (text == null || text.isEmpty()) {
            return rows;
        }
        // The default limit drops trailing empty rows, so "a[-]b[#]" gives one row. The -1 limit
        // on columns keeps empty trailing cells, so "a[-]" gives ["a", ""].
        for (String row : text.split("\\[#\\]")) {
            rows.add(new ArrayList<String>(Arrays.asList(row.split("\\[-\\]", -1))));
        }
        return rows;
    }
}

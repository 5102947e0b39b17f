/*
 * Compares two strings for sorting, either by exact character values or ignoring case, as fixed
 * once when the comparator is built.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.util;

import java.util.Comparator;

public class StringComparator implements Comparator {
	
    private boolean fIgnoreCase;
    
    
    public StringComparator(boolean ignoreCase)  {
    	fIgnoreCase = ignoreCase;
    }
    
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2) {

        String entry1 = (String) o1;
        String entry2 = (String) o2;
        // For example, "A" versus "a" gives 0 when ignoring case, but a negative result otherwise,
        // since 'A' sorts before 'a'.
        return  fIgnoreCase ? entry1.compareToIgnoreCase(entry2) : entry1.compareTo(entry2);
    }    
}

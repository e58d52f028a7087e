/*
 * Base list entry type; Addon adds a boxed id and title, both null when absent.
 */
package com.belvarel.maps.Models;

public class ListItem {

    public static class Addon extends ListItem {
        public Integer id;
        public String title;
    }
}

/*
 * One page of results: the data list plus current and last page numbers, null when missing.
 */
package com.belvarel.maps.Models;

import java.util.List;

public class PaginatedResponse<T> {
    public List<T> data;
    public Integer current_page;
    public Integer last_page;
}
